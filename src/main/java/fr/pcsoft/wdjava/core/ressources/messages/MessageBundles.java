/*
 * Looks up localized message texts in several resource bundles whose base names join a shared
 * prefix, the lower-cased language code of one process-wide locale, and a per-bundle suffix. The
 * static initializer settles the locale before any lookup; each public method then loads its
 * bundle on first use into a static field and reuses it. Some methods return the raw text, others
 * run it through MessageFormat with zero to four string arguments. A missing bundle or key gives
 * an empty string instead of an exception.
 */
package fr.pcsoft.wdjava.core.ressources.messages;

import fr.pcsoft.wdjava.core.application.ApplicationConfig;
import fr.pcsoft.wdjava.core.application.ConfigType;

import fr.pcsoft.wdjava.core.debug.DebugLog;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Static utility for loading and formatting localized resource bundle messages.
 */
public class MessageBundles {
    /**
     * Each bundle field stays null until the first method that reads it loads it; a failed load
     * leaves it null, so the next call tries again.
     */
    private static ResourceBundle baseBundle;
    private static ResourceBundle oneArgBundle;
    private static ResourceBundle multiArgBundle;
    private static ResourceBundle noArgBundle;
    private static ResourceBundle altBundle;
    private static ResourceBundle plainBundle;
    /**
     * Only its language code is used in the base names, lower-cased, so a configured code of "FR"
     * or "fr" selects the same bundle name.
     */
    private static Locale locale;

    // Encoded bundle name prefix (index 0) and the suffixes of the individual bundles.
    private static final String[] messageKeys = {
            decodeChars(splitChars("")),
            decodeChars(splitChars("")),
            decodeChars(splitChars("")),
            decodeChars(splitChars("")),
            decodeChars(splitChars("")),
            decodeChars(splitChars("")),
            decodeChars(splitChars(""))
    };

    // Locale of the messages, read from the build settings with a fallback when it is missing.
    static {
        // Gives the field a value before the configuration is read; when the block finishes, the
        // locale built below replaces it.
        locale = new Locale(decodeChars(splitChars("")));

        String languageCode = ApplicationConfig.getValue(ConfigType.BUILD, decodeChars(splitChars("")));
        // Without the fallback, new Locale(null) would throw NullPointerException and the class
        // would fail to initialize; the failure is logged, then the fallback code is used.
        if (languageCode == null) {
            DebugLog.fail(decodeChars(splitChars("")));
            languageCode = decodeChars(splitChars(""));
        }

        locale = new Locale(languageCode);
    }

    // Returns the unformatted message for the key, or an empty string when it is missing.
    public static String getMessage(String key) {
        String result = "";

        try {
            if (baseBundle == null) {
                // getBundle throws MissingResourceException when no bundle matches the name, as
                // getString does for an absent key; the catch turns either into the empty result.
                baseBundle = ResourceBundle.getBundle(messageKeys[0] + locale.getLanguage().toLowerCase() + messageKeys[4], locale);
            }

            result = baseBundle.getString(key);
        } catch (MissingResourceException e) {
        }

        return result;
    }

    /**
     * The argument fills placeholder {0}, so a pattern "File {0} not found" with arg1 "a.txt"
     * returns "File a.txt not found". Only MissingResourceException is caught, so an
     * IllegalArgumentException from a malformed pattern reaches the caller.
     */
    public static String formatMessage(String key, String arg1) {
        String[] args = new String[]{arg1};
        String result = "";

        try {
            if (oneArgBundle == null) {
                oneArgBundle = ResourceBundle.getBundle(messageKeys[0] + locale.getLanguage().toLowerCase() + messageKeys[1], locale);
            }

            result = MessageFormat.format(oneArgBundle.getString(key), args);
        } catch (MissingResourceException e) {
        }

        return result;
    }

    /**
     * Reads the bundle of suffix index 2, which the three- and four-argument forms,
     * formatMessageNoArgs and formatMessage2(key, arg1) share; whichever of them runs first loads
     * it for all.
     */
    public static String formatMessage(String key, String arg1, String arg2) {
        String[] args = new String[]{arg1, arg2};
        String result = "";

        try {
            if (multiArgBundle == null) {
                multiArgBundle = ResourceBundle.getBundle(messageKeys[0] + locale.getLanguage().toLowerCase() + messageKeys[2], locale);
            }

            result = MessageFormat.format(multiArgBundle.getString(key), args);
        } catch (MissingResourceException e) {
        }

        return result;
    }

    public static String formatMessage(String key, String arg1, String arg2, String arg3) {
        String[] args = new String[]{arg1, arg2, arg3};
        String result = "";

        try {
            if (multiArgBundle == null) {
                multiArgBundle = ResourceBundle.getBundle(messageKeys[0] + locale.getLanguage().toLowerCase() + messageKeys[2], locale);
            }

            result = MessageFormat.format(multiArgBundle.getString(key), args);
        } catch (MissingResourceException e) {
        }

        return result;
    }

    public static String formatMessage(String key, String arg1, String arg2, String arg3, String arg4) {
        String[] args = new String[]{arg1, arg2, arg3, arg4};
        String result = "";

        try {
            if (multiArgBundle == null) {
                multiArgBundle = ResourceBundle.getBundle(messageKeys[0] + locale.getLanguage().toLowerCase() + messageKeys[2], locale);
            }

            result = MessageFormat.format(multiArgBundle.getString(key), args);
        } catch (MissingResourceException e) {
        }

        return result;
    }

    /**
     * A null argument array still parses the pattern: doubled quotes collapse and placeholders
     * stay literal, so "it''s {0}" becomes "it's {0}".
     */
    public static String formatMessageNoArgs(String key) {
        String result = "";

        try {
            if (multiArgBundle == null) {
                multiArgBundle = ResourceBundle.getBundle(messageKeys[0] + locale.getLanguage().toLowerCase() + messageKeys[2], locale);
            }

            result = MessageFormat.format(multiArgBundle.getString(key), (Object[]) null);
        } catch (MissingResourceException e) {
        }

        return result;
    }

    /**
     * Unlike formatMessage(key, arg1), this one-argument form reads the shared bundle of suffix
     * index 2.
     */
    public static String formatMessage2(String key, String arg1) {
        String[] args = new String[]{arg1};
        String result = "";

        try {
            if (multiArgBundle == null) {
                multiArgBundle = ResourceBundle.getBundle(messageKeys[0] + locale.getLanguage().toLowerCase() + messageKeys[2], locale);
            }

            result = MessageFormat.format(multiArgBundle.getString(key), args);
        } catch (MissingResourceException e) {
        }

        return result;
    }

    /**
     * This two-argument form reads the bundle of suffix index 1, the one formatMessage(key, arg1)
     * uses, not the one formatMessage(key, arg1, arg2) uses.
     */
    public static String formatMessage2(String key, String arg1, String arg2) {
        String[] args = new String[]{arg1, arg2};
        String result = "";

        try {
            if (oneArgBundle == null) {
                oneArgBundle = ResourceBundle.getBundle(messageKeys[0] + locale.getLanguage().toLowerCase() + messageKeys[1], locale);
            }

            result = MessageFormat.format(oneArgBundle.getString(key), args);
        } catch (MissingResourceException e) {
        }

        return result;
    }

    public static String formatMessageNoArgs2(String key) {
        String result = "";

        try {
            if (oneArgBundle == null) {
                oneArgBundle = ResourceBundle.getBundle(messageKeys[0] + locale.getLanguage().toLowerCase() + messageKeys[1], locale);
            }

            result = MessageFormat.format(oneArgBundle.getString(key), (Object[]) null);
        } catch (MissingResourceException e) {
        }

        return result;
    }

    public static String formatMessageNoArgs3(String key) {
        String result = "";

        try {
            if (noArgBundle == null) {
                noArgBundle = ResourceBundle.getBundle(messageKeys[0] + locale.getLanguage().toLowerCase() + messageKeys[3], locale);
            }

            result = MessageFormat.format(noArgBundle.getString(key), (Object[]) null);
        } catch (MissingResourceException e) {
        }

        return result;
    }

    /**
     * Returns the text as stored, with no MessageFormat pass, so quotes and braces stay as
     * written.
     */
    public static String getAltMessage(String key) {
        String result = "";

        try {
            if (altBundle == null) {
                altBundle = ResourceBundle.getBundle(messageKeys[0] + locale.getLanguage().toLowerCase() + messageKeys[6], locale);
            }

            result = altBundle.getString(key);
        } catch (MissingResourceException e) {
        }

        return result;
    }

    /**
     * Raw text from the bundle of suffix index 5, also reached through getText and getString.
     */
    public static String getPlainMessage(String key) {
        String result = "";

        try {
            if (plainBundle == null) {
                plainBundle = ResourceBundle.getBundle(messageKeys[0] + locale.getLanguage().toLowerCase() + messageKeys[5], locale);
            }

            result = plainBundle.getString(key);
        } catch (MissingResourceException e) {
        }

        return result;
    }

    // Other forms of the members above: each one reads the bundle of the member it calls.
    public static String formatMessage(String key) {
        // Goes through MessageFormat with no arguments, so unlike getMessage(key) the text is
        // quote-processed and comes from the bundle of suffix index 1.
        return formatMessageNoArgs2(key);
    }

    public static String getMessage(String key, String arg1) {
        // Formats with one argument from the bundle of suffix index 1, while getMessage(key)
        // returns raw text from the bundle of suffix index 4.
        return formatMessage(key, arg1);
    }

    public static String getText(String key) {
        return getPlainMessage(key);
    }

    public static String getString(String key) {
        return getPlainMessage(key);
    }

    public static String getLabel(String key) {
        return getAltMessage(key);
    }

    // XOR-decodes the chars and interns the result.
    private static String decodeChars(char[] chars) {
        // The mask is chosen by position modulo 5, so positions 0, 5 and 10 share a mask; the
        // passed array is overwritten in place before the string is built.
        for (int i = 0; chars.length > i; ++i) {
            char c = chars[i];
            int mask = 0;
            switch (i % 5) {
                case 0 -> mask = 113;
                case 1 -> mask = 1;
                case 2 -> mask = 106;
                case 3 -> mask = 67;
                default -> mask = 79;
            }

            chars[i] = (char) (mask ^ c);
        }

        return (new String(chars)).intern();
    }

    // Converts the string to a char array; the char of a one-char string is XOR-masked.
    private static char[] splitChars(String s) {
        char[] chars = s.toCharArray();
        // Longer strings are returned unchanged; a single character is masked here and again at
        // position 0 in decodeChars.
        if (chars.length == 1) {
            int first = chars[0];
            chars[0] = (char) (first ^ 79);
        }

        return chars;
    }
}

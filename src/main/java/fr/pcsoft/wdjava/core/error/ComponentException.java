/*
 * Checked exception raised for a component and tied to an AndroidVersion. When the caller gives
 * null or empty text, the message comes from a MessageBundles lookup whose key is decoded from a
 * class-local table. Otherwise the caller's text is used as is.
 */
package fr.pcsoft.wdjava.core.error;

import fr.pcsoft.wdjava.core.date.StringUtils;
import fr.pcsoft.wdjava.core.annotations.AndroidVersion;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;

public class ComponentException extends DetailedException {
    /**
     * Static, so the key is decoded when the class loads, before any constructor needs it.
     */
    private static final String defaultMessage = decode(prepare(""));

	private AndroidVersion version;

    public ComponentException(AndroidVersion version) {
        // Passes an empty text, so the message comes from the bundle fallback as long as
        // StringUtils.isEmpty treats "" as empty.
        this("", version);
    }

    public ComponentException(String pMessage, AndroidVersion version) {
        super(StringUtils.isEmpty(pMessage) ? MessageBundles.getMessage(defaultMessage) : pMessage);

        this.version = version;
    }

    private static char[] prepare(String pString) {
        final char[] l = pString.toCharArray();

        if (l.length == 1)
            l[0] ^= 0x56;

        return l;
    }

    /**
     * Same scheme as prepare: XOR each char with a key chosen by index modulo 5, working in place,
     * then intern.
     */
    private static String decode(char[] pChars) {
        for (int i = 0, len = pChars.length; len > i; i++) {
            final char c = pChars[i];
            int cData;

            switch (i % 5) {
                default:
                    cData = 0x56;
                    break;
                case 3:
                    cData = 0x6c;
                    break;
                case 0:
                    cData = 0x49;
                    break;
                case 2:
                    cData = 0x37;
                    break;
                case 1:
                    cData = 0x5a;
                    break;
            }

            pChars[i] = (char) (c ^ cData);
        }

        return new String(pChars).intern();
    }

	public final AndroidVersion getVersion()
	{
		return version;
	}

}

/*
 * Picks an Activity theme from the window's template name when the project is compatible with
 * HONEYCOMB. The two recognised templates get a Holo light or dark theme. Maximised windows
 * without an action bar first try a style resource looked up by name in the app package, and
 * non-maximised windows get the dialog variant. The template names, the prefix and the lookup
 * names are decoded during class initialization.
 */
package fr.pcsoft.wdjava.ui.theme;

import android.app.Activity;

import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.annotations.AndroidVersion;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.fenetre.IFenetre;

public class ThemeUtils {

	public static final String TEMPLATE_DARK = decodeString(toKeyedChars(""));

	public static final String TEMPLATE_LIGHT = decodeString(toKeyedChars(""));

	public static final String TEMPLATE_OTHER = decodeString(toKeyedChars(""));
	
	public static final String PREFIX = decodeString(toKeyedChars(""));

	private static final String[] LOOKUP_NAMES = {
			decodeString(toKeyedChars("")),
			decodeString(toKeyedChars("")),
			decodeString(toKeyedChars("")),
	};

	public final static void applyTheme(Activity _activity, WDFenetre _wdFenetre) {

		int themeId = 0;
		// On older targets, or for any other template, themeId stays 0 and the activity keeps its
		// current theme.
		if (WDProjet.getInstance().isVersionCompatible(AndroidVersion.HONEYCOMB.getNumero())) {

			String nomGabarit = _wdFenetre.getNomGabarit();
			if (nomGabarit.equalsIgnoreCase(TEMPLATE_LIGHT)) {
				if (_wdFenetre.isMaximisee()) {
					// getIdentifier returns 0 when the resource is missing, and with an action bar
					// the lookup is skipped; both cases fall through to the plain Holo theme.
					if (!_wdFenetre.isAvecActionBar())
						themeId = _activity.getResources().getIdentifier(LOOKUP_NAMES[2], LOOKUP_NAMES[0], _activity.getPackageName());
					if (themeId==0)
						themeId = ThemeIds.THEME_HOLO_LIGHT; 
				}
				else {
					themeId = ThemeIds.THEME_HOLO_LIGHT_DIALOG;
				}

			}
			else if (nomGabarit.equalsIgnoreCase(TEMPLATE_DARK)) {
				if (_wdFenetre.isMaximisee()) {
					if (!_wdFenetre.isAvecActionBar())
						themeId = _activity.getResources().getIdentifier(LOOKUP_NAMES[1], 
								LOOKUP_NAMES[0], _activity.getPackageName());
					if (themeId==0)
						themeId = ThemeIds.THEME_HOLO; 
				}
				else {
					themeId = ThemeIds.THEME_HOLO_DIALOG;
				}
			}
			// Activity.setTheme only affects views created afterwards, so this must run before the
			// activity's content is inflated.
			if (themeId>0)
				_activity.setTheme(themeId);
		}
	}

	private final static boolean isHoneycombTemplate(IFenetre _wdFenetre) {
		String nomGabarit = _wdFenetre.getNomGabarit();
		return (nomGabarit.equalsIgnoreCase(TEMPLATE_LIGHT) || 
				nomGabarit.equalsIgnoreCase(TEMPLATE_DARK));
	}

	public final static boolean matchesPrefixAndTemplate(String _sTagName, IFenetre _wdFenetre) {
		// Returns false unless the tag starts with PREFIX; for the two recognised templates it
		// also needs HONEYCOMB compatibility, and any other template passes.
		return _sTagName.startsWith(PREFIX)?(isHoneycombTemplate(_wdFenetre) ?  WDProjet.getInstance().isVersionCompatible(AndroidVersion.HONEYCOMB.getNumero()) : true):false;
	}

	/**
	 * Decodes an encoded string with a rotating XOR key.
	 */
	private static final String decodeString(char[] _c) {
		// Overwrites the passed array, choosing the XOR key by position modulo 5, and interns the
		// result.
		int len = _c.length;
		for (int i=0;len>i;i++) {
			char _c1 = _c[i];
			int _iInt;
			switch (i%5) {
				case 0:
					_iInt = 1;
					break;
				case 1:
					_iInt = 53;
					break;
				case 2:
					_iInt = 49;
					break;
				case 3:
					_iInt = 75;
					break;
				default:
					_iInt = 7;
			}
			_c[i] = (char) (_iInt ^ _c1);
		}

		return new String(_c).intern();
	}



	private static final char[] toKeyedChars(String _s) {
		final char _c[] = _s.toCharArray();
		// A one-character string is XORed with 7 here, and decodeString then applies its
		// position-0 key of 1.
		if (_c.length == 1)
			_c[0] ^= 7;

		return _c;
	}
}

package fr.pcsoft.wdjava.ui.formatters;

import fr.pcsoft.wdjava.core.date.StringUtils;
import fr.pcsoft.wdjava.ui.champs.ValueField;

/**
 * Formateur de saisie bas√© sur une paire de textes encod√©s, utilis√©s dans l'ordre inverse.
 */
class ReversedLibraryFormatter
implements TextFormatter {
	/**
	 * Les textes associ√©s √  ce formateur
	 */
	private static final String[]	texts	     = {decodeString(toCharArrayForDecode("")),
		decodeString(toCharArrayForDecode(""))};

	/**
	 * R√©f√©rence vers le formateur associ√© √  ce formateur.
	 */
	final InputFormatter	  formatter;

	/**
	 * Constructeur.
	 * @param pFather Instance du formateur parent
	 */
	ReversedLibraryFormatter(InputFormatter pFather) {
		this.formatter = pFather;
	}

	/**
	 * D√©codage d'un texte
	 * @param pChars Tableau de caract√®res
	 * @return Texte d√©cod√©
	 */
	private static String decodeString(char[] pChars) {
		int length = pChars.length;
		for (int i = 0; length > i; ++i) {
			int c = pChars[i];
			int key = 0;
			switch (i % 5) {
				case 0:
					key = 85;
				break;
				case 1:
					key = 90;
				break;
				case 2:
					key = 49;
				break;
				case 3:
					key = 97;
				break;
				default:
					key = 82;
				break;
			}
			pChars[i] = (char) (key ^ c);
		}
		return new String(pChars).intern();
	}

	/**
	 * Pr√©paration pour le d√©codage.
	 * <p>
	 * Si la chaine est trop courte on modifie son 1er caract√®re. Sinon on ne fait rien.
	 * </p>
	 * @param pText Texte √  modifier si n√©cessaire.
	 * @return Le tableau de caract√®res du texte pass√© en param√®tre (modifi√© ou pas).
	 */
	private static char[] toCharArrayForDecode(String pText) {
		char[] chars = pText.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 82;
		return chars;
	}

	/*
	 * (non-Javadoc)
	 * @see fr.pcsoft.wdjava.ui.formatters.TextFormatter#format(java.lang.String, int, fr.pcsoft.wdjava.ui.champs.ValueField)
	 */
	@Override
	public String format(String pValue, int pFrom, ValueField pField) {
		return StringUtils.replaceChars(pValue, texts[1], texts[0]);
	}
}

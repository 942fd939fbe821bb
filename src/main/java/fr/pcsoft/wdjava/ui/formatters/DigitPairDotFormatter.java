package fr.pcsoft.wdjava.ui.formatters;

import fr.pcsoft.wdjava.ui.champs.ValueField;

/**
 * Formateur regroupant les chiffres de la saisie par paires s√©par√©es par des points.
 */
class DigitPairDotFormatter
implements TextFormatter {
	/**
	 * R√©f√©rence vers le formateur associ√© √  ce formateur.
	 */
	final InputFormatter										formatter;

	/**
	 * Constructeur.
	 * @param pFather Instance du formateur parent
	 */
	DigitPairDotFormatter(InputFormatter pFather) {
		this.formatter = pFather;
	}

	/*
	 * (non-Javadoc)
	 * @see fr.pcsoft.wdjava.ui.formatters.TextFormatter#format(java.lang.String, int, fr.pcsoft.wdjava.ui.champs.ValueField)
	 */
	@Override
	public String format(String pValue, int pFrom, ValueField pField) {
		String value = pValue;
		if (!value.equals("")) {
			StringBuffer result = new StringBuffer();
			int valueLength = value.length();
			StringBuffer digits = new StringBuffer();
			for (int i = 0; i < valueLength; ++i) {
				char c = value.charAt(i);
				if (Character.isDigit(c))
					digits.append(c);
			}
			int digitCount = digits.length();
			int index = 1;
			if (digitCount % 2 != 0) {
				result.append(digits.charAt(0));
				if (digitCount > 1)
					result.append('.');
			}
			else {
				index = 0;
			}
			for (; index < digitCount; index += 2) {
				result.append(digits.charAt(index));
				result.append(digits.charAt(index + 1));
				if (index + 2 < digitCount)
					result.append('.');
			}
			value = result.toString();
		}
		return value;
	}
}

package fr.pcsoft.wdjava.ui.formatters;

import fr.pcsoft.wdjava.ui.champs.ValueField;

/**
 * Formateur pour forcer la 1ere lettre de la saisie en majuscule.
 */
class CapitalizeFormatter
implements TextFormatter {
	/**
	 * R√©f√©rence vers le formateur √† utiliser pour ce formateur.
	 */
	final InputFormatter	formatter;

	/**
	 * Constructeur.
	 * @param pFormatter R√©f√©rence vers le formateur
	 */
	CapitalizeFormatter(InputFormatter pFormatter) {
		this.formatter = pFormatter;
	}

	/*
	 * (non-Javadoc)
	 * @see fr.pcsoft.wdjava.ui.formatters.TextFormatter#format(java.lang.String, int, fr.pcsoft.wdjava.ui.champs.ValueField)
	 */
	@Override
	public String format(String pValeur, int pPosition, ValueField pChamp) {
		if (pPosition == 0&&pValeur!=null&&!pValeur.equals("")) {
			return Character.toUpperCase(pValeur.charAt(0)) + pValeur.substring(1);
		}
		return pValeur;
	}

}

package fr.pcsoft.wdjava.ui.formatters;

import fr.pcsoft.wdjava.core.date.StringUtils;
import fr.pcsoft.wdjava.ui.champs.ValueField;

/**
 * Formateur mettant la saisie en majuscules et ajoutant un espace apr√®s certains blocs de caract√®res.
 */
class SingleCharSpacingFormatter
implements TextFormatter {
	/**
	 * R√©f√©rence vers le formateur associ√© √  ce formateur.
	 */
	final InputFormatter										formatter;

	/**
	 * Constructeur.
	 * @param pFather  l'instance du formateur parent
	 */
	SingleCharSpacingFormatter(InputFormatter pFather) {
		this.formatter = pFather;
	}

	/*
	 * (non-Javadoc)
	 * @see fr.pcsoft.wdjava.ui.formatters.TextFormatter#format(java.lang.String, int, fr.pcsoft.wdjava.ui.champs.ValueField)
	 */
	@Override
	public String format(String pValeur, int pPosition, ValueField pChamp) {
		String valeur = pValeur;
		valeur = valeur.toUpperCase();
		if (valeur.length() == 1) {
			// Dans ce cas il faut ajouter un espace apr√®s la valeur
			char caractere = valeur.charAt(0);
			if (Character.isDigit(caractere) || caractere == ' ') {
				String chaine1 = pChamp.getTexteAffiche();
				String chaine2 = StringUtils.replace(chaine1, " ", "");
				if (chaine2.length() == 4 || chaine2.length() == 9 || chaine2.length() == 20) {
					valeur += " ";
					InputFormatter.lastStatus[0] = chaine1.length() + 2;
					InputFormatter.lastStatus[1] = chaine1.length() + 2;
				}
			}
		}
		return valeur;
	}

}

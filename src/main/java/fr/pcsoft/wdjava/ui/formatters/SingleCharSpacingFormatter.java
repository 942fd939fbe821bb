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
				String texteAffiche = pChamp.getTexteAffiche();
				String texteSansEspaces = StringUtils.replace(texteAffiche, " ", "");
				if (texteSansEspaces.length() == 4 || texteSansEspaces.length() == 9 || texteSansEspaces.length() == 20) {
					valeur += " ";
					InputFormatter.lastStatus[0] = texteAffiche.length() + 2;
					InputFormatter.lastStatus[1] = texteAffiche.length() + 2;
				}
			}
		}
		return valeur;
	}

}

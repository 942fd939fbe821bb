package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.date.StringUtils;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fonctions de chaînes.
 */
public class WDAPIChaine
{
	private static final Pattern NOMBRE = Pattern.compile("^\\s*[-+]?\\d+");

	/**
	 * @return Le chemin terminé par le séparateur de répertoires.
	 */
	public static WDObjet completeRep(String strChemin)
	{
		return new WDChaineA(strChemin.endsWith("/") ? strChemin : strChemin + "/");
	}

	/**
	 * @return Le nombre entier qui commence la chaîne, 0 si elle n'en commence pas par un.
	 */
	public static WDObjet val(WDObjet chaine)
	{
		Matcher m = NOMBRE.matcher(chaine.getString());
		return new WDEntier(m.find() ? Integer.parseInt(m.group().trim()) : 0);
	}

	/**
	 * @return Les n premiers caractères de la chaîne (toute la chaîne si elle est plus courte).
	 */
	public static WDObjet gauche(WDObjet chaine, int n)
	{
		String s = chaine.getString();
		return new WDChaineA(s.substring(0, Math.max(0, Math.min(n, s.length()))));
	}

	/**
	 * @return La chaîne où chaque occurrence de la chaîne recherchée est remplacée.
	 */
	public static WDObjet remplace(WDObjet chaine, WDObjet recherche, WDObjet remplacement)
	{
		return new WDChaineA(StringUtils.replace(chaine.getString(), recherche.getString(), remplacement.getString()));
	}
}

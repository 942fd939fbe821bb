package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineA;

/**
 * Fonctions XML sur du texte.
 */
public class WDAPIXmlClassic
{
	/**
	 * @return Le texte entre la n-ième balise ouvrante (1 pour la première, dans tout le texte) et sa balise
	 * fermante, "" s'il n'y en a pas.
	 */
	public static WDObjet xmlExtraitChaine(String strXml, String strBalise, int nRang)
	{
		String ouvrante = "<" + strBalise;
		int pos = 0;
		while (nRang > 0)
		{
			pos = strXml.indexOf(ouvrante, pos);
			if (pos < 0)
			{
				return new WDChaineA("");
			}
			pos += ouvrante.length();
			char c = pos < strXml.length() ? strXml.charAt(pos) : '<';
			if (c == '>' || c == '/' || Character.isWhitespace(c))
			{
				nRang--;
			}
		}
		int debut = strXml.indexOf('>', pos);
		int fin = debut < 0 || strXml.charAt(debut - 1) == '/' ? -1 : strXml.indexOf("</" + strBalise + ">", debut);
		return new WDChaineA(fin < 0 ? "" : strXml.substring(debut + 1, fin));
	}
}

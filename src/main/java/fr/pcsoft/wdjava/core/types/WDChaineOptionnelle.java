package fr.pcsoft.wdjava.core.types;

/**
 * Morceau de texte optionnel : ajouté à droite d'un texte seulement quand celui-ci ne se termine pas déjà par lui.
 */
public class WDChaineOptionnelle extends WDChaine
{
	public WDChaineOptionnelle(String s)
	{
		super(s);
	}
}

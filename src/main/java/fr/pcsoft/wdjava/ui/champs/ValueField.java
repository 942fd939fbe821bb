package fr.pcsoft.wdjava.ui.champs;

/**
 * Champ dont la saisie est traitée par un masque.
 */
public interface ValueField
{
	String getTexteAffiche();

	int getDebutSelection();

	int getFinSelection();

	void modifValeurInterne(String pValeur);
}

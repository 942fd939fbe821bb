package fr.pcsoft.wdjava.ui.champs.fenetre;

/**
 * Fenêtre : son gabarit.
 */
public interface IFenetre
{
	String getNomGabarit();
}

package fr.pcsoft.wdjava.core.parcours;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Parcours (POUR TOUT) d'une source : <code>testParcours</code> passe à l'élément suivant, <code>finParcours</code>
 * termine le parcours.
 */
public interface IWDParcours
{
	boolean testParcours();

	WDObjet getVariableParcours();

	void finParcours();

	WDObjet getSource();

	Object getElementCourant();
}

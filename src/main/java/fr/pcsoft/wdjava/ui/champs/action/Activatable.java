package fr.pcsoft.wdjava.ui.champs.action;

import fr.pcsoft.wdjava.ui.champs.FieldCapability;

/**
 * Champ pouvant etre active.
 */
public interface Activatable extends FieldCapability
{
    public void activate();
}

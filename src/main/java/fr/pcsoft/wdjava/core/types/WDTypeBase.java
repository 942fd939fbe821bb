package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Base des types du WLangage.
 */
public abstract class WDTypeBase extends WDObjet
{
}

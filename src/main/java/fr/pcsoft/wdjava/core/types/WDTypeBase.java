package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Base des types WL.
 */
public abstract class WDTypeBase extends WDObjet
{
}

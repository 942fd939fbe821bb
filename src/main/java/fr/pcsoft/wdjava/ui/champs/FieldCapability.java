package fr.pcsoft.wdjava.ui.champs;

/**
 * Capacité particulière d'un champ.
 */
public interface FieldCapability
{
}

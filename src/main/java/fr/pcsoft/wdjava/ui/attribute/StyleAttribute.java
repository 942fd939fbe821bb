package fr.pcsoft.wdjava.ui.attribute;

/**
 * Attribut d'un style (texte, bordure).
 */
public interface StyleAttribute
{
}

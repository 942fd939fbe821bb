package fr.pcsoft.wdjava.core.types;

/**
 * Marque les types numériques.
 */
public interface NumericType
{
}

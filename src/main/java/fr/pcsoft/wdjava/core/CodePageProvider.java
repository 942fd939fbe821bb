package fr.pcsoft.wdjava.core;

/**
 * Marque les classes qui donnent les pages de code et les langues.
 */
public interface CodePageProvider
{
}

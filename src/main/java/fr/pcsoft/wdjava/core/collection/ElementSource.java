package fr.pcsoft.wdjava.core.collection;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Source d'éléments lus par leur rang (0 pour le premier).
 */
public interface ElementSource
{
	WDObjet getItem(long rang);

	long countOccurrences();
}

package fr.pcsoft.wdjava.ui.cadre;

/**
 * Cadre d'un champ.
 */
public interface Frame
{
	void release();
}

package fr.pcsoft.wdjava.ui.draw;

/**
 * Zone de découpe d'une surface de dessin.
 */
public interface Clipper
{
}

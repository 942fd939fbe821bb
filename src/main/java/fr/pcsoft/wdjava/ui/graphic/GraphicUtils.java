package fr.pcsoft.wdjava.ui.graphic;

/**
 * Nom sous lequel ui/font et ui/dessin atteignent {@link fr.pcsoft.wdjava.ui.utils.GraphicUtils}.
 */
public class GraphicUtils extends fr.pcsoft.wdjava.ui.utils.GraphicUtils
{
}

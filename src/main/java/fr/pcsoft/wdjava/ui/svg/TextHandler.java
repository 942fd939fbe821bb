package fr.pcsoft.wdjava.ui.svg;

/**
 * Receives the text runs of a text element, to draw or to measure them.
 */
interface TextHandler {
	void addText(String text);
}

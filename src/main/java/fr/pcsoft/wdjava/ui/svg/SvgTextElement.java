package fr.pcsoft.wdjava.ui.svg;

/**
 * An element of a kind that the code leaves without attributes of its own.
 */
final class SvgTextElement extends SvgElementBase {

}

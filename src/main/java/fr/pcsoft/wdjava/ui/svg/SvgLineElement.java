package fr.pcsoft.wdjava.ui.svg;

/**
 * A line. The attributes giving its geometry are hidden and stay empty: it keeps none and draws nothing.
 */
final class SvgLineElement extends SvgElementBase {

}

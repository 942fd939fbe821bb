package fr.pcsoft.wdjava.ui.svg;

/**
 * A circle. The attributes giving its geometry are hidden and stay empty: it keeps none and draws nothing.
 */
final class SvgCircleElement extends SvgElementBase {

}

package fr.pcsoft.wdjava.ui.svg;

/**
 * An ellipse. The attributes giving its geometry are hidden and stay empty: it keeps none and draws nothing.
 */
final class SvgEllipseElement extends SvgElementBase {

}

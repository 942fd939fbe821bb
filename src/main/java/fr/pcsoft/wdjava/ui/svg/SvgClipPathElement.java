package fr.pcsoft.wdjava.ui.svg;

/**
 * A clipping path: its children are not drawn.
 */
final class SvgClipPathElement extends SvgElementBase {

}

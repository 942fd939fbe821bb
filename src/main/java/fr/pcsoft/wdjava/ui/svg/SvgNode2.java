package fr.pcsoft.wdjava.ui.svg;

/**
 * A node in a child list.
 */
interface SvgNode2 extends SvgNode {

}

package fr.pcsoft.wdjava.ui.svg;

/**
 * A node that a group holds.
 */
interface SvgChildNode extends SvgNode {

}

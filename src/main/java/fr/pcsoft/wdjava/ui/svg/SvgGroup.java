package fr.pcsoft.wdjava.ui.svg;

/**
 * A node holding children.
 */
interface SvgGroup extends SvgNode {
	void addChild(SvgChildNode node) throws SvgParseException;

	Iterable<? extends SvgChildNode> getChildren();
}

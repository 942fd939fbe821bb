/*
 * Holds a text element's character data, its parent group and its enclosing transform group;
 * getDocument goes through the parent, and release clears all three fields.
 */
package fr.pcsoft.wdjava.ui.svg;

/**
 * Character data of a text element.
 */
final class SvgText implements SvgChildNode, SvgTransformGroupMember {

	private String text;

	private SvgGroup parent;

	private SvgTransformGroup group;

	SvgText(String text) {
		this.text = text;
	}

	String getText() {
		return text;
	}

	void setText(String text) {
		this.text = text;
	}

	void appendText(String more) {
		// With no text yet, the new run replaces it, so appending "b" to null gives "b" rather
		// than "nullb".
		text = text != null ? text + more : more;
	}

	@Override
	public void setParent(SvgGroup parent) {
		this.parent = parent;
	}

	@Override
	public SvgNode getParent() {
		return parent;
	}

	@Override
	public SvgDocument getDocument() {
		return parent != null ? parent.getDocument() : null;
	}

	@Override
	public void release() {
		text = null;
		parent = null;
		group = null;
	}

	@Override
	public void setTransformGroup(SvgTransformGroup group) {
		this.group = group;
	}

	@Override
	public SvgTransformGroup getTransformGroup() {
		return group;
	}
}

/*
 * Contract shared by SVG tree nodes covering the parent link, document access and release.
 */
package fr.pcsoft.wdjava.ui.svg;

public interface SvgNode {
	void setParent(SvgGroup parent) throws SvgParseException;
	public void release();
	public SvgNode getParent();
	public SvgDocument getDocument();
}

/*
 * Gives each element a parent link, an id, a style created on demand and an ordered child list.
 * Each typed setter logs the attribute's name by default, so a subclass overrides only the setters
 * for the attributes it keeps. The document is found by walking up the parent links, and release
 * tears down the subtree recursively.
 */
package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import fr.pcsoft.wdjava.core.debug.DebugLog;

/**
 * Common part of the elements: parent, id, presentation values and children. An attribute that an element
 * does not keep is logged.
 */
abstract class SvgElementBase implements SvgAttributeSink, SvgGroup {

	private SvgGroup parent;

	private String id;

	/** Presentation values, created by {@link #getValueSink()}. */
	SvgStyle style;

	private final List<SvgChildNode> nodes = new ArrayList<SvgChildNode>();

	static float toPixels(SvgLength length, float dpi) {
		return length != null ? length.toPixels(dpi) : 0.0f;
	}

	@Override
	public void setParent(SvgGroup parent) throws SvgParseException {
		this.parent = parent;
	}

	@Override
	public SvgNode getParent() {
		return parent;
	}

	@Override
	public SvgDocument getDocument() {
		// Passes the request up the chain, so the result is null while the element is detached or
		// after release has cleared the parent.
		return parent != null ? parent.getDocument() : null;
	}

	@Override
	public void release() {
		// Children are released before the list is dropped, so a released tree keeps no links
		// either up or down.
		for (SvgChildNode node : nodes)
			node.release();
		nodes.clear();
		parent = null;
		style = null;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setContent(String value) {
		// The content string is stored as the id, so getId returns the content that was set last.
		id = value;
	}

	@Override
	public SvgValueSink getValueSink() {
		// The style is created on the first request. An element that is never given a presentation
		// value keeps a null style, and SvgStyle.derive treats that as all initial values.
		if (style == null)
			style = new SvgStyle();
		return style;
	}

	@Override
	public void setAttribute(SvgAttribute attr, String value) throws SvgParseException {
		setStringAttribute(attr, value);
	}

	public void setStringAttribute(SvgAttribute attr, String value) throws SvgParseException {
		ignore(attr);
	}

	@Override
	public void setFloatAttribute(SvgAttribute attr, float value) throws SvgParseException {
		ignore(attr);
	}

	@Override
	public void setLengthAttribute(SvgAttribute attr, SvgLength value) throws SvgParseException {
		ignore(attr);
	}

	@Override
	public void setRectAttribute(SvgAttribute attr, RectF value) throws SvgParseException {
		ignore(attr);
	}

	@Override
	public void setPathAttribute(SvgAttribute attr, Path value) throws SvgParseException {
		ignore(attr);
	}

	private void ignore(SvgAttribute attr) {
		DebugLog.log(getClass().getSimpleName() + ": " + attr.name());
	}

	@Override
	public void addChild(SvgChildNode node) throws SvgParseException {
		nodes.add(node);
	}

	@Override
	public List<SvgChildNode> getChildren() {
		// Returns the live list rather than a copy, so a caller that adds to it changes the
		// element's children.
		return nodes;
	}

	public int getChildCount() {
		return nodes.size();
	}

	public SvgChildNode getLastChild() {
		return nodes.isEmpty() ? null : nodes.get(nodes.size() - 1);
	}

	/**
	 * @return the {@link SvgStopElement} children, the stops of a gradient
	 */
	public List<SvgChildNode> getStops() {
		List<SvgChildNode> stops = new ArrayList<SvgChildNode>();
		for (SvgChildNode node : nodes)
			if (node instanceof SvgStopElement)
				stops.add(node);
		return stops;
	}

	/**
	 * @return the outline that the renderer fills and strokes, null when the element draws none
	 */
	Path getShape(float dpi) {
		return null;
	}
}

/*
 * Declares the calls through which an element receives its id, content, presentation values and
 * attribute values, with one setter for each kind of value.
 */
package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * An element as the parser fills it from its attributes.
 */
interface SvgAttributeSink extends SvgChildNode {
	String getId();

	void setContent(String value) throws SvgParseException;

	SvgValueSink getValueSink();

	/**
	 * Takes string values; SvgElementBase passes them on to setStringAttribute.
	 */
	void setAttribute(SvgAttribute attr, String value) throws SvgParseException;

	void setFloatAttribute(SvgAttribute attr, float value) throws SvgParseException;

	void setLengthAttribute(SvgAttribute attr, SvgLength value) throws SvgParseException;

	void setRectAttribute(SvgAttribute attr, RectF value) throws SvgParseException;

	void setPathAttribute(SvgAttribute attr, Path value) throws SvgParseException;
}

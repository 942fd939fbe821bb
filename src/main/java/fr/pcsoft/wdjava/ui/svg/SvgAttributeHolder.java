package fr.pcsoft.wdjava.ui.svg;

/**
 * An element keeping the lengths it is given through {@link #setAttribute(SvgAttribute, SvgLength)}.
 */
abstract class SvgAttributeHolder extends SvgElementBase {

	public abstract void setAttribute(SvgAttribute attribute, SvgLength value) throws SvgParseException;

	@Override
	public void setLengthAttribute(SvgAttribute attr, SvgLength value) throws SvgParseException {
		setAttribute(attr, value);
	}
}

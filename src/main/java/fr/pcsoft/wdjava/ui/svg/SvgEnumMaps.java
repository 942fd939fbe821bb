package fr.pcsoft.wdjava.ui.svg;

/**
 * Cases of the parser's switches, by ordinal.
 */
final class SvgEnumMaps {
	/** SvgParser.applyAttributes: lists for x, y, dx, dy, lengths, points, offset as an opacity, href in its namespace. */
	static final int[] attributeMap = {33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 27, 29, 28, 0};

	/** SvgParser.startElement: a text is an {@link SvgTransformGroup}; other elements are skipped with their subtree. */
	static final int[] elementMap = {12, 18};
}

package fr.pcsoft.wdjava.ui.svg;

/**
 * Element kinds.
 */
enum SvgElementType {
	text, unsupported;

	/**
	 * The names the kinds answer to are hidden and stay empty: no name is recognised.
	 */
	static SvgElementType getElementByName(String name) {
		return unsupported;
	}

	/**
	 * Whether the node of this kind becomes the parent of the following elements until its end tag.
	 */
	boolean isContainer() {
		int code = SvgEnumMaps.elementMap[ordinal()];
		return code >= 1 && code <= 17;
	}
}

package fr.pcsoft.wdjava.ui.svg;

/**
 * A child of a container element; it knows the enclosing {@link SvgTransformGroup}.
 */
interface SvgTransformGroupMember {
	void setTransformGroup(SvgTransformGroup group);

	SvgTransformGroup getTransformGroup();
}

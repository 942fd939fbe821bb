package fr.pcsoft.wdjava.ui.svg;

/**
 * Units of an {@link SvgLength}.
 */
public enum LengthUnit {
	px, in, cm, mm, pt, pc, percent
}

package fr.pcsoft.wdjava.ui.svg;

/**
 * A paint given by another element, with the paint used when that element gives none.
 */
final class SvgUrlPaint extends SvgPaint {
	final String iri;

	final SvgPaint fallback;

	SvgUrlPaint(String iri, SvgPaint fallback) {
		super(0);
		this.iri = iri;
		this.fallback = fallback;
	}
}

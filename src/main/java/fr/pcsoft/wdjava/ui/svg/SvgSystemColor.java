package fr.pcsoft.wdjava.ui.svg;

/**
 * Named colours. Their names are hidden and stay empty: the table holds none.
 */
enum SvgSystemColor {
	;

	private final int color;

	SvgSystemColor(int color) {
		this.color = color;
	}

	int getColor() {
		return color;
	}

	static SvgSystemColor getSystemColorByName(String name) {
		for (SvgSystemColor c : values())
			if (c.name().equals(name))
				return c;
		return null;
	}
}

package fr.pcsoft.wdjava.ui.svg;

/**
 * Named colours. Their names are hidden and stay empty: the table holds none.
 */
enum SvgSystemColor {
	;

	// the table holds no constant: there is no colour to give
	int getColor() {
		return 0;
	}

	static SvgSystemColor getSystemColorByName(String name) {
		for (SvgSystemColor c : values())
			if (c.name().equals(name))
				return c;
		return null;
	}
}

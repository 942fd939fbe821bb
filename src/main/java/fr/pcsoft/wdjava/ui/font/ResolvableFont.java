package fr.pcsoft.wdjava.ui.font;

import fr.pcsoft.wdjava.ui.style.Style;

/**
 * Police ombre : complétée d'après le style qui l'utilise.
 */
public interface ResolvableFont extends FontAttributes {

	public FontAttributes resolve(Style _style);
}

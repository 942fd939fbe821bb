package fr.pcsoft.wdjava.ui.champs;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.font.Font;
import fr.pcsoft.wdjava.ui.font.FontAttributes;
import fr.pcsoft.wdjava.ui.font.FontCache;

/**
 * Racine des champs et des fenêtres : un champ est aussi une valeur.
 */
public abstract class mb extends WDObjet
{
	/**
	 * Crée la police d'un champ.
	 *
	 * @param nom Nom de la police.
	 * @param taille Taille (négative : en points de la plateforme de conception).
	 * @param style Combinaison des styles de {@link FontAttributes}.
	 */
	public static Font creerPolice(String nom, double taille, int style)
	{
		return FontCache.getFontWithScale(nom, taille, (style & FontAttributes.BOLD) != 0, (style & FontAttributes.ITALIC) != 0,
				(style & FontAttributes.UNDERLINE) != 0, (style & FontAttributes.STRIKETHROUGH) != 0);
	}
}

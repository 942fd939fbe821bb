package fr.pcsoft.wdjava.ui.style.degrade;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import fr.pcsoft.wdjava.ui.champs.BaseChamp;

/**
 * Création des dégradés.
 */
public class WDDegradeFactory
{
	// Sens des dégradés par pas de 45 degrés, dans le sens trigonométrique (0 : de gauche à droite).
	private static final GradientDrawable.Orientation[] ORIENTATIONS = {GradientDrawable.Orientation.LEFT_RIGHT,
		GradientDrawable.Orientation.BL_TR, GradientDrawable.Orientation.BOTTOM_TOP, GradientDrawable.Orientation.BR_TL,
		GradientDrawable.Orientation.RIGHT_LEFT, GradientDrawable.Orientation.TR_BL, GradientDrawable.Orientation.TOP_BOTTOM,
		GradientDrawable.Orientation.TL_BR};

	/**
	 * @param tabCouleurs Couleurs, lues comme celles des champs ; la première est au début, la dernière à la fin.
	 * @param nAngle Angle du dégradé en degrés.
	 * @param tabPositions Position en % de chaque couleur intermédiaire.
	 */
	public static IWDDegrade creerDegrade_GEN(final int[] tabCouleurs, final int nAngle, final int[] tabPositions)
	{
		return new IWDDegrade()
		{
			@Override
			public Drawable creerDrawable()
			{
				int[] couleurs = new int[tabCouleurs.length];
				float[] positions = new float[tabCouleurs.length];
				for (int i = 0; i < couleurs.length; i++)
				{
					couleurs[i] = BaseChamp.couleurAndroid(tabCouleurs[i]);
					positions[i] = i == 0 ? 0f : i == couleurs.length - 1 ? 1f : tabPositions[i - 1] / 100f;
				}
				GradientDrawable dessin = new GradientDrawable(ORIENTATIONS[((nAngle % 360 + 360) % 360 + 22) / 45 % 8], null);
				dessin.setColors(couleurs, positions);
				return dessin;
			}
		};
	}
}

package fr.pcsoft.wdjava.ui.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;

import fr.pcsoft.wdjava.ui.champs.BaseChamp;
import fr.pcsoft.wdjava.ui.champs.slidingmenu.WDSlidingMenu;

/**
 * Barre d'action de la fenêtre : son bouton gauche lance {@link #clicSurBoutonGauche()}.
 */
public class WDActionBar extends BaseChamp
{
	/**
	 * Type du bouton gauche qui ouvre le menu glissant de la fenêtre.
	 */
	public static final int BOUTON_MENU_GLISSANT = 3;

	private boolean boutonGauche = false;
	private int typeBoutonGauche = 0;
	private boolean boutonDroit = false;
	private int typeBoutonDroit = 0;
	private int couleurTexteBarre = -1;
	private int couleurFondBarre = -1;
	private boolean styleBarre;
	private String imageFond = "";

	public void setParamBoutonGauche(boolean actif, int type, String image, String libelle)
	{
		boutonGauche = actif;
		typeBoutonGauche = type;
	}

	public void setParamBoutonDroit(boolean actif, int type, String image, String libelle)
	{
		boutonDroit = actif;
		typeBoutonDroit = type;
	}

	public void setStyleActionBar(int couleurTexte, int couleurFond, boolean style)
	{
		couleurTexteBarre = couleurTexte;
		couleurFondBarre = couleurFond;
		styleBarre = style;
	}

	public void setImageFond(String image)
	{
		imageFond = image;
	}

	/**
	 * Évènement du bouton gauche. Pour le type 3, ouvre ou ferme le menu glissant de la fenêtre.
	 */
	public void clicSurBoutonGauche()
	{
		WDSlidingMenu menu = fenetre != null ? fenetre.getSlidingMenu() : null;
		if (typeBoutonGauche == BOUTON_MENU_GLISSANT && menu != null)
		{
			menu.basculer();
		}
	}

	/**
	 * Clic sur le bouton gauche, quand il est actif.
	 */
	public void clic()
	{
		if (boutonGauche)
		{
			executerEvenement(new Runnable()
			{
				public void run()
				{
					clicSurBoutonGauche();
				}
			});
		}
	}

	/**
	 * Applique la barre à celle de l'activité : bouton gauche et couleur de fond.
	 */
	public void appliquer(Activity activite)
	{
		ActionBar barre = activite.getActionBar();
		if (barre == null)
		{
			return;
		}
		barre.setDisplayHomeAsUpEnabled(boutonGauche);
		int fond = estCouleur(couleurFondBarre) ? couleurFondBarre : couleurFond;
		if (estCouleur(fond))
		{
			barre.setBackgroundDrawable(new ColorDrawable(couleurAndroid(fond)));
		}
	}
}

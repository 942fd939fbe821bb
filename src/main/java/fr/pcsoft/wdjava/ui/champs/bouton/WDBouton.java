/*
 * Builds an Android Button for a button field from values that the setters store. Only the label
 * text, the rest, hover and pressed label colours, the rest font, the background image and the
 * image are applied in creerVue. The view's click listener calls clic(), which runs
 * clicSurBoutonGauche through executerEvenement only after activerEcouteurClic has been called.
 * The window's back key handling looks for a button whose type is TYPE_RETOUR and calls its
 * clic().
 */
package fr.pcsoft.wdjava.ui.champs.bouton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;

import fr.pcsoft.wdjava.ui.champs.BaseChamp;
import fr.pcsoft.wdjava.ui.font.Font;

/**
 * Bouton : son clic lance l'évènement {@link #clicSurBoutonGauche()}.
 */
public class WDBouton extends BaseChamp
{
	/**
	 * Type du bouton que clique la touche Retour.
	 */
	public static final int TYPE_RETOUR = 3;

	/**
	 * Starts at 0. The window compares it to TYPE_RETOUR to find the button that the back key
	 * clicks.
	 */
	private int typeBouton = 0;
	/**
	 * Stays false until activerEcouteurClic is called. Until then clic() does nothing.
	 */
	private boolean ecouteurClic = false;
	private String image = "";
	private String imageFond = "";
	/**
	 * Indexed 0 rest, 1 hover, 2 pressed. Each entry starts at -1, and creerVue passes every entry
	 * through estCouleur before using it.
	 */
	private int[] couleursLibelle = {-1, -1, -1};
	/**
	 * Same indices as the colours. Each entry stays null until set, and only index 0 is applied to
	 * the view.
	 */
	private Font[] policesLibelle = new Font[3];
	/**
	 * One six-int array per state (type, three colours, X radius, Y radius). Each stays null until
	 * its setter runs.
	 */
	private int[][] stylesCadre = new int[3][];
	private int imageEtat;
	private int imageFondEtat;
	private int typeActionPredefinie;
	private boolean boutonOnOff;
	private int libelleVAlign;
	private int libelleHAlign;
	private int[] imageFond9Images;

	public void setTypeBouton(int type)
	{
		typeBouton = type;
	}

	public int getTypeBouton()
	{
		return typeBouton;
	}

	public void setImageEtat(int etat)
	{
		imageEtat = etat;
	}

	public void setImageFondEtat(int etat)
	{
		imageFondEtat = etat;
	}

	public void setTypeActionPredefinie(int type)
	{
		typeActionPredefinie = type;
	}

	public void setBoutonOnOff(boolean onOff)
	{
		boutonOnOff = onOff;
	}

	public void setLibelleVAlign(int align)
	{
		libelleVAlign = align;
	}

	public void setLibelleHAlign(int align)
	{
		libelleHAlign = align;
	}

	/**
	 * Image du bouton, par un fichier associé du projet ("" : aucune).
	 */
	public void setImage(String image, int mode, int position)
	{
		// Only the name is kept; mode and position are dropped.
		this.image = image;
	}

	public void setStyleLibelleRepos(int couleur, Font police)
	{
		couleursLibelle[0] = couleur;
		policesLibelle[0] = police;
	}

	public void setStyleLibelleSurvol(int couleur, Font police)
	{
		couleursLibelle[1] = couleur;
		policesLibelle[1] = police;
	}

	public void setStyleLibelleEnfonce(int couleur, Font police)
	{
		couleursLibelle[2] = couleur;
		policesLibelle[2] = police;
	}

	public void setStyleCadreRepos(int type, int couleur1, int couleur2, int couleur3, int rayonX, int rayonY)
	{
		// A new array is made on each call, so a later call replaces the whole rest style.
		stylesCadre[0] = new int[] {type, couleur1, couleur2, couleur3, rayonX, rayonY};
	}

	public void setStyleCadreSurvol(int type, int couleur1, int couleur2, int couleur3, int rayonX, int rayonY)
	{
		stylesCadre[1] = new int[] {type, couleur1, couleur2, couleur3, rayonX, rayonY};
	}

	public void setStyleCadreEnfonce(int type, int couleur1, int couleur2, int couleur3, int rayonX, int rayonY)
	{
		stylesCadre[2] = new int[] {type, couleur1, couleur2, couleur3, rayonX, rayonY};
	}

	public void setImageFond9Images(int[] modes, int gauche, int droite, int haut, int bas)
	{
		// Only the reference to the modes array is kept; the four margins are dropped.
		imageFond9Images = modes;
	}

	/**
	 * Image de fond, par un fichier associé du projet (nom comparé sans la casse).
	 */
	public void setImageFond(String image, int mode, int x, int y, int etats)
	{
		imageFond = image;
	}

	public void activerEcouteurClic()
	{
		ecouteurClic = true;
	}

	/**
	 * Évènement de clic.
	 */
	public void clicSurBoutonGauche()
	{
	}

	/**
	 * Clic sur le bouton : lance l'évènement quand il est écouté.
	 */
	public void clic()
	{
		// The flag is read at click time, so enabling the listener after the view exists still
		// works.
		if (ecouteurClic)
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

	@Override
	protected View creerVue(Context context)
	{
		Button bouton = new Button(context);
		// Without presenceLibelle the button shows empty text even when libelle is set.
		bouton.setText(presenceLibelle ? libelle : "");
		// The colour list is built only when the rest colour passes estCouleur. Hover and pressed
		// fall back to the rest colour: for example, with the pressed entry still -1, the pressed
		// state uses the rest colour.
		if (estCouleur(couleursLibelle[0]))
		{
			int repos = couleurAndroid(couleursLibelle[0]);
			// Android uses the first state set that matches. Pressed therefore comes before
			// hovered, so a hovered, pressed button shows the pressed colour, and the empty set
			// last is the default.
			bouton.setTextColor(new ColorStateList(new int[][] {{android.R.attr.state_pressed}, {android.R.attr.state_hovered}, {}},
					new int[] {estCouleur(couleursLibelle[2]) ? couleurAndroid(couleursLibelle[2]) : repos,
							estCouleur(couleursLibelle[1]) ? couleurAndroid(couleursLibelle[1]) : repos, repos}));
		}
		if (policesLibelle[0] != null)
		{
			policesLibelle[0].applyToTextView(bouton);
		}
		// An id of 0 means no resource matched, and the button keeps its default background.
		int idFond = getIdRessource(imageFond);
		if (idFond != 0)
		{
			bouton.setBackgroundResource(idFond);
		}
		int idImage = getIdRessource(image);
		if (idImage != 0)
		{
			// The image is placed in the left slot, before the text.
			bouton.setCompoundDrawablesWithIntrinsicBounds(idImage, 0, 0, 0);
		}
		bouton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				clic();
			}
		});
		return bouton;
	}
}

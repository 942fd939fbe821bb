package fr.pcsoft.wdjava.ui.menu;

import android.view.Menu;
import android.view.MenuItem;

import fr.pcsoft.wdjava.ui.champs.BaseChamp;

/**
 * Option du menu principal : montrée quand elle et son groupe sont visibles ; sa sélection lance
 * {@link #selectionOptionMenu()}.
 */
public class WDOptionMenu extends BaseChamp
{
	private WDMenuPrincipal conteneurMenu = null;
	private int numero = 0;
	private boolean dansActionBar = false;
	private String image = "";
	private boolean ecouteurSelection = false;
	private boolean[] parametres;
	private int etat;
	private boolean cochee;
	private int iconePredefinie;

	public WDOptionMenu(boolean b1, boolean b2)
	{
		parametres = new boolean[] {b1, b2};
	}

	public void setConteneurMenu(WDMenuPrincipal menu)
	{
		conteneurMenu = menu;
	}

	public void setEtat(int etat)
	{
		this.etat = etat;
	}

	/**
	 * Image de l'option, par un fichier associé du projet.
	 */
	public void setImage(String image)
	{
		this.image = image;
	}

	public void setCochee(boolean cochee)
	{
		this.cochee = cochee;
	}

	/**
	 * Rang de l'option dans le menu.
	 */
	public void setNumero(int numero)
	{
		this.numero = numero;
	}

	public void setAffichageDansActionBar(boolean dansActionBar)
	{
		this.dansActionBar = dansActionBar;
	}

	public void setIconePredefinie(int icone)
	{
		iconePredefinie = icone;
	}

	public void activerEcouteurSelectionMenu()
	{
		ecouteurSelection = true;
	}

	/**
	 * Évènement de sélection de l'option.
	 */
	public void selectionOptionMenu()
	{
	}

	/**
	 * Sélection de l'option : lance l'évènement quand il est écouté.
	 */
	public void selection()
	{
		if (ecouteurSelection)
		{
			executerEvenement(new Runnable()
			{
				public void run()
				{
					selectionOptionMenu();
				}
			});
		}
	}

	/**
	 * Ajoute l'option au menu d'options de l'activité.
	 */
	public void ajouterA(Menu menu, int id)
	{
		MenuItem element = menu.add(Menu.NONE, id, numero, libelle);
		int idImage = getIdRessource(image);
		if (idImage != 0)
		{
			element.setIcon(idImage);
		}
		element.setShowAsAction(dansActionBar ? MenuItem.SHOW_AS_ACTION_IF_ROOM : MenuItem.SHOW_AS_ACTION_NEVER);
	}

	/**
	 * Une option visible ou cachée change le menu d'options de la fenêtre.
	 */
	@Override
	protected void majAffichage()
	{
		if (getFenetreMere() != null)
		{
			getFenetreMere().rafraichirMenu();
		}
	}
}

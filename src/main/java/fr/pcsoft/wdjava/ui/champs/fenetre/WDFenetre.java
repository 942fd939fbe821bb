package fr.pcsoft.wdjava.ui.champs.fenetre;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.ui.actionbar.WDActionBar;
import fr.pcsoft.wdjava.ui.activite.ActivityHelper;
import fr.pcsoft.wdjava.ui.activite.ActivityListener;
import fr.pcsoft.wdjava.ui.champs.BaseChamp;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;
import fr.pcsoft.wdjava.ui.champs.slidingmenu.WDSlidingMenu;
import fr.pcsoft.wdjava.ui.menu.WDMenuPrincipal;
import fr.pcsoft.wdjava.ui.menu.WDOptionMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Fenêtre : ses champs, sa barre d'action, son menu glissant et son menu principal. L'ouverture démarre son
 * activité (la classe imbriquée <code>WDActiviteFenetre</code> de la fenêtre générée), qui déroule son cycle de
 * vie : {@link #creerChamps()}, {@link #initialiserObjet()}, {@link #declarerGlobale(WDObjet[])}, {@link #init()},
 * puis la construction de l'écran.
 */
public abstract class WDFenetre extends BaseChamp implements IFenetre
{
	private final LinkedHashMap<String, BaseChamp> champs = new LinkedHashMap<String, BaseChamp>();
	private final HashMap<String, WDObjet> variablesGlobales = new HashMap<String, WDObjet>();
	private final ArrayList<ActivityListener> ecouteursActivite = new ArrayList<ActivityListener>();
	private WDActionBar actionBar = null;
	private WDSlidingMenu slidingMenu = null;
	private WDMenuPrincipal menuPrincipal = null;
	private String titre = "";
	private WDObjet[] parametres = null;
	private boolean ecouteurFocus = false;
	private boolean gfi;
	private String imageFond;
	private int animation = 0;
	private Activity activite = null;
	private FrameLayout conteneur = null;

	protected void creerChamps()
	{
	}

	/**
	 * Garde les paramètres d'ouverture (null quand il n'y en a pas).
	 */
	public void declarerGlobale(WDObjet[] parametres)
	{
		this.parametres = parametres;
	}

	public void init()
	{
	}

	public void priseDeFocus()
	{
	}

	public void activerEcouteurFocus()
	{
		ecouteurFocus = true;
	}

	public void ajouter(String nom, BaseChamp champ)
	{
		champs.put(nom, champ);
	}

	public void ajouterActionBar(WDActionBar actionBar)
	{
		this.actionBar = actionBar;
	}

	public void ajouterSlidingMenu(WDSlidingMenu menu, int cote)
	{
		slidingMenu = menu;
		menu.setCote(cote);
	}

	public void ajouterMenuPrincipal(WDMenuPrincipal menu)
	{
		menuPrincipal = menu;
	}

	public void ajouterVariableGlobale(String nom, WDObjet variable)
	{
		variablesGlobales.put(nom, variable);
	}

	public void setTitre(String titre)
	{
		this.titre = titre;
		if (activite != null)
		{
			activite.setTitle(titre);
		}
	}

	public void setGFI(boolean gfi)
	{
		this.gfi = gfi;
	}

	public void setImageFond(String image, int mode, int x, int y)
	{
		imageFond = image;
	}

	/**
	 * Type de l'animation d'ouverture et de fermeture (0 : aucune).
	 */
	public void setAnimationFenetre(int animation)
	{
		this.animation = animation;
	}

	public int getAnimationFenetre()
	{
		return animation;
	}

	public WDFenetre getWDFenetreThis()
	{
		return this;
	}

	@Override
	public WDFenetre getFenetreMere()
	{
		return this;
	}

	@Override
	public BaseChamp getProprietaire()
	{
		return this;
	}

	public WDSlidingMenu getSlidingMenu()
	{
		return slidingMenu;
	}

	public void verifierOuverte()
	{
		if (activite == null)
		{
			WDErreurManager.raiseError("La fenêtre " + nom + " n'est pas ouverte.");
		}
	}

	public boolean isMaximisee()
	{
		return true;
	}

	public boolean isAvecActionBar()
	{
		return false;
	}

	public String getNomGabarit()
	{
		return "";
	}

	public void ajouterEcouteurActivite(ActivityListener ecouteur)
	{
		ecouteursActivite.add(ecouteur);
	}

	/**
	 * @return La vue qui contient les champs de la fenêtre.
	 */
	public View getCompConteneur()
	{
		return conteneur;
	}

	/**
	 * Ouvre la fenêtre : démarre son activité, qui recevra les paramètres dans {@link #declarerGlobale(WDObjet[])}.
	 */
	public void ouvrir(WDObjet[] parametres)
	{
		this.parametres = parametres;
		Context context = ActivityHelper.getCurrentActivity() != null ? ActivityHelper.getCurrentActivity() : WDAppManager.getContext();
		try
		{
			Intent intent = new Intent(context, Class.forName(getClass().getName() + "$WDActiviteFenetre"));
			if (!(context instanceof Activity))
			{
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
		catch (ClassNotFoundException e)
		{
			WDErreurManager.raiseError("La fenêtre " + nom + " n'a pas d'activité.");
		}
	}

	/**
	 * Ferme la fenêtre (termine son activité).
	 */
	public void fermer()
	{
		if (activite != null)
		{
			activite.finish();
		}
	}

	/**
	 * Création de l'activité : cycle de vie de la fenêtre, puis construction de l'écran.
	 */
	public void creerActivite(Activity activite)
	{
		this.activite = activite;
		champs.clear();
		variablesGlobales.clear();
		actionBar = null;
		slidingMenu = null;
		menuPrincipal = null;
		ecouteurFocus = false;
		WDAppelContexte contexte = WDAppelContexte.getContexte();
		contexte.pushAppel(this, null, null);
		try
		{
			creerChamps();
			initialiserObjet();
			declarerGlobale(parametres);
			init();
		}
		finally
		{
			contexte.popAppel();
		}
		FrameLayout racine = new FrameLayout(activite);
		conteneur = new FrameLayout(activite);
		if (isAvecAscenseurAuto())
		{
			ScrollView ascenseur = new ScrollView(activite);
			ascenseur.addView(conteneur);
			racine.addView(ascenseur);
		}
		else
		{
			racine.addView(conteneur);
		}
		vue = racine;
		if (estCouleur(couleurFond))
		{
			racine.setBackgroundColor(couleurAndroid(couleurFond));
		}
		for (BaseChamp champ : champs.values())
		{
			champ.construireVue(conteneur);
		}
		if (slidingMenu != null)
		{
			slidingMenu.construireVue(racine);
		}
		activite.setContentView(racine);
		activite.setTitle(titre);
		if (actionBar != null)
		{
			actionBar.appliquer(activite);
		}
	}

	/**
	 * Retour au premier plan : évènement de prise de focus quand il est écouté.
	 */
	public void reprendreActivite()
	{
		if (ecouteurFocus)
		{
			executerEvenement(new Runnable()
			{
				public void run()
				{
					priseDeFocus();
				}
			});
		}
	}

	/**
	 * Touche Retour : clic du bouton de type Retour (type 3) de la fenêtre.
	 *
	 * @return Faux quand la fenêtre n'en a pas.
	 */
	public boolean clicBoutonRetour()
	{
		for (BaseChamp champ : champs.values())
		{
			WDBouton bouton = champ.checkType(WDBouton.class);
			if (bouton != null && bouton.getTypeBouton() == WDBouton.TYPE_RETOUR)
			{
				bouton.clic();
				return true;
			}
		}
		return false;
	}

	/**
	 * Remplit le menu d'options de l'activité avec les options visibles du menu principal.
	 */
	public void creerMenu(Menu menu)
	{
		menu.clear();
		if (menuPrincipal == null)
		{
			return;
		}
		int id = 1;
		for (WDOptionMenu option : menuPrincipal.getOptions())
		{
			if (option.isVisible())
			{
				option.ajouterA(menu, id);
			}
			id++;
		}
	}

	/**
	 * Sélection d'un élément du menu d'options ou du bouton gauche de la barre d'action.
	 *
	 * @return Vrai quand l'élément est à la fenêtre.
	 */
	public boolean selectionMenu(int id)
	{
		if (id == android.R.id.home && actionBar != null)
		{
			actionBar.clic();
			return true;
		}
		if (menuPrincipal != null && id >= 1 && id <= menuPrincipal.getOptions().size())
		{
			menuPrincipal.getOptions().get(id - 1).selection();
			return true;
		}
		return false;
	}

	/**
	 * Reconstruit le menu d'options de l'activité.
	 */
	public void rafraichirMenu()
	{
		if (activite != null)
		{
			activite.invalidateOptionsMenu();
		}
	}

	/**
	 * Fin de l'activité : prévient les écouteurs.
	 */
	public void finActivite(Activity activite)
	{
		if (activite == this.activite)
		{
			ArrayList<ActivityListener> ecouteurs = new ArrayList<ActivityListener>(ecouteursActivite);
			ecouteursActivite.clear();
			for (ActivityListener ecouteur : ecouteurs)
			{
				ecouteur.onActivityFinished();
			}
		}
	}

	/**
	 * Destruction de l'activité : la fenêtre est fermée.
	 */
	public void detruireActivite(Activity activite)
	{
		if (activite == this.activite)
		{
			this.activite = null;
			conteneur = null;
			vue = null;
		}
	}
}

package fr.pcsoft.wdjava.ui.champs.zr;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.ui.champs.BaseChamp;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Zone répétée : une ligne par ensemble de valeurs des attributs, affichée par les champs modèles de la ligne.
 * Sa valeur est le numéro (à partir de 1) de la ligne sélectionnée, -1 quand aucune ne l'est.
 */
public class WDZoneRepetee extends BaseChamp implements ZRField
{
	private final ArrayList<WDAttributZR> attributs = new ArrayList<WDAttributZR>();
	private final LinkedHashMap<String, BaseChamp> champs = new LinkedHashMap<String, BaseChamp>();
	private final ArrayList<WDObjet[]> lignes = new ArrayList<WDObjet[]>();
	private int ligneSelectionnee = -1;
	private boolean ecouteurSelection = false;
	private BaseAdapter adaptateur = null;
	private int largeurLigne = -1;
	private int hauteurLigne = -1;
	private String cadreSelection = "";
	private int couleurSeparateur = -1;
	private int[] couleursCellule = {-1, -1, -1, -1};

	// Valeurs gardées, sans effet sur l'écran Android
	private int[] rectCompPrincipal;
	private int[] modeAscenseur;
	private int modeSelection;
	private boolean saisieEnCascade;
	private boolean enregistrementSortieLigne;
	private boolean btnEnrouleDeroule;
	private boolean scrollRapide;
	private int deplacementParDnd;
	private int swipe;
	private boolean dessinerLigneVide;
	private boolean separateursVerticaux;

	/**
	 * Ajoute un attribut : l'ordre des attributs est celui des valeurs de chaque ligne.
	 */
	public void ajouterAttributZR(WDAttributZR attribut)
	{
		attribut.zone = this;
		attributs.add(attribut);
	}

	/**
	 * Ajoute un champ du modèle de ligne.
	 */
	public void ajouterChamp(String nom, BaseChamp champ)
	{
		champs.put(nom, champ);
		champ.setChampParent(this);
	}

	public void creerAttributAuto()
	{
	}

	public void setRectCompPrincipal(int x, int y, int largeur, int hauteur)
	{
		rectCompPrincipal = new int[] {x, y, largeur, hauteur};
	}

	/**
	 * Géométrie d'une ligne, en pixels de la plateforme de conception.
	 */
	public void setParamAffichage(int x, int y, int largeur, int hauteur)
	{
		largeurLigne = largeur;
		hauteurLigne = hauteur;
	}

	public void setModeAscenseur(int horizontal, int vertical)
	{
		modeAscenseur = new int[] {horizontal, vertical};
	}

	public void setModeSelection(int mode)
	{
		modeSelection = mode;
	}

	public void setSaisieEnCascade(boolean saisieEnCascade)
	{
		this.saisieEnCascade = saisieEnCascade;
	}

	public void setEnregistrementSortieLigne(boolean enregistrementSortieLigne)
	{
		this.enregistrementSortieLigne = enregistrementSortieLigne;
	}

	public void setBtnEnrouleDeroule(boolean btnEnrouleDeroule)
	{
		this.btnEnrouleDeroule = btnEnrouleDeroule;
	}

	public void setScrollRapide(boolean scrollRapide, Object parametres)
	{
		this.scrollRapide = scrollRapide;
	}

	public void setDeplacementParDnd(int mode)
	{
		deplacementParDnd = mode;
	}

	public void setSwipe(int mode)
	{
		swipe = mode;
	}

	public void setDessinerLigneVide(boolean dessinerLigneVide)
	{
		this.dessinerLigneVide = dessinerLigneVide;
	}

	/**
	 * Cadre de la ligne sélectionnée : une image des fichiers associés du projet.
	 */
	public void setCadreCelluleSelection9Images(String image, int[] modes, int[] marges, int mode, int etats)
	{
		cadreSelection = image;
	}

	public void setStyleSeparateurVerticaux(boolean visibles, int couleur)
	{
		separateursVerticaux = visibles;
	}

	public void setStyleSeparateurHorizontaux(int type, int couleur)
	{
		couleurSeparateur = couleur;
	}

	/**
	 * Couleurs des cellules ; la première est le fond des lignes.
	 */
	public void setCouleurCellule(int fond, int couleur2, int couleur3, int couleur4)
	{
		couleursCellule = new int[] {fond, couleur2, couleur3, couleur4};
	}

	/**
	 * Active l'évènement de sélection d'une ligne (un seul, quel que soit le nombre d'appels).
	 */
	public void activerEcouteurSelection()
	{
		ecouteurSelection = true;
	}

	/**
	 * Évènement de sélection d'une ligne.
	 */
	public void selectionLigne()
	{
	}

	/**
	 * Toucher d'une ligne : elle devient la valeur de la zone, puis l'évènement de sélection s'exécute.
	 */
	public void toucherLigne(int ligne)
	{
		setValeur(ligne);
		if (ecouteurSelection)
		{
			executerEvenement(new Runnable()
			{
				public void run()
				{
					selectionLigne();
				}
			});
		}
	}

	public void ajouterLigne(WDObjet[] valeurs)
	{
		lignes.add(copier(valeurs));
		rafraichir();
	}

	public void modifierLigne(int ligne, WDObjet[] valeurs)
	{
		if (ligne < 1 || ligne > lignes.size())
		{
			WDErreurManager.raiseError("La ligne " + ligne + " n'existe pas dans la zone répétée " + nom + ".");
		}
		lignes.set(ligne - 1, copier(valeurs));
		rafraichir();
	}

	public void supprimerTout()
	{
		lignes.clear();
		ligneSelectionnee = -1;
		rafraichir();
	}

	/**
	 * @return Le nombre de lignes.
	 */
	@Override
	public WDEntier getOccurrence()
	{
		return new WDEntier(lignes.size());
	}

	private WDObjet[] copier(WDObjet[] valeurs)
	{
		WDObjet[] ligne = new WDObjet[attributs.size()];
		for (int i = 0; i < ligne.length && i < valeurs.length; i++)
		{
			ligne[i] = valeurs[i].getValeur().getClone();
		}
		return ligne;
	}

	/**
	 * @return La valeur de l'attribut dans la ligne sélectionnée, null sans ligne sélectionnée.
	 */
	WDObjet getValeurAttribut(WDAttributZR attribut)
	{
		int i = attributs.indexOf(attribut);
		return ligneSelectionnee < 1 || i < 0 ? null : lignes.get(ligneSelectionnee - 1)[i];
	}

	@Override
	public String getString()
	{
		return Integer.toString(ligneSelectionnee);
	}

	/**
	 * Sélectionne la ligne de ce numéro (aucune hors des lignes).
	 */
	@Override
	public void setValeur(String s)
	{
		long ligne = toLong(s);
		ligneSelectionnee = ligne >= 1 && ligne <= lignes.size() ? (int) ligne : -1;
		rafraichir();
	}

	private void rafraichir()
	{
		if (adaptateur != null)
		{
			adaptateur.notifyDataSetChanged();
		}
	}

	@Override
	protected View creerVue(Context context)
	{
		final ListView liste = new ListView(context);
		if (estCouleur(couleurSeparateur))
		{
			liste.setDivider(new ColorDrawable(couleurAndroid(couleurSeparateur)));
			liste.setDividerHeight(1);
		}
		adaptateur = new BaseAdapter()
		{
			public int getCount()
			{
				return lignes.size();
			}

			public Object getItem(int position)
			{
				return lignes.get(position);
			}

			public long getItemId(int position)
			{
				return position;
			}

			public View getView(int position, View ancienne, ViewGroup parent)
			{
				return creerVueLigne(parent.getContext(), position);
			}
		};
		liste.setAdapter(adaptateur);
		liste.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View vue, int position, long id)
			{
				toucherLigne(position + 1);
			}
		});
		return liste;
	}

	/**
	 * Vue d'une ligne : les champs du modèle, après que chaque attribut a donné sa valeur à son champ.
	 */
	private View creerVueLigne(Context context, int position)
	{
		WDObjet[] ligne = lignes.get(position);
		for (int i = 0; i < attributs.size(); i++)
		{
			if (ligne[i] != null)
			{
				attributs.get(i).afficher(ligne[i]);
			}
		}
		FrameLayout vueLigne = new FrameLayout(context);
		vueLigne.setLayoutParams(new AbsListView.LayoutParams(largeurLigne < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : px(context, largeurLigne),
				hauteurLigne < 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : px(context, hauteurLigne)));
		for (BaseChamp champ : champs.values())
		{
			champ.construireVue(vueLigne);
		}
		int idCadre = getIdRessource(cadreSelection);
		if (position + 1 == ligneSelectionnee && idCadre != 0)
		{
			vueLigne.setBackgroundResource(idCadre);
		}
		else if (estCouleur(couleursCellule[0]))
		{
			vueLigne.setBackgroundColor(couleurAndroid(couleursCellule[0]));
		}
		return vueLigne;
	}
}

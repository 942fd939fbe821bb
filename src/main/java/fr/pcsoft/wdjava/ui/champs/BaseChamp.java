package fr.pcsoft.wdjava.ui.champs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import fr.pcsoft.wdjava.core.application.EWDInfoPlateforme;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.ui.UIComponent;
import fr.pcsoft.wdjava.ui.UIElement;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDFenetreInterne;
import fr.pcsoft.wdjava.ui.font.Font;

/**
 * Base des champs et des fenêtres : les propriétés que donnent les setters de la génération, la vue Android du
 * champ et le lancement de ses évènements. Positions et tailles sont en pixels de la plateforme de conception
 * ({@link WDProjet#getInfoPlateforme}). Les couleurs de 0 à 0xFFFFFF sont lues en RVB ; les autres valeurs
 * laissent la couleur par défaut.
 */
public abstract class BaseChamp extends mb implements UIElement, UIComponent
{
	protected String nom = "";
	protected String libelle = "";
	protected String valeurInitiale = "";
	protected int x = 0;
	protected int y = 0;
	protected int largeur = -1;
	protected int hauteur = -1;
	protected int couleur = -1;
	protected int couleurFond = -1;
	protected int couleurLibelle = -1;
	protected Font policeLibelle = null;
	protected boolean visible = true;
	protected boolean presenceLibelle = true;
	protected int etatInitial = 0;
	protected WDFenetre fenetre = null;
	protected WDFenetreInterne fenetreInterneMere = null;
	protected BaseChamp champParent = null;
	protected WDGroupe groupe = null;
	protected View vue = null;

	// Valeurs gardées, sans effet sur l'écran Android
	protected long quid;
	protected String checksum;
	protected int type;
	protected String note;
	protected boolean menuContextuelSysteme;
	protected int[] tailleMin;
	protected int[] tailleMax;
	protected int plan;
	protected int altitude;
	protected int numTab;
	protected int[] ancrage;
	protected boolean persistant;
	protected boolean navigable;
	protected int[] cadreExterieur;
	protected int lettreAppel;
	protected int cadrageLibelle;

	public void initialiserObjet()
	{
	}

	public void initialiserSousObjets()
	{
	}

	public void terminerInitialisation()
	{
	}

	public void setNom(String nom)
	{
		this.nom = nom;
	}

	public void setLibelle(String libelle)
	{
		this.libelle = libelle;
	}

	public void setQuid(long quid)
	{
		this.quid = quid;
	}

	public void setChecksum(String checksum)
	{
		this.checksum = checksum;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setNote(String note)
	{
		this.note = note;
	}

	public void setMenuContextuelSysteme()
	{
		menuContextuelSysteme = true;
	}

	public void setPositionInitiale(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public void setTailleInitiale(int largeur, int hauteur)
	{
		this.largeur = largeur;
		this.hauteur = hauteur;
	}

	public int getLargeur()
	{
		return largeur;
	}

	public void setTailleMin(int largeur, int hauteur)
	{
		tailleMin = new int[] {largeur, hauteur};
	}

	public void setTailleMax(int largeur, int hauteur)
	{
		tailleMax = new int[] {largeur, hauteur};
	}

	public void setEtatInitial(int etat)
	{
		etatInitial = etat;
	}

	public void setValeurInitiale(String valeur)
	{
		valeurInitiale = valeur;
	}

	public void setPlan(int plan)
	{
		this.plan = plan;
	}

	public void setAltitude(int altitude)
	{
		this.altitude = altitude;
	}

	public void setNumTab(int numTab)
	{
		this.numTab = numTab;
	}

	public void setAncrageInitial(int type, int x, int y, int largeur, int hauteur)
	{
		ancrage = new int[] {type, x, y, largeur, hauteur};
	}

	public void setPersistant(boolean persistant)
	{
		this.persistant = persistant;
	}

	public void setNavigable(boolean navigable)
	{
		this.navigable = navigable;
	}

	public void setLettreAppel(int lettre)
	{
		lettreAppel = lettre;
	}

	/**
	 * Cadre extérieur (paramètres entiers : des octets y sont aussi passés).
	 */
	public void setCadreExterieur(int type, int epaisseur, int couleur1, int couleur2, int rayonX, int rayonY)
	{
		cadreExterieur = new int[] {type, epaisseur, couleur1, couleur2, rayonX, rayonY};
	}

	public void setPresenceLibelle(boolean presence)
	{
		presenceLibelle = presence;
	}

	public void setStyleLibelle(int couleur, Font police, int cadrage)
	{
		couleurLibelle = couleur;
		policeLibelle = police;
		cadrageLibelle = cadrage;
	}

	public void setStyleLibelle(int couleur, int couleurFond, Font police, int cadrage)
	{
		setStyleLibelle(couleur, police, cadrage);
	}

	public void setCouleur(int couleur)
	{
		this.couleur = couleur;
	}

	public void setCouleurFond(int couleurFond)
	{
		this.couleurFond = couleurFond;
		if (vue != null && estCouleur(couleurFond))
		{
			vue.setBackgroundColor(couleurAndroid(couleurFond));
		}
	}

	public void setVisibleInitial(boolean visible)
	{
		setVisible(visible);
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
		majAffichage();
	}

	/**
	 * @return Vrai quand le champ et son groupe sont visibles.
	 */
	public boolean isVisible()
	{
		return visible && (groupe == null || groupe.isVisible());
	}

	/**
	 * Fait entrer le champ dans un groupe.
	 */
	public void setGroupe(WDGroupe groupe)
	{
		this.groupe = groupe;
		groupe.ajouterMembre(this);
	}

	/**
	 * Applique la visibilité du champ à son affichage.
	 */
	protected void majAffichage()
	{
		if (vue != null)
		{
			vue.setVisibility(isVisible() ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Fenêtre propriétaire du champ.
	 */
	public void setFenetre(WDFenetre fenetre)
	{
		this.fenetre = fenetre;
	}

	/**
	 * Fenêtre interne propriétaire du champ.
	 */
	public void setFenetreInterne(WDFenetreInterne fenetreInterne)
	{
		fenetreInterneMere = fenetreInterne;
	}

	/**
	 * Champ qui contient celui-ci.
	 */
	public void setChampParent(BaseChamp parent)
	{
		champParent = parent;
	}

	/**
	 * @return Le champ le plus proche qui contient celui-ci et est du type donné, <code>null</code> sinon.
	 */
	public <T> T getChampParent(Class<T> classe)
	{
		for (BaseChamp parent = champParent; parent != null; parent = parent.champParent)
		{
			if (classe.isInstance(parent))
			{
				return classe.cast(parent);
			}
		}
		return null;
	}

	/**
	 * @return La fenêtre qui contient le champ.
	 */
	public WDFenetre getFenetreMere()
	{
		if (fenetre != null)
		{
			return fenetre;
		}
		if (fenetreInterneMere != null)
		{
			return fenetreInterneMere.getFenetreMere();
		}
		return champParent != null ? champParent.getFenetreMere() : null;
	}

	/**
	 * @return La fenêtre ou la fenêtre interne qui possède le code des évènements du champ.
	 */
	public BaseChamp getProprietaire()
	{
		return fenetreInterneMere != null ? fenetreInterneMere : fenetre;
	}

	/**
	 * Exécute un évènement du champ : son propriétaire est empilé sur le contexte d'appel, avec le champ comme
	 * élément courant.
	 */
	protected void executerEvenement(Runnable evenement)
	{
		WDAppelContexte contexte = WDAppelContexte.getContexte();
		contexte.pushAppel(getProprietaire(), null, this);
		try
		{
			evenement.run();
		}
		finally
		{
			contexte.popAppel();
		}
	}

	protected boolean isAvecAscenseurAuto()
	{
		return false;
	}

	/**
	 * @return La vue principale du champ (null tant que l'écran n'est pas construit).
	 */
	public View getCompPrincipal()
	{
		return vue;
	}

	/**
	 * Crée la vue du champ ; null pour un champ qui n'en a pas.
	 */
	protected View creerVue(Context context)
	{
		return null;
	}

	/**
	 * Construit la vue du champ et l'ajoute au conteneur.
	 */
	public void construireVue(ViewGroup parent)
	{
		Context context = parent.getContext();
		vue = creerVue(context);
		if (vue == null)
		{
			return;
		}
		parent.addView(vue, getParametresVue(context));
		if (estCouleur(couleurFond))
		{
			vue.setBackgroundColor(couleurAndroid(couleurFond));
		}
		majAffichage();
	}

	/**
	 * @return La position et la taille de la vue dans son conteneur.
	 */
	protected ViewGroup.LayoutParams getParametresVue(Context context)
	{
		FrameLayout.LayoutParams parametres = new FrameLayout.LayoutParams(largeur < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : px(context, largeur),
				hauteur < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : px(context, hauteur));
		parametres.leftMargin = px(context, x);
		parametres.topMargin = px(context, y);
		return parametres;
	}

	/**
	 * @return La longueur en pixels de l'écran d'une longueur en pixels de la plateforme de conception.
	 */
	public static int px(Context context, int design)
	{
		WDProjet projet = WDProjet.getInstance();
		int largeurConception = projet == null ? 0 : projet.getInfoPlateforme(EWDInfoPlateforme.LARGEUR_ECRAN);
		float echelle = largeurConception > 0 ? context.getResources().getDisplayMetrics().widthPixels / (float) largeurConception : 1;
		return Math.round(design * echelle);
	}

	public static boolean estCouleur(int couleur)
	{
		return couleur >= 0 && couleur <= 0xFFFFFF;
	}

	public static int couleurAndroid(int couleur)
	{
		return 0xFF000000 | couleur;
	}

	/**
	 * @return L'identifiant de la ressource associée à un fichier du projet, 0 si aucune.
	 */
	public static int getIdRessource(String fichier)
	{
		return fichier == null || fichier.isEmpty() || WDProjet.getInstance() == null ? 0 : WDProjet.getInstance().getIdFichierAssocie(fichier);
	}

	public String _getNom()
	{
		return nom;
	}

	public void prendreFocus()
	{
		if (vue != null)
		{
			vue.requestFocus();
		}
	}
}

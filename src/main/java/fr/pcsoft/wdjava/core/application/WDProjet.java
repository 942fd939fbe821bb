package fr.pcsoft.wdjava.core.application;

import android.app.Activity;
import android.os.Build;

import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.ui.activite.ActivityHelper;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDFenetreInterne;

import java.util.HashMap;
import java.util.Locale;

/**
 * Base du projet généré : garde ses réglages, ses fenêtres et ses fichiers associés.
 * Le constructeur enregistre l'instance, qui est celle que donne {@link #getInstance()}.
 */
public abstract class WDProjet
{
	private static WDProjet ms_instance;

	private final HashMap<String, WDFenetre> m_fenetres = new HashMap<String, WDFenetre>();
	private final HashMap<String, Integer> m_fichiersAssocies = new HashMap<String, Integer>();
	private int m_nLangueCourante;
	private String m_strNomAnalyse;
	private String m_strNomApplication;
	private String m_strTitreSuivant;

	public WDProjet()
	{
		ms_instance = this;
	}

	public static WDProjet getInstance()
	{
		return ms_instance;
	}

	public void setLangueProjet(int[] tabLangues, int[] tabAlphabets, int nLangueCourante)
	{
		m_nLangueCourante = nLangueCourante;
	}

	public int getLangueCourante()
	{
		return m_nLangueCourante;
	}

	public void setNomAnalyseProjet(String strNomAnalyse)
	{
		m_strNomAnalyse = strNomAnalyse;
	}

	public String getNomAnalyseProjet()
	{
		return m_strNomAnalyse;
	}

	public void setModeGestionFichier(boolean b)
	{
	}

	public void setCreationAutomatiqueFichierDonnees(boolean b)
	{
	}

	/**
	 * Les collections de procédures n'ont que des membres statiques : rien à garder.
	 */
	public void setNomCollectionProcedure(String[] tabNoms)
	{
	}

	public void ajouterFenetre(String strNom, WDFenetre fenetre)
	{
		m_fenetres.put(strNom, fenetre);
	}

	public WDFenetre getFenetre(String strNom)
	{
		return m_fenetres.get(strNom);
	}

	/**
	 * Une fenêtre interne est enregistrée par son nom ; son instance est le membre public <code>mWD_nom</code>
	 * du projet (voir {@link #getFenetreInterne(String)}).
	 */
	public void ajouterFenetreInterne(String strNom)
	{
	}

	/**
	 * @return L'instance de la fenêtre interne de ce nom (membre public <code>mWD_nom</code> du projet), ou null.
	 */
	public WDFenetreInterne getFenetreInterne(String strNom)
	{
		try
		{
			return (WDFenetreInterne) getClass().getField("mWD_" + strNom).get(this);
		}
		catch (ReflectiveOperationException e)
		{
			return null;
		}
	}

	public void ajouterVariableGlobale(String strNom, WDObjet variable)
	{
	}

	public void ajouterFichierAssocie(String strNom, int nIdRessource, String strOptions)
	{
		m_fichiersAssocies.put(strNom.toUpperCase(Locale.ROOT), nIdRessource);
	}

	/**
	 * @return L'identifiant de la ressource associée au fichier (nom comparé sans la casse), 0 si aucune.
	 */
	public int getIdFichierAssocie(String strNom)
	{
		Integer id = m_fichiersAssocies.get(strNom.toUpperCase(Locale.ROOT));
		return id == null ? 0 : id;
	}

	public void initialiserProjet(String strNom, String strDescription, String[] tabArguments)
	{
		m_strNomApplication = strNom;
		declarerRessources();
		initProjet();
	}

	/**
	 * Ouvre la fenêtre de démarrage du projet.
	 */
	public void lancerProjet(String strNomFenetre)
	{
		WDAPIFenetre.ouvre(strNomFenetre);
	}

	public String getNomApplication()
	{
		return m_strNomApplication;
	}

	public boolean isVersionCompatible(int nApiLevel)
	{
		return Build.VERSION.SDK_INT >= nApiLevel;
	}

	/**
	 * Le projet ne définit pas de masque de date : vide.
	 */
	public String getFormatMasqueDate()
	{
		return "";
	}

	/**
	 * Le projet ne définit pas de masque d'heure : vide.
	 */
	public String getFormatMasqueHeure()
	{
		return "";
	}

	/**
	 * @return null : le projet ne définit pas de masque de durée relative.
	 */
	public String getFormatMasqueDureeRelative(int nIndice)
	{
		return null;
	}

	/**
	 * @return null : le projet ne définit pas les noms des jours.
	 */
	public String getJourSemaine()
	{
		return null;
	}

	/**
	 * @return null : le projet ne définit pas les noms des mois.
	 */
	public String getMoisAnnee()
	{
		return null;
	}

	public void notifSaturationMemoire()
	{
		DebugLog.log("OutOfMemoryError");
	}

	/**
	 * Termine l'application : ferme ses activités.
	 */
	public void terminerApplication()
	{
		Activity activite = ActivityHelper.getCurrentActivity();
		if (activite != null)
		{
			activite.finishAffinity();
		}
	}

	public void setTitreSuivant(String strTitre)
	{
		m_strTitreSuivant = strTitre;
	}

	public String getTitreSuivant()
	{
		return m_strTitreSuivant;
	}

	public abstract void initProjet();

	protected abstract void declarerRessources();

	public abstract String getPackageRacine();

	public abstract int getInfoPlateforme(EWDInfoPlateforme info);
}

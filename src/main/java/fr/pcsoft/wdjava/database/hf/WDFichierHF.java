package fr.pcsoft.wdjava.database.hf;

import android.content.ContentValues;
import android.database.Cursor;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDChaineA;

import java.text.Normalizer;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Fichier de données décrit par l'analyse, sur la table SQLite de même nom : ses rubriques (le buffer de
 * l'enregistrement en cours), sa connexion, le résultat de la dernière recherche et le rowid de l'enregistrement
 * en cours. Les valeurs passent en paramètres des requêtes.
 */
public class WDFichierHF
{
	/**
	 * Rubrique : nommée seule (avant d'être rapportée à son fichier) ou valeur du buffer de son fichier.
	 */
	public static class Rubrique extends WDChaineA
	{
		private final String m_strNom;

		public Rubrique(String strNom)
		{
			m_strNom = strNom;
		}

		public String getNom()
		{
			return m_strNom;
		}
	}

	private final String m_strNom;
	private final LinkedHashMap<String, Rubrique> m_rubriques = new LinkedHashMap<String, Rubrique>();
	private WDHF_Connexion m_connexion;
	private boolean m_bTrouve;
	private long m_nIdEnr = -1;

	public WDFichierHF(String strNom, List<String> rubriques)
	{
		m_strNom = strNom;
		for (String strRubrique : rubriques)
		{
			m_rubriques.put(cle(strRubrique), new Rubrique(strRubrique));
		}
	}

	/**
	 * @return Le nom sans casse ni accents, qui sert à retrouver un fichier ou une rubrique.
	 */
	public static String cle(String strNom)
	{
		return Normalizer.normalize(strNom, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
	}

	/**
	 * @return La rubrique du buffer dont le nom correspond sans casse ni accents ; une erreur si le fichier ne
	 * l'a pas.
	 */
	public Rubrique getRubriqueSansCasseNiAccent(String strNom)
	{
		Rubrique rubrique = m_rubriques.get(cle(strNom));
		if (rubrique == null)
		{
			WDErreurManager.raiseError("La rubrique " + strNom + " n'existe pas dans le fichier " + m_strNom + ".");
		}
		return rubrique;
	}

	public void setConnexion(WDHF_Connexion connexion)
	{
		m_connexion = connexion;
	}

	public boolean isTrouve()
	{
		return m_bTrouve;
	}

	/**
	 * Crée la table du fichier, avec une colonne texte par rubrique, si la base ne l'a pas.
	 */
	public void creationSiInexistant()
	{
		StringBuilder colonnes = new StringBuilder();
		for (Rubrique rubrique : m_rubriques.values())
		{
			colonnes.append(colonnes.length() > 0 ? ", " : "").append(rubrique.getNom()).append(" TEXT");
		}
		getConnexion().getBase().execSQL("CREATE TABLE IF NOT EXISTS " + m_strNom + " (" + colonnes + ")");
	}

	/**
	 * Lit dans le buffer le premier enregistrement dont la rubrique vaut exactement la valeur ; trouvé ou non,
	 * le résultat est celui que donne HTrouve.
	 */
	public void litRecherchePremier(Rubrique cleRecherche, String strValeur)
	{
		String strColonne = getRubriqueSansCasseNiAccent(cleRecherche.getNom()).getNom();
		try (Cursor curseur = getConnexion().getBase().rawQuery("SELECT rowid, * FROM " + m_strNom + " WHERE " + strColonne + " = ? ORDER BY rowid LIMIT 1", new String[] { strValeur }))
		{
			m_bTrouve = curseur.moveToFirst();
			if (m_bTrouve)
			{
				m_nIdEnr = curseur.getLong(0);
				for (Rubrique rubrique : m_rubriques.values())
				{
					rubrique.setValeur(curseur.getString(curseur.getColumnIndexOrThrow(rubrique.getNom())));
				}
			}
		}
	}

	/**
	 * Écrit le buffer sur l'enregistrement en cours.
	 */
	public void modifie()
	{
		getConnexion().getBase().update(m_strNom, getValeurs(), "rowid = ?", new String[] { String.valueOf(m_nIdEnr) });
	}

	/**
	 * Ajoute le buffer comme un nouvel enregistrement, qui devient l'enregistrement en cours.
	 */
	public void ajoute()
	{
		m_nIdEnr = getConnexion().getBase().insertOrThrow(m_strNom, null, getValeurs());
	}

	private ContentValues getValeurs()
	{
		ContentValues valeurs = new ContentValues();
		for (Rubrique rubrique : m_rubriques.values())
		{
			valeurs.put(rubrique.getNom(), rubrique.getString());
		}
		return valeurs;
	}

	private WDHF_Connexion getConnexion()
	{
		if (m_connexion == null)
		{
			WDErreurManager.raiseError("Le fichier " + m_strNom + " n'a pas de connexion.");
		}
		return m_connexion;
	}
}

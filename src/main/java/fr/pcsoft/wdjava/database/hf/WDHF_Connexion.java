package fr.pcsoft.wdjava.database.hf;

import android.database.sqlite.SQLiteDatabase;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;

/**
 * Variable de type Connexion : son nom, son fournisseur, sa source (le fichier de la base SQLite) et la base
 * une fois ouverte par HOuvreConnexion.
 */
public class WDHF_Connexion extends WDObjet
{
	private final String m_strNom;
	private String m_strProvider = "";
	private String m_strSource = "";
	private SQLiteDatabase m_base;

	public WDHF_Connexion(String strNom)
	{
		m_strNom = strNom;
	}

	public void setProvider(String strProvider)
	{
		m_strProvider = strProvider;
	}

	public void setSource(String strSource)
	{
		m_strSource = strSource;
	}

	/**
	 * Ouvre la source en lecture et écriture.
	 * @throws android.database.sqlite.SQLiteException si elle ne s'ouvre pas.
	 */
	public void ouvrir()
	{
		m_base = SQLiteDatabase.openDatabase(m_strSource, null, SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * @return La base ouverte ; une erreur si la connexion n'est pas ouverte.
	 */
	public SQLiteDatabase getBase()
	{
		if (m_base == null || !m_base.isOpen())
		{
			WDErreurManager.raiseError("La connexion " + m_strNom + " (" + m_strProvider + ", " + m_strSource + ") n'est pas ouverte.");
		}
		return m_base;
	}
}

package fr.pcsoft.wdjava.api;

import android.content.res.Resources;
import android.database.sqlite.SQLiteException;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.database.hf.WDFichierHF;
import fr.pcsoft.wdjava.database.hf.WDHF_Connexion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * Fonctions des fichiers de données, sur SQLite. Les fichiers sont ceux de l'analyse du projet : la ressource brute
 * de son nom, une ligne par fichier, "fichier: rubrique, rubrique". Chaque fichier est un seul objet, qui garde
 * son buffer et le résultat de sa dernière recherche d'un appel à l'autre.
 */
public class WDAPIHF
{
	private static LinkedHashMap<String, WDFichierHF> ms_fichiers;

	private static synchronized LinkedHashMap<String, WDFichierHF> getFichiers()
	{
		if (ms_fichiers == null)
		{
			WDProjet projet = WDProjet.getInstance();
			Resources ressources = WDAppManager.getResources();
			LinkedHashMap<String, WDFichierHF> fichiers = new LinkedHashMap<String, WDFichierHF>();
			try (BufferedReader lecteur = new BufferedReader(new InputStreamReader(ressources.openRawResource(
				ressources.getIdentifier(projet.getNomAnalyseProjet(), "raw", projet.getPackageRacine())), StandardCharsets.UTF_8)))
			{
				for (String strLigne; (strLigne = lecteur.readLine()) != null; )
				{
					int nPos = strLigne.indexOf(':');
					if (nPos > 0)
					{
						String strNom = strLigne.substring(0, nPos).trim();
						fichiers.put(WDFichierHF.cle(strNom), new WDFichierHF(strNom, Arrays.asList(strLigne.substring(nPos + 1).trim().split("\\s*,\\s*"))));
					}
				}
			}
			catch (IOException e)
			{
				WDErreurManager.raiseError("Analyse " + projet.getNomAnalyseProjet() + " illisible : " + e.getMessage());
			}
			ms_fichiers = fichiers;
		}
		return ms_fichiers;
	}

	// "*" : tous les fichiers de l'analyse ; sinon le fichier de ce nom.
	private static Collection<WDFichierHF> getFichiers(WDObjet fichiers)
	{
		String strNom = fichiers.getString();
		return strNom.equals("*") ? getFichiers().values() : Collections.singletonList(getFichierSansCasseNiAccent(strNom));
	}

	/**
	 * @return Le fichier de données dont le nom correspond sans casse ni accents, toujours le même objet.
	 */
	public static WDFichierHF getFichierSansCasseNiAccent(String strNom)
	{
		WDFichierHF fichier = getFichiers().get(WDFichierHF.cle(strNom));
		if (fichier == null)
		{
			WDErreurManager.raiseError("Le fichier " + strNom + " n'est pas décrit dans l'analyse.");
		}
		return fichier;
	}

	/**
	 * @return Une rubrique nommée sans son fichier, que la fonction qui la reçoit rapporte à son fichier.
	 */
	public static WDFichierHF.Rubrique getRubriqueSansCasseNiAccent(String strNom)
	{
		return new WDFichierHF.Rubrique(strNom);
	}

	/**
	 * Ouvre la connexion. Un échec est noté (voir ErreurInfo) et donne faux.
	 */
	public static WDObjet hOuvreConnexion(WDHF_Connexion connexion)
	{
		try
		{
			connexion.ouvrir();
			return new WDBooleen(true);
		}
		catch (SQLiteException e)
		{
			WDErreurManager.reportError(e.getMessage());
			return new WDBooleen(false);
		}
	}

	public static void hChangeConnexion(WDObjet fichiers, WDHF_Connexion connexion)
	{
		for (WDFichierHF fichier : getFichiers(fichiers))
		{
			fichier.setConnexion(connexion);
		}
	}

	public static void hCreationSiInexistant(WDObjet fichiers)
	{
		for (WDFichierHF fichier : getFichiers(fichiers))
		{
			fichier.creationSiInexistant();
		}
	}

	public static void hLitRecherchePremier(WDFichierHF fichier, WDFichierHF.Rubrique rubrique, WDObjet valeur)
	{
		fichier.litRecherchePremier(rubrique, valeur.getString());
	}

	public static WDObjet hTrouve(WDFichierHF fichier)
	{
		return new WDBooleen(fichier.isTrouve());
	}

	public static void hModifie(WDFichierHF fichier)
	{
		fichier.modifie();
	}

	public static void hAjoute(WDFichierHF fichier)
	{
		fichier.ajoute();
	}
}

package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.file.WDFileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Fichiers INI : lignes "[section]" puis "cle=valeur" (section et clé comparées sans la casse).
 */
public class WDAPIReg
{
	/**
	 * @return La valeur de la clé dans la section, la valeur par défaut si le fichier, la section ou la clé
	 * manque.
	 */
	public static WDObjet iniLit(String strSection, String strCle, String strDefaut, String strFichier)
	{
		List<String> lignes = lire(WDFileUtils.getFile(strFichier));
		int ligne = chercher(lignes, strSection, strCle)[1];
		if (ligne < 0)
		{
			return new WDChaineA(strDefaut);
		}
		String s = lignes.get(ligne);
		return new WDChaineA(s.substring(s.indexOf('=') + 1).trim());
	}

	/**
	 * Écrit la clé dans la section (créées si besoin, comme le fichier), les autres lignes restent.
	 */
	public static void iniEcrit(String strSection, WDObjet cle, WDObjet valeur, String strFichier)
	{
		File fichier = WDFileUtils.getFile(strFichier);
		List<String> lignes = lire(fichier);
		String nouvelle = cle.getString() + "=" + valeur.getString();
		int[] position = chercher(lignes, strSection, cle.getString());
		if (position[1] >= 0)
		{
			lignes.set(position[1], nouvelle);
		}
		else if (position[0] >= 0)
		{
			lignes.add(position[2], nouvelle);
		}
		else
		{
			lignes.add("[" + strSection + "]");
			lignes.add(nouvelle);
		}
		try
		{
			Files.write(fichier.toPath(), lignes);
		}
		catch (IOException e)
		{
			WDErreurManager.reportError(String.valueOf(e.getMessage()));
		}
	}

	private static List<String> lire(File fichier)
	{
		try
		{
			return new ArrayList<String>(Files.readAllLines(fichier.toPath()));
		}
		catch (IOException e)
		{
			return new ArrayList<String>();
		}
	}

	/**
	 * @return {ligne de la section, ligne de la clé, fin de la section}, -1 pour ce qui manque.
	 */
	private static int[] chercher(List<String> lignes, String strSection, String strCle)
	{
		int[] position = {-1, -1, lignes.size()};
		for (int i = 0; i < lignes.size(); i++)
		{
			String s = lignes.get(i).trim();
			if (s.startsWith("["))
			{
				if (position[0] >= 0)
				{
					position[2] = i;
					break;
				}
				if (s.equalsIgnoreCase("[" + strSection + "]"))
				{
					position[0] = i;
				}
			}
			else if (position[0] >= 0 && s.indexOf('=') > 0 && s.substring(0, s.indexOf('=')).trim().equalsIgnoreCase(strCle))
			{
				position[1] = i;
			}
		}
		return position;
	}
}

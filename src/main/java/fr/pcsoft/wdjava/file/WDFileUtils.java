package fr.pcsoft.wdjava.file;

import android.webkit.MimeTypeMap;

import fr.pcsoft.wdjava.core.application.WDAppManager;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Fichiers du système : chemins WL ("\" sépare les répertoires), types MIME, fichiers temporaires.
 */
public class WDFileUtils
{
	public static File getFile(String path)
	{
		return new File(path.replace('\\', '/'));
	}

	/**
	 * Type MIME d'après l'extension, "" s'il n'est pas connu.
	 */
	public static String getMimeType(File file)
	{
		String extension = extractPathPart(file.getName(), 1);
		String type = extension.isEmpty() ? null
				: MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(1).toLowerCase(Locale.ROOT));
		return type != null ? type : "";
	}

	/**
	 * Nouveau fichier temporaire dans le cache de l'application (le préfixe peut être vide).
	 */
	public static File createTempFile(String prefix, String suffix) throws IOException
	{
		return File.createTempFile("tmp" + prefix, suffix, WDAppManager.getContext().getCacheDir());
	}

	/**
	 * Partie d'un chemin : 1 donne l'extension avec son point, 3 le répertoire terminé par son séparateur
	 * ("" quand la partie est absente).
	 */
	public static String extractPathPart(String path, int part)
	{
		int separateur = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
		switch (part)
		{
			case 1:
				int point = path.lastIndexOf('.');
				return point > separateur ? path.substring(point) : "";
			case 3:
				return path.substring(0, separateur + 1);
			default:
				return "";
		}
	}
}

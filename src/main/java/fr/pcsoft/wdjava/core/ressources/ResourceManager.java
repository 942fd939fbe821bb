package fr.pcsoft.wdjava.core.ressources;

import android.net.Uri;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.file.WDFileUtils;

import java.io.InputStream;

/**
 * Accès aux fichiers associés au projet, livrés dans les ressources de l'application.
 */
public class ResourceManager
{
	/**
	 * Flux de la ressource associée au chemin, null si le chemin ne désigne pas un fichier associé.
	 */
	public static InputStream openStream(String path)
	{
		int id = WDProjet.getInstance().getIdFichierAssocie(path);
		return id > 0 ? WDAppManager.getResources().openRawResource(id) : null;
	}

	public static Uri getUri(String path)
	{
		return Uri.fromFile(WDFileUtils.getFile(path));
	}
}

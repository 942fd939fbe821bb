package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.file.WDFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Fonctions de fichiers ("\\" est un séparateur de répertoires).
 */
public class WDAPIFichier
{
	public static WDObjet fFichierExiste(String strChemin)
	{
		return new WDBooleen(WDFileUtils.getFile(strChemin).exists());
	}

	/**
	 * Copie le fichier livré avec l'application (ses assets) vers le chemin donné, en créant les répertoires
	 * manquants. Un échec est noté (voir erreurInfo) et donne faux.
	 */
	public static WDObjet fExtraitRessource(String strRessource, String strDestination)
	{
		File destination = WDFileUtils.getFile(strDestination);
		destination.getAbsoluteFile().getParentFile().mkdirs();
		try (InputStream in = WDAppManager.getContext().getAssets().open(strRessource);
			OutputStream out = new FileOutputStream(destination))
		{
			byte[] tampon = new byte[8192];
			for (int n; (n = in.read(tampon)) > 0; )
			{
				out.write(tampon, 0, n);
			}
			return new WDBooleen(true);
		}
		catch (IOException e)
		{
			WDErreurManager.reportError(String.valueOf(e.getMessage()));
			return new WDBooleen(false);
		}
	}

	/**
	 * @return Le répertoire de travail de l'application (son répertoire de fichiers).
	 */
	public static WDObjet fRepEnCours()
	{
		return new WDChaineA(WDAppManager.getContext().getFilesDir().getPath());
	}

	/**
	 * @return Le répertoire des données de l'application (son répertoire de fichiers).
	 */
	public static WDObjet fRepDonnees()
	{
		return fRepEnCours();
	}
}

package fr.pcsoft.wdjava.core.application;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;

import java.io.File;
import java.io.IOException;

/**
 * Accès de l'application en cours d'exécution à Android. Le contexte est donné par l'hôte à son démarrage.
 */
public class WDAppManager
{
	private static Context contexte = null;

	public static void setContext(Context context)
	{
		contexte = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static Context getContext()
	{
		return contexte;
	}

	public static Resources getResources()
	{
		return contexte.getResources();
	}

	public static ApplicationInfo getAppInfo()
	{
		return contexte.getApplicationInfo();
	}

	public static ContentResolver getContentResolver()
	{
		return contexte.getContentResolver();
	}

	/**
	 * Vrai pour un fichier du stockage privé de l'application, qu'une autre application ne peut pas recevoir.
	 */
	public static boolean isRestrictedFile(File file)
	{
		try
		{
			String prive = new File(getAppInfo().dataDir).getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(prive);
		}
		catch (IOException e)
		{
			return true;
		}
	}
}

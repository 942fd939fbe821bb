package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Fonctions des threads.
 */
public class WDAPIThread
{
	/**
	 * Exécute la procédure du propriétaire du code appelant dans un nouveau thread, et rend la main tout de suite.
	 *
	 * @param nom Nom du thread.
	 * @param mode Mode d'exécution (sans effet ici).
	 * @param proc Nom de la procédure.
	 */
	public static void threadExecute(String nom, int mode, WDObjet proc, WDObjet... args)
	{
		final Object proprietaire = WDAppelContexte.getContexte().getProprietaire();
		final Method methode = chercherProcedure(proprietaire, proc.getString(), args.length);
		new Thread(new Runnable()
		{
			public void run()
			{
				appeler(proprietaire, methode, args);
			}
		}, nom).start();
	}

	/**
	 * @return La méthode publique du propriétaire qui porte ce nom et reçoit <code>nbParams</code> valeurs.
	 */
	static Method chercherProcedure(Object proprietaire, String nom, int nbParams)
	{
		if (proprietaire != null)
		{
			for (Method m : proprietaire.getClass().getMethods())
			{
				if (m.getName().equals(nom) && m.getParameterTypes().length == nbParams)
				{
					boolean valeurs = true;
					for (Class<?> type : m.getParameterTypes())
					{
						valeurs &= type.isAssignableFrom(WDObjet.class);
					}
					if (valeurs)
					{
						return m;
					}
				}
			}
		}
		WDErreurManager.raiseError("Procédure " + nom + " inconnue.");
		return null;
	}

	/**
	 * Appelle la procédure avec le propriétaire empilé sur le contexte d'appel du thread courant.
	 */
	static void appeler(Object proprietaire, Method methode, Object[] params)
	{
		WDAppelContexte contexte = WDAppelContexte.getContexte();
		contexte.pushAppel(proprietaire, null, null);
		try
		{
			methode.invoke(proprietaire, params);
		}
		catch (InvocationTargetException e)
		{
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
		finally
		{
			contexte.popAppel();
		}
	}
}

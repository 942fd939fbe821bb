package fr.pcsoft.wdjava.api;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;

import java.lang.reflect.Method;

/**
 * Fonctions de la machine virtuelle : mode d'exécution, erreurs, fin du programme, multitâche.
 */
public class WDAPIVM
{
	/**
	 * Levée par {@link #finProgramme(WDObjet...)} pour que le programme ne continue pas ; l'activité de
	 * démarrage l'arrête.
	 */
	public static final class FinProgrammeException extends RuntimeException
	{
		public FinProgrammeException(String strMessage)
		{
			super(strMessage);
		}
	}

	/**
	 * @return Faux : l'application s'exécute sous Android, jamais dans le simulateur.
	 */
	public static WDObjet enModeSimulateur()
	{
		return new WDBooleen(false);
	}

	/**
	 * @return Vrai dans l'émulateur Android (d'après l'empreinte du système).
	 */
	public static WDObjet enModeEmulateurAndroid()
	{
		String empreinte = Build.FINGERPRINT;
		return new WDBooleen(empreinte.startsWith("generic") || empreinte.contains("emulator") || empreinte.contains("sdk_gphone"));
	}

	/**
	 * @return Le texte de la dernière erreur.
	 */
	public static WDObjet erreurInfo()
	{
		return new WDChaineA(WDErreurManager.getDerniereErreur());
	}

	/**
	 * Affiche les textes, ferme l'application et ne rend pas la main.
	 */
	public static void finProgramme(WDObjet... textes)
	{
		StringBuilder message = new StringBuilder();
		for (WDObjet texte : textes)
		{
			message.append(message.length() > 0 ? "\n" : "").append(texte.getString());
		}
		Toast.makeText(WDAppManager.getContext(), message, Toast.LENGTH_LONG).show();
		WDProjet.getInstance().terminerApplication();
		throw new FinProgrammeException(message.toString());
	}

	/**
	 * Attend |n| centièmes de seconde. Le thread principal traite pendant ce temps les messages de sa file
	 * (l'écran continue de vivre) : un autre thread attend à sa place et le réveille.
	 */
	public static void multitache(final int n)
	{
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			final boolean[] fini = {false};
			final Handler principal = new Handler(Looper.getMainLooper());
			new Thread(() -> {
				multitache(n);
				principal.post(() -> fini[0] = true);
			}).start();
			WDAPIDialogue.attendre(() -> fini[0]);
			return;
		}
		try
		{
			Thread.sleep(Math.abs(n) * 10L);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Exécute la procédure du propriétaire du code appelant dans le thread principal, après celles déjà
	 * demandées, et rend la main tout de suite.
	 */
	public static void executeThreadPrincipal(WDObjet proc, WDObjet... args)
	{
		final Object proprietaire = WDAppelContexte.getContexte().getProprietaire();
		final Method methode = WDAPIThread.chercherProcedure(proprietaire, proc.getString(), args.length);
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				WDAPIThread.appeler(proprietaire, methode, args);
			}
		});
	}
}

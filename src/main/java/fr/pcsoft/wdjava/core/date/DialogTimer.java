package fr.pcsoft.wdjava.core.date;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import fr.pcsoft.wdjava.api.WDAPIDialogue;

import java.util.HashSet;
import java.util.Set;

/**
 * Minuteries des boîtes de dialogue : un Handler unique sur le thread principal.
 * <p>
 * {@link #startTimer(long, int, int, Object)} rend la main quand le message de la minuterie est arrivé ; en attendant,
 * le thread principal traite lui-même les messages de sa file (l'interface reste active).
 * </p>
 */
final class DialogTimer
{
	private static Handler handler = null;
	private static int dernierId = 0;
	private static final Set<Integer> recus = new HashSet<Integer>();

	static synchronized Handler getHandler()
	{
		if (handler == null)
		{
			handler = new Handler(Looper.getMainLooper())
			{
				@Override
				public void handleMessage(Message msg)
				{
					recus.add(msg.what);
				}
			};
		}
		return handler;
	}

	static synchronized int newTimerId()
	{
		return ++dernierId;
	}

	/**
	 * Attend le message <code>id</code> (au plus <code>delay</code> ms quand il est positif).
	 */
	static void startTimer(long delay, int id, int mode, Object cb)
	{
		if (delay > 0)
		{
			getHandler().sendEmptyMessageDelayed(id, delay);
		}
		WDAPIDialogue.attendre(() -> recus.remove(id));
	}
}

package fr.pcsoft.wdjava.core.date;

import android.os.StrictMode;

/**
 * <p>
 * Permet de gérer le {@link StrictMode} du système Android
 * </p>
 *
 */
public class StrictModeHelper {
	
	/**
	 * <p>
	 * Autorise toutes les opérations dans la politique de thread du {@link StrictMode}
	 * </p>
	 */
	public final static void allowAll() {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
	}
}

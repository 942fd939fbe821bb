package fr.pcsoft.wdjava.runtime.compat;

import android.graphics.BitmapFactory;
import android.os.Build;

import fr.pcsoft.wdjava.core.annotations.AndroidVersion;
import fr.pcsoft.wdjava.core.error.ComponentException;

/**
 * Accès aux membres du framework qui dépendent de la version d'Android.
 */
public class ApiCompat
{
	private static final ApiCompat instance = new ApiCompat();

	public static ApiCompat getInstance()
	{
		return instance;
	}

	/**
	 * Demande un décodage en image modifiable (Android 3.0 et suivants).
	 */
	public void setMutable(BitmapFactory.Options options, boolean mutable) throws ComponentException
	{
		if (Build.VERSION.SDK_INT < AndroidVersion.HONEYCOMB.getNumero())
		{
			throw new ComponentException(AndroidVersion.HONEYCOMB);
		}
		options.inMutable = mutable;
	}
}

package fr.pcsoft.wdjava.core.date;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Choix du genre de contenu d'un fichier de type inconnu : l'intention reçoit le fichier avec le type choisi.
 */
final class ChooserClickListener implements DialogInterface.OnClickListener
{
	// Genres proposés, dans l'ordre des éléments de la liste (IntentLauncher.openUri)
	private static final String[] TYPES = { "text/*", "audio/*", "video/*", "image/*" };

	private final Intent intent;
	private final File fichier;

	ChooserClickListener(Intent i, File f)
	{
		intent = i;
		fichier = f;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		intent.setDataAndType(Uri.fromFile(fichier), TYPES[which]);
	}
}

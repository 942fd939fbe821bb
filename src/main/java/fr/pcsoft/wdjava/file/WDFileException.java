/*
 * File access error; the second constructor also hands a separate detail text to
 * DetailedException.
 */
package fr.pcsoft.wdjava.file;

import fr.pcsoft.wdjava.core.error.DetailedException;

/**
 * Erreur d'accès à un fichier.
 */
public class WDFileException extends DetailedException
{
	public WDFileException(String message)
	{
		super(message);
	}

	public WDFileException(String message, String detail)
	{
		super(message, detail);
	}
}

package fr.pcsoft.wdjava.ui;

/**
 * Échec de l'enregistrement ou de l'encodage d'une image.
 */
public class ImageException extends Exception
{
	public ImageException(String message)
	{
		super(message);
	}
}

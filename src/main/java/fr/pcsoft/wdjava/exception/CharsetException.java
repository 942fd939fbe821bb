package fr.pcsoft.wdjava.exception;

import fr.pcsoft.wdjava.core.error.CodedException;

/**
 * Jeu de caractères non supporté.
 */
public class CharsetException extends CodedException
{
	public CharsetException(String message)
	{
		super(message);
	}
}

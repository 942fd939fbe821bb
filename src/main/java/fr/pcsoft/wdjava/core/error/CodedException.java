/*
 * Exception that carries an integer code next to its message; the code stays 0 unless the
 * (message, code) constructor sets it.
 */
package fr.pcsoft.wdjava.core.error;

public class CodedException extends DetailedException
{
	private int	code	= 0;

	public CodedException()
	{
		super("");
	}

	public CodedException(String message)
	{
		super(message);
	}

	public CodedException(String message, int pCode)
	{
		super(message);
		code = pCode;
	}
	
	public CodedException(String message, String detail)
	{
		super(message,detail);
	}

	public final int getCode()
	{
		return code;
	}
}

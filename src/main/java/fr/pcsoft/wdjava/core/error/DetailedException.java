package fr.pcsoft.wdjava.core.error;

/**
 * classe générique de description de tirer d'une erreur de façon détaillée 
 */
public abstract class DetailedException extends Exception
{
	private String	detail	= null;

	public DetailedException(String message)
	{
		super(message);
	}
	
	public DetailedException(String message,String pDetails)
	{
		super(message);
		detail=pDetails;
	}
	
	public String getDetail()
	{
		return detail!=null?detail:"";
	}
}

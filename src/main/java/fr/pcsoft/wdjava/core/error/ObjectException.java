/*
 * Checked exception that wraps a WDObjet and builds a readable error text for a numeric code on
 * demand. The constructor passes an empty message, so the useful text comes from
 * buildMessage(code) rather than getMessage. Message keys come from a class-local encoded table
 * decoded at class load. buildMessage picks a key by code range and by specific code, then fills
 * it through MessageBundles with the object's name, its type name or the code string.
 */
package fr.pcsoft.wdjava.core.error;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.CoreUtils;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.ui.UIComponent;

public class ObjectException extends DetailedException
{
	/**
	 * messages associés à chaques codes erreurs
	 */
	private static final String[] messages={decode(prepare("")),
											decode(prepare("")),
											decode(prepare("")),
											decode(prepare("")),
											decode(prepare("")),
											decode(prepare("")),
											decode(prepare("")),
											decode(prepare("")),
											decode(prepare("")),
											decode(prepare("")),
											decode(prepare("")),
											decode(prepare("")),
											decode(prepare("")),
											decode(prepare("")),
											decode(prepare("")),
											decode(prepare("")),
											decode(prepare("")),
											decode(prepare("")),
											decode(prepare("")),
											decode(prepare(""))};
	
	private WDObjet	object										= null;
	
	public ObjectException(WDObjet pObject)
	{
		super("");					
		object=pObject;
	}
	
	private static char[] prepare(String pString)
	{
		final char[] l=pString.toCharArray();
		if(l.length==1)
			l[0]^=0x1b;
		return l;
	}
	
	private static String decode(char[] pChars)
	{
		for(int i=0,len=pChars.length;len>i;i++)
		{
			final char c=pChars[i];
			int cData;
			switch(i%5)
			{
				default:
					cData=0x1b;
					break;
				case 3:
					cData=0x42;
					break;
				case 0:
					cData=0x5d;
					break;
				case 2:
					cData=0x13;
					break;
				case 1:
					cData=0x06;
					break;
			}
			pChars[i]=(char)(c^cData);	
		}
		return new String(pChars).intern();
	}
	
	
	/**
	 * Codes 1000–1999 are component errors, and the object's name comes from casting it to
	 * UIComponent; any other code uses a generic template with the type name. For example, code
	 * 1019 formats messages[15] with the name and the type name. Code 2500 formats messages[5]
	 * with the type name and CoreUtils.errorCodeToString(2500).
	 */
	public String buildMessage(int code)
	{
		// Checks for a non-null object in debug builds, yet the code below still accepts null and
		// returns an empty text.
		DebugLog.assertTrue(object!=null,messages[6]);

		String libelleErreur="";
		
		if(object==null)
			
			libelleErreur=""; // "Objet null";
		
		else if( code >=1000 && code < 2000 ) // Erreurs sur des UIComponent
		{
			// Objects for which isObjetAPCode is false get the generic template whatever the code,
			// and the method returns straight away.
			if( !object.isObjetAPCode() )
			{
				return MessageBundles.formatMessage(messages[5],object.getNomType(),MessageBundles.getText(messages[14]));
			}
			
			// Every case below requires the object to be a UIComponent, because each one casts to
			// it to read _getNom.
			switch (code) {
			
			case 1000:
				libelleErreur=MessageBundles.getMessage(messages[9],object.getString());
				break;
				
			case 1001:
				libelleErreur=MessageBundles.formatMessage(messages[17],((UIComponent)object)._getNom(),MessageBundles.getText(messages[7]));
				break;
				
			case 1004:
				libelleErreur=MessageBundles.getMessage(messages[10],((UIComponent)object)._getNom());
				// ajout du type de l'objet
				libelleErreur+="\n" + MessageBundles.getMessage(messages[3],object.getNomType());
				break;
				
			case 1005:
				libelleErreur=MessageBundles.getMessage(messages[19],((UIComponent)object)._getNom());
				break;	
				
				
			case 1008:
				libelleErreur=MessageBundles.getMessage(messages[12],((UIComponent)object)._getNom());
				break;
				
			// Codes 1011, 1019 and 1020 share one template filled with the name and the type name.
			case 1011:	
			case 1019:
			case 1020:
				libelleErreur=MessageBundles.formatMessage(messages[15],((UIComponent)object)._getNom(),object.getNomType());
				break;
				
			case 1016:
				libelleErreur=MessageBundles.formatMessage(messages[11],((UIComponent)object)._getNom(),object.getNomType());
				break;
			
			case 1014:
				libelleErreur=MessageBundles.formatMessage(messages[13],((UIComponent)object)._getNom(),object.getNomType());
				break;
			
			case 1015:
				libelleErreur=MessageBundles.formatMessage(messages[2],((UIComponent)object)._getNom(),object.getNomType());
				break;
						

			
			case 1018:
				libelleErreur=MessageBundles.formatMessage(messages[18],((UIComponent)object)._getNom(),object.getNomType());
				break;
							
			case 1010:				
				libelleErreur=MessageBundles.formatMessage(messages[17],((UIComponent)object)._getNom(),MessageBundles.getText(messages[0]));
				break;	

			 
			case 1012:
				libelleErreur=MessageBundles.formatMessage(messages[17],((UIComponent)object)._getNom(),MessageBundles.getText(messages[4]));
				break;
						
			
			case 1007:				
				libelleErreur=MessageBundles.formatMessage(messages[17],((UIComponent)object)._getNom(),MessageBundles.getText(messages[16]));
				break;	

			case 1017:	
				libelleErreur=MessageBundles.formatMessage(messages[8],((UIComponent)object)._getNom(),MessageBundles.getText(messages[1]));
				break;
				
			 default:
				// Any other code in the range uses the same template as 1001, 1007, 1010 and 1012,
				// with the code's string form as the third argument.
				libelleErreur=MessageBundles.formatMessage(messages[17],((UIComponent)object)._getNom(),CoreUtils.errorCodeToString(code));
				break;
			
			}
			
		} else
			libelleErreur=MessageBundles.formatMessage(messages[5],object.getNomType(),CoreUtils.errorCodeToString(code));	
		return libelleErreur;
	}
	
}

package fr.pcsoft.wdjava.ui.style;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.ui.font.Font;
import fr.pcsoft.wdjava.ui.font.FontAttributes;
import fr.pcsoft.wdjava.ui.font.ResolvableFont;

public abstract class AbstractStyle
				implements Style
{
        private static final String[] STRINGS = { decodeString( toCodeUnits( "" ) ),decodeString( toCodeUnits( "" ) ) };
	@Override
	public Style getParentStyle()
	{
		return null;
	}
	
	public Object getProperty( int prop )
	{
		DebugLog.log( STRINGS[ 0 ] + prop + STRINGS[ 1 ] );
		return null;
	}
	
	@Override
	public Object getProperty( int prop, boolean bResolve )
	{
		// Recherche la valeur locale
		Object oResult = getProperty( prop );
		if( oResult == null )
		{
			if( bResolve )
			{
				// Si on ne l'a pas sur le style courant, cherche sur celui de dessous
				Style parentStyle = getParentStyle();
				if( parentStyle != null )
				{
					oResult = parentStyle.getProperty( prop, bResolve );
				}
				else if( prop == Style.PROP_FONT )
				{
					// Si cela concerne la police du style, on récupère la police par défaut
					oResult = Font.getDefault();
				}
			}
		}
		else if( bResolve && prop == Style.PROP_FONT && ( (FontAttributes)oResult ).isShadow() )
		{
			// Si cela concerne la police du style
			// Et que la police en question est une police ombre
			// On demande sa résolution pour le style courant
			oResult = ( (ResolvableFont)oResult ).resolve( this );
		}
		return oResult;
	}
	
	@Override
	public void setProperty( int prop, Object oValue )
	{
		DebugLog.log( STRINGS[ 0 ] + prop + STRINGS[ 1 ] );
	}
	
	protected void setBaseStyle( FontAttributes baseStyle )
	{
		;
	}
	
	private FontAttributes resolveStyle( boolean bMaquette )
	{
		FontAttributes baseFont = getBaseStyle();
		if( bMaquette )
		{
			if( baseFont == null )
			{
				Style parentStyle = getParentStyle();
				if( parentStyle != null && parentStyle instanceof AbstractStyle )
				{
					baseFont = ( (AbstractStyle)parentStyle ).resolveStyle( bMaquette );
				}
				else
				{
					baseFont = Font.getDefault();
				}
			}
			else
			{
				if( baseFont.isShadow() )
				{
					baseFont = ( (ResolvableFont)baseFont ).resolve( this );
				}
			}
		}
		return baseFont;
	}
	
	protected FontAttributes getBaseStyle()
	{
		return null;
	}
	
   private static String decodeString(char []data)
   {
    // Décodage de la chaine caractère par caractère de manière cyclique
    for(int i = 0, len = data.length; len > i; i++)
    {
     data[i] ^= (i % 5 == 0)?84:(i % 5 == 1)?37:(i % 5 == 2)?57:(i % 5 == 3)?88:11;
    }
    return new String(data).intern();
   }
   private static char []toCodeUnits(String value)
   {
    char []data = value.toCharArray();
    if(data.length == 1)
    {
     data[0] ^= 0xb;
    }
    return data;
   }
}

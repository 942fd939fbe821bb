/*
 * Holds a font, a text style and a border style as the local values of a style. getProperty and
 * setProperty handle those three keys and pass every other key to AbstractStyle, which only logs
 * it. The resolving getProperty(int, boolean) in AbstractStyle reads these local values first.
 */
package fr.pcsoft.wdjava.ui.style;

import fr.pcsoft.wdjava.ui.attribute.StyleAttribute;
import fr.pcsoft.wdjava.ui.font.FontAttributes;

public class ComposedStyle
				extends AbstractStyle
{
	private FontAttributes	font	= null;
	private StyleAttribute	textStyle		= null;
	private StyleAttribute	borderStyle		= null;

	public ComposedStyle( FontAttributes font, StyleAttribute textStyle, StyleAttribute borderStyle )
	{
		this.font = font;
		this.textStyle = textStyle;
		this.borderStyle = borderStyle;
	}

	public ComposedStyle()
	{
		font = null;
		textStyle = null;
		borderStyle = null;
	}

	/**
	 * A null field means unset, so the resolving lookup then falls back to the parent style or,
	 * for PROP_FONT with no parent, to the default font.
	 */
	@Override
	public Object getProperty( int prop )
	{
		Object oValue = null;
		switch( prop )
		{
			case PROP_FONT:
				oValue = font;
				break;
			case PROP_TEXT_STYLE:
				oValue = textStyle;
				break;
			case PROP_BORDER_STYLE :
				oValue = borderStyle;
				break;
			default :
				oValue = super.getProperty( prop );
				break;
		}
		return oValue;
	}

	@Override
	public void setProperty( int prop, Object oValue )
	{
		switch( prop )
		{
			case PROP_FONT:
				// Casts are unchecked, so a value of the wrong type throws ClassCastException,
				// while null clears the entry.
				font = (FontAttributes)oValue;
				break;
			case PROP_TEXT_STYLE:
				textStyle = (StyleAttribute)oValue;
				break;
			case PROP_BORDER_STYLE :
				borderStyle = (StyleAttribute)oValue;
				break;
			default :
				super.setProperty( prop, oValue );
				break;
		}
	}

	@Override
	public void reset()
	{
		font = null;
		textStyle = null;
		borderStyle = null;
	}
}

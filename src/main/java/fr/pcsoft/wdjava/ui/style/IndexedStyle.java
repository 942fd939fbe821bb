/*
 * Stores a font, a text style and an integer index as local style values, read and written by
 * property key.
 */
package fr.pcsoft.wdjava.ui.style;

import fr.pcsoft.wdjava.ui.attribute.StyleAttribute;
import fr.pcsoft.wdjava.ui.font.FontAttributes;

public class IndexedStyle
				extends AbstractStyle
{
	private FontAttributes	font	= null;
	private StyleAttribute	textStyle	= null;
	private Integer			index		= new Integer( 0 );

	public IndexedStyle( FontAttributes font, StyleAttribute textStyle, int index )
	{
		this.font = font;
		this.textStyle = textStyle;
		// A new Integer is created only when the index differs from the default 0.
		if( index != this.index.intValue() )
		{
			this.index = new Integer( index );
		}
	}

	@Override
	public Object getProperty( int prop )
	{
		Object oValue = null;
		// Unlike ComposedStyle, unknown keys are not passed to the superclass, so they return null
		// and nothing is logged. After reset, PROP_INDEX also returns null.
		switch( prop )
		{
			case PROP_FONT:
				oValue = font;
				break;
			case PROP_TEXT_STYLE:
				oValue = textStyle;
				break;
			case PROP_INDEX :
				oValue = index;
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
				font = (FontAttributes)oValue;
				break;
			case PROP_TEXT_STYLE:
				textStyle = (StyleAttribute)oValue;
				break;
			case PROP_INDEX :
				index = (Integer)oValue;
				break;
		}
	}

	@Override
	public void reset()
	{
		font = null;
		textStyle = null;
		index = null;
	}
}

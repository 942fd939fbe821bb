/*
 * Adds a frame to the composed style, plus a flag recording whether that frame arrived inside a
 * FrameWrapper. The constructor unwraps the wrapper so only the inner frame is stored. reset
 * clears the composed values and then releases the frame.
 */
package fr.pcsoft.wdjava.ui.style;

import fr.pcsoft.wdjava.ui.attribute.StyleAttribute;
import fr.pcsoft.wdjava.ui.cadre.Frame;
import fr.pcsoft.wdjava.ui.cadre.FrameWrapper;
import fr.pcsoft.wdjava.ui.font.FontAttributes;

public class FrameStyle
				extends ComposedStyle
{
	private Frame	frame		= null;
	private boolean	bEnveloppe	= false;

	public FrameStyle( Frame frame, FontAttributes font, StyleAttribute textStyle, StyleAttribute borderStyle )
	{
		super( font, textStyle, borderStyle );
		// For a wrapper, the inner frame is kept and bEnveloppe is set, so callers can still learn
		// through PROP_FRAME_WRAPPED that it was wrapped.
		if( frame instanceof FrameWrapper )
		{
			bEnveloppe = true;
			frame = ( (FrameWrapper)frame ).getFrame();
		}
		this.frame = frame;
	}

	public FrameStyle()
	{
		super();
		bEnveloppe = false;
		frame = null;
	}

	@Override
	public Object getProperty( int prop )
	{
		Object oValue = null;
		switch( prop )
		{
			case Style.PROP_FRAME:
				oValue = frame;
				break;
			case Style.PROP_FRAME_WRAPPED :
				// The flag is returned autoboxed as a Boolean.
				oValue = bEnveloppe;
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
			case Style.PROP_FRAME:
				frame = (Frame)oValue;
				break;
			case Style.PROP_FRAME_WRAPPED :
				// Auto-unboxing makes a null value throw NullPointerException.
				bEnveloppe = (Boolean)oValue;
				break;
			default :
				super.setProperty( prop, oValue );
				break;
		}
	}

	@Override
	public void reset()
	{
		// The frame is released before the reference is dropped, so reset must not be followed by
		// reuse of the old frame.
		super.reset();
		if( frame != null )
		{
			if( frame instanceof Frame )
			{
				frame.release();
			}
			frame = null;
		}
	}
}

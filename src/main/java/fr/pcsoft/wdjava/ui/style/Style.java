/*
 * Declares the style property keys and flag values, and the contract to read, write, reset and
 * resolve properties through a parent style.
 */
package fr.pcsoft.wdjava.ui.style;

public interface Style
{
	static final int	PROP_INDEX			= 6;
	static final int	PROP_DATA			= 2;

	static final int	FLAG_BORDER_512		= 512;
	static final int	FLAG_256			= 256;
	static final int	FLAG_16			= 16;
	static final int	FLAG_NONE_0		= 0;

	/**
	 * Several keys share numbers (PROP_FRAME and PROP_FLAG_1 are 1, PROP_TEXT_STYLE and PROP_DATA
	 * are 2), so a number's meaning depends on which style class reads it.
	 */
	static final int	PROP_FRAME			= 1;
	static final int	PROP_FLAG_1			= 1;
	static final int	PROP_FONT			= 4;
	static final int	PROP_TEXT_STYLE			= 2;
	static final int	PROP_BORDER_STYLE			= 3;

	static final int	FLAG_32			= 32;
	static final int	FLAG_8			= 8;
	static final int	FLAG_4			= 4;
	static final int	FLAG_128			= 128;

	static final int	PROP_TEN_10			= 10;
	static final int	PROP_FRAME_WRAPPED			= 5;

	static final int	MASK_63			= 0x3F;

	public Style getParentStyle();

	public Object getProperty( int prop, boolean bResolve );

	public void setProperty( int prop, Object oValue );

	public void reset();
}

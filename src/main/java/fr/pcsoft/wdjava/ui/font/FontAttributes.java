/*
 * Font attribute contract plus style bits that combine by OR, e.g. BOLD | STRIKETHROUGH is 9 and
 * UNDERLINE is 4.
 */
package fr.pcsoft.wdjava.ui.font;

public interface FontAttributes {
	
	public final static int NONE = 0;	
	
	public final static int BOLD = 1;	
	
	public final static int ITALIC = 2;
	
	public final static int UNDERLINE = ITALIC << 1;
	
	public final static int STRIKETHROUGH = UNDERLINE << 1; //8
	
	public String getName();
	
	public boolean isBold();
	
	public boolean isUnderline();
	
	public boolean isItalic();
	
	public boolean isShadow();
	
	public double getSize();
	
	public boolean isStrikethrough();
}

/*
 * Short names for the Android framework's Holo theme style resource ids used when theming
 * activities.
 */
package fr.pcsoft.wdjava.ui.theme;

public class ThemeIds {
	
	public final static int THEME_HOLO_LIGHT = android.R.style.Theme_Holo_Light;
	
	public final static int THEME_HOLO_LIGHT_DIALOG = android.R.style.Theme_Holo_Light_Dialog;
	
	public final static int THEME_HOLO_DIALOG = android.R.style.Theme_Holo_Dialog;
	
	public final static int THEME_HOLO = android.R.style.Theme_Holo;
}

/*
 * Static helpers that read device and system state from Build, Environment, StatFs, Settings, the
 * telephony service and Google Play Services. Lookup values such as API level labels, a setting
 * key, a service name, class names and device models come from a string table built when the class
 * loads. Every entry is passed through toChars and then decode. The query methods keep no state of
 * their own beyond that table.
 */
package fr.pcsoft.wdjava.core.date;

import android.content.ContentResolver;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.ui.dialogue.DialogManager;

import java.io.File;

/**
 * <p>Permet d'obtenir des informations sur le système d'éxécution.</p>
 */
public class DeviceInfo {

	
	/**
	 * Methods index this table by position, so reordering or removing entries changes what each of
	 * them compares against or returns.
	 */
	private final static String[] strings=new String[]{
		decode(toChars("")),//0 
		decode(toChars("")),//1
		decode(toChars("")),//2
		decode(toChars("")),//3
		decode(toChars("")),//4
		decode(toChars("")),//5
		decode(toChars("")),//6
		decode(toChars("")),//7
		decode(toChars("")),//8
		decode(toChars("")),//9
		decode(toChars("")),//10
		decode(toChars("")),//11
		decode(toChars("")),//12
		decode(toChars("")),//13
		decode(toChars("")),//14
		decode(toChars("")),//15
		decode(toChars("")),//16
		decode(toChars("")),//17
		decode(toChars("")),//18
		decode(toChars("")),//19
		decode(toChars("")),//20 

	};	

	public final static String getDeviceName(){
		StringBuffer buffer=new StringBuffer();
		// isDeviceKind compares this joined value when testing for PHONE.
		buffer.append(Build.BRAND).append("").append(Build.PRODUCT).append("").append(Build.DEVICE); 
		return buffer.toString();
	}
	
	public final static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	// Libellé associé au niveau d'API donné
	public final static String getLevelName(final int level){
		String levelName=null;

		// API levels are grouped onto shared labels. For example, levels 5, 6 and 7 all give
		// strings[8], and FROYO gives strings[11]. Any level not listed, such as 0, 2 or 20 and
		// above, falls to strings[6].
		switch (level) {
			case 3:
				levelName=strings[3];
				break;
			case 4:
				levelName=strings[7];
				break;
				
			case 5:
			case 6:
			case 7:
				levelName=strings[8];
				break;
				
			case Build.VERSION_CODES.FROYO :
				levelName=strings[11];
				break;
				
			case 9:
			case 10:
				levelName=strings[12];
				break;		
			
			case 11:
			case 12:
			case 13:
				levelName=strings[9];
				break;
				
			case 14:
			case 15:
				levelName=strings[4];
				break;
			
			case 16:
			case 17:
			case 18:
				levelName=strings[10];
				break;
				
			case 19 :
				levelName=strings[5];
				break;
				
			default :
				levelName=strings[6]; 
		}
		
		return levelName;
	}
	
	public final static String getVersionName(){
		return getLevelName(getSdkVersion());
	}
	
	public final static int getSdkVersion(){
		return Build.VERSION.SDK_INT;
	}
	
	public final static void log(final String msg, final int level){
		final String name = WDProjet.getInstance().getNomApplication();
		String message=msg;
		if(message==null)
			message="";
		// Default is placed first with no break, so an unknown level first writes a DebugLog note
		// and then falls into the VERBOSE branch. Moving default below the other cases would drop
		// that fall-through.
		switch(level){
			default:
				DebugLog.log(strings[0]);
				// niveau inconnu : journalisé en verbeux
			case Log.VERBOSE :
				Log.v(name, message);
				break;
			case Log.DEBUG :
				Log.d(name, message);
				break;
			case Log.INFO :
				Log.i(name, message);
				break;
			case Log.WARN :
				Log.w(name, message);
				break;
			case Log.ERROR :
				Log.e(name, message);
				break;
		}
	}
	
	/**
	 * Never returns null: the result is empty when no ContentResolver is available or when the
	 * setting is unset.
	 */
	public final static String getSystemSetting(){		
		String ref="";
		final ContentResolver cr=WDAppManager.getContentResolver();		
		if(cr!=null){
			ref=Settings.System.getString(cr,strings[17]);
			if(ref==null)
				ref="";
		}
		return ref;
	}
	
	public final static String getDeviceId(){
		TelephonyManager m=(TelephonyManager) WDAppManager.getContext().getSystemService(strings[18]);
		// Returns an empty string only when the system service lookup yields null.
		return (null == m) ? "" : m.getDeviceId(); 
	}
	
	/**
	 * Returns true only if the named class loads. Only ClassNotFoundException is caught, so any
	 * other loading error propagates.
	 */
	public final static boolean isLegacyClassAvailable(){
		boolean ok=false;
		try {
			Class.forName(strings[19]);
			ok=true;
		} catch (ClassNotFoundException e) {
		}		
		return ok;
	}
	
	public final static boolean isNewClassAvailable(){
		boolean ok=false;
		try {
			Class.forName(strings[20]);
			ok=true;
		} catch (ClassNotFoundException e) {
		}
		return ok;
	}
	
	/**
	 * PHONE compares the joined name from getDeviceName, while the other kinds compare
	 * Build.MODEL. Any other kind returns false.
	 */
	public final static boolean isDeviceKind(final DeviceKind device){
		boolean result=false;

		switch(device){
			case PHONE:
				result = getDeviceName().equals(strings[15]);
				break;
			case TABLET: 
				result = Build.MODEL.equals(strings[16]);
				break;
			case ANDROID_TV: 
				result = Build.MODEL.equals(strings[14]);
				break;
			case CHROME_OS: 
				result = Build.MODEL.equals(strings[13]);
				break;
			default:
				break;
		} 

		return result;
	}
		
	public final static File getExternalStorageDir(){
		return Environment.getExternalStorageDirectory();
	}

	/**
	 * A type of 4 gives the total size and any other value gives the available space, both in
	 * bytes. The result is 0 when the storage directory is missing. The block count is widened to
	 * long before multiplying: 3,000,000 blocks × 4096 bytes is 12,288,000,000, which would
	 * overflow an int.
	 */
	public final static long getStorageSize(final int type){
		long value=0;
		File fl = DeviceInfo.getExternalStorageDir();
		if(fl!=null && fl.exists()){
			StatFs sf = new StatFs(fl.getPath());
			if (sf!=null) {
				value=(type==4)?(((long)sf.getBlockCount())*sf.getBlockSize()):(((long)sf.getAvailableBlocks())*sf.getBlockSize());
			}
		}
		return value;
	}

	/**
	 * Returns 1 when the storage state equals strings[2], 2 when it equals strings[1], and 0 for
	 * any other state.
	 */
	public final static int getStorageState(){
		int retour = 0;
		String etatCarteSD = Environment.getExternalStorageState();
		if (!strings[2].equals(etatCarteSD)) {
			if (strings[1].equals(etatCarteSD)) {
				retour = 2;
			}
		} else {
			retour = 1;
		}
		return retour;
	}

	/**
	 * Vérifie la disponibilité des services Google Play et propose,
	 * si possible, de corriger le problème.
	 */
	public final static void checkPlayServices(){
		//Vérification que les service Google Play sont disponible
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(WDAppManager.getContext());
		// Success does nothing. A recoverable error shows a dialog, and the application is ended
		// if that dialog cannot be shown. Any other error is reported through WDErreurManager.
		if (resultCode != ConnectionResult.SUCCESS ) {
			if(GooglePlayServicesUtil.isUserRecoverableError(resultCode)){
				if(!DialogManager.getInstance().showErrorDialog(resultCode, GooglePlayServicesUtil.getErrorString(resultCode))){
					WDProjet.getInstance().terminerApplication();
				}
			}
			else{
				WDErreurManager.reportError(new String[]{GooglePlayServicesUtil.getErrorString(resultCode)});
			}
		}
	}

	// Déchiffrement des chaînes par XOR avec une clé cyclique
	private static String decode(char[] chars) {
		// XORs the array in place with a key that cycles through 15, 113, 3, 7, 113 by index
		// modulo 5. The argument is overwritten and the interned result is returned.
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char c = chars[i];
			int key;
			switch (i % 5) {
				case 0:
					key = 15;
					break;
				case 1:
					key = 113;
					break;
				case 2:
					key = 3;
					break;
				case 3:
					key = 7;
					break;
				default:
					key = 113;
					break;
			}
			chars[i] = (char) (key ^ c);
		}
		return new String(chars).intern();
	}

	/**
	 * A one-character input gets an extra XOR with 0x71 before decode applies its own key. Longer
	 * inputs pass through unchanged.
	 */
	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x71;
		}
		return chars;
	}
}

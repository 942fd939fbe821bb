package fr.pcsoft.wdjava.core.date;

import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;

/**
 * Tache permettant de representer une tache qui soit rejoué une fois si un
 * {@link OutOfMemoryError} est lévé lors de l'execution de la methode
 * {@link #call()}
 * 
 * @param <T>
 */
public abstract class RetryableTask<T extends Object> extends ResultTask<T> {

	private final static String[] messages=new String[]{
		decode(toChars("")),decode(toChars("")),
	};

	// Déchiffrement des chaînes par XOR avec une clé cyclique
	private static String decode(char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char c = chars[i];
			int key;
			switch (i % 5) {
				case 0:
					key = 72;
					break;
				case 1:
					key = 5;
					break;
				case 2:
					key = 101;
					break;
				case 3:
					key = 79;
					break;
				default:
					key = 91;
					break;
			}
			chars[i] = (char) (key ^ c);
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x5b;
		}
		return chars;
	}

	/**
	 * Permet de relancer la tache une seconde fois en cas de {@link OutOfMemoryError}.
	 */
	@Override
	public void run() {
		try{
			super.run();
		} catch (OutOfMemoryError e) {
			WDProjet.getInstance().notifSaturationMemoire();
			//Erreur de mémoire. On rappel une fois de plus
			DebugLog.log(messages[0]);
			
			// On demande au ramasse miettes de passer
			System.gc();
			
			try{
				runTask();
			}catch(OutOfMemoryError e2){
				WDErreurManager.reportError(MessageBundles.formatMessageNoArgs(messages[1]));
			}
		}
	}
	
	protected void runTask(){
		super.run();
	}
}

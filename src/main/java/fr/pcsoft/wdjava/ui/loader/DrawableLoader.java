package fr.pcsoft.wdjava.ui.loader;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.ui.activite.ActivityHelper;
import fr.pcsoft.wdjava.ui.utils.DisplayUtils;

/**
 * classe de chargement de Drawable de manière asynchrone.
 *
 */
public abstract class DrawableLoader extends AsyncTask<Object, Void, Drawable> {
	private static final String	logTag	= decrypt(prepare(""));

	// Barre de progression affichée pendant le chargement
	private ProgressBar	progressBar	= null;
	
	// Source de l'image
	private ImageSource source = null;
	
	public DrawableLoader(ImageSource p_source) {
		source = p_source;
	}

	// Déchiffrement des chaînes constantes
	private static String decrypt(char[] p_chars) {
		for (int v_i = 0; v_i < p_chars.length; v_i++) {
			int v_key;
			switch (v_i % 5) {
				case 0:
					v_key = 26;
					break;
				case 1:
					v_key = 59;
					break;
				case 2:
					v_key = 39;
					break;
				case 3:
					v_key = 108;
					break;
				default:
					v_key = 42;
					break;
			}
			p_chars[v_i] = (char) (v_key ^ p_chars[v_i]);
		}
		return new String(p_chars).intern();
	}

	private static char[] prepare(String p_str) {
		char[] v_chars = p_str.toCharArray();
		if (v_chars.length == 1) {
			v_chars[0] ^= 0x2a;
		}
		return v_chars;
	}
	
	/**
	 * Ajoute la barre de progression à l'écran si nécessaire.
	 */
	private final void showProgressIfNeeded() {
		// Si la vue n'est pas déja affichée, on l'affiche
		if (progressBar != null) {
			if (progressBar.getParent() == null) {
				onProgressAttached(progressBar);
			}
		}
	}
	
	@Override
	protected Drawable doInBackground(Object... p_args) {
		Drawable v_drawable = null;
		if (source != null) {
			source.run();				
			try {
				v_drawable = source.getDrawable();
			} catch (Exception e) {
				DebugLog.logError(logTag, e);
			}
		}
		return v_drawable;
	}
	
	@Override
	protected void onPostExecute(Drawable drawable) {
	    reset();
	}
	
	protected abstract void onProgressAttached(ProgressBar progressBar);

	@Override
	protected void onPreExecute() {
		showProgressIfNeeded();
	}


	/**
	 * Methode de démarrage de la tache.
	 * 
	 * @param p_bLoadingCursor <code>true</code> si on doit montrer une barre de progression pendant le
	 *            traitement et <code>false</code> sinon.
	 */
	public final void execute(boolean p_bLoadingCursor) {
		if( p_bLoadingCursor && progressBar == null ) {
		    // On doit montrer la progression pendant le process, on crée la vue si elle n'existe pas déjà.
			progressBar = new RoundedProgressBar(this, ActivityHelper.getCurrentActivity(), null, android.R.attr.progressBarStyle);
			int v_iSpace = DisplayUtils.dpToPixels(5);
			progressBar.setPadding(v_iSpace,v_iSpace,v_iSpace,v_iSpace);
		}
		fr.pcsoft.wdjava.thread.executor.TaskExecutor.getInstance().execute(this, new Object[0]);
	}
	
	protected abstract void onProgressDetached(ProgressBar progressBar);
	
	public final void hideProgress() {
		if (progressBar != null) {
			onProgressDetached(progressBar);
    	}
	}
	
	public final String getSourceName() {
        return source != null? source.getName() : null;
    }
	
	public final void removeProgressView() {
	    if(progressBar != null) {
	        if(progressBar.getParent() != null) {
                ((ViewGroup) progressBar.getParent()).removeView(progressBar);
            }
            progressBar = null;
	    }
    }

	public final void cancelLoad() {
	    removeProgressView();
		cancel(true);
    }
	
	protected void reset() {
	    source = null;
	    removeProgressView();
	}
	
	@Override
	protected void onCancelled() {
	    reset();
	}

}

package fr.pcsoft.wdjava.ui.transition;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.ui.UIElement;
import fr.pcsoft.wdjava.ui.activite.ActivityHost;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;
import fr.pcsoft.wdjava.ui.champs.BaseChamp;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.zml.ZMLField;
import fr.pcsoft.wdjava.ui.champs.zr.ZRField;

/**
 * 
 * Aide pour le support d'animation de transition pour les ouvertures et fermeture d'activites
 * 
 */
public class ActivityTransitions {


	
	// Pas de transition
	public static final int	TRANSITION_NONE		= 0;

	// Transitions pour les transitions d'ouverture
	public static final int	TRANSITION_OPEN		= 1 << 16;

	// Transitions pour les transitions de fermeture
	public static final int	TRANSITION_CLOSE	= 1 << 17;

	// Transitions pour les transitions d'ouverture et de fermeture
	public static final int	TRANSITION_BOTH		= TRANSITION_OPEN | TRANSITION_CLOSE;

	
	
	// Animations possibles
	private static final int	ANIM_FADE			= 1;
	private static final int	ANIM_PUSH			= 2;
	private static final int	ANIM_SLIDE_LEFT		= 3;
	private static final int	ANIM_SLIDE_UP		= 4;
	private static final int	ANIM_ROTATE			= 5;
	private static final int	ANIM_SCALE_DOWN		= 6;
	private static final int	ANIM_ZOOM_IN		= 7;
	private static final int	ANIM_FLIP			= 8;
	private static final int	ANIM_SHRINK			= 9;
	private static final int	ANIM_CROSS_FADE		= 10;
	private static final int	ANIM_SLIDE_RIGHT	= 11;
	private static final int	ANIM_WIPE			= 12;
	private static final int	ANIM_DISSOLVE		= 13;
	private static final int	ANIM_REVEAL			= 14;
	private static final int	ANIM_GROW			= 15;
	private static final int	ANIM_FADE_ALT		= 16;


	private static final String ENCODED_DATA[] = {
		/* 0 */	decodeString(prepareChars("")),
		/* 1 */	decodeString(prepareChars("")),
		/* 2 */	decodeString(prepareChars("")),
		/* 3 */	decodeString(prepareChars("")),
		/* 4 */	decodeString(prepareChars("")),
		/* 5 */	decodeString(prepareChars("")),
		/* 6 */	decodeString(prepareChars("")),
		/* 7 */	decodeString(prepareChars("")),
		/* 8 */	decodeString(prepareChars("")),
		/* 9 */	decodeString(prepareChars("")),
		/* 10 */decodeString(prepareChars("")),
		/* 11 */decodeString(prepareChars("")),
		/* 12 */decodeString(prepareChars("")),
		/* 13 */decodeString(prepareChars("")),
		/* 14 */decodeString(prepareChars("")),
		/* 15 */decodeString(prepareChars("")),
	};
	
	/**
	 * Capture et stockage de l'image de background utilisee pendant la transition en cours
	 */
	private static TransitionSnapshotView	pendingSnapshot	= null;

	/**
	 * Permet de determiner le fichier d'animation a utiliser pour les transitions
	 * 
	 * @param resources
	 *            ressource de l'application
	 * @param transitionType
	 *            type d'animation demandee
	 * @param isOpeningTransition
	 *            Type d'animation
	 * 
	 * @return identifiant de la ressource d'animation correspondante a lancer
	 */
	static final int getTransitionAnimRes (Resources resources, int transitionType, boolean isOpeningTransition) {
		String animName = "";
		switch (transitionType) {
			case ANIM_FADE:
				return isOpeningTransition ? android.R.anim.fade_in : android.R.anim.fade_out;
			case ANIM_SLIDE_LEFT:
				animName = ENCODED_DATA[11];
				break;
			case ANIM_SLIDE_UP:
				animName = ENCODED_DATA[3];
				break;
			case ANIM_PUSH:
				animName = ENCODED_DATA[10];
				break;
			case ANIM_ROTATE:
				animName = ENCODED_DATA[13];
				break;
			case ANIM_SHRINK:
				animName = ENCODED_DATA[6];
				break;
			case ANIM_FLIP:
				animName = ENCODED_DATA[7];
				break;
			case ANIM_ZOOM_IN:
				animName = ENCODED_DATA[15];
				break;
			case ANIM_SCALE_DOWN:
				animName = ENCODED_DATA[8];
				break;
			case ANIM_FADE_ALT:
				animName = ENCODED_DATA[14];
				break;
			case ANIM_GROW:
				animName = ENCODED_DATA[5];
				break;
			default:
				DebugLog.fail(ENCODED_DATA[1]);
				break;
		}
		return resources.getIdentifier(animName + (isOpeningTransition ? ENCODED_DATA[9] : ENCODED_DATA[12]), ENCODED_DATA[4],
				WDProjet.getInstance().getPackageRacine());
	}

	public static final void finishSnapshot (int transitionType, int delay) {
		if (pendingSnapshot == null) {
			WDErreurManager.raiseError(new String[] {MessageBundles.formatMessageNoArgs(ENCODED_DATA[0])});
		}
		try {
			pendingSnapshot.startTransition(transitionType, Math.max(0, delay * 10), true);
		} finally {
			if (pendingSnapshot.getParent() != null) {
				pendingSnapshot.detach();
			}
			pendingSnapshot = null;
		}
	}
	public static final void applyTransition (ActivityHost host, int transitionType) {
		int openAnimType = ANIM_SLIDE_LEFT;
		int finishAnimationType = ANIM_PUSH;
		switch(transitionType) {
			case TRANSITION_OPEN :
				break;
			case TRANSITION_CLOSE :
				openAnimType = ANIM_FLIP;
				finishAnimationType = ANIM_GROW;
				break;
			case TRANSITION_BOTH :
				openAnimType = ANIM_FADE_ALT;
				finishAnimationType = ANIM_FADE_ALT;
				break;
			default:
				DebugLog.fail(ENCODED_DATA[1]);
			// ouverture sans transition
			case TRANSITION_NONE :
				// Pas d'animation, sauf pour une fenetre maximisee dont le champ courant
				// est ou se trouve dans un ZRField ou un ZMLField
				boolean stopAnim = true;
				if ((host.getFenetre() != null) && host.getFenetre().isMaximisee()) {
					// Recuperation du champ courant
					UIElement currentComponent = WDAppelContexte.getContexte().getCurrentElement();
					if (null != currentComponent) {
						BaseChamp currentField = currentComponent.checkType(BaseChamp.class);
						if (null != currentField) {
							stopAnim = (currentField.checkType(ZRField.class) == null) && (currentField.checkType(ZMLField.class) == null)
									&& (currentField.getChampParent(ZRField.class) == null)
									&& (currentField.getChampParent(ZMLField.class) == null);
						}
					}
				}
				if (stopAnim) {
					return;
				}
				// On n'a pas trouve l'ecran en condition d'arret on utilise les animations standard...
				break;
		}

		// On applique les animations :
		Resources resources = host.getActivity().getResources();
		// animations d'ouverture :
		int enterAnim = getTransitionAnimRes(resources, openAnimType, true);
		int exitAnim = getTransitionAnimRes(resources, openAnimType, false);
		if ((enterAnim > 0) && (exitAnim > 0)) {
			// Application de l'animation de sortie de l'activite courante et d'entree de la nouvelle activite
			host.getActivity().overridePendingTransition(enterAnim, exitAnim);
		}

		// Ecouteur d'activite avec le type d'animation de fin
		host.getFenetre().ajouterEcouteurActivite(new FinishTransitionListener(finishAnimationType, host));
	}


	public static final void captureSnapshot (BaseChamp component, int x, int y, int width, int height) {
		if (pendingSnapshot != null) {
			WDErreurManager.raiseError(new String[] {MessageBundles.formatMessageNoArgs(ENCODED_DATA[2])});
		}
		Rect captureRect = new Rect();
		View capturedView;
		if ((x == -1) && (y == -1) && (width == -1) && (height == -1)) {
			// on capture le composant entier
			capturedView = component.getCompPrincipal();
			captureRect.right = capturedView.getWidth();
			captureRect.bottom = capturedView.getHeight();
		} else {
			// zone relative au conteneur de la fenetre
			WDFenetre window = component.checkType(WDFenetre.class);
			if (null == window) {
				window = (WDFenetre) component.getFenetreMere();
			}
			capturedView = window.getCompConteneur();
			int vw = capturedView.getWidth();
			int vh = capturedView.getHeight();
			captureRect.left = Math.min(Math.max(0, x), vw);
			captureRect.top = Math.min(Math.max(0, y), vh);
			captureRect.right = captureRect.left + width;
			captureRect.right = Math.min(Math.max(0, captureRect.right), vw);
			captureRect.bottom = captureRect.top + height;
			captureRect.bottom = Math.min(Math.max(0, captureRect.bottom), vh);
		}
		int[] loc = new int[2];

		// passage en coordonnees de la fenetre
		capturedView.getLocationInWindow(loc);
		captureRect.left += loc[0];
		captureRect.top += loc[1];
		captureRect.right += loc[0];
		captureRect.bottom += loc[1];

		// création de l'image capturée
		pendingSnapshot = new TransitionSnapshotView(ActivityTracker.getCurrentActivity(), captureRect);
	}
		


	
	
	

	
	
	
	private static String decodeString (final char[] chars) {
		char[] calcCells = chars;
		char[] tmpcells = calcCells;
		int len = calcCells.length;
		for (int i = 0; len > i; i++) {
			int calcKey = 13;
			switch (i  % 5) {
				case 0 :
					calcKey = 0x13; // 19
					break;
				case 1 :
					calcKey = 0x45; // 69
					break;			
				case 2 :
					calcKey = 0x1E; // 30
					break;
				case 3 :
					calcKey = 0x1B; // 27
					break;			
				default :
					break;
			}
			int aux = calcCells[i];
			aux = aux ^ (char)calcKey;
			calcCells[i] = (char)aux;;
		}
		return new String(tmpcells).intern();
	}

	private static char[] prepareChars (final String datas) {
		char[] tabc = datas.toCharArray();
		if (tabc.length == 1) {
			tabc[0] = (char)(tabc[0]^0xD);
		}
		return tabc;
	}
	


}

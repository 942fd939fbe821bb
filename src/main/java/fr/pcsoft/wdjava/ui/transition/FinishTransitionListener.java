/*
 * When the window's activity finishes, looks up the enter and exit animations of the stored
 * transition type and has the activity play them instead of its default transition.
 */
package fr.pcsoft.wdjava.ui.transition;

import android.app.Activity;

import fr.pcsoft.wdjava.ui.activite.ActivityHost;
import fr.pcsoft.wdjava.ui.activite.ActivityListener;

/**
 * Applique l'animation de fermeture quand l'activité de la fenêtre se termine.
 */
class FinishTransitionListener implements ActivityListener {

	private final int animType;

	private final ActivityHost host;

	FinishTransitionListener(int _animType, ActivityHost _host) {
		animType = _animType;
		host = _host;
	}

	@Override
	public void onActivityFinished() {
		Activity activity = host.getActivity();
		int enterAnim = ActivityTransitions.getTransitionAnimRes(activity.getResources(), animType, true);
		int exitAnim = ActivityTransitions.getTransitionAnimRes(activity.getResources(), animType, false);
		// Both lookups must give a positive resource id; if either gives zero or less, the default
		// transition stays.
		if ((enterAnim > 0) && (exitAnim > 0)) {
			activity.overridePendingTransition(enterAnim, exitAnim);
		}
	}
}

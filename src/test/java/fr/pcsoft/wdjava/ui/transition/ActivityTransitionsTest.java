/*
 * Robolectric tests that check how an activity host applies opening transitions, how a screen
 * snapshot is captured and then faded out, and how a theme is chosen from a window's template and
 * kind. The static fenetre is shared: hote() replaces it, and Activite.getFenetre reads it at call
 * time, so each test calls hote() before it reads or changes fenetre.
 */
package fr.pcsoft.wdjava.ui.transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import fr.pcsoft.wdjava.core.application.ProjetMinimal;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.ui.activite.ActivityHelper;
import fr.pcsoft.wdjava.ui.activite.ActivityHost;
import fr.pcsoft.wdjava.ui.activite.ActivityListener;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.image.WDChampImage;
import fr.pcsoft.wdjava.ui.theme.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityTransitionsTest {

	/**
	 * Static so that Activite, which Robolectric instantiates without arguments, can reach the
	 * window the current test set up.
	 */
	static Fenetre fenetre;

	/**
	 * Lets each test set the maximised flag and template name, and records registered listeners
	 * instead of acting on them.
	 */
	static class Fenetre extends WDFenetre {
		/**
		 * Listeners are kept in registration order, so index 0 is the first one the transition
		 * code registered.
		 */
		final List<ActivityListener> ecouteurs = new ArrayList<ActivityListener>();
		/**
		 * The defaults, maximised with an empty template, are the case that yields
		 * Theme_Holo_Light in the theme test.
		 */
		boolean maximisee = true;
		String gabarit = "";
		public boolean isMaximisee() { return maximisee; }
		public String getNomGabarit() { return gabarit; }
		public void ajouterEcouteurActivite(ActivityListener e) { ecouteurs.add(e); }
	}

	/**
	 * Public and static so Robolectric can build it by reflection.
	 */
	public static class Activite extends WDActivite {
		protected WDFenetre getFenetre() { return fenetre; }
	}

	/**
	 * Builds the activity without running its lifecycle, after a fresh window has been put in the
	 * static field.
	 */
	ActivityHost hote() {
		new ProjetMinimal();
		fenetre = new Fenetre();
		return new ActivityHost(Robolectric.buildActivity(Activite.class).get());
	}

	@Test
	public void noTransitionReturnsAtOnceAndOpeningOneWaitsForTheEnd() {
		ActivityHost hote = hote();
		// No listener must be registered when no transition is requested.
		ActivityTransitions.applyTransition(hote, ActivityTransitions.TRANSITION_NONE);
		assertEquals(0, fenetre.ecouteurs.size());
		// The opening transition is deferred until the window reports that its activity finished.
		ActivityTransitions.applyTransition(hote, ActivityTransitions.TRANSITION_OPEN);
		assertTrue(fenetre.ecouteurs.get(0) instanceof FinishTransitionListener);
		// Fires the deferred transition by hand, as the window would.
		fenetre.ecouteurs.get(0).onActivityFinished();
		assertEquals(-1, shadowOf(hote.getActivity()).getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void fadeIsTheOnlyAnimationFoundWithoutItsHiddenNames() {
		android.content.res.Resources r = RuntimeEnvironment.getApplication().getResources();
		// Kind 1 maps to the platform fade animations, fade_in when entering and fade_out when
		// leaving.
		assertEquals(android.R.anim.fade_in, ActivityTransitions.getTransitionAnimRes(r, 1, true));
		assertEquals(android.R.anim.fade_out, ActivityTransitions.getTransitionAnimRes(r, 1, false));
		// Kind 3 finds no resource here and yields 0.
		assertEquals(0, ActivityTransitions.getTransitionAnimRes(r, 3, true));
	}

	@Test
	public void snapshotIsTakenOnceAndFinishedOnce() {
		hote();
		// A separate, fully set up activity becomes current, so the snapshot lands in its decor
		// view.
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityHelper.setCurrentActivity(a);
		ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
		WDChampImage champ = new WDChampImage();
		champ.construireVue((FrameLayout) a.findViewById(android.R.id.content));
		// Finishing before any capture must throw.
		try { ActivityTransitions.finishSnapshot(1, 5); fail(); } catch (WDException e) {}
		int vues = decor.getChildCount();
		// Passing -1 for all four bounds still adds exactly one overlay child to the decor view.
		ActivityTransitions.captureSnapshot(champ, -1, -1, -1, -1);
		assertEquals(vues + 1, decor.getChildCount());
		// A second capture while one is pending must throw.
		try { ActivityTransitions.captureSnapshot(champ, -1, -1, -1, -1); fail(); } catch (WDException e) {}
		ActivityTransitions.finishSnapshot(1, 5);
		assertEquals(vues, decor.getChildCount());
		// With 5 as the second argument, the content view gets a 50 ms animation.
		assertEquals(50, a.findViewById(android.R.id.content).getAnimation().getDuration());
		// The first finish consumed the snapshot, so a second one throws again.
		try { ActivityTransitions.finishSnapshot(1, 5); fail(); } catch (WDException e) {}
	}

	@Test
	public void themeFollowsTheTemplateAndTheWindowKind() {
		// Built before hote(), but applyTheme is given the window explicitly, so that order does
		// not matter.
		Activite a = Robolectric.buildActivity(Activite.class).get();
		hote();
		int avant = shadowOf(a).callGetThemeResId();
		// With this non-empty template name, applyTheme leaves the theme unchanged.
		fenetre.gabarit = "190 Stil";
		ThemeUtils.applyTheme(a, fenetre);
		assertEquals(avant, (int) shadowOf(a).callGetThemeResId());
		fenetre.gabarit = "";
		ThemeUtils.applyTheme(a, fenetre);
		// An empty template on a maximised window gives the light Holo theme.
		assertEquals(android.R.style.Theme_Holo_Light, (int) shadowOf(a).callGetThemeResId());
		fenetre.maximisee = false;
		ThemeUtils.applyTheme(a, fenetre);
		// A window that is not maximised gets the dialog variant.
		assertEquals(android.R.style.Theme_Holo_Light_Dialog, (int) shadowOf(a).callGetThemeResId());
	}
}

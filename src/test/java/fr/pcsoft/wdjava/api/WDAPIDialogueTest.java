package fr.pcsoft.wdjava.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.ui.activite.ActivityHelper;
import fr.pcsoft.wdjava.ui.activite.WDActiviteTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

/**
 * Boîtes de dialogue et sablier.
 */
@RunWith(RobolectricTestRunner.class)
public class WDAPIDialogueTest
{
	@Before
	public void setUp()
	{
		new WDActiviteTest.Projet();
		ActivityHelper.setCurrentActivity(Robolectric.buildActivity(Activity.class).setup().get());
	}

	/** Répond à la prochaine question dès qu'elle s'affiche. */
	private static void repondre(final int bouton)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				((AlertDialog) ShadowDialog.getLatestDialog()).getButton(bouton).performClick();
			}
		});
	}

	@Test
	public void ouiNonRendLaReponseAvantDeContinuer()
	{
		repondre(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, WDAPIDialogue.ouiNon(new WDEntier(0), "q ?").getInt());
		assertEquals("q ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		repondre(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, WDAPIDialogue.ouiNon(new WDEntier(0), "q ?").getInt());
	}

	@Test
	public void erreurRendLaMainToutDeSuite()
	{
		WDAPIDialogue.erreur("e1", "e2");
		AlertDialog dialogue = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialogue.isShowing());
		assertEquals("e1\ne2", shadowOf(dialogue).getMessage().toString());
	}

	@Test
	public void sablierAvecLeTitreSuivant()
	{
		WDAPIFenetre.titreSuivant("Attente ...");
		WDAPIDivers.sablier(true);
		ProgressDialog sablier = (ProgressDialog) ShadowProgressDialog.getLatestDialog();
		assertTrue(sablier.isShowing());
		assertEquals("Attente ...", shadowOf(sablier).getMessage().toString());
		WDAPIDivers.sablier(false);
		assertFalse(sablier.isShowing());
	}
}

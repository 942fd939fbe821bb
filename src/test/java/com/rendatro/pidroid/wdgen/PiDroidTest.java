/*
 * Drives the whole app under Robolectric. Each test starts it through WDActiviteLanceur, opens the
 * main window it starts, and then acts on screens, dialogs and menus. Background work runs on
 * worker threads that report through dialogs, so the tests run the main looper and sleep until a
 * condition holds, counting the non-progress dialogs shown so far. No web service answers here, so
 * each fetch ends with an error dialog. Tests then feed replies straight into the window's
 * end-of-thread procedures to check how the GPIO list shows them.
 */
package com.rendatro.pidroid.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import fr.pcsoft.wdjava.core.application.ProjetMinimal;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.ui.activite.WDActiviteLanceur;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app as a whole on its Android host: started by its launcher, then driven through its screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PiDroidTest
{
	/**
	 * This is the dialog text a failed web-service call leaves. In these tests the first fetch
	 * after start always ends with it.
	 */
	private static final String ERREUR_WS = "Erreur d'accès au WebService !!!";
	/**
	 * The address typed into the settings field and expected back from both the config and the
	 * global.
	 */
	private static final String ADRESSE = "http://127.0.0.1:8080/pidroid/wspi.php";

	/**
	 * A single project instance shared by the app's code; tests reach windows and globals through
	 * its fields.
	 */
	private final GWDPpiDroid projet = GWDPpiDroid.ms_Project;
	/**
	 * Set by demarrer. It is used later to pause and resume the main window and to check whether
	 * it is finishing.
	 */
	private ActivityController<GWDFFEN_Principale.WDActiviteFenetre> principale;

	@Before
	public void projetCourant() throws Exception
	{
		ProjetMinimal.rendreCourant(projet);
	}

	/** Starts the app through its launcher and opens the window that it starts. */
	private void demarrer() throws InterruptedException
	{
		// setup drives the launcher to resumed. Idling the main looper runs its posted work, which
		// starts the main window and finishes the launcher.
		Activity lanceur = Robolectric.buildActivity(WDActiviteLanceur.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(lanceur.isFinishing());
		principale = ouvrir(GWDFFEN_Principale.WDActiviteFenetre.class);
	}

	private static <T extends Activity> ActivityController<T> ouvrir(Class<T> classe)
	{
		// getNextStartedActivity takes the oldest pending start, so calls must follow the order in
		// which the app starts activities. The app's own intent is handed to buildActivity.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(classe.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(classe, intent).setup();
	}

	/** Lets the main looper and the worker threads run until the condition holds. */
	private static void attendre(BooleanSupplier condition) throws InterruptedException
	{
		// Up to 800 rounds of 25 ms, about 20 seconds. Each round runs the queued main-thread
		// tasks so that results posted back by workers get handled. The final assert fails the
		// test if the condition never held.
		for (int i = 0; i < 800 && !condition.getAsBoolean(); i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Messages of the dialogs shown so far, busy indicators left out. */
	private static List<String> messages()
	{
		List<String> messages = new ArrayList<>();
		// getShownDialogs keeps dialogs that were already dismissed, so counts grow over a test
		// and are cumulative.
		for (Dialog dialogue : ShadowDialog.getShownDialogs())
		{
			if (!(dialogue instanceof ProgressDialog))
			{
				// Every non-progress dialog is assumed to be an AlertDialog; any other kind would
				// throw ClassCastException.
				messages.add(shadowOf((AlertDialog) dialogue).getMessage().toString());
			}
		}
		return messages;
	}

	private static boolean sablierAffiche()
	{
		for (Dialog dialogue : ShadowDialog.getShownDialogs())
		{
			// Only a progress dialog still on screen counts, so a dismissed one is ignored.
			if (dialogue instanceof ProgressDialog && dialogue.isShowing())
			{
				return true;
			}
		}
		return false;
	}

	/** Waits for the worker thread that was started to report through its dialog. */
	private static void attendreMessage(final int nombre) throws InterruptedException
	{
		// Both parts must hold: the expected number of messages and no busy indicator. Together
		// they mean the worker has reported and its wait has ended.
		attendre(() -> messages().size() == nombre && !sablierAffiche());
	}

	/** Answers the next question as soon as it shows. */
	private static void repondre(final int bouton)
	{
		// The click is posted rather than run now. It happens when the main looper next runs,
		// after the call that raises the question has shown it, and getLatestDialog is read only
		// then.
		new Handler(Looper.getMainLooper()).post(() -> ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(bouton).performClick());
	}

	@Test
	public void demarrageOuvreLaFenetrePrincipaleSurLaBaseExtraite() throws InterruptedException
	{
		demarrer();
		// The database lives in the app's folder under external storage. The path global must
		// match it, and the file must hold a parametres table.
		File base = new File(Environment.getExternalStorageDirectory(), "Android/data/com.rendatro.pidroid/pidroid.db");
		assertEquals(base.getPath(), GWDPpiDroid.vWD_gsCheminFile.getString());
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(base.getPath(), null, SQLiteDatabase.OPEN_READONLY))
		{
			assertEquals(1, db.rawQuery("SELECT name FROM sqlite_master WHERE name = ?", new String[] {"parametres"}).getCount());
		}
		// After this start the address and key are empty, unlike the emulator start that reads the
		// ini file.
		assertEquals("", GWDPpiDroid.vWD_gsAdresseWebservice.getString());
		assertEquals("", GWDPpiDroid.vWD_CleSecurite.getString());
		assertEquals("PiDroid", principale.get().getTitle().toString());
		assertEquals("FI_CommandeGPIO", projet.mWD_FEN_Principale.mWD_CFI_FenPrincipale.getFenetreSource().getString());
		// The worker asks the web service, whose WSDL parser has its vocabulary hidden.
		attendreMessage(1);
		assertEquals(List.of(ERREUR_WS), messages());
		// The first dialog shown is the progress dialog, which messages() leaves out.
		// ProgressDialog extends AlertDialog, so its message can still be read.
		assertEquals("Interrogation ...", shadowOf((AlertDialog) ShadowDialog.getShownDialogs().get(0)).getMessage().toString());
		// The failed fetch leaves the GPIO list with no rows.
		assertEquals(0, projet.mWD_FI_CommandeGPIO.mWD_ZR_GPIO.getOccurrence().getInt());
	}

	@Test
	public void listeDesGpioSansReseauPuisAvecUneReponse() throws InterruptedException
	{
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the fetch stops at the connection check and shows its own
		// message instead of the web-service error.
		shadowOf(cm).setActiveNetworkInfo(null);
		demarrer();
		attendreMessage(1);
		assertEquals(List.of("Erreur de connexion Internet !!!"), messages());
		GWDFIFI_CommandeGPIO fi = projet.mWD_FI_CommandeGPIO;
		StringBuilder reponse = new StringBuilder();
		for (int i = 1; i <= 3; i++)
		{
			// State is i % 2, so rows 1 and 3 are on and row 2 is off.
			reponse.append("<materiel><nom>N" + i + "</nom><pin>P" + i + "</pin><etat>" + i % 2 + "</etat></materiel>");
		}
		// Hands the reply to the procedure a worker would call at its end, so the list is filled
		// on the test thread before the next assert.
		fi.fWD_ploc_FinTreadChercheGPIO(new WDChaineA(reponse.toString()));
		assertEquals(3, fi.mWD_ZR_GPIO.getOccurrence().getInt());
		// Selecting row 2 exposes that row's attributes. ATT_NomGpio shows the pin and ATT_Valeur
		// shows the name, and state 0 selects the off image.
		fi.mWD_ZR_GPIO.setValeur(2);
		assertEquals("P2", fi.mWD_ZR_GPIO.mWD_ATT_NomGpio.getString());
		assertEquals("N2", fi.mWD_ZR_GPIO.mWD_ATT_Valeur.getString());
		assertEquals("off_48.gif", fi.mWD_ZR_GPIO.mWD_ATT_image.getString());
		assertEquals("0", fi.mWD_ZR_GPIO.mWD_ATT_Etat.getString());
		fi.mWD_ZR_GPIO.setValeur(1);
		assertEquals("on_48.gif", fi.mWD_ZR_GPIO.mWD_ATT_image.getString());
	}

	@Test
	public void toucherUneLigneBasculeLaBroche() throws InterruptedException
	{
		demarrer();
		attendreMessage(1);
		GWDFIFI_CommandeGPIO fi = projet.mWD_FI_CommandeGPIO;
		fi.fWD_ploc_FinTreadChercheGPIO(new WDChaineA("<materiel><nom>LED</nom><pin>17</pin><etat>0</etat></materiel>"
				+ "<materiel><nom>FAN</nom><pin>18</pin><etat>0</etat></materiel>"));
		ListView liste = (ListView) fi.mWD_ZR_GPIO.getCompPrincipal();
		// Position 1 is zero-based, so this is the FAN row, row 2 of the zone.
		liste.performItemClick(liste.getAdapter().getView(1, null, liste), 1, 1);
		// One selection, one worker: its web-service error leaves the row's state as it was.
		attendreMessage(2);
		fi.mWD_ZR_GPIO.setValeur(2);
		assertEquals("0", fi.mWD_ZR_GPIO.mWD_ATT_Etat.getString());
		// Feeds a reply of "1" for row 2, pin 18 and FAN. The row turns on, and the message count
		// stays at 2, so this path shows no dialog.
		fi.fWD_ploc_FinThreadModifGpio(new WDChaineA("1"), new WDEntier(2), new WDEntier(18), new WDChaineA("FAN"), new WDChaineA());
		fi.mWD_ZR_GPIO.setValeur(2);
		assertEquals("on_48.gif", fi.mWD_ZR_GPIO.mWD_ATT_image.getString());
		assertEquals("1", fi.mWD_ZR_GPIO.mWD_ATT_Etat.getString());
		assertEquals("FAN", fi.mWD_ZR_GPIO.mWD_ATT_Valeur.getString());
		assertEquals(2, messages().size());
	}

	@Test
	public void quitterDemandeConfirmation() throws InterruptedException
	{
		demarrer();
		attendreMessage(1);
		// The queued negative answer dismisses the quit question that the first back press raises,
		// so the window stays open.
		repondre(DialogInterface.BUTTON_NEGATIVE);
		principale.get().onBackPressed();
		// Index 1 holds the question; index 0 is the web-service error from the start.
		assertEquals("Souhaitez vous quitter l'application PiDroid ?", messages().get(1));
		assertFalse(principale.get().isFinishing());
		// Oui, then a look at the screen while the saving waits
		final String[] sablier = {""};
		// The positive click and a look at the latest dialog are posted in two steps, so the look
		// runs after the click has shown the saving dialog. Both have run by the time the back
		// press returns.
		new Handler(Looper.getMainLooper()).post(() -> {
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			new Handler(Looper.getMainLooper()).post(() -> sablier[0] = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage() + " " + sablierAffiche());
		});
		principale.get().onBackPressed();
		assertTrue(principale.get().isFinishing());
		// The latest dialog carried the saving message while a progress dialog was still showing.
		assertEquals("Sauvegarde des données en cours... true", sablier[0]);
	}

	@Test
	public void menuGlissant() throws InterruptedException
	{
		demarrer();
		attendreMessage(1);
		// The home item opens the sliding menu, whose three buttons are then checked by their
		// labels.
		shadowOf(principale.get()).clickMenuItem(android.R.id.home);
		GWDFIFI_Slide_Menu menu = projet.mWD_FI_Slide_Menu;
		assertEquals("Paramètres", ((Button) menu.mWD_BTN_Parametres.getCompPrincipal()).getText().toString());
		assertEquals("Rafraîchir", ((Button) menu.mWD_BTN_Rafraichir.getCompPrincipal()).getText().toString());
		assertEquals("Sortir", ((Button) menu.mWD_BTN_Sortir.getCompPrincipal()).getText().toString());
		Object zone = projet.mWD_FI_CommandeGPIO.mWD_ZR_GPIO;
		menu.mWD_BTN_Rafraichir.getCompPrincipal().performClick();
		// Refresh replaces the zone object, so its identity changes. Its fetch then fails like the
		// first one, giving the second message.
		assertNotSame(zone, projet.mWD_FI_CommandeGPIO.mWD_ZR_GPIO);
		attendreMessage(2);
		// Sortir asks for confirmation, and the queued positive answer ends the main window.
		repondre(DialogInterface.BUTTON_POSITIVE);
		menu.mWD_BTN_Sortir.getCompPrincipal().performClick();
		assertTrue(principale.get().isFinishing());
	}

	@Test
	public void modifierLesParametres() throws InterruptedException
	{
		demarrer();
		attendreMessage(1);
		// The key is written before the settings open, so the field shows it on load while the
		// address stays empty.
		GWDCPCOL_ProceduresGlobales.fWD_pglb_ecritConfig(new WDChaineA("CleWebservice"), new WDChaineA("K1"));
		ActivityController<GWDFFEN_Options.WDActiviteFenetre> options = parametres();
		GWDFIFI_Parametre fi = projet.mWD_FI_Parametre;
		assertEquals("", fi.mWD_SAI_AdrWebservice.getString());
		assertEquals("K1", fi.mWD_SAI_CleWebservice.getString());
		assertFalse(projet.mWD_FEN_Options.mWD_GR_OptMenu.isVisible());
		// Typing into the field writes the setting at once, to both the config and the global, and
		// makes the validate/cancel group visible.
		saisie(fi.mWD_SAI_AdrWebservice).setText(ADRESSE);
		assertEquals(ADRESSE, GWDCPCOL_ProceduresGlobales.fWD_pglb_litConfig(new WDChaineA("AdrWebservice")).getString());
		assertEquals(ADRESSE, GWDPpiDroid.vWD_gsAdresseWebservice.getString());
		assertTrue(projet.mWD_FEN_Options.mWD_GR_OptMenu.isVisible());
		Menu menu = new RoboMenu(options.get());
		// The window's onCreateOptionsMenu fills a RoboMenu so the items can be read: Valider
		// first, Annuler second.
		options.get().onCreateOptionsMenu(menu);
		assertEquals("Valider", menu.getItem(0).getTitle().toString());
		assertEquals("Annuler", menu.getItem(1).getTitle().toString());
		// Annuler: the list stays as it is.
		Object zone = projet.mWD_FI_CommandeGPIO.mWD_ZR_GPIO;
		options.get().onOptionsItemSelected(menu.getItem(1));
		assertTrue(options.get().isFinishing());
		// Resuming the main window after Annuler keeps the same zone object, so nothing is
		// reloaded.
		principale.pause().resume();
		assertSame(zone, projet.mWD_FI_CommandeGPIO.mWD_ZR_GPIO);
		// Valider: the list is loaded again, once.
		options = parametres();
		assertEquals(ADRESSE, fi.mWD_SAI_AdrWebservice.getString());
		saisie(fi.mWD_SAI_CleWebservice).setText("K2");
		assertEquals("K2", GWDPpiDroid.vWD_CleSecurite.getString());
		// The same menu is filled again, and items 0 and 1 are expected to remain Valider and
		// Annuler.
		options.get().onCreateOptionsMenu(menu);
		options.get().onOptionsItemSelected(menu.getItem(0));
		assertTrue(options.get().isFinishing());
		principale.pause().resume();
		// After Valider, the first resume reloads the list with a new zone. The next resume keeps
		// that zone, so the reload happens once.
		assertNotSame(zone, projet.mWD_FI_CommandeGPIO.mWD_ZR_GPIO);
		zone = projet.mWD_FI_CommandeGPIO.mWD_ZR_GPIO;
		principale.pause().resume();
		assertSame(zone, projet.mWD_FI_CommandeGPIO.mWD_ZR_GPIO);
		// The reload's fetch fails as well, adding the second message.
		attendreMessage(2);
		// The setting is read back on the next start.
		new GWDPpiDroid.WDLanceur().init();
		assertEquals(ADRESSE, GWDPpiDroid.vWD_gsAdresseWebservice.getString());
		assertEquals("K2", GWDPpiDroid.vWD_CleSecurite.getString());
	}

	/** Opens the settings through the sliding menu's button. */
	private ActivityController<GWDFFEN_Options.WDActiviteFenetre> parametres()
	{
		projet.mWD_FI_Slide_Menu.mWD_BTN_Parametres.getCompPrincipal().performClick();
		// The main window is paused as Android would when another activity covers it, and a later
		// resume is where the reload is checked.
		principale.pause();
		ActivityController<GWDFFEN_Options.WDActiviteFenetre> options = ouvrir(GWDFFEN_Options.WDActiviteFenetre.class);
		// The expected title begins with a space.
		assertEquals(" Paramètres", options.get().getTitle().toString());
		assertEquals("FI_Parametre", projet.mWD_FEN_Options.mWD_CHFI_Options.getFenetreSource().getString());
		return options;
	}

	private static EditText saisie(fr.pcsoft.wdjava.ui.champs.BaseChamp champ)
	{
		ViewGroup vue = (ViewGroup) champ.getCompPrincipal();
		// The field's main component is a group whose last child is the edit text.
		return (EditText) vue.getChildAt(vue.getChildCount() - 1);
	}
}

/*
 * Tests the Android activity behind a window under Robolectric. Fenetre builds a back button, an
 * action bar, a group and a main menu of two options. Its activity subclass gets the window from
 * the static Fenetre.courante, which setUp replaces before each test, so every opened activity
 * shows a fresh window. Button clicks and menu selections append to the static trace list, which
 * the tests clear just before the action they check.
 */
package fr.pcsoft.wdjava.ui.activite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.core.application.ProjetMinimal;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.ui.actionbar.WDActionBar;
import fr.pcsoft.wdjava.ui.champs.BaseChamp;
import fr.pcsoft.wdjava.ui.champs.WDGroupe;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.menu.WDMenuPrincipal;
import fr.pcsoft.wdjava.ui.menu.WDOptionMenu;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

/**
 * Fenêtres et leurs activités, touche Retour et menus, sur une petite fenêtre de test.
 */
@RunWith(RobolectricTestRunner.class)
public class WDActiviteTest
{
	/**
	 * Static so that the nested Bouton and Option classes can write to it. setUp and the tests
	 * clear it, so that only the checked action's entries remain.
	 */
	static final List<String> trace = new ArrayList<String>();

	static class Bouton extends WDBouton
	{
		public void clicSurBoutonGauche()
		{
			// Records the button's name and the name of the owner of the current call context
			// while the click runs.
			trace.add("clic " + _getNom() + " " + ((BaseChamp) WDAppelContexte.getContexte().getProprietaire())._getNom());
			// A button of type 3 closes the window when clicked.
			if (getTypeBouton() == 3) WDAPIFenetre.ferme();
		}
	}

	static class Option extends WDOptionMenu
	{
		Option() { super(true, true); }
		public void selectionOptionMenu() { trace.add("option " + libelle); }
	}

	/** Fenêtre de test : un bouton Retour (type 3), une barre d'action et un menu. */
	public static class Fenetre extends WDFenetre
	{
		/**
		 * The activity is instantiated by Robolectric from its class, so it cannot be handed the
		 * window through a constructor; getFenetre reads this static instead.
		 */
		static Fenetre courante;
		public static class WDActiviteFenetre extends WDActivite
		{
			protected WDFenetre getFenetre() { return courante; }
		}
		boolean avecRetour = true;
		public Bouton mWD_BTN_Back;
		public WDActionBar mWD_ACTB;
		public WDGroupe mWD_GR;
		public WDMenuPrincipal mWD_Menu;
		protected void creerChamps()
		{
			mWD_BTN_Back = new Bouton();
			mWD_ACTB = new WDActionBar();
			mWD_GR = new WDGroupe();
			mWD_Menu = new WDMenuPrincipal();
		}
		public void initialiserObjet()
		{
			setNom("FEN_Test");
			setTitre("Test");
			activerEcouteurFocus();
			mWD_BTN_Back.setFenetre(this);
			mWD_BTN_Back.setNom("BTN_Back");
			// Tests set avecRetour before opening the activity, since it is read only here, when
			// the window initializes.
			mWD_BTN_Back.setTypeBouton(avecRetour ? 3 : 0);
			mWD_BTN_Back.activerEcouteurClic();
			ajouter("BTN_Back", mWD_BTN_Back);
			mWD_ACTB.setFenetre(this);
			mWD_ACTB.setParamBoutonGauche(true, 3, "", "");
			ajouterActionBar(mWD_ACTB);
			mWD_GR.init("GR");
			ajouter("GR", mWD_GR);
			// The options are added as O2 then O1, so the menu test can show that items are
			// ordered by number: item 0 is O1 with order 1.
			for (int i = 2; i >= 1; i--)
			{
				Option option = new Option();
				option.setFenetre(this);
				option.setGroupe(mWD_GR);
				option.setLibelle("O" + i);
				option.setNumero(i);
				option.setAffichageDansActionBar(true);
				option.activerEcouteurSelectionMenu();
				mWD_Menu.ajouterMenu(option);
			}
			ajouterMenuPrincipal(mWD_Menu);
		}
		public boolean isAvecActionBar() { return true; }
		public String getNomGabarit() { return "test"; }
	}

	Fenetre fenetre;

	@Before
	public void setUp()
	{
		trace.clear();
		new ProjetMinimal();
		// The test field and the static that the activity reads point to the same new window.
		fenetre = Fenetre.courante = new Fenetre();
		WDAppManager.setContext(RuntimeEnvironment.getApplication());
		// Clears any activity a previous test left as current.
		ActivityHelper.setCurrentActivity(null);
	}

	private ActivityController<Fenetre.WDActiviteFenetre> ouvrir()
	{
		// setup drives the new activity through its start-up lifecycle, so the window is built and
		// shown.
		return Robolectric.buildActivity(Fenetre.WDActiviteFenetre.class).setup();
	}

	@Test(expected = RuntimeException.class)
	public void ouvertureDUneFenetreInconnue()
	{
		WDAPIFenetre.ouvre("X");
	}

	@Test
	public void verifierOuverte()
	{
		ActivityController<Fenetre.WDActiviteFenetre> controleur = ouvrir();
		// Passes while the activity lives. After destroy, the call throws a RuntimeException whose
		// message names FEN_Test.
		fenetre.verifierOuverte();
		controleur.pause().stop().destroy();
		try
		{
			fenetre.verifierOuverte();
			// An AssertionError is not a RuntimeException, so it escapes the catch below and fails
			// the test if no exception was thrown.
			throw new AssertionError("fenêtre fermée");
		}
		catch (RuntimeException e)
		{
			assertTrue(e.getMessage().contains("FEN_Test"));
		}
	}

	@Test
	public void toucheRetourSansBoutonRetourFermeLActivite()
	{
		fenetre.avecRetour = false;
		Fenetre.WDActiviteFenetre activite = ouvrir().get();
		// Opening may trace events, so the list is emptied to check only what the back press does.
		trace.clear();
		activite.onBackPressed();
		assertTrue(trace.isEmpty());
		assertTrue(activite.isFinishing());
	}

	@Test
	public void leGroupeCacheSesOptionsEtLaSelectionLanceLEvenement()
	{
		Fenetre.WDActiviteFenetre activite = ouvrir().get();
		Menu menu = new RoboMenu(activite);
		activite.onCreateOptionsMenu(menu);
		// Both options show, and the first item is O1 even though O1 was added last.
		assertEquals(2, menu.size());
		assertEquals("O1", menu.getItem(0).getTitle().toString());
		assertEquals(1, menu.getItem(0).getOrder());
		fenetre.mWD_GR.setVisible(false);
		activite.onCreateOptionsMenu(menu);
		// Both options belong to mWD_GR, so hiding the group removes them both. Reusing the same
		// menu and getting 0, then 1, shows that each call rebuilds the menu rather than adding to
		// it.
		assertEquals(0, menu.size());
		fenetre.mWD_GR.setVisible(true);
		// getOptions keeps insertion order, so index 0 is O2. The remaining item is O1, as the
		// traced selection confirms.
		fenetre.mWD_Menu.getOptions().get(0).setVisible(false);
		activite.onCreateOptionsMenu(menu);
		assertEquals(1, menu.size());
		trace.clear();
		// Selecting the item returns true and runs the option's selectionOptionMenu.
		assertTrue(activite.onOptionsItemSelected(menu.getItem(0)));
		assertEquals(List.of("option O1"), trace);
	}
}

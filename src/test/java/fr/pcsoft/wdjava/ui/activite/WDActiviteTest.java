package fr.pcsoft.wdjava.ui.activite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIFenetreInterne;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.ProjetMinimal;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.ui.actionbar.WDActionBar;
import fr.pcsoft.wdjava.ui.champs.BaseChamp;
import fr.pcsoft.wdjava.ui.champs.WDGroupe;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDChampFenetreInterne;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDFenetreInterne;
import fr.pcsoft.wdjava.ui.champs.slidingmenu.WDSlidingMenu;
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
 * Cycle de vie des fenêtres et de leurs activités, évènements des champs, fenêtres internes et menus, sur de
 * petites fenêtres de test.
 */
@RunWith(RobolectricTestRunner.class)
public class WDActiviteTest
{
	static final List<String> trace = new ArrayList<String>();

	/** Projet de test : la fenêtre interne "FI_Test" est son membre public. */
	public static class Projet extends ProjetMinimal
	{
		public FenetreInterne mWD_FI_Test = new FenetreInterne();
	}

	public static class FenetreInterne extends WDFenetreInterne
	{
		public WDBouton mWD_BTN;
		protected void creerChamps() { trace.add("fi.creerChamps"); mWD_BTN = new Bouton(); }
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setNom("FI_Test");
			mWD_BTN.setFenetreInterne(this);
			mWD_BTN.activerEcouteurClic();
			ajouter("BTN", mWD_BTN);
		}
		public void init() { trace.add("fi.init"); }
		/** Procédure locale qui ferme la fenêtre hôte. */
		public void fWD_ploc_Ferme() { initExecProcLocale("ploc_Ferme"); try { WDAPIFenetre.ferme(); } finally { finExecProcLocale(); } }
	}

	static class Bouton extends WDBouton
	{
		public void clicSurBoutonGauche()
		{
			trace.add("clic " + _getNom() + " " + ((BaseChamp) WDAppelContexte.getContexte().getProprietaire())._getNom());
			if (getTypeBouton() == 3) WDAPIFenetre.ferme();
		}
	}

	static class Option extends WDOptionMenu
	{
		Option() { super(true, true); }
		public void selectionOptionMenu() { trace.add("option " + libelle); }
	}

	/** Fenêtre de test : un bouton Retour (type 3), un champ fenêtre interne, une barre d'action, un menu glissant et un menu. */
	public static class Fenetre extends WDFenetre
	{
		static Fenetre courante;
		public static class WDActiviteFenetre extends WDActivite
		{
			protected WDFenetre getFenetre() { return courante; }
		}
		boolean avecRetour = true;
		public Bouton mWD_BTN_Back;
		public WDChampFenetreInterne mWD_CFI;
		public WDActionBar mWD_ACTB;
		public WDSlidingMenu mWD_Sliding;
		public WDGroupe mWD_GR;
		public WDMenuPrincipal mWD_Menu;
		protected void creerChamps()
		{
			trace.add("creerChamps");
			mWD_BTN_Back = new Bouton();
			mWD_CFI = new WDChampFenetreInterne();
			mWD_ACTB = new WDActionBar();
			mWD_Sliding = new WDSlidingMenu();
			mWD_GR = new WDGroupe();
			mWD_Menu = new WDMenuPrincipal();
		}
		public void initialiserObjet()
		{
			trace.add("initialiserObjet " + (mWD_BTN_Back != null));
			setNom("FEN_Test");
			setTitre("Test");
			activerEcouteurFocus();
			mWD_BTN_Back.setFenetre(this);
			mWD_BTN_Back.setNom("BTN_Back");
			mWD_BTN_Back.setTypeBouton(avecRetour ? 3 : 0);
			mWD_BTN_Back.activerEcouteurClic();
			ajouter("BTN_Back", mWD_BTN_Back);
			mWD_CFI.setFenetre(this);
			mWD_CFI.setFenetreInterne("");
			ajouter("CFI", mWD_CFI);
			mWD_ACTB.setFenetre(this);
			mWD_ACTB.setParamBoutonGauche(true, 3, "", "");
			ajouterActionBar(mWD_ACTB);
			mWD_Sliding.initialiserObjet();
			mWD_Sliding.setFenetre(this);
			mWD_Sliding.setFenetreInterne("FI_Test");
			ajouterSlidingMenu(mWD_Sliding, 0);
			mWD_GR.init("GR");
			ajouter("GR", mWD_GR);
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
		public void declarerGlobale(WDObjet[] tab)
		{
			super.declarerGlobale(tab);
			trace.add("declarerGlobale " + (tab == null ? "null" : tab[0].getString()));
		}
		public void init() { trace.add("init"); }
		public void priseDeFocus() { trace.add("priseDeFocus"); }
		public boolean isAvecActionBar() { return true; }
		public String getNomGabarit() { return "test"; }
	}

	Projet projet;
	Fenetre fenetre;

	@Before
	public void setUp()
	{
		trace.clear();
		projet = new Projet();
		fenetre = Fenetre.courante = new Fenetre();
		WDAppManager.setContext(RuntimeEnvironment.getApplication());
		ActivityHelper.setCurrentActivity(null);
	}

	private ActivityController<Fenetre.WDActiviteFenetre> ouvrir()
	{
		return Robolectric.buildActivity(Fenetre.WDActiviteFenetre.class).setup();
	}

	@Test
	public void ouvertureDerouleLeCycleDeVieAvecLesParametres()
	{
		projet.ajouterFenetre("FEN_Test", fenetre);
		WDAPIFenetre.ouvre("FEN_Test", new WDChaineA("p"));
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Fenetre.WDActiviteFenetre.class.getName(), intent.getComponent().getClassName());
		Fenetre.WDActiviteFenetre activite = Robolectric.buildActivity(Fenetre.WDActiviteFenetre.class, intent).setup().get();
		assertEquals(List.of("creerChamps", "initialiserObjet true", "fi.creerChamps", "fi.init", "declarerGlobale p", "init", "priseDeFocus"), trace);
		assertEquals("Test", activite.getTitle().toString());
		assertSame(activite, fenetre.getActivite());
		assertTrue((activite.getActionBar().getDisplayOptions() & android.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
		assertEquals(fenetre.mWD_BTN_Back.getCompPrincipal().getParent(), fenetre.getCompConteneur());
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
		fenetre.verifierOuverte();
		controleur.pause().stop().destroy();
		try
		{
			fenetre.verifierOuverte();
			throw new AssertionError("fenêtre fermée");
		}
		catch (RuntimeException e)
		{
			assertTrue(e.getMessage().contains("FEN_Test"));
		}
	}

	@Test
	public void retourAuPremierPlanLancePriseDeFocus()
	{
		ActivityController<Fenetre.WDActiviteFenetre> controleur = ouvrir();
		trace.clear();
		controleur.pause().resume();
		assertEquals(List.of("priseDeFocus"), trace);
	}

	@Test
	public void toucheRetourCliqueLeBoutonRetourQuiFermeLaFenetre()
	{
		Fenetre.WDActiviteFenetre activite = ouvrir().get();
		trace.clear();
		activite.onBackPressed();
		assertEquals(List.of("clic BTN_Back FEN_Test"), trace);
		assertTrue(activite.isFinishing());
	}

	@Test
	public void toucheRetourSansBoutonRetourFermeLActivite()
	{
		fenetre.avecRetour = false;
		Fenetre.WDActiviteFenetre activite = ouvrir().get();
		trace.clear();
		activite.onBackPressed();
		assertTrue(trace.isEmpty());
		assertTrue(activite.isFinishing());
	}

	@Test
	public void fermeDepuisUneFenetreInterneFermeLaFenetreHote()
	{
		Fenetre.WDActiviteFenetre activite = ouvrir().get();
		projet.mWD_FI_Test.fWD_ploc_Ferme();
		assertTrue(activite.isFinishing());
	}

	@Test
	public void changeFenetreSourceChargeDesChampsNeufs()
	{
		Fenetre.WDActiviteFenetre activite = ouvrir().get();
		assertEquals("", fenetre.mWD_CFI.getFenetreSource().getString());
		FenetreInterne fi = new FenetreInterne();
		WDAPIFenetreInterne.changeFenetreSource(fenetre.mWD_CFI, fi);
		WDBouton premier = fi.mWD_BTN;
		trace.clear();
		WDAPIFenetreInterne.changeFenetreSource(fenetre.mWD_CFI, fi);
		assertEquals(List.of("fi.creerChamps", "fi.init"), trace);
		assertNotSame(premier, fi.mWD_BTN);
		assertEquals("FI_Test", fenetre.mWD_CFI.getFenetreSource().getString());
		ViewGroup cadre = (ViewGroup) fenetre.mWD_CFI.getCompPrincipal();
		assertEquals(1, cadre.getChildCount());
		assertSame(fi.mWD_BTN.getCompPrincipal().getParent(), cadre.getChildAt(0));
		trace.clear();
		fi.mWD_BTN.getCompPrincipal().performClick();
		assertEquals(List.of("clic  FI_Test"), trace);
		assertFalse(activite.isFinishing());
	}

	@Test
	public void boutonGaucheDeLaBarreOuvreEtFermeLeMenuGlissant()
	{
		Fenetre.WDActiviteFenetre activite = ouvrir().get();
		View panneau = fenetre.mWD_Sliding.getCompPrincipal();
		assertEquals(View.GONE, panneau.getVisibility());
		assertEquals("FI_Test", fenetre.mWD_Sliding.getFenetreSource().getString());
		shadowOf(activite).clickMenuItem(android.R.id.home);
		assertEquals(View.VISIBLE, panneau.getVisibility());
		assertTrue(fenetre.mWD_Sliding.isOuvert());
		shadowOf(activite).clickMenuItem(android.R.id.home);
		assertEquals(View.GONE, panneau.getVisibility());
	}

	@Test
	public void leGroupeCacheSesOptionsEtLaSelectionLanceLEvenement()
	{
		Fenetre.WDActiviteFenetre activite = ouvrir().get();
		Menu menu = new RoboMenu(activite);
		activite.onCreateOptionsMenu(menu);
		assertEquals(2, menu.size());
		assertEquals("O1", menu.getItem(0).getTitle().toString());
		assertEquals(1, menu.getItem(0).getOrder());
		fenetre.mWD_GR.setVisible(false);
		activite.onCreateOptionsMenu(menu);
		assertEquals(0, menu.size());
		fenetre.mWD_GR.setVisible(true);
		fenetre.mWD_Menu.getOptions().get(0).setVisible(false);
		activite.onCreateOptionsMenu(menu);
		assertEquals(1, menu.size());
		trace.clear();
		assertTrue(activite.onOptionsItemSelected(menu.getItem(0)));
		assertEquals(List.of("option O1"), trace);
	}
}

/*
 * Builds the full-screen Options window, whose content is an internal window chosen from the title
 * passed when it opens. The project keeps a single instance, and its Android activity returns that
 * instance. creerChamps constructs the group, internal-window field, action bar and menu;
 * initialiserObjet then initialises and registers them in that order before
 * terminerInitialisation. The action bar's left button and the Annuler option set the project flag
 * gbValideFI to false, Valider sets it to true, and each then closes the window, so the caller can
 * read the outcome afterwards.
 */
package com.rendatro.pidroid.wdgen;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.ui.actionbar.WDActionBar;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.WDGroupe;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

public class GWDFFEN_Options extends WDFenetre
{

	public static class WDActiviteFenetre extends WDActivite
	{
		/**
		 * Every activity of this type shows the project-wide FEN_Options object, so window state
		 * is shared rather than created per activity.
		 */
		protected fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre getFenetre()
		{
			return GWDPpiDroid.ms_Project.mWD_FEN_Options;
		}
	}
	class GWDCHFI_Options extends fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDChampFenetreInterne
	{
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFEN_Options.this.getWDFenetreThis());
			super.setQuid(2617129461316229729L);
			super.setChecksum("625523450");
			super.setNom("CHFI_Options");
			super.setType(31);
			super.setLibelle("");
			super.setNote("");
			super.setPositionInitiale( 2,  2);
			super.setTailleInitiale(316, 458);
			super.setValeurInitiale("");
			super.setPlan(0);
			super.setTailleMin( 0,  0);
			// Integer.MAX_VALUE in both directions leaves the field's size unbounded.
			super.setTailleMax(2147483647, 2147483647);
			super.setVisibleInitial(true);
			super.setNumTab(1);
			super.setAltitude(1);
			super.setAncrageInitial(10,1000,1000,1000,1000);
			super.setPersistant(false);
			// The source starts empty; declarerGlobale swaps in FI_Parametre when the title is
			// Paramètres, and otherwise this code loads none.
			super.setFenetreInterne("");
			super.setCadreExterieur((byte)1, -1, -251658240, -218103808, (byte)4, (byte)4);
			super.setPresenceLibelle(false);
			activerEcoute();
			super.terminerInitialisation();
		}

		public void activerEcoute()
		{

		}
		
		protected boolean isAvecAscenseurAuto()
		{
			return true;
		}


	}

	public GWDCHFI_Options mWD_CHFI_Options;
	class GWDACTB_Aide extends WDActionBar
	{
		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFEN_Options.this.getWDFenetreThis());
			super.setNom("ACTB_Aide");
			super.setNote("");
			super.setCouleur(16777215);
			super.setCouleurFond(7099839);
			super.setParamBoutonGauche(true,0,"","");
			super.setParamBoutonDroit(false,0,"","");
			super.setStyleActionBar(16777215, 7099839, true);
			super.setImageFond("");
			super.terminerInitialisation();
		}

		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// The flag is cleared before closing, so the caller sees a cancelled result once the
			// window is gone.
			GWDPpiDroid.vWD_gbValideFI.setValeur(false);
			fr.pcsoft.wdjava.api.WDAPIFenetre.ferme();
		}

	}

	public GWDACTB_Aide mWD_ACTB_Aide;
	class GWDM_Menu extends fr.pcsoft.wdjava.ui.menu.WDMenuPrincipal
	{
		class GWDMOPT_MnuValide extends fr.pcsoft.wdjava.ui.menu.WDOptionMenu
		{
			public GWDMOPT_MnuValide(boolean bool)
			{
				super(bool,true);
			}

			public void initialiserObjet()
			{
				super.initialiserObjet();
				super.setFenetre(GWDFFEN_Options.this.getWDFenetreThis());
				super.setConteneurMenu(GWDM_Menu.this);
				// Attaching the option to GR_OptMenu lets declarerGlobale hide it along with the
				// whole group; the group is created first in creerChamps and initialised before
				// the menu in the window's initialiserObjet.
				super.setGroupe(GWDFFEN_Options.this.mWD_GR_OptMenu);
				super.setQuid(2617129461316426337L);
				super.setNom("OPT_MnuValide");
				super.setType(40001);
				super.setLibelle("Valider");
				super.setEtat(0);
				super.setImage("D:\\Mes Projets Mobile\\piDroid\\valider_32.gif");
				// Starts hidden, and declarerGlobale hides its group as well.
				super.setVisible(false);
				super.setCochee(false);
				super.setNumero(1);
				super.setAffichageDansActionBar(true);
				super.setIconePredefinie( - 1);
				activerEcoute();
			}

			public void selectionOptionMenu()
			{
				super.selectionOptionMenu();
				// True marks the edits as accepted for the caller reading gbValideFI.
				GWDPpiDroid.vWD_gbValideFI.setValeur(true);
				fr.pcsoft.wdjava.api.WDAPIFenetre.ferme();
			}

			public void activerEcoute()
			{
				activerEcouteurSelectionMenu();
			}

		}

		class GWDMOPT_MnuAnnuler extends fr.pcsoft.wdjava.ui.menu.WDOptionMenu
		{
			public GWDMOPT_MnuAnnuler(boolean bool)
			{
				super(bool,true);
			}

			public void initialiserObjet()
			{
				super.initialiserObjet();
				super.setFenetre(GWDFFEN_Options.this.getWDFenetreThis());
				super.setConteneurMenu(GWDM_Menu.this);
				super.setGroupe(GWDFFEN_Options.this.mWD_GR_OptMenu);
				super.setQuid(2617129461316360801L);
				super.setNom("OPT_MnuAnnuler");
				super.setType(40001);
				super.setLibelle("Annuler");
				super.setEtat(0);
				super.setImage("D:\\Mes Projets Mobile\\piDroid\\annuler_32.gif");
				super.setVisible(false);
				super.setCochee(false);
				super.setNumero(2);
				super.setAffichageDansActionBar(true);
				super.setIconePredefinie( - 1);
				activerEcoute();
			}

			public void selectionOptionMenu()
			{
				super.selectionOptionMenu();
				GWDPpiDroid.vWD_gbValideFI.setValeur(false);
				fr.pcsoft.wdjava.api.WDAPIFenetre.ferme();
			}

			public void activerEcoute()
			{
				activerEcouteurSelectionMenu();
			}

		}

		/**
		 * Both options are built when the menu is constructed but are only initialised and added
		 * in initialiserSousObjets, Annuler before Valider.
		 */
		public GWDMOPT_MnuAnnuler mWD_OPT_MnuAnnuler = new GWDMOPT_MnuAnnuler(true);
		public GWDMOPT_MnuValide mWD_OPT_MnuValide = new GWDMOPT_MnuValide(true);

		public GWDM_Menu()
		{
			super();
		}

		public void initialiserSousObjets()
		{
			mWD_OPT_MnuAnnuler.initialiserObjet();
			super.ajouterMenu(mWD_OPT_MnuAnnuler);
			mWD_OPT_MnuValide.initialiserObjet();
			super.ajouterMenu(mWD_OPT_MnuValide);
		}

		public void initialiserObjet()
		{
			super.initialiserObjet();
			super.setFenetre(GWDFFEN_Options.this.getWDFenetreThis());
			super.setQuid(2617129461316295265L);
			super.setNom("_Menu");
			super.setType(40001);
			super.setStyleOptionRepos( - 150994944, -16777215, fr.pcsoft.wdjava.ui.champs.mb.creerPolice("Tahoma", -11.0,  0));
			super.setStyleOptionSurvol( - 150994944, -16777215, fr.pcsoft.wdjava.ui.champs.mb.creerPolice("Tahoma", -11.0,  0));
			GWDFFEN_Options.this.activerEcoute();
			initialiserSousObjets();
		}

	}

	public GWDM_Menu mWD__Menu;
	public WDGroupe mWD_GR_OptMenu;
	public fr.pcsoft.wdjava.core.WDObjet vWD_sTitre = WDVarNonAllouee.ref;

	/**
	 * Receives the window's open parameters: the first becomes the title variable sTitre, and a
	 * null or empty array falls back to an empty string. Example: opening with "Paramètres" sets
	 * the title to " Paramètres", hides the menu group and loads FI_Parametre into the internal
	 * window field.
	 */
	public void declarerGlobale(WDObjet[] tab)
	{
		super.declarerGlobale(tab);
		int nTaille = ((tab != null) ? tab.length : 0);
		if (nTaille>0)
		{
			vWD_sTitre = tab[0];
		}
		else
		{
			vWD_sTitre = new WDChaineA("");
		}
		super.ajouterVariableGlobale("sTitre",vWD_sTitre);
		// A space is prefixed to the title, so an empty parameter still gives a title of one
		// space.
		GWDPpiDroid.ms_Project.mWD_FEN_Options.setTitre(new WDChaineA(" ").opPlus(vWD_sTitre).getString());
		mWD_GR_OptMenu.setVisible(false);
		// Only an exact match on Paramètres switches the internal window's source; any other title
		// leaves the empty source set in GWDCHFI_Options.
		if (vWD_sTitre.opEgal("Paramètres"))
		{
			fr.pcsoft.wdjava.api.WDAPIFenetreInterne.changeFenetreSource(mWD_CHFI_Options,GWDPpiDroid.ms_Project.mWD_FI_Parametre);
		}
	}

	public void activerEcoute()
	{

	}

	/**
	 * Fixed window traits: maximised, with title bar, system bar, automatic scrollbars and an
	 * action bar.
	 */
	public boolean isMaximisee()
	{
		return true;
	}

	protected void creerChamps()
	{
		mWD_GR_OptMenu = new WDGroupe();
		mWD_CHFI_Options = new GWDCHFI_Options();
		mWD_ACTB_Aide = new GWDACTB_Aide();
		mWD__Menu = new GWDM_Menu();
	}

	public boolean isAvecBarreDeTitre()
	{
		return true;
	}

	public boolean isAvecBarreSysteme()
	{
		return true;
	}

	public boolean isAvecAscenseurAuto()
	{
		return true;
	}

	public boolean isAvecActionBar()
	{
		return true;
	}

	public void initialiserObjet()
	{
		super.setQuid(2617129461316164193L);
		super.setChecksum("630363787");
		super.setNom("FEN_Options");
		super.setType(1);
		super.setMenuContextuelSysteme();
		super.setNote("");
		super.setCouleur(0);
		super.setCouleurFond(16777215);
		super.setPositionInitiale( 0,  0);
		super.setTailleInitiale(320, 460);
		super.setTitre("Options");
		super.setTailleMin(-1,-1);
		super.setTailleMax(20000, 20000);
		super.setVisibleInitial(true);
		super.setPersistant(true);
		super.setGFI(true);
		super.setAnimationFenetre(0);
		super.setImageFond("",1,0,1);
		activerEcoute();
		// The group is initialised and added first because the menu options initialised below
		// attach themselves to it.
		mWD_GR_OptMenu.init("GR_OptMenu");
		ajouter("GR_OptMenu",mWD_GR_OptMenu);
		mWD_CHFI_Options.initialiserObjet();
		super.ajouter("CHFI_Options",mWD_CHFI_Options);
		mWD_ACTB_Aide.initialiserObjet();
		super.ajouterActionBar(mWD_ACTB_Aide);
		mWD__Menu.initialiserObjet();
		ajouterMenuPrincipal(mWD__Menu);
		super.terminerInitialisation();
	}

	public String getNomGabarit()
	{
		return "190 Stil";
	}
}

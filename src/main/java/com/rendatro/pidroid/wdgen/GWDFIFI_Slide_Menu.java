/*
 * Fills the sliding menu with three stacked buttons, each acting on a click. One opens FEN_Options
 * with its title as a parameter. One loads FI_CommandeGPIO afresh into the internal-window field
 * of FEN_Principale. The last asks for confirmation before saving and closing. creerChamps must
 * create the buttons before initialiserObjet sets them up and adds them by name.
 */
package com.rendatro.pidroid.wdgen;

import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIFenetreInterne;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDFenetreInterne;

/**
 * Internal window shown in the sliding menu of FEN_Principale: opens the settings, reloads the GPIO
 * list, or quits.
 */
public class GWDFIFI_Slide_Menu extends WDFenetreInterne {
  public GWDBTN_Parametres mWD_BTN_Parametres;
  public GWDBTN_Rafraichir mWD_BTN_Rafraichir;
  public GWDBTN_Sortir mWD_BTN_Sortir;
  class GWDBTN_Parametres extends WDBouton {
    public void initialiserObjet() {
      super.initialiserObjet();
      super.setFenetreInterne(GWDFIFI_Slide_Menu.this.getWDFenetreInterneThis());
      super.setNom("BTN_Parametres");
      super.setType(4);
      super.setLibelle("Paramètres");
      // Buttons are stacked 56 units apart (48 high plus an 8 gap: 8, 64, 120), and 6 + 180 + 6
      // fills the 192-wide window.
      super.setPositionInitiale(6,8);
      super.setTailleInitiale(180,48);
      super.setImage("D:\\MES PROJETS MOBILE\\PIDROID\\PARAMETRE.GIF", 0, 2);
      super.setStyleLibelleRepos(2960685,creerPolice("Verdana",-8.0,0));
      super.setImageFond("D:\\MES PROJETS MOBILE\\PIDROID\\GENSTEEL_BTN_STD.PNG?E5_A6_3NP_8_8_10_10", 1, 0, 1,6);
      activerEcoute();
      super.terminerInitialisation();
    }
    /**
     * Opens the options window with the title "Paramètres".
     */
    public void clicSurBoutonGauche() {
      super.clicSurBoutonGauche();
      // ouvre looks the window up by this exact registered name and raises an error if none
      // matches; the string reaches the window's global declaration as its parameter.
      WDAPIFenetre.ouvre("FEN_Options",new WDChaineA("Paramètres"));
    }
    public void activerEcoute() {
      super.activerEcouteurClic();
    }
  }
  class GWDBTN_Rafraichir extends WDBouton {
    public void initialiserObjet() {
      super.initialiserObjet();
      super.setFenetreInterne(GWDFIFI_Slide_Menu.this.getWDFenetreInterneThis());
      super.setNom("BTN_Rafraichir");
      super.setType(4);
      super.setLibelle("Rafraîchir");
      super.setPositionInitiale(6,64);
      super.setTailleInitiale(180,48);
      super.setImage("D:\\MES PROJETS MOBILE\\PIDROID\\RAFRAICHIR_241.GIF", 0, 2);
      super.setStyleLibelleRepos(2960685,creerPolice("Verdana",-8.0,0));
      super.setImageFond("D:\\MES PROJETS MOBILE\\PIDROID\\GENSTEEL_BTN_STD.PNG?E5_A6_3NP_8_8_10_10", 1, 0, 1,6);
      activerEcoute();
      super.terminerInitialisation();
    }
    /**
     * Reloads FI_CommandeGPIO in the main window, which asks the web service for the list again.
     */
    public void clicSurBoutonGauche() {
      super.clicSurBoutonGauche();
      // changerSource reloads the internal window with a full life cycle and new fields, so its
      // init code runs again.
      WDAPIFenetreInterne.changeFenetreSource(GWDPpiDroid.ms_Project.mWD_FEN_Principale.mWD_CFI_FenPrincipale,GWDPpiDroid.ms_Project.mWD_FI_CommandeGPIO);
    }
    public void activerEcoute() {
      super.activerEcouteurClic();
    }
  }
  class GWDBTN_Sortir extends WDBouton {
    public void initialiserObjet() {
      super.initialiserObjet();
      super.setFenetreInterne(GWDFIFI_Slide_Menu.this.getWDFenetreInterneThis());
      super.setNom("BTN_Sortir");
      super.setType(4);
      super.setLibelle("Sortir");
      super.setPositionInitiale(6,120);
      super.setTailleInitiale(180,48);
      super.setImage("D:\\MES PROJETS MOBILE\\PIDROID\\SORTIR.GIF", 0, 2);
      super.setStyleLibelleRepos(2960685,creerPolice("Verdana",-8.0,0));
      super.setImageFond("D:\\MES PROJETS MOBILE\\PIDROID\\GENSTEEL_BTN_STD.PNG?E5_A6_3NP_8_8_10_10", 1, 0, 1,6);
      activerEcoute();
      super.terminerInitialisation();
    }
    /**
     * Same as BTN_Back of FEN_Principale: after a Yes, saves and closes the window that hosts the menu.
     */
    public void clicSurBoutonGauche() {
      super.clicSurBoutonGauche();
      // ouiNon blocks here in a nested message loop until a button is pressed, so other screen
      // events can run meanwhile. The dialog cannot be cancelled, and it returns 1 for Oui and 0
      // for Non; its first argument is ignored.
      if ((WDAPIDialogue.ouiNon(new WDEntier(0),new String[]{ new WDChaineA("Souhaitez vous quitter l\'application PiDroid ?").getString()}).opEgal(1)) ) {
        // Saving runs first, while the host window is still open.
        GWDCPCOL_ProceduresGlobales.fWD_pglb_Sauvegardes();
        // ferme finds the window through the call context's owner; if that owner has no parent
        // window, nothing closes.
        WDAPIFenetre.ferme();
      }
    }
    public void activerEcoute() {
      super.activerEcouteurClic();
    }
  }
  public void activerEcoute() {
  }
  protected void creerChamps() {
    mWD_BTN_Parametres = new GWDBTN_Parametres();
    mWD_BTN_Rafraichir = new GWDBTN_Rafraichir();
    mWD_BTN_Sortir = new GWDBTN_Sortir();
  }
  public void initialiserObjet() {
    super.initialiserObjet();
    super.setNom("FI_Slide_Menu");
    super.setNote("");
    super.setTailleInitiale(192,460);
    super.setCouleurFond(15395562);
    super.setPresenceLibelle(false);
    activerEcoute();
    // Each button is initialised before ajouter registers it, under the same name given to setNom.
    mWD_BTN_Parametres.initialiserObjet();
    this.ajouter("BTN_Parametres",mWD_BTN_Parametres);
    mWD_BTN_Rafraichir.initialiserObjet();
    this.ajouter("BTN_Rafraichir",mWD_BTN_Rafraichir);
    mWD_BTN_Sortir.initialiserObjet();
    this.ajouter("BTN_Sortir",mWD_BTN_Sortir);
    super.terminerInitialisation();
  }
}

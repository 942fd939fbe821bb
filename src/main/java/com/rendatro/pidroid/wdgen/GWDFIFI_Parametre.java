/*
 * Edits two web-service settings in two entry fields. init fills each field from the saved
 * configuration. When the user changes a field, its modification handler writes the value back
 * under the same key, sets a project global from the field and shows the option button group of
 * FEN_Options. Fields are built in two steps: creerChamps creates them, then initialiserObjet sets
 * each one up and registers it by name before the window finishes its own setup.
 */
package com.rendatro.pidroid.wdgen;

import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDFenetreInterne;
import fr.pcsoft.wdjava.ui.champs.saisie.WDChampSaisie;

/**
 * Internal window shown in FEN_Options: the two web-service settings, each written as soon as the user
 * changes it.
 */
public class GWDFIFI_Parametre extends WDFenetreInterne {
  public GWDSAI_AdrWebservice mWD_SAI_AdrWebservice;
  public GWDSAI_CleWebservice mWD_SAI_CleWebservice;
  class GWDSAI_AdrWebservice extends WDChampSaisie {
    public void initialiserObjet() {
      super.initialiserObjet();
      super.setFenetreInterne(GWDFIFI_Parametre.this.getWDFenetreInterneThis());
      super.setNom("SAI_AdrWebservice");
      super.setLibelle("AdrWebservice");
      super.setPositionInitiale(8,8);
      super.setTailleInitiale(300,72);
      super.setImageFond("D:\\MES PROJETS MOBILE\\PIDROID\\GENSTEEL_EDT.PNG?E5_3NP_8_8_8_8");
      activerEcoute();
      super.terminerInitialisation();
    }
    /**
     * Writes the address to the settings and to its global, then shows Valider and Annuler.
     */
    public void modification() {
      super.modification();
      // The key names written here must match those read in init, or the saved value would not be
      // shown again when the window reopens.
      GWDCPCOL_ProceduresGlobales.fWD_pglb_ecritConfig(new WDChaineA("AdrWebservice"),this);
      GWDPpiDroid.vWD_gsAdresseWebservice.setValeur(this);
      GWDPpiDroid.ms_Project.mWD_FEN_Options.mWD_GR_OptMenu.setVisible(true);
    }
    /**
     * Called from initialiserObjet, so the listener is registered once per setup of the field.
     */
    public void activerEcoute() {
      super.activerEcouteurModification();
    }
  }
  class GWDSAI_CleWebservice extends WDChampSaisie {
    public void initialiserObjet() {
      super.initialiserObjet();
      super.setFenetreInterne(GWDFIFI_Parametre.this.getWDFenetreInterneThis());
      super.setNom("SAI_CleWebservice");
      super.setLibelle("CleWebservice");
      // Placed below the address field: its top at 8 plus its height of 72 leaves an 8-unit gap,
      // giving 88.
      super.setPositionInitiale(8,88);
      super.setTailleInitiale(300,72);
      super.setImageFond("D:\\MES PROJETS MOBILE\\PIDROID\\GENSTEEL_EDT.PNG?E5_3NP_8_8_8_8");
      activerEcoute();
      super.terminerInitialisation();
    }
    /**
     * Writes the key to the settings and to its global, then shows Valider and Annuler.
     */
    public void modification() {
      super.modification();
      GWDCPCOL_ProceduresGlobales.fWD_pglb_ecritConfig(new WDChaineA("CleWebservice"),this);
      GWDPpiDroid.vWD_CleSecurite.setValeur(this);
      GWDPpiDroid.ms_Project.mWD_FEN_Options.mWD_GR_OptMenu.setVisible(true);
    }
    public void activerEcoute() {
      super.activerEcouteurModification();
    }
  }
  public void init() {
    super.init();
    // The fields show the saved settings every time the window is opened.
    mWD_SAI_AdrWebservice.setValeur(GWDCPCOL_ProceduresGlobales.fWD_pglb_litConfig(new WDChaineA("AdrWebservice")));
    mWD_SAI_CleWebservice.setValeur(GWDCPCOL_ProceduresGlobales.fWD_pglb_litConfig(new WDChaineA("CleWebservice")));
  }
  /**
   * The window itself listens to no events; only its fields do.
   */
  public void activerEcoute() {
  }
  protected void creerChamps() {
    mWD_SAI_AdrWebservice = new GWDSAI_AdrWebservice();
    mWD_SAI_CleWebservice = new GWDSAI_CleWebservice();
  }
  public void initialiserObjet() {
    super.initialiserObjet();
    super.setNom("FI_Parametre");
    super.setNote("");
    super.setTailleInitiale(316,458);
    super.setCouleurFond(-1);
    super.setPresenceLibelle(false);
    activerEcoute();
    // Each field is set up before ajouter registers it under the name used in its setNom, and both
    // happen before terminerInitialisation closes the window's setup.
    mWD_SAI_AdrWebservice.initialiserObjet();
    this.ajouter("SAI_AdrWebservice",mWD_SAI_AdrWebservice);
    mWD_SAI_CleWebservice.initialiserObjet();
    this.ajouter("SAI_CleWebservice",mWD_SAI_CleWebservice);
    super.terminerInitialisation();
  }
}

/*
 * Shows a list of GPIO pins read from the "wspi" web service and lets the user switch one on or
 * off by tapping its row. When the window starts, init fills the repeated zone in one of two ways.
 * In simulator mode, the XML is fetched inline, stored in gstTabGpioCommande, and then copied into
 * rows. Otherwise a worker thread makes the call and hands the raw result to a procedure run on
 * the main thread, which parses it and adds the rows. Tapping a row runs selectionLigne, which
 * sends setPin with the inverted state and rewrites that row's image and state from the reply. The
 * work goes through the same two paths, inline or threaded.
 */
package com.rendatro.pidroid.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDAPIMath;
import fr.pcsoft.wdjava.api.WDAPINet;
import fr.pcsoft.wdjava.api.WDAPIThread;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.api.WDAPIXmlClassic;
import fr.pcsoft.wdjava.api.WDAPIZoneRepetee;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.WDParcoursFactory;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineOptionnelle;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.core.types.WDSerie;
import fr.pcsoft.wdjava.core.types.tableau.WDTableauAssociatif;
import fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDFenetreInterne;
import fr.pcsoft.wdjava.ui.champs.image.WDChampImage;
import fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle;
import fr.pcsoft.wdjava.ui.champs.zr.WDAttributZR;
import fr.pcsoft.wdjava.ui.champs.zr.WDZoneRepetee;
import fr.pcsoft.wdjava.ws.WDWSManager;

public class GWDFIFI_CommandeGPIO extends WDFenetreInterne {
  /**
   * Created in creerChamps and initialised by this window's initialiserObjet; every procedure that
   * adds or rewrites rows targets this zone.
   */
  public GWDZR_GPIO mWD_ZR_GPIO;
  /**
   * Stays the unallocated placeholder until declarerGlobale replaces it with an associative array;
   * only the simulator path fills and reads it.
   */
  public WDObjet vWD_gstTabGpioCommande = WDVarNonAllouee.ref;
  /**
   * Each row carries four attributes, and selecting a row triggers selectionLigne through the
   * listener enabled in activerEcoute.
   */
  class GWDZR_GPIO extends WDZoneRepetee {
    public GWDATT_NomGpio mWD_ATT_NomGpio = new GWDATT_NomGpio();
    public GWDATT_Valeur mWD_ATT_Valeur = new GWDATT_Valeur();
    public GWDATT_image mWD_ATT_image = new GWDATT_image();
    public GWDATT_Etat mWD_ATT_Etat = new GWDATT_Etat();
    public GWDIMG_Voyant mWD_IMG_Voyant = new GWDIMG_Voyant();
    public GWDLIB_GPIO mWD_LIB_GPIO = new GWDLIB_GPIO();
    /**
     * The four attributes are registered in this order: pin name, value, image and state. The row
     * arrays passed to zoneRepeteeAjouteLigne and zoneRepeteeModifieLigne list their four values
     * in that same order.
     */
    @Override    public void initialiserSousObjets() {
      super.initialiserSousObjets();
      mWD_ATT_NomGpio.initialiserObjet();
      super.ajouterAttributZR(mWD_ATT_NomGpio);
      mWD_ATT_Valeur.initialiserObjet();
      super.ajouterAttributZR(mWD_ATT_Valeur);
      mWD_ATT_image.initialiserObjet();
      super.ajouterAttributZR(mWD_ATT_image);
      mWD_ATT_Etat.initialiserObjet();
      super.ajouterAttributZR(mWD_ATT_Etat);
      mWD_IMG_Voyant.initialiserObjet();
      this.ajouterChamp("IMG_Voyant",mWD_IMG_Voyant);
      mWD_LIB_GPIO.initialiserObjet();
      this.ajouterChamp("LIB_GPIO",mWD_LIB_GPIO);
      creerAttributAuto();
    }
    @Override    public void initialiserObjet() {
      super.initialiserObjet();
      // Links the zone to the enclosing internal window, so that its controls resolve against this
      // window instance rather than a separate one.
      super.setFenetreInterne(GWDFIFI_CommandeGPIO.this.getWDFenetreInterneThis());
      super.setRectCompPrincipal(1,1,309,64);
      super.setQuid(2611277504018887114L);
      super.setChecksum("692127304");
      super.setNom("ZR_GPIO");
      super.setType(30);
      super.setLibelle("Zone répétée");
      super.setMenuContextuelSysteme();
      super.setNote("");
      super.setNavigable(true);
      super.setEtatInitial(1);
      super.setPositionInitiale(0,0);
      super.setTailleInitiale(314,454);
      super.setValeurInitiale("");
      super.setPlan(0);
      super.setTailleMin(0,0);
      super.setTailleMax(2147483647,2147483647);
      super.setVisibleInitial(true);
      super.setAltitude(1);
      super.setAncrageInitial(10,1000,1000,1000,1000);
      super.setNumTab(1);
      super.setModeAscenseur(2,1);
      super.setModeSelection(99);
      super.setSaisieEnCascade(false);
      super.setLettreAppel(0xFFFF);
      super.setEnregistrementSortieLigne(false);
      super.setPersistant(false);
      super.setParamAffichage(0,1,309,64);
      super.setBtnEnrouleDeroule(true);
      super.setScrollRapide(false,null);
      super.setDeplacementParDnd(0);
      super.setSwipe(0);
      super.setPresenceLibelle(false);
      super.setStyleLibelle(0,creerPolice("Droid Sans",-9.0,0),0);
      super.setCadreExterieur(2,-1,14540253,6118749,4,4);
      super.setCadreCelluleSelection9Images("D:\\Mes Projets Mobile\\piDroid\\ActivAndroid 4-HoloLight_Select.png?E5_3NP_4_4_4_4",new int[] {1,4,1,2,2,2,1,4,1},new int[] {4,4,4,4},1,5);
      super.setStyleSeparateurVerticaux(true,14540253);
      super.setStyleSeparateurHorizontaux(3,-209715200);
      super.setCouleurCellule(0xFFFFFF,14540253,0,15717253);
      super.setDessinerLigneVide(false);
      // The selection listener is enabled before the sub-objects are built, and
      // terminerInitialisation comes last, after the attributes and controls exist.
      activerEcoute();
      initialiserSousObjets();
      super.terminerInitialisation();
    }
    /**
     * The selection listener is what makes a tap on a row reach selectionLigne.
     */
    public void activerEcoute() {
      super.activerEcouteurSelection();
    }
    /**
     * Binds the first row value to the caption of LIB_GPIO; the fill procedures put the pin field
     * in this slot.
     */
    class GWDATT_NomGpio extends WDAttributZR {
      public void initialiserObjet() {
        super.initialiserObjet();
        super.setNom("ATT_NomGpio");
        super.setChampAssocie(mWD_LIB_GPIO);
        super.setProprieteAssocie(EWDPropriete.PROP_LIBELLE);
        // Each attribute re-enables the zone's selection listener during its own setup.
        GWDZR_GPIO.this.activerEcoute();
        super.terminerInitialisation();
      }
    }
    /**
     * Binds the second row value to the value of LIB_GPIO; the fill procedures put the name field
     * here.
     */
    class GWDATT_Valeur extends WDAttributZR {
      public void initialiserObjet() {
        super.initialiserObjet();
        super.setNom("ATT_Valeur");
        super.setChampAssocie(mWD_LIB_GPIO);
        super.setProprieteAssocie(EWDPropriete.PROP_VALEUR);
        GWDZR_GPIO.this.activerEcoute();
        super.terminerInitialisation();
      }
    }
    /**
     * Binds the third row value, an image path or file name, to the value of IMG_Voyant, so each
     * row shows the on or off picture.
     */
    class GWDATT_image extends WDAttributZR {
      public void initialiserObjet() {
        super.initialiserObjet();
        super.setNom("ATT_image");
        super.setChampAssocie(mWD_IMG_Voyant);
        super.setProprieteAssocie(EWDPropriete.PROP_VALEUR);
        GWDZR_GPIO.this.activerEcoute();
        super.terminerInitialisation();
      }
    }
    /**
     * Binds the fourth row value, the state, to the caption of IMG_Voyant; selectionLigne reads it
     * back to compute the next state.
     */
    class GWDATT_Etat extends WDAttributZR {
      public void initialiserObjet() {
        super.initialiserObjet();
        super.setNom("ATT_Etat");
        super.setChampAssocie(mWD_IMG_Voyant);
        super.setProprieteAssocie(EWDPropriete.PROP_LIBELLE);
        GWDZR_GPIO.this.activerEcoute();
        super.terminerInitialisation();
      }
    }
    class GWDIMG_Voyant extends WDChampImage {
      @Override      public void initialiserObjet() {
        super.initialiserObjet();
        super.setFenetreInterne(GWDFIFI_CommandeGPIO.this.getWDFenetreInterneThis());
        super.setQuid(2611275390892191488L);
        super.setChecksum("689330786");
        super.setNom("IMG_Voyant");
        super.setType(30001);
        super.setLibelle("");
        super.setMenuContextuelSysteme();
        super.setNote("");
        super.setNavigable(false);
        super.setEtatInitial(0);
        super.setPositionInitiale(254,8);
        super.setTailleInitiale(48,48);
        // Rows start with the off picture until the row data supplies their own image.
        super.setValeurInitiale("D:\\Mes Projets Mobile\\piDroid\\off_48.gif");
        super.setPlan(0);
        super.setTailleMin(0,0);
        super.setTailleMax(2147483647,2147483647);
        super.setVisibleInitial(true);
        super.setAltitude(1);
        super.setAncrageInitial(4,1000,1000,1000,1000);
        super.setTransparence(1);
        super.setParamImage(6,0,true,100);
        super.setSymetrie(0);
        super.setZoneClicage(true);
        super.setPCodeMultitouch(false);
        super.setChargementEnTacheDeFond(true);
        super.setOrientationExif(false);
        super.setPresenceLibelle(false);
        super.setStyleLibelle(0,creerPolice("Droid Sans",-9.0,0),-1);
        super.setCadreExterieur(1,-1,14540253,6118749,4,4);
        activerEcoute();
        super.terminerInitialisation();
      }
      public void activerEcoute() {
      }
    }
    /**
     * Label that shows the first two row values, one as its caption and one as its value.
     */
    class GWDLIB_GPIO extends WDLibelle {
      @Override      public void initialiserObjet() {
        super.initialiserObjet();
        super.setFenetreInterne(GWDFIFI_CommandeGPIO.this.getWDFenetreInterneThis());
        super.setQuid(2611277598511269600L);
        super.setChecksum("695216988");
        super.setNom("LIB_GPIO");
        super.setType(3);
        super.setTypeSaisie(0);
        super.setMasqueSaisie(new WDChaineU("0"));
        super.setLibelle("Libellé");
        super.setNote("");
        super.setEtatInitial(0);
        super.setPositionInitiale(14,14);
        super.setTailleInitiale(228,38);
        super.setPlan(0);
        super.setCadrageHorizontal(0);
        super.setCadrageVertical(0);
        super.setTailleMin(0,0);
        super.setTailleMax(2147483647,2147483647);
        super.setVisibleInitial(true);
        super.setAltitude(2);
        super.setAncrageInitial(8,1000,1000,1000,1000);
        super.setEllipse(0);
        super.setPresenceLibelle(true);
        super.setStyleLibelle(0,-1,creerPolice("Droid Sans",-9.0,0),3);
        super.setCadreExterieur(1,-1,14540253,6118749,4,4);
        activerEcoute();
        super.terminerInitialisation();
      }
      public void activerEcoute() {
      }
    }
    /**
     * Toggles the GPIO of the tapped row. It reads the row's attributes, inverts the state, and
     * calls setPin. In simulator mode the call runs inline; otherwise it is handed to a worker
     * thread whose result comes back through fWD_ploc_FinThreadModifGpio.
     */
    public void selectionLigne() {
      super.selectionLigne();
      WDObjet vTmp_pin = new WDEntier();
      WDObjet vTmp_nompin = new WDEntier();
      WDObjet vTmp_ValueGpio = new WDChaineA();
      WDObjet vTmp_Resultat = new WDEntier();
      WDObjet vTmp_etat = new WDChaineA();
      WDObjet vTmp_cheminimage = new WDChaineA();
      WDObjet vTmp_etatpin = new WDEntier();
      // The zone's own value is taken as the position of the selected row and is used later as the
      // row index to rewrite.
      vTmp_pin.setValeur(this);
      // Holds the first attribute, which is the pin field loaded by the fill procedures, and it is
      // the value sent to setPin.
      vTmp_nompin.setValeur(mWD_ATT_NomGpio);
      vTmp_ValueGpio.setValeur(mWD_ATT_Valeur);
      vTmp_etat.setValeur("off");
      // Target state is abs(Etat - 1), so 1 gives 0 and 0 gives 1.
      vTmp_etatpin.setValeur(WDAPIMath.abs(WDAPIChaine.val(mWD_ATT_Etat).opMoins(1)));

      // Simulator path: the web service call blocks the UI thread here, and the row is rewritten
      // straight away.
      if (WDAPIVM.enModeSimulateur().getBoolean()) {
        vTmp_Resultat.setValeur(fWD_ploc_ModifGpio(vTmp_nompin,vTmp_etatpin));
        // A reply equal to true selects "on"; any other reply, including an error value, shows the
        // off image.
        if (vTmp_Resultat.opEgal(true)) {
          vTmp_etat.setValeur("on");
        }
        else {
          vTmp_etat.setValeur("off");
        }
        // For example, with the data directory D:\d and the state "on", the path built here is
        // D:\d\image\on_48.gif.
        vTmp_cheminimage.setValeur(WDAPIFichier.fRepDonnees().opPlus(new WDChaineOptionnelle("\\"))
            .opPlus("image\\")
            .opPlus(vTmp_etat)
            .opPlus("_48.gif"));
        // Rewrites the selected row in place, and the raw setPin reply becomes the row's new
        // state, which the next tap inverts again.
        WDAPIZoneRepetee.zoneRepeteeModifieLigne(this,vTmp_pin.getInt(),new WDObjet[] {vTmp_nompin,vTmp_ValueGpio,vTmp_cheminimage,vTmp_Resultat});
      }
      else {
        // The identifier gives each launch a distinct thread name. The arguments arrive in
        // fWD_ploc_ThreadModifGpio by position: pin field, target state, row position, second
        // attribute, image path.
        WDAPIThread.threadExecute(new WDChaineA("ModifGpio_").opPlus(WDAPIDivers.donneIdentifiant()).getString(),0,new WDChaineA("fWD_ploc_ThreadModifGpio"),new WDObjet[] {vTmp_nompin,vTmp_etatpin,vTmp_pin,vTmp_ValueGpio,vTmp_cheminimage});
      }
    }
  }
  /**
   * Fills the zone when the window opens, either inline from gstTabGpioCommande in simulator mode
   * or through a background thread otherwise.
   */
  public void fWD_ploc_rempliZoneRep() {
    // Every local procedure pairs initExecProcLocale with finExecProcLocale in a finally block, so
    // the frame is closed even when a call throws.
    initExecProcLocale("ploc_rempliZoneRep");
    try {
      WDObjet vTmp_etat = new WDChaineA();
      vTmp_etat.setValeur("off");
      if (WDAPIVM.enModeSimulateur().getBoolean()) {
        // The array is refreshed before the zone is cleared, so the rows are rebuilt from the
        // latest service data.
        fWD_ploc_RechercheGPIO();
        WDAPIZoneRepetee.zoneRepeteeSupprimeTout(mWD_ZR_GPIO);
        IWDParcours vTmp_Parcours = null;
        try {
          WDObjet vTmp_VarParcours = WDParcoursFactory.creerVariableParcours(vWD_gstTabGpioCommande);
          // Walks every entry of the associative array, whatever its key.
          vTmp_Parcours = WDParcoursFactory.pourTout(vWD_gstTabGpioCommande,vTmp_VarParcours,null,null,null,2);
          while (vTmp_Parcours.testParcours()) {
            // The state is tested against true here, while the threaded path compares val(etat)
            // with 1.
            if (((GWDCGpioCommande)vTmp_Parcours.getVariableParcours().getValeur()).mWD_Etat.opEgal(true)) {
              vTmp_etat.setValeur("on");
            }
            else {
              vTmp_etat.setValeur("off");
            }
            // Adds one row per entry with pin, name, full image path under the data directory, and
            // state, matching the attribute order.
            WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_GPIO,new WDObjet[] {((GWDCGpioCommande)vTmp_Parcours.getVariableParcours().getValeur()).mWD_Pin,((GWDCGpioCommande)vTmp_Parcours.getVariableParcours().getValeur()).mWD_Nom,WDAPIFichier.fRepDonnees().opPlus(new WDChaineOptionnelle("\\"))
                .opPlus("image\\")
                .opPlus(vTmp_etat)
                .opPlus("_48.gif"),((GWDCGpioCommande)vTmp_Parcours.getVariableParcours().getValeur()).mWD_Etat});
          }
        }
        finally {
          // Ends the traversal even if adding a row throws, so that the iterator is released.
          if (vTmp_Parcours != null) {
            vTmp_Parcours.finParcours();
          }
        }
      }
      else {
        // Returns at once; the rows appear later, when the thread runs
        // fWD_ploc_FinTreadChercheGPIO on the main thread.
        WDAPIThread.threadExecute(new WDChaineA("chercheGpio_").opPlus(WDAPIDivers.donneIdentifiant()).getString(),0,new WDChaineA("fWD_ploc_ThreadChercheGPIO"));
      }
    }
    finally {
      finExecProcLocale();
    }
  }
  /**
   * Calls getMaterielXml synchronously and stores one entry per "materiel" element in
   * gstTabGpioCommande, keyed by the running counter 1, 2, 3 and so on.
   */
  public void fWD_ploc_RechercheGPIO() {
    initExecProcLocale("ploc_RechercheGPIO");
    try {
      WDObjet vTmp_Xmlresultat = new WDChaineA();
      WDObjet vTmp_Materiel = new WDChaineA();
      WDObjet vTmp_nom = new WDChaineA();
      WDObjet vTmp_pin = new WDChaineA();
      WDObjet vTmp_etat = new WDChaineA();
      WDObjet vTmp_compteur = new WDEntier();
      // The client address is set from the global value before every call, so a changed address is
      // used on the next request.
      WDWSManager.getClientWS("wspi","wspi").get("Adresse").setValeur(GWDPpiDroid.vWD_gsAdresseWebservice);
      vTmp_Xmlresultat.setValeur(WDWSManager.getClientWS("wspi","wspi").invoquerMethode("getMaterielXml",GWDPpiDroid.vWD_CleSecurite,new WDEntier(1)));
      vTmp_compteur.setValeur(1);
      // xmlExtraitChaine returns the counter-th occurrence of the tag. The loop stops at the first
      // occurrence that comes back empty, and an empty result gives no entries.
      vTmp_Materiel.setValeur(WDAPIXmlClassic.xmlExtraitChaine(vTmp_Xmlresultat.getString(),new WDChaineA("materiel").getString(),vTmp_compteur.getInt()));
      while (vTmp_Materiel.opDiff("")) {
        vTmp_nom.setValeur(WDAPIXmlClassic.xmlExtraitChaine(vTmp_Xmlresultat.getString(),new WDChaineA("nom").getString(),vTmp_compteur.getInt()));
        vTmp_pin.setValeur(WDAPIXmlClassic.xmlExtraitChaine(vTmp_Xmlresultat.getString(),new WDChaineA("pin").getString(),vTmp_compteur.getInt()));
        vTmp_etat.setValeur(WDAPIXmlClassic.xmlExtraitChaine(vTmp_Xmlresultat.getString(),new WDChaineA("etat").getString(),vTmp_compteur.getInt()));
        // For example, with two "materiel" elements, keys 1 and 2 are written, and the lookup at
        // counter 3 returns "" and ends the loop. Existing keys are overwritten, not removed.
        vWD_gstTabGpioCommande.get(vTmp_compteur).setValeur(new WDSerie(new WDObjet[] {vTmp_nom,vTmp_pin,vTmp_etat}));
        vTmp_compteur.setValeur(vTmp_compteur.opPlus(1));
        vTmp_Materiel.setValeur(WDAPIXmlClassic.xmlExtraitChaine(vTmp_Xmlresultat.getString(),new WDChaineA("materiel").getString(),vTmp_compteur.getInt()));
      }
    }
    finally {
      finExecProcLocale();
    }
  }
  /**
   * Runs on a worker thread. It shows the hourglass through the main thread, calls getMaterielXml
   * when online, and passes either the cleaned XML or an error code to
   * fWD_ploc_FinTreadChercheGPIO.
   */
  public void fWD_ploc_ThreadChercheGPIO() {
    initExecProcLocale("ploc_ThreadChercheGPIO");
    try {
      WDObjet vTmp_Xmlresultat = new WDChaineA();
      WDObjet vTmp_VarWebService = new WDBooleen();
      // UI work is sent to the main thread with executeThreadPrincipal, because this procedure
      // runs on a worker thread.
      WDAPIVM.executeThreadPrincipal(new WDChaineA("fWD_ploc_SablierReleveEnCours"));
      // With no internet connection, the service is not called and the code "5000" is passed on.
      vTmp_VarWebService.setValeur(WDAPINet.internetConnecte());
      if (vTmp_VarWebService.opEgal(true)) {
        WDWSManager.getClientWS("wspi","wspi").get("Adresse").setValeur(GWDPpiDroid.vWD_gsAdresseWebservice);
        WDObjet vTmp_XML = new WDChaineA();
        vTmp_XML.setValeur(WDWSManager.getClientWS("wspi","wspi").invoquerMethode("getMaterielXml",GWDPpiDroid.vWD_CleSecurite,new WDEntier(1)));
        // gauche takes the first 22 characters, which is exactly the length of
        // "getMaterielXmlResponse", to check that the reply has the expected wrapper.
        if (WDAPIChaine.gauche(vTmp_XML,22).opEgal("getMaterielXmlResponse")) {
          // Removes the trailing "; }" and the wrapper prefix together with its XML declaration,
          // leaving only the XML body for xmlExtraitChaine.
          vTmp_Xmlresultat.setValeur(WDAPIChaine.remplace(WDAPIChaine.remplace(vTmp_XML,new WDChaineA("; }"),new WDChaineA("")),new WDChaineA("getMaterielXmlResponse{varRetour=<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>"),new WDChaineA("")));
        }
        else {
          // "6000" means the reply did not start with the expected wrapper;
          // fWD_ploc_FinTreadChercheGPIO shows it as a web service access error.
          vTmp_Xmlresultat.setValeur("6000");
        }
      }
      else {
        vTmp_Xmlresultat.setValeur("5000");
      }
      // The result is handled before the hourglass is hidden, since both calls are queued to the
      // main thread in this order.
      WDAPIVM.executeThreadPrincipal(new WDChaineA("fWD_ploc_FinTreadChercheGPIO"),new WDObjet[] {vTmp_Xmlresultat});
      WDAPIVM.executeThreadPrincipal(new WDChaineA("fWD_ploc_SablierFin"));
    }
    finally {
      finExecProcLocale();
    }
  }
  /**
   * Run on the main thread at the start of each threaded request to show the hourglass;
   * fWD_ploc_SablierFin hides it again.
   */
  public void fWD_ploc_SablierReleveEnCours() {
    initExecProcLocale("ploc_SablierReleveEnCours");
    try {
      // Sets the title used by the next window, here the one shown while the request runs.
      WDAPIFenetre.titreSuivant(new WDChaineA("Interrogation ...").getString());
      WDAPIDivers.sablier(true);
      WDAPIVM.multitache(-10);
    }
    finally {
      finExecProcLocale();
    }
  }
  public void fWD_ploc_SablierFin() {
    initExecProcLocale("ploc_SablierFin");
    try {
      WDAPIDivers.sablier(false);
    }
    finally {
      finExecProcLocale();
    }
  }
  /**
   * Runs on the main thread with the result from fWD_ploc_ThreadChercheGPIO. It reports error
   * codes, then adds one row per "materiel" element.
   */
  public void fWD_ploc_FinTreadChercheGPIO(final WDObjet pWD_P_Xmlresultat) {
    initExecProcLocale("ploc_FinTreadChercheGPIO");
    try {
      WDObjet vTmp_Materiel = new WDChaineA();
      WDObjet vTmp_nom = new WDChaineA();
      WDObjet vTmp_pin = new WDChaineA();
      WDObjet vTmp_etat = new WDChaineA();
      WDObjet vTmp_compteur = new WDEntier();
      WDObjet vTmp_cheminimage = new WDChaineA();
      vTmp_compteur.setValeur(1);
      vTmp_cheminimage.setValeur("off");
      // The error branches do not return, so parsing still runs on the same string and adds rows
      // only if a "materiel" element is found.
      if (pWD_P_Xmlresultat.opEgal("5000")) {
        WDAPIDialogue.erreur(new WDChaineA("Erreur de connexion Internet !!!").getString());
      }
      if (pWD_P_Xmlresultat.opEgal("6000")) {
        WDAPIDialogue.erreur(new WDChaineA("Erreur d'accès au WebService !!!").getString());
      }
      // The "9999" check is made after removing any remaining "getMaterielXmlResponse{varRetour="
      // prefix.
      if (WDAPIChaine.remplace(pWD_P_Xmlresultat,new WDChaineA("getMaterielXmlResponse{varRetour="),new WDChaineA("")).opEgal("9999")) {
        WDAPIDialogue.erreur(new WDChaineA("Erreur dans la clé de sécurité !!!").getString());
      }
      vTmp_Materiel.setValeur(WDAPIXmlClassic.xmlExtraitChaine(pWD_P_Xmlresultat.getString(),new WDChaineA("materiel").getString(),vTmp_compteur.getInt()));
      while (vTmp_Materiel.opDiff("")) {
        vTmp_nom.setValeur(WDAPIXmlClassic.xmlExtraitChaine(pWD_P_Xmlresultat.getString(),new WDChaineA("nom").getString(),vTmp_compteur.getInt()));
        vTmp_pin.setValeur(WDAPIXmlClassic.xmlExtraitChaine(pWD_P_Xmlresultat.getString(),new WDChaineA("pin").getString(),vTmp_compteur.getInt()));
        vTmp_etat.setValeur(WDAPIXmlClassic.xmlExtraitChaine(pWD_P_Xmlresultat.getString(),new WDChaineA("etat").getString(),vTmp_compteur.getInt()));
        // An "etat" of 1 gives "on"; any other value gives "off". Unlike the simulator path, the
        // image value is a bare file name such as "on_48.gif".
        if (WDAPIChaine.val(vTmp_etat).opEgal(1)) {
          vTmp_cheminimage.setValeur("on");
        }
        else {
          vTmp_cheminimage.setValeur("off");
        }
        // Rows are appended without clearing the zone first.
        WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_GPIO,new WDObjet[] {vTmp_pin,vTmp_nom,vTmp_cheminimage.opPlus("_48.gif"),vTmp_etat});
        vTmp_compteur.setValeur(vTmp_compteur.opPlus(1));
        vTmp_Materiel.setValeur(WDAPIXmlClassic.xmlExtraitChaine(pWD_P_Xmlresultat.getString(),new WDChaineA("materiel").getString(),vTmp_compteur.getInt()));
      }
    }
    finally {
      finExecProcLocale();
    }
  }
  /**
   * Calls setPin synchronously and returns the reply as a string; selectionLigne compares it with
   * true.
   */
  public WDObjet fWD_ploc_ModifGpio(final WDObjet pWD_P_pin, final WDObjet pWD_P_etatpin) {
    initExecProcLocale("ploc_ModifGpio");
    try {
      // Both parameters go through traiterParametre before use, in the same way as in
      // fWD_ploc_ThreadModifGpio.
      WDObjet vTmp_pin = WDParametre.traiterParametre(pWD_P_pin,1,false,8);
      WDObjet vTmp_etatpin = WDParametre.traiterParametre(pWD_P_etatpin,2,false,8);
      WDObjet vTmp_Resultat = new WDChaineA();
      WDWSManager.getClientWS("wspi","wspi").get("Adresse").setValeur(GWDPpiDroid.vWD_gsAdresseWebservice);
      vTmp_Resultat.setValeur(WDWSManager.getClientWS("wspi","wspi").invoquerMethode("setPin",vTmp_pin,vTmp_etatpin,GWDPpiDroid.vWD_CleSecurite));
      return vTmp_Resultat;
    }
    finally {
      finExecProcLocale();
    }
  }
  /**
   * Worker-thread half of a toggle. Its parameters arrive in the order given by selectionLigne,
   * and it sends the setPin result, the row position and the row values back to the main thread.
   */
  public void fWD_ploc_ThreadModifGpio(final WDObjet pWD_P_pin, final WDObjet pWD_P_etatpin, final WDObjet pWD_P_pos, final WDObjet pWD_P_nompin, final WDObjet pWD_P_cheminimage) {
    initExecProcLocale("ploc_ThreadModifGpio");
    try {
      WDObjet vTmp_Xmlresultat = new WDChaineA();
      WDObjet vTmp_VarWebService = new WDBooleen();
      WDObjet vTmp_pin = WDParametre.traiterParametre(pWD_P_pin,1,false,8);
      WDObjet vTmp_etatpin = WDParametre.traiterParametre(pWD_P_etatpin,2,false,8);
      // Shows the hourglass first, so it is visible while the network call below blocks this
      // worker thread.
      WDAPIVM.executeThreadPrincipal(new WDChaineA("fWD_ploc_SablierReleveEnCours"));
      vTmp_VarWebService.setValeur(WDAPINet.internetConnecte());
      if (vTmp_VarWebService.opEgal(true)) {
        WDWSManager.getClientWS("wspi","wspi").get("Adresse").setValeur(GWDPpiDroid.vWD_gsAdresseWebservice);
        WDObjet vTmp_XML = new WDChaineA();
        vTmp_XML.setValeur(WDWSManager.getClientWS("wspi","wspi").invoquerMethode("setPin",vTmp_pin,vTmp_etatpin,GWDPpiDroid.vWD_CleSecurite));
        // "setPinResponse" has 14 characters, so gauche(…,14) checks the wrapper, and the replace
        // calls then strip it to keep only the returned value.
        if (WDAPIChaine.gauche(vTmp_XML,14).opEgal("setPinResponse")) {
          vTmp_Xmlresultat.setValeur(WDAPIChaine.remplace(WDAPIChaine.remplace(vTmp_XML,new WDChaineA("; }"),new WDChaineA("")),new WDChaineA("setPinResponse{varRetour="),new WDChaineA("")));
        }
        else {
          vTmp_Xmlresultat.setValeur("6000");
        }
      }
      else {
        vTmp_Xmlresultat.setValeur("5000");
      }
      // Passes the position and row values unchanged, so the main thread can rewrite the same row
      // without reading the zone again.
      WDAPIVM.executeThreadPrincipal(new WDChaineA("fWD_ploc_FinThreadModifGpio"),new WDObjet[] {vTmp_Xmlresultat,pWD_P_pos,vTmp_pin,pWD_P_nompin,pWD_P_cheminimage});
      WDAPIVM.executeThreadPrincipal(new WDChaineA("fWD_ploc_SablierFin"));
    }
    finally {
      finExecProcLocale();
    }
  }
  /**
   * After an error dialog the row keeps its state, so the next tap still toggles it.
   */
  public void fWD_ploc_FinThreadModifGpio(final WDObjet pWD_P_Xmlresultat, final WDObjet pWD_P_pos, final WDObjet pWD_P_pin, final WDObjet pWD_P_nompin, final WDObjet pWD_P_cheminimage) {
    initExecProcLocale("ploc_FinThreadModifGpio");
    try {
      // Default state is "off"; it is replaced only when the reply passes the three error checks
      // below.
      WDObjet vTmp_etat = new WDChaineA();
      vTmp_etat.setValeur("off");
      // Each error code shows its dialog and returns, so the row is not rewritten.
      if (pWD_P_Xmlresultat.opEgal("5000")) {
        WDAPIDialogue.erreur(new WDChaineA("Erreur de connexion Internet !!!").getString());
        return;
      }
      if (pWD_P_Xmlresultat.opEgal("6000")) {
        WDAPIDialogue.erreur(new WDChaineA("Erreur d'accès au WebService !!!").getString());
        return;
      }
      if (pWD_P_Xmlresultat.opEgal("9999")) {
        WDAPIDialogue.erreur(new WDChaineA("Erreur dans la clé de sécurité !!!").getString());
        return;
      }
      // A numeric reply of 1 means the pin is now on; any other value shows the off image.
      if (WDAPIChaine.val(pWD_P_Xmlresultat).opEgal(1)) {
        vTmp_etat.setValeur("on");
      }
      else {
        vTmp_etat.setValeur("off");
      }
      // The image parameter is overwritten with a bare file name, "on_48.gif" or "off_48.gif".
      pWD_P_cheminimage.setValeur(vTmp_etat.opPlus("_48.gif"));
      // The raw reply becomes the row's state attribute, so the next tap computes abs(reply − 1)
      // from it.
      WDAPIZoneRepetee.zoneRepeteeModifieLigne(mWD_ZR_GPIO,pWD_P_pos.getInt(),new WDObjet[] {pWD_P_pin,pWD_P_nompin,pWD_P_cheminimage,pWD_P_Xmlresultat});
    }
    finally {
      finExecProcLocale();
    }
  }
  /**
   * Creates gstTabGpioCommande as an associative array whose elements are built by the allocator,
   * then registers it as a window global under the name "gstTabGpioCommande".
   */
  public void declarerGlobale(final WDObjet[] pWDParams) {
    super.declarerGlobale(pWDParams);
    if (pWDParams != null) {
      int vTmp_AucunParametre = pWDParams.length;
    }
    this.vWD_gstTabGpioCommande = new WDTableauAssociatif(0,
        new WDChaineU(""),
        19,
        0,
        new IWDAllocateur() {
          // Each new element of the array is a fresh GWDCGpioCommande, which is why the fill loop
          // can cast the values it reads to that class.
          public WDObjet creerInstance() {
            return new GWDCGpioCommande();
          }
          @Override
          public Class getClasseWD(){
            return GWDCGpioCommande.class;
          }
          @Override
          public int getTypeWL(){
            return 36;
          }
          @Override
          public boolean isDynamique(){
            return false;
          }
        }
    );
    // Registration makes the array reachable by name through the window's globals as well as
    // through this field.
    super.ajouterVariableGlobale("gstTabGpioCommande",this .vWD_gstTabGpioCommande);
  }
  /**
   * The zone is filled only after the base initialisation has finished, so the window and its zone
   * exist when rows are added.
   */
  public void init() {
    super.init();
    fWD_ploc_rempliZoneRep();
  }
  public void activerEcoute() {
  }
  /**
   * Must run before initialiserObjet, which calls methods on mWD_ZR_GPIO.
   */
  protected void creerChamps() {
    mWD_ZR_GPIO = new GWDZR_GPIO();
  }
  public void initialiserObjet() {
    super.initialiserObjet();
    super.setQuid(2611275390892125952L);
    super.setChecksum("689276194");
    super.setNom("FI_CommandeGPIO");
    super.setMenuContextuelSysteme();
    super.setNote("");
    super.setTailleInitiale(316,456);
    super.setTailleMin(0,0);
    super.setTailleMax(2147483647,2147483647);
    super.setCouleurFond(-1);
    super.setPresenceLibelle(false);
    activerEcoute();
    // The zone is initialised before it is added to the window, and terminerInitialisation runs
    // last.
    mWD_ZR_GPIO.initialiserObjet();
    this.ajouter("ZR_GPIO",mWD_ZR_GPIO);
    super.terminerInitialisation();
  }
}

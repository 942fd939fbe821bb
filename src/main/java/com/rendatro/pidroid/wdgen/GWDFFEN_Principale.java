package com.rendatro.pidroid.wdgen;

/**
 * Modèle de la fenêtre <code>FEN_Principale</code>.<br>
 * Cette classe représente la classe associée à la fenêtre <code>FEN_Principale</code>.<br>
 * Les champs graphiques sont accessibles via les attributs <i>mWD_</i>.
 */
public class GWDFFEN_Principale extends fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre
{
   /**
    * Déclaration du champ <code>BTN_Back</code> de la fenêtre.
    */
   public GWDBTN_Back mWD_BTN_Back;
   /**
    * Déclaration du champ <code>CFI_FenPrincipale</code> de la fenêtre.
    */
   public GWDCFI_FenPrincipale mWD_CFI_FenPrincipale;
   /**
    * Déclaration du champ <code>ACTB_ActionBar</code> de la fenêtre.
    */
   public GWDACTB_ActionBar mWD_ACTB_ActionBar;
   /**
    * Déclaration du champ <code>FEN_Principale_LeftSliding</code> de la fenêtre.
    */
   public GWDFEN_Principale_LeftSliding mWD_FEN_Principale_LeftSliding;

   /**
    * Cette méthode permet de définir les paramètres globaux propres à la fenêtre.
    * @param a_par Tableau contenant les paramètres globaux.
    */
   public void declarerGlobale(fr.pcsoft.wdjava.core.WDObjet[] a_par)
   {
      // Only forwards the global parameters to the base window, which keeps them.
      super.declarerGlobale(a_par);
   }

   /**
    * Initialisation de la fenêtre : affiche la fenêtre interne <code>FI_CommandeGPIO</code>.
    */
   public void init()
   {
      // Runs the base initialisation first. The container is created with an empty source
      // (setFenetreInterne("") in its initialiserObjet), so FI_CommandeGPIO is loaded into it
      // here.
      super.init();
      fr.pcsoft.wdjava.api.WDAPIFenetreInterne.changeFenetreSource(mWD_CFI_FenPrincipale,GWDPpiDroid.ms_Project .mWD_FI_CommandeGPIO);
   }

   /**
    * Recharge la fenêtre interne <code>FI_CommandeGPIO</code> lorsqu'elle a été signalée comme à revalider.
    */
   public void priseDeFocus()
   {
      // The reload happens only when both conditions hold. If the container shows another internal
      // window, gbValideFI stays true and the reload waits for a later focus while FI_CommandeGPIO
      // is shown.
      super.priseDeFocus();
      if ((GWDPpiDroid .vWD_gbValideFI .opEgal(true) & mWD_CFI_FenPrincipale .getFenetreSource() .opEgal("FI_CommandeGPIO")) )
      {
         // The source is reloaded before the flag is cleared, so a raised flag triggers exactly
         // one reload.
         fr.pcsoft.wdjava.api.WDAPIFenetreInterne.changeFenetreSource(mWD_CFI_FenPrincipale,GWDPpiDroid .ms_Project .mWD_FI_CommandeGPIO);
         GWDPpiDroid .vWD_gbValideFI .setValeur(false);
      }
      ;
   }

   /**
    * Turns on focus listening for the window. It is called from initialiserObjet before any child
    * is added.
    */
   public void activerEcoute()
   {
      super.activerEcouteurFocus();
   }

   /**
    * Cette méthode permet de créer les champs de la fenêtre.
    */
   protected void creerChamps()
   {
      // Every field is assigned only here. initialiserObjet dereferences all four, so this must
      // run before initialiserObjet.
      mWD_CFI_FenPrincipale = new GWDCFI_FenPrincipale();
      mWD_BTN_Back = new GWDBTN_Back();
      mWD_ACTB_ActionBar = new GWDACTB_ActionBar();
      mWD_FEN_Principale_LeftSliding = new GWDFEN_Principale_LeftSliding();
   }

   /**
    * Cette méthode permet d'initialiser la fenêtre.
    * <br>
    * Elle initialise tous les champs de la fenêtre ainsi que la fenêtre elle-même.
    */
   public void initialiserObjet()
   {
      super.setQuid(2611275154668672830l);
      super.setChecksum("693929714");
      super.setNom("FEN_Principale");
      super.setType(1);
      super.setMenuContextuelSysteme();
      super.setNote("");
      super.setCouleur(0);
      super.setCouleurFond(16777215);
      super.setPositionInitiale(0,0);
      // The 320×460 size matches the platform values returned by getInfoPlateforme: screen height
      // 533, minus system bar 25, minus action bar 48, gives 460.
      super.setTailleInitiale(320,460);
      super.setTitre("PiDroid");
      super.setTailleMin(-1,-1);
      super.setTailleMax(20000,20000);
      super.setVisibleInitial(true);
      super.setPersistant(true );
      super.setGFI(true );
      super.setAnimationFenetre(0);
      super.setImageFond("", 1, 0, 1);
      // Listening is enabled before the children are initialised and attached.
      activerEcoute();
      // Each child is initialised before it is attached. The action bar and the sliding menu use
      // their own registration calls instead of ajouter.
      mWD_CFI_FenPrincipale.initialiserObjet();
      super.ajouter("CFI_FenPrincipale",mWD_CFI_FenPrincipale);
      mWD_BTN_Back.initialiserObjet();
      super.ajouter("BTN_Back",mWD_BTN_Back);
      mWD_ACTB_ActionBar.initialiserObjet();
      super.ajouterActionBar(mWD_ACTB_ActionBar );
      mWD_FEN_Principale_LeftSliding.initialiserObjet();
      super.ajouterSlidingMenu(mWD_FEN_Principale_LeftSliding,0);
      // Must stay last, after every child has been attached.
      super.terminerInitialisation();
   }

   /**
    * Assesseur permettant de savoir si la fenêtre <code>FEN_Principale</code> est maximisée par défaut.
    * @return <code>true</code> si la fenêtre est invoquée en mode maximisé, <code>false</code> sinon.
    */
   public boolean isMaximisee()
   {
      return true;
   }

   /**
    * Assesseur permettant de savoir si la fenêtre <code>FEN_Principale</code> est munie d'une barre de titre.
    * @return <code>true</code> si la fenêtre contient une barre de titre, <code>false</code> sinon.
    */
   public boolean isAvecBarreDeTitre()
   {
      return true;
   }

   /**
    * Assesseur permettant de savoir si la barre systême de la fenêtre <code>FEN_Principale</code> est affichée.
    * @return <code>true</code> si la barre système est affichée, <code>false</code> sinon.
    */
   public boolean isAvecBarreSysteme()
   {
      return true;
   }

   /**
    * Assesseur permettant de savoir si la fenêtre <code>FEN_Principale</code> est munie des ascenseurs automatiques.
    * @return <code>true</code> si la fenêtre contient des ascenseurs automatiques, <code>false</code> sinon.
    */
   public boolean isAvecAscenseurAuto()
   {
      return true;
   }

   /**
    * Assesseur permettant de savoir si la fenêtre <code>FEN_Principale</code> est munie d'une barre d'action.
    * @return <code>true</code> si la fenêtre contient une barre d'action, <code>false</code> sinon.
    */
   public boolean isAvecActionBar()
   {
      return true;
   }

   /**
    * Assesseur permettant d'obtenir le nom du gabarit utilisé pour la fenêtre <code>FEN_Principale</code>.
    * @return Nom sous forme de chaine du gabarit.
    */
   public java.lang.String getNomGabarit()
   {
      return "190 Stil";
   }

   /**
    * Returns the single window instance held by the project. ms_Project is null after
    * GWDPpiDroid_TermineProjet, so a call after termination throws NullPointerException.
    */
   static public class WDActiviteFenetre extends fr.pcsoft.wdjava.ui.activite.WDActivite
   {
      protected fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre getFenetre()
      {
         return GWDPpiDroid .ms_Project .mWD_FEN_Principale;
      }
   }

   class GWDACTB_ActionBar extends fr.pcsoft.wdjava.ui.actionbar.WDActionBar
   {
      public void initialiserObjet()
      {
         super.initialiserObjet();
         super.setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
         super.setNom("ACTB_ActionBar");
         super.setNote("");
         super.setCouleur(16777215);
         super.setCouleurFond(7099839);
         // The left button is enabled and the right one disabled.
         super.setParamBoutonGauche(true,3,"", "" );
         super.setParamBoutonDroit(false,0,"", "" );
         // Reuses the same two colours set just above for the bar.
         super.setStyleActionBar(16777215,7099839, true );
         super.setImageFond("");
         super.terminerInitialisation();
      }
   }

   class GWDFEN_Principale_LeftSliding extends fr.pcsoft.wdjava.ui.champs.slidingmenu.WDSlidingMenu
   {
      public void initialiserObjet()
      {
         super.initialiserObjet();
         super.setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
         // Hosts the internal window by name. The name must match the one registered in the
         // GWDPpiDroid constructor.
         super.setFenetreInterne("FI_Slide_Menu");
         super.setParamSlidingMenu(60,true ,0 );
         super.terminerInitialisation();
      }
   }

   class GWDCFI_FenPrincipale extends fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDChampFenetreInterne
   {
      /**
       * Cette méthode permet d'initialiser le champ.
       */
      public void initialiserObjet()
      {
         super.initialiserObjet();
         super.setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
         super.setQuid(2611275154668738366l);
         super.setChecksum("689089377");
         super.setNom("CFI_FenPrincipale");
         super.setType(31);
         super.setLibelle("");
         super.setNote("");
         // Position (2,2) and size 316×456 inside the 320×460 window leave a 2-pixel margin on
         // every side: 2+316+2=320 and 2+456+2=460.
         super.setPositionInitiale(2,2);
         super.setTailleInitiale(316,456);
         super.setValeurInitiale("");
         super.setPlan(0);
         super.setTailleMin(0,0);
         // 2147483647 is Integer.MAX_VALUE, so the maximum size places no practical limit.
         super.setTailleMax(2147483647,2147483647);
         super.setVisibleInitial(true);
         super.setNumTab(1);
         super.setAltitude(1);
         super.setAncrageInitial(10,1000,1000,1000,1000);
         super.setPersistant(false );
         // Starts empty. The actual source is set by the window's init and priseDeFocus.
         super.setFenetreInterne("");
         super.setCadreExterieur(1,-1,-251658240,-218103808,4,4);
         super.setPresenceLibelle(false );
         activerEcoute();
         super.terminerInitialisation();
      }

      /**
       * Intentionally empty, so no listener is registered for this field.
       */
      public void activerEcoute()
      {
      }

      protected boolean isAvecAscenseurAuto()
      {
         return true;
      }
   }

   class GWDBTN_Back extends fr.pcsoft.wdjava.ui.champs.bouton.WDBouton
   {
      /**
       * Cette méthode permet d'initialiser le champ.
       */
      public void initialiserObjet()
      {
         super.initialiserObjet();
         super.setFenetre(GWDFFEN_Principale.this.getWDFenetreThis());
         super.setQuid(2617156562853945924l);
         super.setChecksum("919595883");
         super.setNom("BTN_Back");
         super.setType(4);
         super.setLibelle("Back");
         super.setMenuContextuelSysteme();
         super.setNote("");
         super.setNavigable(true );
         super.setEtatInitial(0);
         super.setPositionInitiale(-301,368);
         super.setTailleInitiale(160,48);
         super.setPlan(0);
         super.setImageEtat(1);
         super.setImageFondEtat(5);
         super.setTailleMin(0,0);
         super.setTailleMax(2147483647,2147483647);
         super.setVisibleInitial(true);
         super.setAltitude(2);
         super.setAncrageInitial(0,1000,1000,500,1000);
         super.setNumTab(2);
         super.setLettreAppel(0);
         super.setTypeBouton(3);
         super.setTypeActionPredefinie(0);
         super.setBoutonOnOff(false );
         super.setLibelleVAlign(1);
         super.setLibelleHAlign(1);
         super.setPresenceLibelle(true );
         super.setImage("", 0, 2);
         super.setStyleLibelleRepos(2960685,creerPolice("Verdana",-8.0,0));
         super.setStyleLibelleSurvol(2960685,creerPolice("Verdana",-8.0,0));
         super.setStyleLibelleEnfonce(2960685,creerPolice("Verdana",-8.0,0));
         super.setStyleCadreRepos(2,15395562,14078672,5657168,4,4);
         super.setStyleCadreSurvol(2,15395562,14078672,5657168,4,4);
         super.setStyleCadreEnfonce(2,15395562,14078672,5657168,4,4);
         super.setImageFond9Images(new int[]{1,4,1,2,2,2,1,4,1},10,10,8,8);
         super.setImageFond("D:\\Mes Projets Mobile\\piDroid\\Gensteel_Btn_Std.png?E5_A6_3NP_8_8_10_10", 1, 0, 1,6);
         activerEcoute();
         super.terminerInitialisation();
      }

      /**
       * Clic sur le bouton : après confirmation, sauvegarde puis ferme la fenêtre.
       */
      public void clicSurBoutonGauche()
      {
         // The base handling runs before the confirmation dialogue.
         super.clicSurBoutonGauche();
         // Saving and closing happen only when the dialogue returns 1. Any other answer leaves the
         // window open and unchanged.
         if ((fr.pcsoft.wdjava.api.WDAPIDialogue.ouiNon(new fr.pcsoft.wdjava.core.types.WDEntier(0),new String[]{ new fr.pcsoft.wdjava.core.types.WDChaineA("Souhaitez vous quitter l\'application PiDroid ?").getString()}).opEgal(1)) )
         {
            // Data is saved before the window closes, so nothing pending is lost on exit.
            GWDCPCOL_ProceduresGlobales.fWD_pglb_Sauvegardes();
            fr.pcsoft.wdjava.api.WDAPIFenetre.ferme();
         }
         ;
      }

      /**
       * Registers the click listener used by clicSurBoutonGauche.
       */
      public void activerEcoute()
      {
         super.activerEcouteurClic();
      }
   }

} // class

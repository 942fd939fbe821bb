package com.rendatro.pidroid.wdgen;

/**
 * Modèle de la fenêtre interne <code>FI_Slide_Menu</code>, affichée dans le menu glissant de
 * <code>FEN_Principale</code>.
 */
public class GWDFIFI_Slide_Menu extends fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDFenetreInterne
{
   public GWDBTN_Parametres mWD_BTN_Parametres;
   public GWDBTN_Rafraichir mWD_BTN_Rafraichir;
   public GWDBTN_Sortir mWD_BTN_Sortir;

   class GWDBTN_Parametres extends fr.pcsoft.wdjava.ui.champs.bouton.WDBouton
   {
      public void initialiserObjet()
      {
         super.initialiserObjet();
         super.setFenetreInterne(GWDFIFI_Slide_Menu.this.getWDFenetreInterneThis());
         super.setNom("BTN_Parametres");
         super.setType(4);
         super.setLibelle("Paramètres");
         super.setPositionInitiale(6,8);
         super.setTailleInitiale(180,48);
         super.setImage("D:\\MES PROJETS MOBILE\\PIDROID\\PARAMETRE.GIF", 0, 2);
         super.setStyleLibelleRepos(2960685,creerPolice("Verdana",-8.0,0));
         super.setImageFond("D:\\MES PROJETS MOBILE\\PIDROID\\GENSTEEL_BTN_STD.PNG?E5_A6_3NP_8_8_10_10", 1, 0, 1,6);
         activerEcoute();
         super.terminerInitialisation();
      }

      /**
       * Clic sur le bouton : ouvre la fenêtre des options avec le titre "Paramètres".
       */
      public void clicSurBoutonGauche()
      {
         super.clicSurBoutonGauche();
         fr.pcsoft.wdjava.api.WDAPIFenetre.ouvre("FEN_Options",new fr.pcsoft.wdjava.core.types.WDChaineA("Paramètres"));
      }

      public void activerEcoute()
      {
         super.activerEcouteurClic();
      }
   }

   class GWDBTN_Rafraichir extends fr.pcsoft.wdjava.ui.champs.bouton.WDBouton
   {
      public void initialiserObjet()
      {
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
       * Clic sur le bouton : recharge la liste des GPIO dans la fenêtre principale.
       */
      public void clicSurBoutonGauche()
      {
         super.clicSurBoutonGauche();
         fr.pcsoft.wdjava.api.WDAPIFenetreInterne.changeFenetreSource(GWDPpiDroid.ms_Project.mWD_FEN_Principale.mWD_CFI_FenPrincipale,GWDPpiDroid.ms_Project.mWD_FI_CommandeGPIO);
      }

      public void activerEcoute()
      {
         super.activerEcouteurClic();
      }
   }

   class GWDBTN_Sortir extends fr.pcsoft.wdjava.ui.champs.bouton.WDBouton
   {
      public void initialiserObjet()
      {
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
       * Clic sur le bouton : après confirmation, sauvegarde puis ferme la fenêtre principale.
       */
      public void clicSurBoutonGauche()
      {
         super.clicSurBoutonGauche();
         if ((fr.pcsoft.wdjava.api.WDAPIDialogue.ouiNon(new fr.pcsoft.wdjava.core.types.WDEntier(0),new String[]{ new fr.pcsoft.wdjava.core.types.WDChaineA("Souhaitez vous quitter l\'application PiDroid ?").getString()}).opEgal(1)) )
         {
            GWDCPCOL_ProceduresGlobales.fWD_pglb_Sauvegardes();
            fr.pcsoft.wdjava.api.WDAPIFenetre.ferme();
         }
         ;
      }

      public void activerEcoute()
      {
         super.activerEcouteurClic();
      }
   }

   public void activerEcoute()
   {
   }

   protected void creerChamps()
   {
      mWD_BTN_Parametres = new GWDBTN_Parametres();
      mWD_BTN_Rafraichir = new GWDBTN_Rafraichir();
      mWD_BTN_Sortir = new GWDBTN_Sortir();
   }

   public void initialiserObjet()
   {
      super.initialiserObjet();
      super.setNom("FI_Slide_Menu");
      super.setNote("");
      super.setTailleInitiale(192,460);
      super.setCouleurFond(15395562);
      super.setPresenceLibelle(false);
      activerEcoute();
      mWD_BTN_Parametres.initialiserObjet();
      this.ajouter("BTN_Parametres",mWD_BTN_Parametres);
      mWD_BTN_Rafraichir.initialiserObjet();
      this.ajouter("BTN_Rafraichir",mWD_BTN_Rafraichir);
      mWD_BTN_Sortir.initialiserObjet();
      this.ajouter("BTN_Sortir",mWD_BTN_Sortir);
      super.terminerInitialisation();
   }
}

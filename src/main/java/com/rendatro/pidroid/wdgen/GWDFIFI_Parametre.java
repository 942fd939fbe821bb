package com.rendatro.pidroid.wdgen;

import fr.pcsoft.wdjava.core.types.WDChaineA;

/**
 * Modèle de la fenêtre interne <code>FI_Parametre</code>, affichée dans <code>FEN_Options</code> : les deux
 * paramètres du web service.
 */
public class GWDFIFI_Parametre extends fr.pcsoft.wdjava.ui.champs.fenetreinterne.WDFenetreInterne
{
   public GWDSAI_AdrWebservice mWD_SAI_AdrWebservice;
   public GWDSAI_CleWebservice mWD_SAI_CleWebservice;

   class GWDSAI_AdrWebservice extends fr.pcsoft.wdjava.ui.champs.saisie.WDChampSaisie
   {
      public void initialiserObjet()
      {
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
       * Modification de l'adresse : l'écrit dans les paramètres et dans la variable globale, puis montre Valider et Annuler.
       */
      public void modification()
      {
         super.modification();
         GWDCPCOL_ProceduresGlobales.fWD_pglb_ecritConfig(new WDChaineA("AdrWebservice"),this);
         GWDPpiDroid.vWD_gsAdresseWebservice.setValeur(this);
         GWDPpiDroid.ms_Project.mWD_FEN_Options.mWD_GR_OptMenu.setVisible(true);
      }

      public void activerEcoute()
      {
         super.activerEcouteurModification();
      }
   }

   class GWDSAI_CleWebservice extends fr.pcsoft.wdjava.ui.champs.saisie.WDChampSaisie
   {
      public void initialiserObjet()
      {
         super.initialiserObjet();
         super.setFenetreInterne(GWDFIFI_Parametre.this.getWDFenetreInterneThis());
         super.setNom("SAI_CleWebservice");
         super.setLibelle("CleWebservice");
         super.setPositionInitiale(8,88);
         super.setTailleInitiale(300,72);
         super.setImageFond("D:\\MES PROJETS MOBILE\\PIDROID\\GENSTEEL_EDT.PNG?E5_3NP_8_8_8_8");
         activerEcoute();
         super.terminerInitialisation();
      }

      /**
       * Modification de la clé : l'écrit dans les paramètres et dans la variable globale, puis montre Valider et Annuler.
       */
      public void modification()
      {
         super.modification();
         GWDCPCOL_ProceduresGlobales.fWD_pglb_ecritConfig(new WDChaineA("CleWebservice"),this);
         GWDPpiDroid.vWD_CleSecurite.setValeur(this);
         GWDPpiDroid.ms_Project.mWD_FEN_Options.mWD_GR_OptMenu.setVisible(true);
      }

      public void activerEcoute()
      {
         super.activerEcouteurModification();
      }
   }

   /**
    * Initialisation : les champs reçoivent les paramètres enregistrés.
    */
   public void init()
   {
      super.init();
      mWD_SAI_AdrWebservice.setValeur(GWDCPCOL_ProceduresGlobales.fWD_pglb_litConfig(new WDChaineA("AdrWebservice")));
      mWD_SAI_CleWebservice.setValeur(GWDCPCOL_ProceduresGlobales.fWD_pglb_litConfig(new WDChaineA("CleWebservice")));
   }

   public void activerEcoute()
   {
   }

   protected void creerChamps()
   {
      mWD_SAI_AdrWebservice = new GWDSAI_AdrWebservice();
      mWD_SAI_CleWebservice = new GWDSAI_CleWebservice();
   }

   public void initialiserObjet()
   {
      super.initialiserObjet();
      super.setNom("FI_Parametre");
      super.setNote("");
      super.setTailleInitiale(316,458);
      super.setCouleurFond(-1);
      super.setPresenceLibelle(false);
      activerEcoute();
      mWD_SAI_AdrWebservice.initialiserObjet();
      this.ajouter("SAI_AdrWebservice",mWD_SAI_AdrWebservice);
      mWD_SAI_CleWebservice.initialiserObjet();
      this.ajouter("SAI_CleWebservice",mWD_SAI_CleWebservice);
      super.terminerInitialisation();
   }
}

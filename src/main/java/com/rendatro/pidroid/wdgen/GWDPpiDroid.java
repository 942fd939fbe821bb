/*
 * Holds the project as one static instance, ms_Project, whose constructor registers two windows
 * and three inner windows by name and declares the web service, while a static block sets the
 * language, analysis, file mode and global procedure collection. initProjet then allocates the
 * global variables and branches on whether the code runs in a simulator or emulator: on a device
 * it opens a SQLite database copied out of the resources, ending the program if that fails, and
 * otherwise it seeds an INI file with default settings. Both paths then load the key and web
 * service address. The nested launcher initialises the project and opens FEN_Principale, and the
 * other methods return fixed metadata and resource mappings.
 */
package com.rendatro.pidroid.wdgen;

import com.rendatro.pidroid.R;

/**
 * Modèle du projet <code>piDroid</code>.
 */
public class GWDPpiDroid extends fr.pcsoft.wdjava.core.application.WDProjet
{
   /**
    * Déclaration de la variable globale <code>gbValideFI</code>.
    */
   public static fr.pcsoft.wdjava.core.WDObjet vWD_gbValideFI = fr.pcsoft.wdjava.core.WDVarNonAllouee.ref;

   /**
    * Déclaration de la variable globale <code>gbModeEmulation</code>.
    */
   public static fr.pcsoft.wdjava.core.WDObjet vWD_gbModeEmulation = fr.pcsoft.wdjava.core.WDVarNonAllouee.ref;

   /**
    * Déclaration de la variable globale <code>CleSecurite</code>.
    */
   public static fr.pcsoft.wdjava.core.WDObjet vWD_CleSecurite = fr.pcsoft.wdjava.core.WDVarNonAllouee.ref;

   /**
    * Déclaration de la variable globale <code>gsAdresseWebservice</code>.
    */
   public static fr.pcsoft.wdjava.core.WDObjet vWD_gsAdresseWebservice = fr.pcsoft.wdjava.core.WDVarNonAllouee.ref;

   /**
    * Déclaration de la variable globale <code>gsCheminFile</code>.
    */
   public static fr.pcsoft.wdjava.core.WDObjet vWD_gsCheminFile = fr.pcsoft.wdjava.core.WDVarNonAllouee.ref;

   /**
    * Déclaration de la variable globale <code>gcnxMaConnexion</code>.<br>
    * Cette variable globale est une connexion d'accés à une base de données pour le projet.<br>
    */
   public static fr.pcsoft.wdjava.core.WDObjet vWD_gcnxMaConnexion = fr.pcsoft.wdjava.core.WDVarNonAllouee.ref;

   /**
    * Déclaration de la variable globale <code>gsFicINI</code>.
    */
   public static fr.pcsoft.wdjava.core.WDObjet vWD_gsFicINI = fr.pcsoft.wdjava.core.WDVarNonAllouee.ref;

   /**
    * Assigned during class initialisation, after the static variable fields above already hold the
    * unallocated reference and before the static block below, which calls methods on it.
    */
   public static GWDPpiDroid ms_Project = new GWDPpiDroid();

   /**
    * Instance de la fenêtre <code>FEN_Principale</code>.
    */
   public GWDFFEN_Principale mWD_FEN_Principale = new GWDFFEN_Principale();
   /**
    * Instance de la fenêtre <code>FEN_Options</code>.
    */
   public GWDFFEN_Options mWD_FEN_Options = new GWDFFEN_Options();
   /**
    * Instance de la fenêtre interne <code>FI_CommandeGPIO</code>.
    */
   public GWDFIFI_CommandeGPIO mWD_FI_CommandeGPIO = new GWDFIFI_CommandeGPIO();
   /**
    * Instance de la fenêtre interne <code>FI_Slide_Menu</code>.
    */
   public GWDFIFI_Slide_Menu mWD_FI_Slide_Menu = new GWDFIFI_Slide_Menu();
   /**
    * Instance de la fenêtre interne <code>FI_Parametre</code>.
    */
   public GWDFIFI_Parametre mWD_FI_Parametre = new GWDFIFI_Parametre();

   /**
    * Static initialisers run in textual order, so this block sees ms_Project already built; placed
    * above that field, each call here would hit a null reference.
    */
   static
   {
      ms_Project.setLangueProjet(new int[]{1}, new int[]{0}, 1);
      ms_Project.setNomAnalyseProjet("pidroid");
      ms_Project.setModeGestionFichier(true);
      ms_Project.setCreationAutomatiqueFichierDonnees(true);
      // The collection is registered by class name; initProjet calls its configuration reader, and
      // the main window's Back button calls its save procedure.
      ms_Project.setNomCollectionProcedure(new String[]{"GWDCPCOL_ProceduresGlobales"});
   }

   /**
    * Constructeur par défaut de la classe {@link GWDPpiDroid}.<br>
    * Il enregistre les fenêtres du projet et déclare le web service.<br>
    */
   public GWDPpiDroid()
   {
      super();
      // These keys are the names used to reach the windows later, for example run() below opens
      // the main window by the same string "FEN_Principale".
      ajouterFenetre("FEN_Principale",mWD_FEN_Principale);
      ajouterFenetre("FEN_Options",mWD_FEN_Options);
      // Inner windows are registered by name only; their instances are the fields above, and their
      // getters return them without the open check done for full windows.
      ajouterFenetreInterne("FI_CommandeGPIO");
      ajouterFenetreInterne("FI_Slide_Menu");
      ajouterFenetreInterne("FI_Parametre");
      // Registers the web service under the name "wspi" together with the location of its
      // description.
      fr.pcsoft.wdjava.ws.WDWSManager.declarerWebService("wspi","http://192.168.0.5/pidroid/wspi.php?wsdl");
   }

   /**
    * Invoque <code>fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre.verifierOuverte</code>.<br>
    * @see fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre#verifierOuverte() fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre.verifierOuverte()
    */
   public GWDFFEN_Principale getFEN_Principale()
   {
      // The open check runs before the window is handed out, so callers always receive it in an
      // opened state as the framework defines it.
      mWD_FEN_Principale.verifierOuverte();
      return mWD_FEN_Principale;
   }

   /**
    * Invoque <code>fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre.verifierOuverte</code>.<br>
    * @see fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre#verifierOuverte() fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre.verifierOuverte()
    */
   public GWDFFEN_Options getFEN_Options()
   {
      mWD_FEN_Options.verifierOuverte();
      return mWD_FEN_Options;
   }

   public GWDFIFI_CommandeGPIO getFI_CommandeGPIO()
   {
      return mWD_FI_CommandeGPIO;
   }

   public GWDFIFI_Slide_Menu getFI_Slide_Menu()
   {
      return mWD_FI_Slide_Menu;
   }

   public GWDFIFI_Parametre getFI_Parametre()
   {
      return mWD_FI_Parametre;
   }

   /**
    * The steps depend on each other's order: gsCheminFile must be built before the device branch
    * tests and extracts the database, and gbModeEmulation must be decided before the branch that
    * reads it.
    */
   public void initProjet()
   {
      // Starts false; the main window's focus handler reloads FI_CommandeGPIO only while this flag
      // is true and a source check matches, then sets it back to false.
      vWD_gbValideFI = new fr.pcsoft.wdjava.core.types.WDBooleen();
      ((fr.pcsoft.wdjava.core.types.WDBooleen)vWD_gbValideFI).setValeur(false);
      super.ajouterVariableGlobale("gbValideFI",vWD_gbValideFI);
      // Starts false and turns true below only when running in the simulator or an Android
      // emulator, which selects the INI branch instead of the database branch.
      vWD_gbModeEmulation = new fr.pcsoft.wdjava.core.types.WDBooleen();
      ((fr.pcsoft.wdjava.core.types.WDBooleen)vWD_gbModeEmulation).setValeur(false);
      super.ajouterVariableGlobale("gbModeEmulation",vWD_gbModeEmulation);
      vWD_CleSecurite = new fr.pcsoft.wdjava.core.types.WDChaineA();
      super.ajouterVariableGlobale("CleSecurite",vWD_CleSecurite);
      vWD_gsAdresseWebservice = new fr.pcsoft.wdjava.core.types.WDChaineA();
      super.ajouterVariableGlobale("gsAdresseWebservice",vWD_gsAdresseWebservice);
      // The database path is the storage card directory, completed by completeRep, followed by the
      // app's data subfolder and "pidroid.db".
      vWD_gsCheminFile = new fr.pcsoft.wdjava.core.types.WDChaineA();
      ((fr.pcsoft.wdjava.core.types.WDChaineA)vWD_gsCheminFile).setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.completeRep(fr.pcsoft.wdjava.api.WDAPISys.sysRepCarteStockage().getString  ()). opPlus("Android/data/com.rendatro.pidroid/pidroid.db"));
      super.ajouterVariableGlobale("gsCheminFile",vWD_gsCheminFile);
      // The single | evaluates both environment checks before combining them; either one being
      // true is enough.
      if (((fr.pcsoft.wdjava.api.WDAPIVM.enModeSimulateur().getBoolean  () | fr.pcsoft.wdjava.api.WDAPIVM.enModeEmulateurAndroid().getBoolean  ())))
      {
         ((fr.pcsoft.wdjava.core.types.WDBooleen)vWD_gbModeEmulation).setValeur(true);
      }
      ;
      // Device branch: the connection and database setup happen only here, so in emulation
      // gcnxMaConnexion keeps the unallocated reference and is never registered.
      if (! (((fr.pcsoft.wdjava.core.types.WDBooleen)vWD_gbModeEmulation).getBoolean  ()))
      {
         // Sur l'appareil : base SQLite extraite des ressources au premier lancement
         if (! (fr.pcsoft.wdjava.api.WDAPIFichier.fFichierExiste(((fr.pcsoft.wdjava.core.types.WDChaineA)vWD_gsCheminFile).getString()).getBoolean  ()))
         {
            // Copies the bundled "pidroid.db" only when no file exists at the path, so data
            // written on earlier launches is not overwritten.
            fr.pcsoft.wdjava.api.WDAPIFichier.fExtraitRessource(new fr.pcsoft.wdjava.core.types.WDChaineA("pidroid.db").getString(),((fr.pcsoft.wdjava.core.types.WDChaineA)vWD_gsCheminFile).getString());
         }
         ;
         // The connection is registered as a global before its provider and source are set, so it
         // is reachable by name throughout the project.
         vWD_gcnxMaConnexion = new fr.pcsoft.wdjava.database.hf.WDHF_Connexion("gcnxMaConnexion");
         super.ajouterVariableGlobale("gcnxMaConnexion",vWD_gcnxMaConnexion);
         ((fr.pcsoft.wdjava.database.hf.WDHF_Connexion)vWD_gcnxMaConnexion).setProvider(new fr.pcsoft.wdjava.core.types.WDChaineA("WinDevSQLite").getString());
         ((fr.pcsoft.wdjava.database.hf.WDHF_Connexion)vWD_gcnxMaConnexion).setSource(((fr.pcsoft.wdjava.core.types.WDChaineA)vWD_gsCheminFile).getString());
         // Opening can fail, for example if extraction above did not produce a usable file; the
         // else branch then ends the program.
         if (fr.pcsoft.wdjava.api.WDAPIHF.hOuvreConnexion(((fr.pcsoft.wdjava.database.hf.WDHF_Connexion)vWD_gcnxMaConnexion)).getBoolean  ())
         {
            // "*" points every file of the analysis at this connection, and the next call creates
            // any of those files still missing.
            fr.pcsoft.wdjava.api.WDAPIHF.hChangeConnexion(new fr.pcsoft.wdjava.core.types.WDChaineA("*"),((fr.pcsoft.wdjava.database.hf.WDHF_Connexion)vWD_gcnxMaConnexion));
            fr.pcsoft.wdjava.api.WDAPIHF.hCreationSiInexistant(new fr.pcsoft.wdjava.core.types.WDChaineA("*"));
         }
         else
         {
            // Ends the program with the message and the last error details, so later code never
            // runs without a database.
            fr.pcsoft.wdjava.api.WDAPIVM.finProgramme(new fr.pcsoft.wdjava.core.WDObjet[]{new fr.pcsoft.wdjava.core.types.WDChaineA("Erreur de connexion à la base de données !"),fr.pcsoft.wdjava.api.WDAPIVM.erreurInfo()});
         }
         ;
      }
      else
      {
         // En simulation/émulation : paramètres par défaut dans un fichier INI
         vWD_gsFicINI = new fr.pcsoft.wdjava.core.types.WDChaineA();
         ((fr.pcsoft.wdjava.core.types.WDChaineA)vWD_gsFicINI).setValeur(fr.pcsoft.wdjava.api.WDAPIFichier.fRepEnCours().opPlus(new fr.pcsoft.wdjava.core.types.WDChaineOptionnelle("\\")).opPlus("pidroid.ini"));
         // The INI path is the current directory plus a backslash plus "pidroid.ini".
         super.ajouterVariableGlobale("gsFicINI",vWD_gsFicINI);
         // iniLit is given "" as its default, so a result equal to "" means the key is absent or
         // empty, and only then is the default address written; an existing value is kept.
         if (fr.pcsoft.wdjava.api.WDAPIReg.iniLit(new fr.pcsoft.wdjava.core.types.WDChaineA("PARAMETRE").getString(),new fr.pcsoft.wdjava.core.types.WDChaineA("AdrWebservice").getString(),new fr.pcsoft.wdjava.core.types.WDChaineA("").getString(),((fr.pcsoft.wdjava.core.types.WDChaineA)vWD_gsFicINI).getString()).opEgal(""))
         {
            fr.pcsoft.wdjava.api.WDAPIReg.iniEcrit(new fr.pcsoft.wdjava.core.types.WDChaineA("PARAMETRE").getString(),new fr.pcsoft.wdjava.core.types.WDChaineA("AdrWebservice"),new fr.pcsoft.wdjava.core.types.WDChaineA("http://localhost/pidroid/wspi.php"),((fr.pcsoft.wdjava.core.types.WDChaineA)vWD_gsFicINI).getString());
         }
         ;
         // Same check for the web service key: a value already in the file survives, and only an
         // absent or empty key receives the default.
         if (fr.pcsoft.wdjava.api.WDAPIReg.iniLit(new fr.pcsoft.wdjava.core.types.WDChaineA("PARAMETRE").getString(),new fr.pcsoft.wdjava.core.types.WDChaineA("CleWebservice").getString(),new fr.pcsoft.wdjava.core.types.WDChaineA("").getString(),((fr.pcsoft.wdjava.core.types.WDChaineA)vWD_gsFicINI).getString()).opEgal(""))
         {
            fr.pcsoft.wdjava.api.WDAPIReg.iniEcrit(new fr.pcsoft.wdjava.core.types.WDChaineA("PARAMETRE").getString(),new fr.pcsoft.wdjava.core.types.WDChaineA("CleWebservice"),new fr.pcsoft.wdjava.core.types.WDChaineA("YOUR_WEBSERVICE_KEY"),((fr.pcsoft.wdjava.core.types.WDChaineA)vWD_gsFicINI).getString());
         }
         ;
      }
      // Both branches reach this point, so the key and web service address are loaded through
      // fWD_pglb_litConfig whichever mode ran.
      ;
      ((fr.pcsoft.wdjava.core.types.WDChaineA)vWD_CleSecurite).setValeur(GWDCPCOL_ProceduresGlobales.fWD_pglb_litConfig(new fr.pcsoft.wdjava.core.types.WDChaineA("CleWebservice")));
      ((fr.pcsoft.wdjava.core.types.WDChaineA)vWD_gsAdresseWebservice).setValeur(GWDCPCOL_ProceduresGlobales.fWD_pglb_litConfig(new fr.pcsoft.wdjava.core.types.WDChaineA("AdrWebservice")));
   }

   public java.lang.String getVersionApplication()
   {
      return "0.0.2.0";
   }

   public java.lang.String getNomAPK()
   {
      return "piDroid";
   }

   public int getIdNomApplication()
   {
      return R.string.app_name;
   }

   public boolean isModeAnsi()
   {
      return true;
   }

   public boolean isAffectationTableauParCopie()
   {
      return true;
   }

   public java.lang.String getPackageRacine()
   {
      return "com.rendatro.pidroid";
   }

   public int getIdIconeApplication()
   {
      return R.drawable.i_c_o_n_e________1;
   }

   /**
    * Returns fixed screen metrics for a reference device: HAUTEUR_ECRAN gives 533 and
    * LARGEUR_ECRAN gives 320, while any value not listed falls to the default of 0.
    */
   public int getInfoPlateforme(final fr.pcsoft.wdjava.core.application.EWDInfoPlateforme a_infoDemandee)
   {
      int l_nResultat = 0;
      switch(a_infoDemandee)
      {
         case LARGEUR_ECRAN  : {l_nResultat = 320;break;}
         case HAUTEUR_ECRAN  : {l_nResultat = 533;break;}
         case DPI_ECRAN  : {l_nResultat = 240;break;}
         case HAUTEUR_BARRE_TITRE  : {l_nResultat = 25;break;}
         // This case returns 0 explicitly, the same result the default would give.
         case HAUTEUR_BARRE_BAS  : {l_nResultat = 0;break;}
         case HAUTEUR_BARRE_SYSTEME  : {l_nResultat = 25;break;}
         case HAUTEUR_ACTION_BAR  : {l_nResultat = 48;break;}
         default : l_nResultat = 0;
      }
      return l_nResultat;
   }

   /**
    * Passes "piDroid" and "Application Android" with the caller's arguments; the launcher below
    * calls this with null.
    */
   static void GWDPpiDroid_InitProjet(String[] args)
   {
      ms_Project .initialiserProjet("piDroid","Application Android",args);
   }

   protected void declarerRessources()
   {
      // Maps each source file name to an Android resource id; several images are registered twice,
      // under a bare name and under a full path, both pointing to the same id, as with valider_32
      // on the next lines.
      ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\PIDROID\\GENSTEEL_BTN_STD.PNG?E5_A6_3NP_8_8_10_10",com.rendatro.pidroid.R.drawable.gensteel_btn_std_15_np3_8_8_10_10_selector_anim,"");
      ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\PIDROID\\SORTIR.GIF",com.rendatro.pidroid.R.drawable.sortir_14,"");
      ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\PIDROID\\RAFRAICHIR_241.GIF",com.rendatro.pidroid.R.drawable.rafraichir_241_13,"");
      ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\PIDROID\\PARAMETRE.GIF",com.rendatro.pidroid.R.drawable.parametre_12,"");
      ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\PIDROID\\GENSTEEL_EDT.PNG?E5_3NP_8_8_8_8",com.rendatro.pidroid.R.drawable.gensteel_edt_11_np3_8_8_8_8_selector,"");
      ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\PIDROID\\ACTIVANDROID 4-HOLOLIGHT_SELECT.PNG?E5_3NP_4_4_4_4",com.rendatro.pidroid.R.drawable.activandroid_4_hololight_select_10_np3_4_4_4_4_selector,"");
      ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\PIDROID\\ACTIVANDROID 4-HOLOLIGHT_ROLLOVER.PNG",com.rendatro.pidroid.R.drawable.activandroid_4_hololight_rollover_9,"");
      ajouterFichierAssocie("D:\\MES PROJETS MOBILE\\PIDROID\\ACTIVANDROID 4-HOLOLIGHT_BREAK.GIF",com.rendatro.pidroid.R.drawable.activandroid_4_hololight_break_8,"");
      // The two web service descriptors are associated with raw resources rather than drawables.
      ajouterFichierAssocie("http://schemas.xmlsoap.org/soap/encoding/",com.rendatro.pidroid.R.raw.a7,"");
      ajouterFichierAssocie("http://192.168.0.5/pidroid/wspi.php?wsdl",com.rendatro.pidroid.R.raw.wspi_6,"");
      ajouterFichierAssocie("valider_32.gif",com.rendatro.pidroid.R.drawable.valider_32_5,"");
      ajouterFichierAssocie("D:\\Mes Projets Mobile\\piDroid\\valider_32.gif",com.rendatro.pidroid.R.drawable.valider_32_5,"");
      ajouterFichierAssocie("off_48.gif",com.rendatro.pidroid.R.drawable.off_48_4,"");
      ajouterFichierAssocie("D:\\Mes Projets Mobile\\piDroid\\off_48.gif",com.rendatro.pidroid.R.drawable.off_48_4,"");
      ajouterFichierAssocie("annuler_32.gif",com.rendatro.pidroid.R.drawable.annuler_32_3,"");
      ajouterFichierAssocie("D:\\Mes Projets Mobile\\piDroid\\annuler_32.gif",com.rendatro.pidroid.R.drawable.annuler_32_3,"");
      ajouterFichierAssocie("on_48.gif",com.rendatro.pidroid.R.drawable.on_48_2,"");
   }

   /**
    * Releases the single instance; anything reaching the project through ms_Project afterwards
    * finds null.
    */
   protected static void GWDPpiDroid_TermineProjet()
   {
      ms_Project = null;
   }

   /**
    * The framework is expected to call init, which prepares the project, before run, which opens
    * the first window.
    */
   static public class WDLanceur extends fr.pcsoft.wdjava.core.application.WDAbstractLanceur
   {
      public void init()
      {
         GWDPpiDroid_InitProjet(null);
      }

      public void run()
      {
         // The name must match a key passed to ajouterFenetre in the constructor, here the main
         // window.
         ms_Project.lancerProjet("FEN_Principale");
      }

   } // WDLanceur

} // class

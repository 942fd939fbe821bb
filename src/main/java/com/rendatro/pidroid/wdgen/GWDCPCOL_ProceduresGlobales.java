/*
 * Groups the project's global procedures for a save indicator and for configuration values. The
 * configuration read and write procedures take a key and pick their store from the project's
 * emulation flag: with the flag set they use the PARAMETRE section of the project's INI file,
 * otherwise the parametres data file, searched on its parametre item with the value held in
 * valeur.
 */
package com.rendatro.pidroid.wdgen;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDParametre;
import fr.pcsoft.wdjava.core.types.WDChaineA;

class GWDCPCOL_ProceduresGlobales extends fr.pcsoft.wdjava.core.application.WDCollProcAndroid
{

	public static void fWD_pglb_Sauvegardes()
	{
		// The finally block always runs the matching finExecProcGlobale, even when the body throws
		// or returns early.
		initExecProcGlobale("pglb_Sauvegardes");
		try
		{
			fr.pcsoft.wdjava.api.WDAPIFenetre.titreSuivant(new WDChaineA("Sauvegarde des données en cours...").getString());
			fr.pcsoft.wdjava.api.WDAPIDivers.sablier(true);
			// The hourglass stays visible only for this multitache pause, and the next window
			// opened gets the save message as its title.
			fr.pcsoft.wdjava.api.WDAPIVM.multitache( - 50);
			fr.pcsoft.wdjava.api.WDAPIDivers.sablier(false);
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	public static WDObjet fWD_pglb_litConfig(WDObjet aP_sCle)
	{
		initExecProcGlobale("pglb_litConfig");
		try
		{
			aP_sCle = WDParametre.traiterParametre(aP_sCle,1,false, 19);
			// The INI is read whenever the emulation flag is anything but false, which mirrors the
			// branch in fWD_pglb_ecritConfig; a key missing there yields the empty default.
			if ( ! GWDPpiDroid.vWD_gbModeEmulation.opEgal(false))
			{
				return fr.pcsoft.wdjava.api.WDAPIReg.iniLit(new WDChaineA("PARAMETRE").getString(),aP_sCle.getString(),new WDChaineA("").getString(),GWDPpiDroid.vWD_gsFicINI.getString());
			}
			else
			{
				fr.pcsoft.wdjava.api.WDAPIHF.hLitRecherchePremier(fr.pcsoft.wdjava.api.WDAPIHF.getFichierSansCasseNiAccent("parametres"),fr.pcsoft.wdjava.api.WDAPIHF.getRubriqueSansCasseNiAccent("parametre"),aP_sCle);
				if (fr.pcsoft.wdjava.api.WDAPIHF.hTrouve(fr.pcsoft.wdjava.api.WDAPIHF.getFichierSansCasseNiAccent("parametres")).getBoolean())
				{
					return fr.pcsoft.wdjava.api.WDAPIHF.getFichierSansCasseNiAccent("parametres").getRubriqueSansCasseNiAccent("valeur");
				}
				else
				{
					return new WDChaineA("");
				}
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	public static void fWD_pglb_ecritConfig(WDObjet aP_sCle, WDObjet aP_vValeur)
	{
		initExecProcGlobale("pglb_ecritConfig");
		try
		{
			if (GWDPpiDroid.vWD_gbModeEmulation.opEgal(false))
			{
				fr.pcsoft.wdjava.api.WDAPIHF.hLitRecherchePremier(fr.pcsoft.wdjava.api.WDAPIHF.getFichierSansCasseNiAccent("parametres"),fr.pcsoft.wdjava.api.WDAPIHF.getRubriqueSansCasseNiAccent("parametre"),aP_sCle);
				// The value goes into the record buffer before the found test, so both the update
				// and the insert branches write it.
				fr.pcsoft.wdjava.api.WDAPIHF.getFichierSansCasseNiAccent("parametres").getRubriqueSansCasseNiAccent("valeur").setValeur(aP_vValeur);
				if (fr.pcsoft.wdjava.api.WDAPIHF.hTrouve(fr.pcsoft.wdjava.api.WDAPIHF.getFichierSansCasseNiAccent("parametres")).getBoolean())
				{
					fr.pcsoft.wdjava.api.WDAPIHF.hModifie(fr.pcsoft.wdjava.api.WDAPIHF.getFichierSansCasseNiAccent("parametres"));
				}
				else
				{
					// On a miss the key item is filled in too, so the added record can be found
					// later by the same key.
					fr.pcsoft.wdjava.api.WDAPIHF.getFichierSansCasseNiAccent("parametres").getRubriqueSansCasseNiAccent("parametre").setValeur(aP_sCle);
					fr.pcsoft.wdjava.api.WDAPIHF.hAjoute(fr.pcsoft.wdjava.api.WDAPIHF.getFichierSansCasseNiAccent("parametres"));
				}
			}
			else
			{
				fr.pcsoft.wdjava.api.WDAPIReg.iniEcrit(new WDChaineA("PARAMETRE").getString(),aP_sCle,fr.pcsoft.wdjava.api.WDAPINum.numeriqueVersChaine(aP_vValeur),GWDPpiDroid.vWD_gsFicINI.getString());
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	public GWDCPCOL_ProceduresGlobales()
	{
		super();
	}
}

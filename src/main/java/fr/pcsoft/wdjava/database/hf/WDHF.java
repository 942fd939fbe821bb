// Stand-in for the native HF engine's entry points: they are declared native, and no engine library ships here.
package fr.pcsoft.wdjava.database.hf;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.database.hf.bridge.HFIndex;
import fr.pcsoft.wdjava.database.hf.jni.WDExceptionJNI;

/**
 * Connecteur du moteur HF natif. Les acces au moteur sont des methodes natives ; aucune bibliotheque du
 * moteur n'existe ici, si bien qu'un appel leve UnsatisfiedLinkError, que le pont HFBridge signale.
 */
public class WDHF
{
	private static long s_nDernierHandle = 0;
	private long m_nHandle;

	/**
	 * Attribue au connecteur son propre handle.
	 */
	public void init()
	{
		synchronized (WDHF.class)
		{
			m_nHandle = ++s_nDernierHandle;
		}
	}

	public long getHandle()
	{
		return m_nHandle;
	}

	/**
	 * @return Un nouveau connecteur au meme moteur, avec son propre handle.
	 */
	public Object copy() throws WDExceptionJNI
	{
		final WDHF copie = new WDHF();
		copie.init();
		return copie;
	}

	public void release()
	{
		m_nHandle = 0;
	}

	public native Object evaluate(String strRequete, String strBase);
	public native long getTableId(String strNomTable);
	public native HFIndex[] getIndexes(long idTable);
	public native void releaseTable(long idTable);
	public native void releaseFieldIds(long[] idRubriques);
	public native void releaseTableIds(long[] idTables);
	public native short getShort(long idRubrique);
	public native byte getByte(long idRubrique);
	public native int getInt(long idRubrique);
	public native float getFloat(long idRubrique);
	public native double getDouble(long idRubrique);
	public native String getString(long idRubrique);
	public native long getLong(long idRubrique);
	public native byte[] getBinary(long idRubrique);
	public native boolean getBoolean(long idRubrique);
	public native void setShort(long idRubrique, short v);
	public native void setByte(long idRubrique, byte v);
	public native void setInt(long idRubrique, int v);
	public native void setFloat(long idRubrique, float v);
	public native void setDouble(long idRubrique, double v);
	public native void setString(long idRubrique, String v);
	public native void setLong(long idRubrique, long v);
	public native void setBinary(long idRubrique, byte[] v);
	public native void setBoolean(long idRubrique, boolean v);
	public native long tableVirtualMove(long h, long idTable, long idRubriqueDest, long idRubriqueSource, int nbCaracteres);
	public native boolean isNbEnrNeedParse(long h, long idTable, long adresse);
	public native boolean isCanGiveNbEnrWhileFilling(long h, long idTable);
	public native long getNbEnrWhileFilling(long h, long idTable);

	public native boolean jniGetHEnDehors(long h, long p1);
	public native boolean jniGetHTrouve(long h, long p1);
	public native boolean jniGetNouvelEnregistrement(long h, long p1);
	public native boolean jniHActiveFiltre(long h, long p1);
	public native boolean jniHDesactiveFiltre(long h, long p1);
	public native boolean jniHAjoute(long h, long p1, int p2);
	public native boolean jniHModifie(long h, long p1, int p2);
	public native boolean jniHModifie(long h, long p1, long p2, int p3);
	public native boolean jniHEcrit(long h, long p1, long p2, int p3);
	public native boolean jniHSupprime(long h, long p1, long p2, int p3);
	public native boolean jniHSupprimeTout(long h, long p1);
	public native boolean jniHAlias(long h, long p1, String p2);
	public native boolean jniHAliasTous(long h);
	public native boolean jniHAnnuleAlias(long h, String p1);
	public native boolean jniHAnnuleDeclaration(long h, long p1);
	public native boolean jniHAnnuleRecherche(long h, long p1, long p2);
	public native boolean jniHChangeCle(long h, long p1, long p2, int p3);
	public native boolean jniHAvance(long h, long p1, long p2, long p3, int p4);
	public native boolean jniHRecule(long h, long p1, long p2, long p3, int p4);
	public native boolean jniHPremier(long h, long p1, long p2, int p3);
	public native boolean jniHDernier(long h, long p1, long p2, int p3);
	public native boolean jniHSuivant(long h, long p1, long p2, int p3);
	public native boolean jniHPrecedent(long h, long p1, long p2, int p3);
	public native boolean jniHLit(long h, long p1, long p2, int p3);
	public native boolean jniHLitPremier(long h, long p1, long p2, int p3);
	public native boolean jniHLitDernier(long h, long p1, long p2, int p3);
	public native boolean jniHLitSuivant(long h, long p1, long p2, int p3);
	public native boolean jniHLitPrecedent(long h, long p1, long p2, int p3);
	public native boolean jniHRecherchePremier(long h, long p1, long p2, String p3, int p4);
	public native boolean jniHRechercheDernier(long h, long p1, long p2, String p3, int p4);
	public native boolean jniHRecherchePremierBin(long h, long p1, long p2, byte[] p3, int p4);
	public native boolean jniHRechercheDernierBin(long h, long p1, long p2, byte[] p3, int p4);
	public native boolean jniHLitRecherchePremier(long h, long p1, long p2, String p3, int p4);
	public native boolean jniHLitRechercheDernier(long h, long p1, long p2, String p3, int p4);
	public native boolean jniHLitRecherchePremierBin(long h, long p1, long p2, byte[] p3, int p4);
	public native boolean jniHLitRechercheDernierBin(long h, long p1, long p2, byte[] p3, int p4);
	public native boolean jniHRetourPosition(long h, long p1, int p2, int p3);
	public native boolean jniHLiberePosition(long h, int p1);
	public native boolean jniHRaz(long h, long p1, long p2);
	public native boolean jniHRazTous(long h, long p1);
	public native boolean jniHSupprimeFichier(long h, long p1, String p2, int p3);
	public native boolean jniHSupprimeRepertoire(long h, long p1, String p2);
	public native boolean jniHBloqueFichier(long h, long p1, int p2);
	public native boolean jniHBloqueNumEnr(long h, long p1, long p2, int p3);
	public native boolean jniHDebloqueFichier(long h, long p1);
	public native boolean jniHDebloqueNumEnr(long h, long p1, long p2);
	public native boolean jniHChangeConnexion(long h, long p1, long p2);
	public native boolean jniHChangeConnexionTous(long h, long p1);
	public native boolean jniHChangeNom(long h, long p1, String p2);
	public native boolean jniHChangeRep(long h, long p1, String p2);
	public native boolean jniHChangeRepSQL(long h, String p1, String p2);
	public native boolean jniHChangeRepTous(long h, String p1);
	public native boolean jniHSubstRep(long h, String p1, String p2);
	public native boolean jniHCopieFichier(long h, long p1, String p2, long p3, String p4, int p5, String p6, String p7);
	public native boolean jniHCreation(long h, long p1, String p2, String p3, String p4, int p5);
	public native boolean jniHCreationSiInexistant(long h, long p1, String p2, String p3, String p4, int p5);
	public native boolean jniHDecritConnexion(long h, String p1, String p2, String p3, String p4, String p5, String p6, int p7, String p8, int p9);
	public native boolean jniHOuvreNouvelleConnexion(long h, long p1, String p2, String p3, String p4, String p5, String p6, int p7, String p8, int p9);
	public native boolean jniHOuvreConnexion(long h, long p1);
	public native boolean jniHFermeConnexion(long h, long p1);
	public native boolean jniHOuvre(long h, long p1, String p2, int p3);
	public native boolean jniHFerme(long h, long p1);
	public native boolean jniHOuvreAnalyse(long h, String p1, String p2, String p3, String p4, String p5);
	public native boolean jniHErreurBlocage(long h);
	public native boolean jniHErreurDoublon(long h);
	public native boolean jniHErreurIntegrite(long h);
	public native boolean jniHErreurMotDePasse(long h);
	public native boolean jniIsErreurFatale(long h);
	public native boolean jniIsNull(long h, long p1, long p2);
	public native boolean jniHExecuteRequete(long h, long p1, long p2, int p3, String[] p4);
	public native boolean jniHExecuteRequeteSQL(long h, long p1, long p2, int p3, String p4);
	public native boolean jniHGereTransaction(long h, long p1, boolean p2);
	public native boolean jniHGereTransactionTous(long h, boolean p1);
	public native boolean jniHTransactionDebut(long h, String p1, String p2);
	public native boolean jniHTransactionFin(long h);
	public native boolean jniHTransactionAnnule(long h, String p1);
	public native boolean jniHTransactionLibere(long h, long p1);
	public native boolean jniHTransactionLibereEnreg(long h, long p1, long p2);
	public native boolean jniHModifieStructure(long h, long p1, int p2, String p3, String p4);
	public native boolean jniHModifieStructureTous(long h, int p1, String p2, String p3);
	public native boolean jniHPasse(long h, long p1, String p2);
	public native boolean jniHPasseSQL(long h, String p1, String p2);
	public native boolean jniHPasseTous(long h, String p1);
	public native boolean jniHReindexe(long h, long p1, int p2, WDHF_Jauge p3, int p4);
	public native boolean jniSQLEnDehors(long h);
	public native boolean jniSQLRecupEnCours(long h);
	public native boolean jniSQLTransaction(long h, int p1);
	public native boolean jniSQLTransactionSurConnexion(long h, int p1, String p2);
	public native int jniHSauvePosition(long h, long p1, long p2);
	public native int jniHPositionCourante(long h, long p1, long p2, int p3);
	public native int jniHErreur(long h, int p1);
	public native int jniHEtat(long h, long p1, long p2);
	public native int jniHMode(long h, long p1, int p2, int p3);
	public native int jniHModeTous(long h, int p1, int p2);
	public native int jniHReindexationEnCours(long h, long p1, WDHF_Jauge p2);
	public native int jniHVerifieIndex(long h, long p1, long p2, WDHF_Jauge p3);
	public native int jniHVerifieStruture(long h, long p1, int p2);
	public native int jniHVerifieStrutureTous(long h, int p1);
	public native int jniHVersion(long h, long p1);
	public native int jniSQLAvance(long h, String p1);
	public native int jniSQLConnecte(long h, String p1, String p2, String p3, String p4, String p5, String p6, String p7);
	public native int jniSQLConnexion(long h);
	public native int jniSQLEnCours(long h);
	public native int jniSQLExec(long h, String p1, String p2);
	public native int jniSQLNbCol(long h);
	public native int jniSQLNbLig(long h);
	public native int jniSQLRequete(long h);
	public native long jniGetIdConnexionHF(long h, String p1);
	public native long jniGetIdRubriqueHF(long h, long p1, String p2);
	public native long jniGetPropFichierLong(long h, long p1, int p2);
	public native long jniGetPropRubriqueLong(long h, long p1, long p2, int p3);
	public native long jniHNbEnr(long h, long p1, int p2);
	public native long jniHNumEnr(long h, long p1);
	public native String jniGetNomPhysique(long h, long p1);
	public native String jniGetPropFichierString(long h, long p1, int p2);
	public native String jniGetPropRubriqueString(long h, long p1, long p2, int p3);
	public native String jniHDateEnreg(long h, long p1, long p2);
	public native String jniHErreurInfo(long h, int p1);
	public native String jniHFiltreStringString(long h, long p1, long p2, String p3, String p4, String p5);
	public native String jniHFiltreStringBin(long h, long p1, long p2, String p3, byte[] p4, String p5);
	public native String jniHFiltreBinString(long h, long p1, long p2, byte[] p3, String p4, String p5);
	public native String jniHFiltreBinBin(long h, long p1, long p2, byte[] p3, byte[] p4, String p5);
	public native String jniHFiltreIdentique(long h, long p1, long p2, String[] p3);
	public native String jniHFiltreIdentiqueBin(long h, long p1, long p2, byte[] p3);
	public native String jniHFiltreCommencePar(long h, long p1, long p2, String[] p3);
	public native String jniHFiltreCommenceParBin(long h, long p1, long p2, byte[] p3);
	public native String jniHTransactionListe(long h, long p1);
	public native String jniHListeRubrique(long h, long p1, String p2, String p3, int p4);
	public native String jniSQLBase(long h);
	public native String jniSQLCol(long h, String p1, int p2);
	public native String jniSQLColonne(long h, String p1, boolean p2);
	public native String jniSQLColonneTable(long h, int p1, String p2, boolean p3);
	public native String jniSQLErreur(long h);
	public native String jniSQLListeTables(long h, boolean p1, boolean p2);
	public native String jniSQLLitCol(long h, String p1, int p2);
	public native String jniSQLLitMemoTexte(long h, String p1, int p2);
	public native String jniSQLMesErreur(long h);
	public native byte[] jniHConstruitValCle(long h, long p1, long p2, String[] p3);
	public native byte[] jniHDeclareExterneCS(long h, String p1, String p2, long p3);
	public native byte[] jniHDeclareExterneClassic(long h, String p1, String p2, String p3);
	public native byte[] jniSQLLitMemo(long h, String p1, int p2);
	public native String[] jniSQLTitreCol(long h);
	public native WDObjet jniGetVariableHF(long h, int p1);
	public native void jniSetVariableHF(long h, int p1, WDObjet p2);
	public native void jniLibererIdConnexion(long h, long p1);
	public native void jniSetValeurNull(long h, long p1, long p2);
	public native void jniHForceEcriture(long h, long p1);
	public native void jniHForceEcritureTous(long h);
	public native void jniSQLDeconnecte(long h);
	public native void jniSQLDernier(long h, String p1);
	public native void jniSQLFerme(long h, String p1);
	public native void jniSQLInfoGene(long h, String p1);
	public native void jniSQLModifie(long h, String p1, int p2, String p3);
	public native void jniSQLPositionne(long h, String p1, int p2);
	public native void jniSQLPrecedent(long h, String p1);
	public native void jniSQLPremier(long h, String p1, int p2);
	public native void jniSQLSuivant(long h, String p1);
}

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
	/**
	 * Counter shared by every instance and changed only under the class lock in init. It starts at
	 * 0, so the first handle given out is 1, and 0 is not drawn again until the counter wraps.
	 */
	private static long s_nDernierHandle = 0;
	/**
	 * Zero until init runs and again after release; otherwise it holds the value init drew from
	 * the shared counter.
	 */
	private long m_nHandle;

	/**
	 * Attribue au connecteur son propre handle.
	 */
	public void init()
	{
		// Locks the class rather than this instance because the counter is static. ++ reads, adds
		// and writes, so two unsynchronized calls to init could read the same value and end up
		// with one handle.
		synchronized (WDHF.class)
		{
			// Pre-increment: with the counter at 4, this instance gets 5 and the counter stays at
			// 5 for the next caller.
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
		// The copy takes the next counter value instead of this handle: with this handle at 2 and
		// the counter at 7, the copy gets 8.
		final WDHF copie = new WDHF();
		copie.init();
		return copie;
	}

	/**
	 * Only clears this instance's handle. The shared counter is not decremented, so later calls to
	 * init do not hand out the released value again.
	 */
	public void release()
	{
		m_nHandle = 0;
	}

	/**
	 * None of the declarations below has a Java body; the JVM resolves each one when it is called.
	 * Under standard JNI naming, renaming a method, its class or its package changes the symbol
	 * looked up. evaluate returns a plain Object that callers must cast.
	 */
	public native Object evaluate(String strRequete, String strBase);
	/**
	 * Turns a table name into a long, the same type that getIndexes and releaseTable, and every
	 * idTable parameter below, take as a table id.
	 */
	public native long getTableId(String strNomTable);
	public native HFIndex[] getIndexes(long idTable);
	public native void releaseTable(long idTable);
	/**
	 * These two take whole arrays, so several ids go through in one call.
	 */
	public native void releaseFieldIds(long[] idRubriques);
	public native void releaseTableIds(long[] idTables);
	/**
	 * There is one getter per Java primitive, plus String and byte[], each keyed by a long field
	 * id. The setters below mirror them type for type, so a field is read and written through the
	 * pair of the same type.
	 */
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
	/**
	 * Each remaining declaration takes a long first parameter named h before its other arguments,
	 * unlike the field accessors above.
	 */
	public native long tableVirtualMove(long h, long idTable, long idRubriqueDest, long idRubriqueSource, int nbCaracteres);
	public native boolean isNbEnrNeedParse(long h, long idTable, long adresse);
	public native boolean isCanGiveNbEnrWhileFilling(long h, long idTable);
	public native long getNbEnrWhileFilling(long h, long idTable);

	/**
	 * The declarations are grouped by return type: boolean first, then int, long, String, byte[],
	 * String[], WDObjet and finally void.
	 */
	public native boolean jniGetHEnDehors(long h, long idTable);
	public native boolean jniGetHTrouve(long h, long idTable);
	public native boolean jniGetNouvelEnregistrement(long h, long idTable);
	public native boolean jniHActiveFiltre(long h, long idTable);
	public native boolean jniHDesactiveFiltre(long h, long idTable);
	public native boolean jniHAjoute(long h, long idTable, int nbTentative);
	public native boolean jniHModifie(long h, long idTable, int nbTentative);
	/**
	 * Overload of the previous declaration with an extra long address before the attempt count.
	 * Java picks it by arity: three arguments after h against two.
	 */
	public native boolean jniHModifie(long h, long idTable, long address, int nbTentative);
	public native boolean jniHEcrit(long h, long idTable, long numEnr, int addr);
	public native boolean jniHSupprime(long h, long idTable, long address, int mode);
	public native boolean jniHSupprimeTout(long h, long idTable);
	public native boolean jniHAlias(long h, long idTable, String newAlias);
	public native boolean jniHAliasTous(long h);
	public native boolean jniHAnnuleAlias(long h, String alias);
	public native boolean jniHAnnuleDeclaration(long h, long idTable);
	public native boolean jniHAnnuleRecherche(long h, long idTable, long clef);
	public native boolean jniHChangeCle(long h, long idTable, long clef, int ordre);
	/**
	 * In these navigation calls bPasTrouve is an int, not a boolean, so the caller passes a
	 * number. jniHAvance and jniHRecule add a long count before it.
	 */
	public native boolean jniHAvance(long h, long idTable, long idRubrique, long nombre, int bPasTrouve);
	public native boolean jniHRecule(long h, long idTable, long idRubrique, long nombre, int bPasTrouve);
	public native boolean jniHPremier(long h, long idTable, long idRubrique, int bPasTrouve);
	public native boolean jniHDernier(long h, long idTable, long idRubrique, int bPasTrouve);
	public native boolean jniHSuivant(long h, long idTable, long idRubrique, int bPasTrouve);
	public native boolean jniHPrecedent(long h, long idTable, long idRubrique, int bPasTrouve);
	public native boolean jniHLit(long h, long idTable, long numEnr, int option);
	public native boolean jniHLitPremier(long h, long idTable, long idRubrique, int bPasTrouve);
	public native boolean jniHLitDernier(long h, long idTable, long idRubrique, int bPasTrouve);
	public native boolean jniHLitSuivant(long h, long idTable, long idRubrique, int bPasTrouve);
	public native boolean jniHLitPrecedent(long h, long idTable, long idRubrique, int bPasTrouve);
	/**
	 * Each search comes in two forms that share their other parameters: the plain form takes its
	 * key as a String, the Bin form as a byte[].
	 */
	public native boolean jniHRecherchePremier(long h, long idTable, long idRubrique, String cle, int bPasTrouve);
	public native boolean jniHRechercheDernier(long h, long idTable, long idRubrique, String cle, int bPasTrouve);
	public native boolean jniHRecherchePremierBin(long h, long idTable, long idRubrique, byte[] cle, int bPasTrouve);
	public native boolean jniHRechercheDernierBin(long h, long idTable, long idRubrique, byte[] cle, int bPasTrouve);
	public native boolean jniHLitRecherchePremier(long h, long idTable, long idRubrique, String cle, int bPasTrouve);
	public native boolean jniHLitRechercheDernier(long h, long idTable, long idRubrique, String cle, int bPasTrouve);
	public native boolean jniHLitRecherchePremierBin(long h, long idTable, long idRubrique, byte[] cle, int bPasTrouve);
	public native boolean jniHLitRechercheDernierBin(long h, long idTable, long idRubrique, byte[] cle, int bPasTrouve);
	public native boolean jniHRetourPosition(long h, long idTable, int trouve, int nBTentative);
	/**
	 * Its int idPosition has the same type as the value that jniHSauvePosition returns.
	 */
	public native boolean jniHLiberePosition(long h, int idPosition);
	public native boolean jniHRaz(long h, long idTable, long idRubrique);
	public native boolean jniHRazTous(long h, long idTable);
	public native boolean jniHSupprimeFichier(long h, long idTable, String nomFichier, int option);
	public native boolean jniHSupprimeRepertoire(long h, long idConnexion, String repertoire);
	public native boolean jniHBloqueFichier(long h, long idTableDest, int bloquage);
	public native boolean jniHBloqueNumEnr(long h, long idTableDest, long numEnr, int bloquage);
	public native boolean jniHDebloqueFichier(long h, long idTable);
	public native boolean jniHDebloqueNumEnr(long h, long idTable, long num);
	public native boolean jniHChangeConnexion(long h, long idTableDest, long idTableSource);
	public native boolean jniHChangeConnexionTous(long h, long idTable);
	public native boolean jniHChangeNom(long h, long idTable, String newNomHF);
	public native boolean jniHChangeRep(long h, long idTableDest, String nomTableDest);
	public native boolean jniHChangeRepSQL(long h, String nomTableSQL, String newNomTableSQL);
	public native boolean jniHChangeRepTous(long h, String nomTableReq);
	public native boolean jniHSubstRep(long h, String ancienRep, String nouveauRep);
	public native boolean jniHCopieFichier(long h, long idSource, String nomSource, long idDest, String nomDest, int option, String motDePasseSource, String motDePasseDest);
	public native boolean jniHCreation(long h, long idTable, String nomFichier, String motDePasse, String nomDonnees, int mode);
	public native boolean jniHCreationSiInexistant(long h, long idTable, String nomFichier, String motDePasse, String nomDonnees, int mode);
	/**
	 * This declaration and the next one take seven String arguments in a row, so swapping two of
	 * them still compiles. Arguments must follow the declared order exactly.
	 */
	public native boolean jniHDecritConnexion(long h, String connexion, String utilisateur, String motDePasse, String source, String base, String fournisseur, int acces, String infosEtendues, int option);
	public native boolean jniHOuvreNouvelleConnexion(long h, long idConnexion, String utilisateur, String motDePasse, String source, String base, String fournisseur, int acces, String infosEtendues, int option);
	public native boolean jniHOuvreConnexion(long h, long idConnexion);
	public native boolean jniHFermeConnexion(long h, long idConnexion);
	public native boolean jniHOuvre(long h, long idTable, String motDePasse, int mode);
	public native boolean jniHFerme(long h, long idTable);
	public native boolean jniHOuvreAnalyse(long h, String analyse, String motDePasse, String repertoire, String connexion, String option);
	public native boolean jniHErreurBlocage(long h);
	public native boolean jniHErreurDoublon(long h);
	public native boolean jniHErreurIntegrite(long h);
	public native boolean jniHErreurMotDePasse(long h);
	public native boolean jniIsErreurFatale(long h);
	public native boolean jniIsNull(long h, long idTable, long idRubrique);
	/**
	 * One form takes its parameters as a String array, the other takes the request text as a
	 * single String. Both take a long request id and a long connection id.
	 */
	public native boolean jniHExecuteRequete(long h, long idRequete, long idConnexion, int mode, String[] parametres);
	public native boolean jniHExecuteRequeteSQL(long h, long idRequete, long idConnexion, int mode, String requete);
	public native boolean jniHGereTransaction(long h, long idTable, boolean active);
	public native boolean jniHGereTransactionTous(long h, boolean active);
	public native boolean jniHTransactionDebut(long h, String repertoire, String liste);
	public native boolean jniHTransactionFin(long h);
	public native boolean jniHTransactionAnnule(long h, String motCle);
	public native boolean jniHTransactionLibere(long h, long idTable);
	public native boolean jniHTransactionLibereEnreg(long h, long idTable, long num);
	public native boolean jniHModifieStructure(long h, long idTable, int option, String motDePasse, String repertoire);
	public native boolean jniHModifieStructureTous(long h, int option, String motDePasse, String repertoire);
	public native boolean jniHPasse(long h, long idTable, String password);
	public native boolean jniHPasseSQL(long h, String nomH, String cle);
	public native boolean jniHPasseTous(long h, String motCle);
	public native boolean jniHReindexe(long h, long idTable, int mode, WDHF_Jauge jauge, int option);
	public native boolean jniSQLEnDehors(long h);
	public native boolean jniSQLRecupEnCours(long h);
	public native boolean jniSQLTransaction(long h, int etat);
	public native boolean jniSQLTransactionSurConnexion(long h, int etat, String connexion);
	/**
	 * int results start here. jniHErreur takes the table id as an int, unlike the long idTable
	 * elsewhere, so a long id needs an explicit cast that keeps only its low 32 bits.
	 */
	public native int jniHSauvePosition(long h, long idTable, long clef);
	public native int jniHPositionCourante(long h, long idTable, long idRubrique, int position);
	public native int jniHErreur(long h, int idTable);
	public native int jniHEtat(long h, long idTable, long idRubrique);
	public native int jniHMode(long h, long idTable, int mode, int option);
	public native int jniHModeTous(long h, int horsCle, int rafraichissement);
	public native int jniHReindexationEnCours(long h, long idTable, WDHF_Jauge jauge);
	public native int jniHVerifieIndex(long h, long idTable, long numEnr, WDHF_Jauge jauge);
	/**
	 * The Struture spelling is part of the JNI symbol for these two methods, so it must stay as
	 * written.
	 */
	public native int jniHVerifieStruture(long h, long idTable, int mode);
	public native int jniHVerifieStrutureTous(long h, int mode);
	public native int jniHVersion(long h, long idTable);
	/**
	 * The SQL cursor calls name their request with a String id, whereas jniHExecuteRequete takes a
	 * long idRequete.
	 */
	public native int jniSQLAvance(long h, String idRequeteSQL);
	public native int jniSQLConnecte(long h, String base, String serveur, String login, String motCle, String instance, String dsn, String localName);
	public native int jniSQLConnexion(long h);
	public native int jniSQLEnCours(long h);
	public native int jniSQLExec(long h, String nomBase, String condition);
	public native int jniSQLNbCol(long h);
	public native int jniSQLNbLig(long h);
	public native int jniSQLRequete(long h);
	/**
	 * long results start here. This method maps a base name to a long, the type of every
	 * idConnexion parameter except the int one in jniSQLColonneTable.
	 */
	public native long jniGetIdConnexionHF(long h, String nomBase);
	public native long jniGetIdRubriqueHF(long h, long idTable, String nomChamp);
	public native long jniGetPropFichierLong(long h, long idTable, int info);
	public native long jniGetPropRubriqueLong(long h, long idTable, long idEntete, int info);
	public native long jniHNbEnr(long h, long idTable, int mode);
	public native long jniHNumEnr(long h, long idTable);
	public native String jniGetNomPhysique(long h, long idTable);
	public native String jniGetPropFichierString(long h, long idTable, int info);
	public native String jniGetPropRubriqueString(long h, long idTable, long idRubrique, int info);
	public native String jniHDateEnreg(long h, long idTable, long idEntete);
	public native String jniHErreurInfo(long h, int info);
	/**
	 * The four filter forms cover each mix of String and byte[] for the lower and upper bounds.
	 * The suffix names the two types in that order: StringBin has a String minimum and a byte[]
	 * maximum.
	 */
	public native String jniHFiltreStringString(long h, long idTable, long idRubrique, String borneMin, String borneMax, String condition);
	public native String jniHFiltreStringBin(long h, long idTable, long idRubrique, String borneMin, byte[] borneMax, String condition);
	public native String jniHFiltreBinString(long h, long idTable, long idRubrique, byte[] borneMin, String borneMax, String condition);
	public native String jniHFiltreBinBin(long h, long idTable, long idRubrique, byte[] borneMin, byte[] borneMax, String condition);
	/**
	 * jniHFiltreIdentique and jniHFiltreCommencePar take their key as a String array; their Bin
	 * forms take a single byte[].
	 */
	public native String jniHFiltreIdentique(long h, long idTable, long idEntete, String[] masque);
	public native String jniHFiltreIdentiqueBin(long h, long idTable, long idRubrique, byte[] cle);
	public native String jniHFiltreCommencePar(long h, long idTable, long idEntete, String[] cle);
	public native String jniHFiltreCommenceParBin(long h, long idTable, long idEntete, byte[] cle);
	public native String jniHTransactionListe(long h, long idConnexion);
	public native String jniHListeRubrique(long h, long idConnexion, String nomFichier, String motDePasse, int option);
	public native String jniSQLBase(long h);
	public native String jniSQLCol(long h, String idRequeteSQL, int idRubrique);
	public native String jniSQLColonne(long h, String idRequeteSQL, boolean complet);
	public native String jniSQLColonneTable(long h, int idConnexion, String nomTable, boolean complet);
	public native String jniSQLErreur(long h);
	public native String jniSQLListeTables(long h, boolean tablesSysteme, boolean vues);
	public native String jniSQLLitCol(long h, String idRequeteSQL, int idRubrique);
	public native String jniSQLLitMemoTexte(long h, String idRequeteSQL, int idRubrique);
	public native String jniSQLMesErreur(long h);
	/**
	 * byte[] results start here, followed by the only String[] result and the only WDObjet result.
	 */
	public native byte[] jniHConstruitValCle(long h, long idTable, long idIndex, String[] filtres);
	public native byte[] jniHDeclareExterneCS(long h, String nomFichier, String alias, long idConnexion);
	public native byte[] jniHDeclareExterneClassic(long h, String nomFichier, String alias, String motDePasse);
	public native byte[] jniSQLLitMemo(long h, String idRequeteSQL, int idRubrique);
	public native String[] jniSQLTitreCol(long h);
	/**
	 * jniGetVariableHF and jniSetVariableHF both select by an int number; one returns a WDObjet
	 * and the other takes one.
	 */
	public native WDObjet jniGetVariableHF(long h, int numVariable);
	/**
	 * void declarations start here.
	 */
	public native void jniSetVariableHF(long h, int numVariable, WDObjet valeur);
	public native void jniLibererIdConnexion(long h, long idConnexion);
	public native void jniSetValeurNull(long h, long idTable, long idEntete);
	public native void jniHForceEcriture(long h, long idTable);
	public native void jniHForceEcritureTous(long h);
	public native void jniSQLDeconnecte(long h);
	public native void jniSQLDernier(long h, String idRequeteSQL);
	public native void jniSQLFerme(long h, String idRequeteSQL);
	public native void jniSQLInfoGene(long h, String idRequeteSQL);
	/**
	 * The column is given as an int and the new value always as a String, whatever the column's
	 * type.
	 */
	public native void jniSQLModifie(long h, String idRequeteSQL, int colonne, String valeur);
	public native void jniSQLPositionne(long h, String idRequeteSQL, int ligne);
	public native void jniSQLPrecedent(long h, String idRequeteSQL);
	/**
	 * Names its request parameter requeteSQL and adds an int type. jniSQLSuivant, jniSQLPrecedent
	 * and jniSQLDernier take only idRequeteSQL after h.
	 */
	public native void jniSQLPremier(long h, String requeteSQL, int type);
	public native void jniSQLSuivant(long h, String idRequeteSQL);
}

/*
 * Maps each HFAccessor operation onto a native call of a WDHF connector, and most of these calls
 * take the connector's handle as their first argument. The constructor opens the session and then
 * initialises the connector; release() frees the cached identifiers, the connector and the
 * session, and after that the instance must not be used. A per-instance map from table id to that
 * table's field header is filled by declareTable and getIndexes and emptied by freeTable and
 * release. Reads use the map to turn the connector's current record into an HFRecord through
 * buildRecord, and writes use it to copy an HFRecord's values into fields through writeValues;
 * both choose their conversion from each field's type code. Most wrappers turn an
 * UnsatisfiedLinkError into a WDExceptionJNI, whose text comes from buildErrorMessage and the
 * CHAINES entry picked for that method.
 */
package fr.pcsoft.wdjava.database.hf.bridge;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.database.hf.JniErrorHandler;
import fr.pcsoft.wdjava.database.hf.WDHF;
import fr.pcsoft.wdjava.database.hf.WDHF_Jauge;
import fr.pcsoft.wdjava.database.hf.jni.WDExceptionJNI;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Pont entre les fonctions d'acces HF et les fonctions natives du connecteur WDHF.
 */
public class HFBridge implements Externalizable, HFAccessor
{

   private static final long serialVersionUID = 1L;

   /**
    * Table of message texts, read by index when an error message is built. Each entry is computed
    * once, at class load, by passing a literal through stringToChars and then decodeChars. The
    * methods read indices up to 134 and several methods share an index, so the entries must keep
    * their order.
    */
   private static final String[] CHAINES =
   {
         decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
         decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
         decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
         decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
         decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
         decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
         decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
         decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
         decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
         decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
         decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
         decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
         decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
         decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
         decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
         decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
         decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
         decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
         decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
         decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
         decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
         decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
         decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
         decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
         decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
         decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")),
         decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars("")), decodeChars(stringToChars(""))
   };

   /**
    * Connecteur de la base HF
    */
   private transient WDHF hf;
   /**
    * Table qui conserve les entetes demandees, par identifiant de table
    */
   private transient HashMap entetes = new HashMap();
   /**
    * Gestionnaire de session.
    */
   private HFSession session;

   /**
    * Constructeur
    * 
    * @param gestionnaireSession
    *           le gestionnaire de session
    * 
    * @throws HFException
    *            Exception normalisee HF
    * @throws WDExceptionJNI
    *            Exception produite en interne
    */
   public HFBridge(HFSession gestionnaireSession) throws HFException, WDExceptionJNI
   {
      super();
      session = gestionnaireSession;
      // The session is opened before the connector exists, so the catch below can undo exactly
      // this step if connector initialisation fails.
      session.open();
      hf = new WDHF();
      try
      {
         hf.init();
      } catch (RuntimeException | Error e)
      {
         // Le connecteur n'a pas pu etre initialise : la session ouverte est refermee
         session.close();
         // The same throwable is rethrown after the session is closed, so the caller sees the
         // original failure and gets no bridge object.
         throw e;
      }
   }

   /**
    * Constitue un enregistrement et le retourne
    * 
    * @param idTable
    *           Identifiant de la table pour laquelle l'enregistrement doit etre construit
    * @param entete
    *           Entete des colonnes a recuperer
    * @param placerValeurs
    *           Marqueur : place les valeurs a vrai si necessaire
    * @param trouve
    *           Statut du placement sur l'enregistrement
    * @return l'enregistrement lu
    * @throws HFException
    *            Exception
    * @throws WDExceptionJNI
    *            Exception produite en interne
    */
   private HFRecord buildRecord(long idTable, HFField[] entete, boolean placerValeurs, boolean trouve) throws HFException, WDExceptionJNI
   {
      HFRecord enregFinal = new HFRecord();
      // The found and out-of-range flags are read from the connector for this table before any
      // value, whatever placerValeurs is. Even a positioning call that asks for no values
      // therefore reports both states.
      enregFinal.setHTrouve(hf.jniGetHTrouve(hf.getHandle(), idTable));
      enregFinal.setHEnDehors(hf.jniGetHEnDehors(hf.getHandle(), idTable));
      if (placerValeurs)
      {
         // Chaque valeur est placee a la position de sa rubrique, meme quand l'entete n'en donne qu'une partie
         int nbValeurs = 0;
         // Example: header positions 0, 3 and 1 give an array of length 4, and slot 2 stays null.
         // Positions 0 to n-1 give exactly n slots, and an empty header gives a zero-length array.
         for (HFField rubrique : entete)
         {
            nbValeurs = Math.max(nbValeurs, rubrique.getPosition() + 1);
         }
         Object[] valeursEnreg = new Object[nbValeurs];
         long h = -1;
         // entete must not be null on this path, so the table must first be registered through
         // declareTable or getIndexes; otherwise the earlier length loop throws
         // NullPointerException.
         for (int i = 0; i < entete.length; i++)
         {
            HFField entCombineCourante = entete[i];
            // resolveIdRubrique gives the connector id for this header entry and table. Every
            // getter below is keyed on that id, and a stale id is what the catch below repairs.
            h = entCombineCourante.resolveIdRubrique(hf, idTable);
            try
            {
               // The type code picks the Java wrapper. Codes 3 and 9 give Short; 4 and 36 give
               // Byte; 5, 26 and 38 give Integer; 6 gives Float; 7 and 41 give Double. Code 17
               // gives a BigDecimal parsed from the string form; 24, 25 and 27 give Long; 28, 29,
               // 30 and 40 give a WDChaine over binary data; 37 gives Boolean. Codes 99 and 100
               // leave the slot null, and any other code is read as a String. readFieldValue and
               // writeValues use the same mapping, so a new code must be added in all three
               // places.
               switch (entCombineCourante.getType())
               {
                  case 3:
                  case 9:
                     valeursEnreg[entCombineCourante.getPosition()] = new Short(hf.getShort(h));
                     break;
                  case 4:
                  case 36:
                     valeursEnreg[entCombineCourante.getPosition()] = new Byte(hf.getByte(h));
                     break;
                  case 5:
                  case 26:
                  case 38:
                     valeursEnreg[entCombineCourante.getPosition()] = new Integer(hf.getInt(h));
                     break;
                  case 6:
                     valeursEnreg[entCombineCourante.getPosition()] = new Float(hf.getFloat(h));
                     break;
                  case 7:
                  case 41:
                     valeursEnreg[entCombineCourante.getPosition()] = new Double(hf.getDouble(h));
                     break;
                  case 17:
                     valeursEnreg[entCombineCourante.getPosition()] = new BigDecimal(hf.getString(h));
                     break;
                  case 24:
                  case 25:
                  case 27:
                     valeursEnreg[entCombineCourante.getPosition()] = new Long(hf.getLong(h));
                     break;
                  case 28:
                  case 29:
                  case 30:
                  case 40:
                     valeursEnreg[entCombineCourante.getPosition()] = new WDChaine(hf.getBinary(h));
                     break;
                  case 37:
                     valeursEnreg[entCombineCourante.getPosition()] = new Boolean(hf.getBoolean(h));
                     break;
                  case 99:
                  case 100:
                     // Aucun traitement
                     break;
                  default:
                     valeursEnreg[entCombineCourante.getPosition()] = hf.getString(h);
                     break;
               }

            } catch (IllegalArgumentException iae)
            {
               // En cas de probleme on suppose que l'entete est HS - on en redemande une autre
               entete[i].refreshIdRubrique(hf, idTable);
               // Decrementing i runs the loop again on the same header entry with its refreshed
               // id. The slot is filled only once a getter succeeds.
               i--;
            }

         }
         // Place le tableau de valeurs de l'enregistrement en cours
         enregFinal.setValeurs(valeursEnreg);
      } else
      {
         // Without values, the record carries only the two flags and the result. This is what the
         // positioning calls that pass false return: first/last, string and binary search, and
         // next/previous.
         enregFinal.setValeurs(null);
      }
      // The result comes from the caller's native call, not from the found flag read above, so the
      // record keeps the two apart.
      enregFinal.setResultat(trouve);
      return enregFinal;
   }

   /**
    * Pattern used by most wrappers below: the native method gets the connector handle first. An
    * UnsatisfiedLinkError, raised when the native method cannot be linked, becomes a
    * WDExceptionJNI whose message is built from the CHAINES entry chosen for this method, here
    * entry 38.
    */
   @Override
   public int sqlRequete() throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniSQLRequete(hf.getHandle());
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[38], e));
      }
   }

   /**
    * Both mode arguments go to native code unchanged, and the native return code is passed back as
    * is. A link failure is reported with entry 117.
    */
   @Override
   public int hModeTous(int horsCle, int rafraichissement) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHModeTous(hf.getHandle(), horsCle, rafraichissement);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[117], e));
      }
   }

   /**
    * Saves the position with key 0. It uses the same native method as the overload taking an
    * explicit key, and both report link failures with entry 101.
    */
   @Override
   public int hSauvePosition(long idTable) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHSauvePosition(hf.getHandle(), idTable, 0);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[101], e));
      }
   }

   /**
    * The explicit key is passed through. Calling the single-argument overload is the same as
    * passing 0 here.
    */
   @Override
   public int hSauvePosition(long idTable, long clef) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHSauvePosition(hf.getHandle(), idTable, clef);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[101], e));
      }
   }

   /**
    * numEnr and the jauge object go to native code unchanged, and the integer result comes back
    * unchanged. Link failures use entry 123.
    */
   @Override
   public int hVerifieIndex(long idTable, long numEnr, WDHF_Jauge jauge) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHVerifieIndex(hf.getHandle(), idTable, numEnr, jauge);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[123], e));
      }
   }

   /**
    * The jauge object is passed to native code along with the table id, and the integer result is
    * not interpreted here.
    */
   @Override
   public int hReindexationEnCours(long idTable, WDHF_Jauge jauge) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHReindexationEnCours(hf.getHandle(), idTable, jauge);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[108], e));
      }
   }

   /**
    * The seven connection strings reach native code unchanged and in this order, and null
    * arguments stay null. The returned int is passed straight back.
    */
   @Override
   public int sqlConnecte(String base,
                          String serveur,
                          String login,
                          String motCle,
                          String instance,
                          String dsn,
                          String localName) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniSQLConnecte(hf.getHandle(), base, serveur, login, motCle, instance, dsn, localName);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[95], e));
      }
   }

   /**
    * Returns -1 when no header is registered for table h. cle is an index into the header array,
    * not a field id, and must be in range. With bRafraichir false, the cached id is returned
    * unless it is -1, in which case one refresh is tried. With true, the id is refreshed first,
    * and a second refresh follows if it is still -1. The result is -1 whenever refreshing leaves
    * the id unresolved. Link errors are not converted here.
    */
   @Override
   public long getIdRubriqueCle(long h, int cle, boolean bRafraichir) throws HFException, WDExceptionJNI
   {
      long valIdRubriqueCleRechercher = -1;
      HFField[] entete = (HFField[]) entetes.get(new Long(h));
      if (entete != null)
      {
         HFField enteteCourant = entete[cle];
         if (bRafraichir)
         {
            // rafraichit l'identifiant
            enteteCourant.refreshIdRubrique(hf, h);
            valIdRubriqueCleRechercher = enteteCourant.getIdRubrique();
         } else
         {
            valIdRubriqueCleRechercher = enteteCourant.getIdRubrique();
         }
         // identifiant non resolu
         if (valIdRubriqueCleRechercher == -1)
         {
            // rafraichit l'identifiant
            enteteCourant.refreshIdRubrique(hf, h);
            valIdRubriqueCleRechercher = enteteCourant.getIdRubrique();
         }
      }
      return valIdRubriqueCleRechercher;
   }

   /**
    * Unlike the jni-prefixed wrappers, this calls hf.tableVirtualMove directly, still passing the
    * handle first, and returns its long result unchanged.
    */
   @Override
   public long tableVirtualMove(long idTable, long idRubriqueDest, long idRubriqueSource, int nbCaractere) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.tableVirtualMove(hf.getHandle(), idTable, idRubriqueDest, idRubriqueSource, nbCaractere);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[131], e));
      }
   }

   /**
    * The connection id for the named base comes straight from native code. Link failures are
    * reported with entry 74.
    */
   @Override
   public long getIdConnexionHF(String nomBase) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniGetIdConnexionHF(hf.getHandle(), nomBase);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[74], e));
      }
   }

   /**
    * Registers the header under the id the connector returns for this name, replacing any header
    * stored earlier for that id. Every record-building and record-writing method looks up this
    * entry. Link errors are not converted here.
    */
   @Override
   public long declareTable(String nomTable, HFField[] entete) throws HFException, WDExceptionJNI
   {
      long idTable = -1;
      idTable = hf.getTableId(nomTable);
      entetes.put(new Long(idTable), entete);
      return idTable;
   }

   /**
    * The native result is wrapped in a new WDChaine before it is returned. filtres is passed as an
    * array without any check.
    */
   @Override
   public WDChaine hConstruitValCle(long idTable, long idIndex, String[] filtres) throws HFException, WDExceptionJNI
   {
      try
      {
         return new WDChaine(hf.jniHConstruitValCle(hf.getHandle(), idTable, idIndex, filtres));
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[110], e));
      }
   }

   /**
    * Restores a saved position and returns a record whose values are filled, because buildRecord
    * gets placerValeurs true. The header must be registered for h. A link error in this method is
    * not converted.
    */
   @Override
   public HFRecord hRetourPosition(long h, int trouve, int nBTentative) throws HFException, WDExceptionJNI
   {
      boolean bTrouve = false;
      // récupere les entetes
      HFField[] entete = (HFField[]) entetes.get(new Long(h));
      bTrouve = hf.jniHRetourPosition(hf.getHandle(), h, trouve, nBTentative);
      HFRecord enregFinal = buildRecord(h, entete, true, bTrouve);
      return enregFinal;
   }

   /**
    * Copies the record's values into the table fields, calls the native modify, then reads back
    * the field at header index cleRechercher. When that slot exists, the same enreg object is
    * returned, with its values replaced by a one-element array holding the key value, so the
    * caller's original values are gone. Returns null when enreg is null, when it has no values, or
    * when that header slot is null.
    */
   @Override
   public HFRecord hModifie(HFRecord enreg, int cleRechercher, long idTable, int nbTentative) throws HFException, WDExceptionJNI
   {
      HFRecord enregFinal = null;
      if (enreg != null)
      {
         Object[] valeursEnreg;
         try
         {
            valeursEnreg = enreg.getValeurs();
         } catch (UnsatisfiedLinkError e1)
         {
            throw e1;
         }
         if (valeursEnreg != null)
         {
            boolean bTrouve = false;
            // récupere les entetes
            HFField[] entete = (HFField[]) entetes.get(new Long(idTable));
            // place les valeurs dans les rubriques
            writeValues(idTable, enreg, entete);
            // The values are copied into the fields before this block runs. The native modify
            // therefore always sees them, even when the method then returns null because the key
            // slot is empty.
            try
            {
               bTrouve = hf.jniHModifie(hf.getHandle(), idTable, nbTentative);
               // lit la cle de recherche
               HFField entetRecherche = entete[cleRechercher];
               if (entetRecherche != null)
               {
                  // readFieldValue reads the key field after the native modify, using the id
                  // cached on the header entry.
                  Object valCle = readFieldValue(idTable, entetRecherche);
                  // conditionne la réponse
                  Object[] valCleContiner =
                  {
                     valCle
                  };
                  enreg.setResultat(bTrouve);
                  enreg.setValeurs(valCleContiner);
                  enregFinal = enreg;
               }
            } catch (UnsatisfiedLinkError e)
            {
               // Every hModifie overload, whether it returns a record or a boolean, reports link
               // failures with entry 34.
               throw new WDExceptionJNI(buildErrorMessage(CHAINES[34], e));
            }
         }
      }
      return enregFinal;
   }

   /**
    * Same sequence as the overload above, except that the native modify targets an explicit
    * address and receives bRafraichir where the other overload passes nbTentative.
    */
   @Override
   public HFRecord hModifie(
                            HFRecord enreg,
                            int cleRechercher,
                            long idTable,
                            long address,
                            int bRafraichir) throws HFException, WDExceptionJNI
   {
      HFRecord enregFinal = null;
      if (enreg != null)
      {
         Object[] valeursEnreg;
         try
         {
            valeursEnreg = enreg.getValeurs();
         } catch (UnsatisfiedLinkError e1)
         {
            throw e1;
         }
         if (valeursEnreg != null)
         {
            boolean bTrouve = false;
            // récupere les entetes
            HFField[] entete = (HFField[]) entetes.get(new Long(idTable));
            // place les valeurs dans les rubriques
            writeValues(idTable, enreg, entete);
            try
            {
               bTrouve = hf.jniHModifie(hf.getHandle(), idTable, address, bRafraichir);
               // lit la cle de recherche
               HFField entetRecherche = entete[cleRechercher];
               if (entetRecherche != null)
               {
                  Object valCle = readFieldValue(idTable, entetRecherche);
                  // conditionne la réponse
                  Object[] valCleContiner =
                  {
                     valCle
                  };
                  enreg.setResultat(bTrouve);
                  enreg.setValeurs(valCleContiner);
                  enregFinal = enreg;
               }
            } catch (UnsatisfiedLinkError e)
            {
               throw new WDExceptionJNI(buildErrorMessage(CHAINES[34], e));
            }
         }
      }
      return enregFinal;
   }

   /**
    * avance selects first (true) or last (false) along the field at header index idEntete. The
    * returned record carries only the flags and the result, with null values, unlike
    * hLitPremierDernier, which fills them.
    */
   @Override
   public HFRecord hPremierDernier(
                                   boolean avance,
                                   long idTable,
                                   int idEntete,
                                   int bPasTrouve) throws HFException, WDExceptionJNI
   {
      boolean bTrouve = false;
      // récupere les entetes
      HFField[] entete = (HFField[]) entetes.get(new Long(idTable));
      // The header entry is resolved to the connector's field id, which the native call uses as
      // the browse key. A null header or an out-of-range idEntete fails here, before any native
      // call.
      long h = entete[idEntete].resolveIdRubrique(hf, idTable);
      if (avance)
      {
         bTrouve = hf.jniHPremier(hf.getHandle(), idTable, h, bPasTrouve);
      } else
      {
         bTrouve = hf.jniHDernier(hf.getHandle(), idTable, h, bPasTrouve);
      }
      HFRecord enregFinal = buildRecord(idTable, entete, false, bTrouve);
      return enregFinal;
   }

   /**
    * Moves nombre records forward (avance true) or backward along the key field. Unlike the
    * first/last and search variants, this one fills the record values.
    */
   @Override
   public HFRecord hAvanceRecule(
                                 boolean avance,
                                 long idTable,
                                 int idEntete,
                                 long nombre,
                                 int bPasTrouve) throws HFException, WDExceptionJNI
   {
      boolean bTrouve = false;
      // récupere les entetes
      HFField[] entete = (HFField[]) entetes.get(new Long(idTable));
      long h = entete[idEntete].resolveIdRubrique(hf, idTable);
      if (avance)
      {
         bTrouve = hf.jniHAvance(hf.getHandle(), idTable, h, nombre, bPasTrouve);
      } else
      {
         bTrouve = hf.jniHRecule(hf.getHandle(), idTable, h, nombre, bPasTrouve);
      }
      HFRecord enregFinal = buildRecord(idTable, entete, true, bTrouve);
      return enregFinal;
   }

   /**
    * Positions on the first (avance true) or last match of a string key without reading any
    * values. hRechercheBin differs only in taking the key as a byte array.
    */
   @Override
   public HFRecord hRecherche(
                              boolean avance,
                              long idTable,
                              int idEntete,
                              String cle,
                              int bPasTrouve) throws HFException, WDExceptionJNI
   {
      boolean bTrouve = false;
      // récupere les entetes
      HFField[] entete = (HFField[]) entetes.get(new Long(idTable));
      long h = entete[idEntete].resolveIdRubrique(hf, idTable);
      if (avance)
      {
         bTrouve = hf.jniHRecherchePremier(hf.getHandle(), idTable, h, cle, bPasTrouve);
      } else
      {
         bTrouve = hf.jniHRechercheDernier(hf.getHandle(), idTable, h, cle, bPasTrouve);
      }
      HFRecord enregFinal = buildRecord(idTable, entete, false, bTrouve);
      return enregFinal;
   }

   /**
    * Binary-key form of hRecherche: same header lookup and same record without values, with byte[]
    * passed in place of the string.
    */
   @Override
   public HFRecord hRechercheBin(
                                 boolean avance,
                                 long idTable,
                                 int idEntete,
                                 byte[] cle,
                                 int bPasTrouve) throws HFException, WDExceptionJNI
   {
      boolean bTrouve = false;
      // récupere les entetes
      HFField[] entete = (HFField[]) entetes.get(new Long(idTable));
      long h = entete[idEntete].resolveIdRubrique(hf, idTable);
      if (avance)
      {
         bTrouve = hf.jniHRecherchePremierBin(hf.getHandle(), idTable, h, cle, bPasTrouve);
      } else
      {
         bTrouve = hf.jniHRechercheDernierBin(hf.getHandle(), idTable, h, cle, bPasTrouve);
      }
      HFRecord enregFinal = buildRecord(idTable, entete, false, bTrouve);
      return enregFinal;
   }

   /**
    * The info code selects which detail of the last error native code returns, and the string is
    * passed back unchanged.
    */
   @Override
   public String hErreurInfo(int info) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHErreurInfo(hf.getHandle(), info);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[49], e));
      }
   }

   /**
    * complet is forwarded to native code, which builds the column description string for the named
    * table on the given connection.
    */
   @Override
   public String sqlColonneTable(int idConnexion, String nomTable, boolean complet) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniSQLColonneTable(hf.getHandle(), idConnexion, nomTable, complet);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[75], e));
      }
   }

   /**
    * info selects the file property returned as a string. The long form, getPropFichierLong, uses
    * entry 79 instead of 134.
    */
   @Override
   public String getPropFichierString(long idTable, int info) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniGetPropFichierString(hf.getHandle(), idTable, info);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[134], e));
      }
   }

   /**
    * Same as getPropFichierString, but the property belongs to one field, identified by
    * idRubrique. The long form is getPropRubriqueLong.
    */
   @Override
   public String getPropRubriqueString(long idTable, long idRubrique, int info) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniGetPropRubriqueString(hf.getHandle(), idTable, idRubrique, info);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[44], e));
      }
   }

   /**
    * Both bounds and the condition are strings. The hFiltre variants differ only in which bounds
    * are byte arrays, and each has its own message entry (16, 116, 29, 21).
    */
   @Override
   public String hFiltreStringString(long idTable, long idRubrique, String borneMin, String borneMax, String condition) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHFiltreStringString(hf.getHandle(), idTable, idRubrique, borneMin, borneMax, condition);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[16], e));
      }
   }

   /**
    * Lower bound as a string, upper bound as bytes. Otherwise identical to hFiltreStringString.
    */
   @Override
   public String hFiltreStringBin(long idTable, long idRubrique, String borneMin, byte[] borneMax, String condition) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHFiltreStringBin(hf.getHandle(), idTable, idRubrique, borneMin, borneMax, condition);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[116], e));
      }
   }

   /**
    * Filters on a binary key equal to cle. The string form, hFiltreIdentique, takes an array of
    * strings.
    */
   @Override
   public String hFiltreIdentiqueBin(long idTable, long idRubrique, byte[] cle) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHFiltreIdentiqueBin(hf.getHandle(), idTable, idRubrique, cle);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[104], e));
      }
   }

   /**
    * Lower bound as bytes, upper bound as a string, the mirror of hFiltreStringBin.
    */
   @Override
   public String hFiltreBinString(long idTable, long idRubrique, byte[] borneMin, String borneMax, String condition) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHFiltreBinString(hf.getHandle(), idTable, idRubrique, borneMin, borneMax, condition);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[29], e));
      }
   }

   /**
    * Both bounds are byte arrays, and the condition string is passed unchanged.
    */
   @Override
   public String hFiltreBinBin(long idTable, long idRubrique, byte[] borneMin, byte[] borneMax, String condition) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHFiltreBinBin(hf.getHandle(), idTable, idRubrique, borneMin, borneMax, condition);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[21], e));
      }
   }

   /**
    * The password and option reach native code unchanged, and the field list comes back as one
    * string.
    */
   @Override
   public String hListeRubrique(long idConnexion, String nomFichier, String motDePasse, int option) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHListeRubrique(hf.getHandle(), idConnexion, nomFichier, motDePasse, option);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[107], e));
      }
   }

   /**
    * Takes the query identifier as a string, unlike the handle-based table wrappers.
    */
   @Override
   public String sqlColonne(String idRequeteSQL, boolean complet) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniSQLColonne(hf.getHandle(), idRequeteSQL, complet);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[66], e));
      }
   }

   /**
    * The two booleans choose whether system tables and views are included in the returned list.
    */
   @Override
   public String sqlListeTables(boolean tablesSysteme, boolean vues) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniSQLListeTables(hf.getHandle(), tablesSysteme, vues);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[60], e));
      }
   }

   /**
    * The WDObjet goes to native code unchanged; getVariableHF reads it back by the same number.
    */
   @Override
   public void setVariableHF(int numVariable, WDObjet valeur) throws HFException, WDExceptionJNI
   {
      try
      {
         hf.jniSetVariableHF(hf.getHandle(), numVariable, valeur);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[7], e));
      }
   }

   /**
    * Moves the named query's cursor to the given row. There is no return value, so only link
    * failures are reported.
    */
   @Override
   public void sqlPositionne(String idRequeteSQL, int ligne) throws HFException, WDExceptionJNI
   {
      try
      {
         hf.jniSQLPositionne(hf.getHandle(), idRequeteSQL, ligne);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[122], e));
      }
   }

   /**
    * Changes one column of the query's current row; the value is given as a string.
    */
   @Override
   public void sqlModifie(String idRequeteSQL, int colonne, String valeur) throws HFException, WDExceptionJNI
   {
      try
      {
         hf.jniSQLModifie(hf.getHandle(), idRequeteSQL, colonne, valeur);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[133], e));
      }
   }

   /**
    * Same as sqlTransaction, but applied to the named connection; link failures use entry 9
    * instead of 132.
    */
   @Override
   public boolean sqlTransactionSurConnexion(int etat, String connexion) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniSQLTransactionSurConnexion(hf.getHandle(), etat, connexion);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[9], e));
      }
   }

   /**
    * Applies to every file at once; the single-table form is hModifieStructure.
    */
   @Override
   public boolean hModifieStructureTous(int option, String motDePasse, String repertoire) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHModifieStructureTous(hf.getHandle(), option, motDePasse, repertoire);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[130], e));
      }
   }

   /**
    * The jauge object and the option go to native code with the mode, and the boolean result is
    * passed back.
    */
   @Override
   public boolean hReindexe(long idTable, int mode, WDHF_Jauge jauge, int option) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHReindexe(hf.getHandle(), idTable, mode, jauge, option);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[56], e));
      }
   }

   /**
    * Passes 0L as the connection id. Otherwise it is the same native call, and uses the same entry
    * 46, as the overload with an explicit connection.
    */
   @Override
   public boolean hExecuteRequeteSQL(long idRequete, int mode, String requete) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHExecuteRequeteSQL(hf.getHandle(), idRequete, 0L, mode, requete);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[46], e));
      }
   }

   /**
    * Single-table form of hModifieStructureTous; link failures use entry 43.
    */
   @Override
   public boolean hModifieStructure(long idTable, int option, String motDePasse, String repertoire) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHModifieStructure(hf.getHandle(), idTable, option, motDePasse, repertoire);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[43], e));
      }
   }

   /**
    * Passes 0L as the connection id, like the short hExecuteRequeteSQL, and shares entry 14 with
    * the overload taking a connection.
    */
   @Override
   public boolean hExecuteRequete(long idRequete, int mode, String[] parametres) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHExecuteRequete(hf.getHandle(), idRequete, 0L, mode, parametres);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[14], e));
      }
   }

   /**
    * Explicit-connection form. The three-argument overload is this call with idConnexion 0.
    */
   @Override
   public boolean hExecuteRequeteSQL(long idRequete, long idConnexion, int mode, String requete) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHExecuteRequeteSQL(hf.getHandle(), idRequete, idConnexion, mode, requete);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[46], e));
      }
   }

   /**
    * Query parameters are passed as a string array in the order given.
    */
   @Override
   public boolean hExecuteRequete(long idRequete, long idConnexion, int mode, String[] parametres) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHExecuteRequete(hf.getHandle(), idRequete, idConnexion, mode, parametres);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[14], e));
      }
   }

   /**
    * The directory is removed through the given connection. Link failures use entry 0.
    */
   @Override
   public boolean hSupprimeRepertoire(long idConnexion, String repertoire) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHSupprimeRepertoire(hf.getHandle(), idConnexion, repertoire);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[0], e));
      }
   }

   /**
    * The option is forwarded with the file name, and the boolean result comes back unchanged.
    */
   @Override
   public boolean hSupprimeFichier(long idTable, String nomFichier, int option) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHSupprimeFichier(hf.getHandle(), idTable, nomFichier, option);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[73], e));
      }
   }

   /**
    * Source and destination each have an id, a name and a password. All seven values reach native
    * code in this order.
    */
   @Override
   public boolean hCopieFichier(long idSource,
                                String nomSource,
                                long idDest,
                                String nomDest,
                                int option,
                                String motDePasseSource,
                                String motDePasseDest) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHCopieFichier(hf.getHandle(), idSource, nomSource, idDest, nomDest, option, motDePasseSource, motDePasseDest);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[128], e));
      }
   }

   /**
    * Example: a motDePasse of "" reaches native code as null, "x" stays "x", and null stays null.
    * nomDonnees follows the same rule, while nomFichier is passed unchanged.
    */
   @Override
   public boolean hCreation(long idTable, String nomFichier, String motDePasse, String nomDonnees, int mode) throws HFException, WDExceptionJNI
   {
      try
      {
         // Une chaine vide est transmise comme null
         String motDePasseEffectif = (motDePasse != null && motDePasse.equals("")) ? null : motDePasse;
         String nomDonneesEffectif = (nomDonnees != null && nomDonnees.equals("")) ? null : nomDonnees;
         return hf.jniHCreation(hf.getHandle(), idTable, nomFichier, motDePasseEffectif, nomDonneesEffectif, mode);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[36], e));
      }
   }

   /**
    * hOuvreConnexion reports link failures with the same entry 64.
    */
   @Override
   public boolean hOuvreNouvelleConnexion(long idConnexion,
                                          String utilisateur,
                                          String motDePasse,
                                          String source,
                                          String base,
                                          String fournisseur,
                                          int acces,
                                          String infosEtendues,
                                          int option) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHOuvreNouvelleConnexion(hf.getHandle(), idConnexion, utilisateur, motDePasse, source, base, fournisseur, acces, infosEtendues, option);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[64], e));
      }
   }

   /**
    * active turns transaction handling on or off for one table; hGereTransactionTous does it for
    * all tables.
    */
   @Override
   public boolean hGereTransaction(long idTable, boolean active) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHGereTransaction(hf.getHandle(), idTable, active);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[103], e));
      }
   }

   /**
    * Boolean form: copies the values and calls the native modify without reading any key back, so
    * enreg keeps its values. Returns false, without any native call, when enreg is null or has no
    * values.
    */
   @Override
   public boolean hModifie(HFRecord enreg, long idTable, int nbTentative) throws HFException, WDExceptionJNI
   {
      boolean bTrouve = false;
      if (enreg != null)
      {
         Object[] valeursEnreg;
         try
         {
            valeursEnreg = enreg.getValeurs();
         } catch (UnsatisfiedLinkError e1)
         {
            throw e1;
         }
         if (valeursEnreg != null)
         {
            writeValues(idTable, enreg, (HFField[]) entetes.get(new Long(idTable)));
            try
            {
               bTrouve = hf.jniHModifie(hf.getHandle(), idTable, nbTentative);
            } catch (UnsatisfiedLinkError e)
            {
               throw new WDExceptionJNI(buildErrorMessage(CHAINES[34], e));
            }
         }
      }
      return bTrouve;
   }

   /**
    * Same as the overload above, but the native modify receives an explicit address.
    */
   @Override
   public boolean hModifie(HFRecord enreg, long idTable, long address, int nbTentative) throws HFException, WDExceptionJNI
   {
      boolean bTrouve = false;
      if (enreg != null)
      {
         Object[] valeursEnreg;
         try
         {
            valeursEnreg = enreg.getValeurs();
         } catch (UnsatisfiedLinkError e1)
         {
            throw e1;
         }
         if (valeursEnreg != null)
         {
            writeValues(idTable, enreg, (HFField[]) entetes.get(new Long(idTable)));
            try
            {
               bTrouve = hf.jniHModifie(hf.getHandle(), idTable, address, nbTentative);
            } catch (UnsatisfiedLinkError e)
            {
               throw new WDExceptionJNI(buildErrorMessage(CHAINES[34], e));
            }
         }
      }
      return bTrouve;
   }

   /**
    * The directory and the file list are passed as strings, and the boolean result is returned as
    * is.
    */
   @Override
   public boolean hTransactionDebut(String repertoire, String liste) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHTransactionDebut(hf.getHandle(), repertoire, liste);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[30], e));
      }
   }

   /**
    * All five strings reach native code unchanged. The two-argument overload fills the last three
    * with null.
    */
   @Override
   public boolean hOuvreAnalyse(String analyse, String motDePasse, String repertoire, String connexion, String option) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHOuvreAnalyse(hf.getHandle(), analyse, motDePasse, repertoire, connexion, option);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[87], e));
      }
   }

   /**
    * Describes a connection by name with the same credential and provider fields as
    * hOuvreNouvelleConnexion, which passes a numeric connection id instead.
    */
   @Override
   public boolean hDecritConnexion(String connexion,
                                   String utilisateur,
                                   String motDePasse,
                                   String source,
                                   String base,
                                   String fournisseur,
                                   int acces,
                                   String infosEtendues,
                                   int option) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHDecritConnexion(hf.getHandle(), connexion, utilisateur, motDePasse, source, base, fournisseur, acces, infosEtendues, option);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[48], e));
      }
   }

   /**
    * Applies the active flag to every table; link failures use entry 102.
    */
   @Override
   public boolean hGereTransactionTous(boolean active) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHGereTransactionTous(hf.getHandle(), active);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[102], e));
      }
   }

   /**
    * The byte array produced by native code for the declared file is returned as is.
    */
   @Override
   public byte[] hDeclareExterneCS(String nomFichier, String alias, long idConnexion) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHDeclareExterneCS(hf.getHandle(), nomFichier, alias, idConnexion);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[84], e));
      }
   }

   /**
    * Classic-file variant: takes a password where the CS variant takes a connection id.
    */
   @Override
   public byte[] hDeclareExterneClassic(String nomFichier, String alias, String motDePasse) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHDeclareExterneClassic(hf.getHandle(), nomFichier, alias, motDePasse);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[96], e));
      }
   }

   /**
    * The column count of the current SQL result comes from native code unchanged.
    */
   @Override
   public int sqlNbCol() throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniSQLNbCol(hf.getHandle());
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[125], e));
      }
   }

   /**
    * Example: idTable -1 calls the all-files check with mode; any other id, such as 12, checks
    * only that table. Both paths report link failures with entry 72.
    */
   @Override
   public int hVerifieStructure(long idTable, int mode) throws HFException, WDExceptionJNI
   {
      try
      {
         // -1 : verification de tous les fichiers
         if (idTable == -1)
         {
            return hf.jniHVerifieStrutureTous(hf.getHandle(), mode);
         }
         return hf.jniHVerifieStruture(hf.getHandle(), idTable, mode);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[72], e));
      }
   }

   /**
    * The previous or resulting mode code is returned as native code gives it; no translation
    * happens here.
    */
   @Override
   public int hMode(long idTable, int mode, int option) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHMode(hf.getHandle(), idTable, mode, option);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[76], e));
      }
   }

   /**
    * Reads record numEnr with the option and returns it with values filled. The header is looked
    * up before the native read so that the same header drives buildRecord. Link errors are not
    * converted here.
    */
   @Override
   public HFRecord hLit(long idTable, long numEnr, int option) throws HFException, WDExceptionJNI
   {
      // récupere les entetes
      HFField[] entete = (HFField[]) entetes.get(new Long(idTable));
      boolean bTrouve = hf.jniHLit(hf.getHandle(), idTable, numEnr, option);
      return buildRecord(idTable, entete, true, bTrouve);
   }

   /**
    * Same flow as the record-returning hModifie: the values are copied, the native add runs, and
    * enreg itself is returned with its values replaced by the single key value read at header
    * index cleRechercher. Returns null if the key slot is null, even though the add has already
    * been attempted.
    */
   @Override
   public HFRecord hAjoute(HFRecord enreg, int cleRechercher, long idTable, int nbTentative) throws HFException, WDExceptionJNI
   {
      HFRecord enregFinal = null;
      if (enreg != null)
      {
         Object[] valeursEnreg;
         try
         {
            valeursEnreg = enreg.getValeurs();
         } catch (UnsatisfiedLinkError e1)
         {
            throw e1;
         }
         if (valeursEnreg != null)
         {
            boolean bTrouve = false;
            // récupere les entetes
            HFField[] entete = (HFField[]) entetes.get(new Long(idTable));
            // place les valeurs dans les rubriques
            writeValues(idTable, enreg, entete);
            try
            {
               bTrouve = hf.jniHAjoute(hf.getHandle(), idTable, nbTentative);
               // lit la cle de recherche
               HFField entetRecherche = entete[cleRechercher];
               if (entetRecherche != null)
               {
                  Object valCle = readFieldValue(idTable, entetRecherche);
                  // conditionne la réponse
                  Object[] valCleContiner =
                  {
                     valCle
                  };
                  enreg.setResultat(bTrouve);
                  enreg.setValeurs(valCleContiner);
                  enregFinal = enreg;
               }
            } catch (UnsatisfiedLinkError e)
            {
               throw new WDExceptionJNI(buildErrorMessage(CHAINES[19], e));
            }
         }
      }
      return enregFinal;
   }

   /**
    * Read variant of hPremierDernier: same header lookup and direction choice, but the record
    * comes back with its values filled.
    */
   @Override
   public HFRecord hLitPremierDernier(
                                      boolean avance,
                                      long idTable,
                                      int idEntete,
                                      int bPasTrouve) throws HFException, WDExceptionJNI
   {
      boolean bTrouve = false;
      // récupere les entetes
      HFField[] entete = (HFField[]) entetes.get(new Long(idTable));
      long h = entete[idEntete].resolveIdRubrique(hf, idTable);
      if (avance)
      {
         bTrouve = hf.jniHLitPremier(hf.getHandle(), idTable, h, bPasTrouve);
      } else
      {
         bTrouve = hf.jniHLitDernier(hf.getHandle(), idTable, h, bPasTrouve);
      }
      HFRecord enregFinal = buildRecord(idTable, entete, true, bTrouve);
      return enregFinal;
   }

   /**
    * Read variant of hRecherche, filling the values of the first (avance true) or last match.
    */
   @Override
   public HFRecord hLitRecherche(
                                 boolean avance,
                                 long idTable,
                                 int idEntete,
                                 String cle,
                                 int bPasTrouve) throws HFException, WDExceptionJNI
   {
      boolean bTrouve = false;
      // récupere les entetes
      HFField[] entete = (HFField[]) entetes.get(new Long(idTable));
      long h = entete[idEntete].resolveIdRubrique(hf, idTable);
      if (avance)
      {
         bTrouve = hf.jniHLitRecherchePremier(hf.getHandle(), idTable, h, cle, bPasTrouve);
      } else
      {
         bTrouve = hf.jniHLitRechercheDernier(hf.getHandle(), idTable, h, cle, bPasTrouve);
      }
      HFRecord enregFinal = buildRecord(idTable, entete, true, bTrouve);
      return enregFinal;
   }

   /**
    * Binary-key read variant; the key bytes go to native code unchanged.
    */
   @Override
   public HFRecord hLitRechercheBin(
                                    boolean avance,
                                    long idTable,
                                    int idEntete,
                                    byte[] cle,
                                    int bPasTrouve) throws HFException, WDExceptionJNI
   {
      boolean bTrouve = false;
      // récupere les entetes
      HFField[] entete = (HFField[]) entetes.get(new Long(idTable));
      long h = entete[idEntete].resolveIdRubrique(hf, idTable);
      if (avance)
      {
         bTrouve = hf.jniHLitRecherchePremierBin(hf.getHandle(), idTable, h, cle, bPasTrouve);
      } else
      {
         bTrouve = hf.jniHLitRechercheDernierBin(hf.getHandle(), idTable, h, cle, bPasTrouve);
      }
      HFRecord enregFinal = buildRecord(idTable, entete, true, bTrouve);
      return enregFinal;
   }

   /**
    * The date comes back from native code as a string for the given field id.
    */
   @Override
   public String hDateEnreg(long idTable, long idEntete) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHDateEnreg(hf.getHandle(), idTable, idEntete);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[3], e));
      }
   }

   /**
    * Prefix filter on a binary key; the string form takes an array of key parts.
    */
   @Override
   public String hFiltreCommenceParBin(long idTable, long idEntete, byte[] cle) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHFiltreCommenceParBin(hf.getHandle(), idTable, idEntete, cle);

      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[81], e));
      }

   }

   /**
    * The string array is passed whole to native code and is not joined here.
    */
   @Override
   public String hFiltreCommencePar(long idTable, long idEntete, String[] cle) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHFiltreCommencePar(hf.getHandle(), idTable, idEntete, cle);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[118], e));
      }
   }

   /**
    * Closes the named query; link failures use entry 61.
    */
   @Override
   public void sqlFerme(String idRequeteSQL) throws HFException, WDExceptionJNI
   {
      try
      {
         hf.jniSQLFerme(hf.getHandle(), idRequeteSQL);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[61], e));
      }
   }

   /**
    * type is forwarded with the query text, and nothing is returned.
    */
   @Override
   public void sqlPremier(String requeteSQL, int type) throws HFException, WDExceptionJNI
   {
      try
      {
         hf.jniSQLPremier(hf.getHandle(), requeteSQL, type);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[54], e));
      }

   }

   /**
    * Frees a position saved by hSauvePosition, identified by the int that call returned.
    */
   @Override
   public boolean hLiberePosition(int idPosition) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHLiberePosition(hf.getHandle(), idPosition);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[58], e));
      }
   }

   /**
    * The native result is held in a local only so that a link error can be converted before it is
    * returned.
    */
   @Override
   public boolean hFermeConnexion(long idConnexion) throws HFException, WDExceptionJNI
   {
      boolean bTrouve = false;
      try
      {
         bTrouve = hf.jniHFermeConnexion(hf.getHandle(), idConnexion);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[33], e));
      }
      return bTrouve;
   }

   /**
    * Sets the password for one table. hPasseTous covers all tables and uses entry 13.
    */
   @Override
   public boolean hPasse(long idTable, String password) throws HFException, WDExceptionJNI
   {
      boolean bTrouve = false;
      try
      {
         bTrouve = hf.jniHPasse(hf.getHandle(), idTable, password);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[109], e));
      }
      return bTrouve;
   }

   /**
    * The password and the mode reach native code unchanged.
    */
   @Override
   public boolean hOuvre(long idTable, String motDePasse, int mode) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHOuvre(hf.getHandle(), idTable, motDePasse, mode);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[8], e));
      }
   }

   /**
    * Same rule as hCreation: empty motDePasse or nomDonnees becomes null, and null stays null.
    * Only the native method and the message entry (65) differ.
    */
   @Override
   public boolean hCreationSiInexistant(long idTable, String nomFichier, String motDePasse, String nomDonnees, int mode) throws HFException, WDExceptionJNI
   {
      try
      {
         // Une chaine vide est transmise comme null
         String motDePasseEffectif = (motDePasse != null && motDePasse.equals("")) ? null : motDePasse;
         String nomDonneesEffectif = (nomDonnees != null && nomDonnees.equals("")) ? null : nomDonnees;
         return hf.jniHCreationSiInexistant(hf.getHandle(), idTable, nomFichier, motDePasseEffectif, nomDonneesEffectif, mode);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[65], e));
      }
   }

   /**
    * Boolean form of hAjoute: copies the values, runs the native add, and leaves enreg unchanged.
    * Returns false without a native call when enreg or its values are null.
    */
   @Override
   public boolean hAjoute(HFRecord enreg, long idTable, int nbTentative) throws HFException, WDExceptionJNI
   {
      boolean bTrouve = false;
      if (enreg != null)
      {
         Object[] valeursEnreg;
         try
         {
            valeursEnreg = enreg.getValeurs();
         } catch (UnsatisfiedLinkError e1)
         {
            throw e1;
         }
         if (valeursEnreg != null)
         {
            // récupere les entetes
            HFField[] entete = (HFField[]) entetes.get(new Long(idTable));
            // place les valeurs dans les rubriques
            writeValues(idTable, enreg, entete);
            try
            {
               bTrouve = hf.jniHAjoute(hf.getHandle(), idTable, nbTentative);
            } catch (UnsatisfiedLinkError e)
            {
               throw new WDExceptionJNI(buildErrorMessage(CHAINES[19], e));
            }
         }
      }
      return bTrouve;
   }

   /**
    * The two-argument form passes the key; the one-argument form passes null for it. Both use
    * entry 31.
    */
   @Override
   public boolean hPasseSQL(String nomH, String cle) throws HFException, WDExceptionJNI
   {
      boolean bTrouve = false;
      try
      {
         bTrouve = hf.jniHPasseSQL(hf.getHandle(), nomH, cle);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[31], e));
      }
      return bTrouve;
   }

   /**
    * Runs the condition on the named base and returns the native status code.
    */
   @Override
   public int sqlExec(String nomBase, String condition) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniSQLExec(hf.getHandle(), nomBase, condition);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[70], e));
      }
   }

   /**
    * mode selects which count native code returns, and the long comes back unchanged.
    */
   @Override
   public long hNbEnr(long idTable, int mode) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHNbEnr(hf.getHandle(), idTable, mode);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[113], e));
      }
   }

   /**
    * Returns the WDObjet stored under this number by setVariableHF, or whatever native code holds
    * there.
    */
   @Override
   public WDObjet getVariableHF(int numVariable) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniGetVariableHF(hf.getHandle(), numVariable);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[115], e));
      }
   }

   /**
    * avance selects next or previous along the key field. The record holds only the flags and the
    * result, with null values; the read variant is hLitSuivantPrecedent.
    */
   @Override
   public HFRecord hSuivantPrecedent(
                                     boolean avance,
                                     long idTable,
                                     int idEntete,
                                     int bPasTrouve) throws HFException, WDExceptionJNI
   {
      boolean bTrouve = false;
      // récupere les entetes
      HFField[] entete = (HFField[]) entetes.get(new Long(idTable));
      long h = entete[idEntete].resolveIdRubrique(hf, idTable);
      if (avance)
      {
         bTrouve = hf.jniHSuivant(hf.getHandle(), idTable, h, bPasTrouve);
      } else
      {
         bTrouve = hf.jniHPrecedent(hf.getHandle(), idTable, h, bPasTrouve);
      }
      HFRecord enregFinal = buildRecord(idTable, entete, false, bTrouve);
      return enregFinal;
   }

   /**
    * The mask is a string array passed whole. The binary form is hFiltreIdentiqueBin.
    */
   @Override
   public String hFiltreIdentique(long h, long idEntete, String[] masque) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHFiltreIdentique(hf.getHandle(), h, idEntete, masque);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[4], e));
      }
   }

   /**
    * Text form of a memo column; sqlLitMemo returns the same column as bytes.
    */
   @Override
   public String sqlLitMemoTexte(String idRequeteSQL, int idRubrique) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniSQLLitMemoTexte(hf.getHandle(), idRequeteSQL, idRubrique);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[32], e));
      }
   }

   /**
    * Gets general information for the named query; only link failures are reported.
    */
   @Override
   public void sqlInfoGene(String idRequeteSQL) throws HFException, WDExceptionJNI
   {
      try
      {
         hf.jniSQLInfoGene(hf.getHandle(), idRequeteSQL);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[90], e));
      }
   }

   /**
    * The error check is a native boolean, converted only on link failure.
    */
   @Override
   public boolean hErreurMotDePasse() throws HFException, WDExceptionJNI
   {
      boolean b = false;
      try
      {
         b = hf.jniHErreurMotDePasse(hf.getHandle());
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[55], e));
      }
      return b;
   }

   /**
    * Unlocks a whole file; hDebloqueNumEnr unlocks a single record number.
    */
   @Override
   public boolean hDebloqueFichier(long idTable) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHDebloqueFichier(hf.getHandle(), idTable);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[37], e));
      }
   }

   /**
    * num identifies the record to unlock within the table.
    */
   @Override
   public boolean hDebloqueNumEnr(long idTable, long num) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHDebloqueNumEnr(hf.getHandle(), idTable, num);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[45], e));
      }
   }

   /**
    * numEnr and addr are forwarded together; the boolean result is native.
    */
   @Override
   public boolean hEcrit(long idTable, long numEnr, int addr) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHEcrit(hf.getHandle(), idTable, numEnr, addr);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[53], e));
      }
   }

   /**
    * The new name is passed as given; renaming does not change the cached header for idTable.
    */
   @Override
   public boolean hChangeNom(long idTable, String newNomHF) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHChangeNom(hf.getHandle(), idTable, newNomHF);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[50], e));
      }
   }

   /**
    * The version starts at 0 but is always replaced by the native value, unless a link error is
    * thrown.
    */
   @Override
   public int hVersion(long idTable) throws HFException, WDExceptionJNI
   {
      int version = 0;
      try
      {
         version = hf.jniHVersion(hf.getHandle(), idTable);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[85], e));
      }
      return version;
   }

   /**
    * Moves the named query forward one row and returns the native status code.
    */
   @Override
   public int sqlAvance(String idRequeteSQL) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniSQLAvance(hf.getHandle(), idRequeteSQL);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[63], e));
      }
   }

   /**
    * Long form of getPropRubriqueString for the same table and field ids.
    */
   @Override
   public long getPropRubriqueLong(long h, long idEntete, int info) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniGetPropRubriqueLong(hf.getHandle(), h, idEntete, info);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[6], e));
      }
   }

   /**
    * Looks up a field id by name. This goes straight to native code and does not use the cached
    * headers.
    */
   @Override
   public long getIdRubriqueHF(long idTable, String nomChamp) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniGetIdRubriqueHF(hf.getHandle(), idTable, nomChamp);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[23], e));
      }
   }

   /**
    * Only the targeted field is passed to buildRecord, so the values array is sized from that
    * field's position alone. Example: a field at position 4 gives an array of 5, with slots 0 to 3
    * null.
    */
   @Override
   public HFRecord hRaz(long h, int idEntete) throws HFException, WDExceptionJNI
   {
      boolean bTrouve = false;
      // récupere les entetes
      HFField[] entete = (HFField[]) entetes.get(new Long(h));
      long idRubrique = entete[idEntete].resolveIdRubrique(hf, h);
      bTrouve = hf.jniHRaz(hf.getHandle(), h, idRubrique);
      HFRecord enregFinal = buildRecord(h, new HFField[]
      {
         entete[idEntete]
      }, true, bTrouve);
      return enregFinal;
   }

   /**
    * suivant selects next (true) or previous, and the values are filled, unlike hSuivantPrecedent.
    */
   @Override
   public HFRecord hLitSuivantPrecedent(
                                        boolean suivant,
                                        long idTable,
                                        int idEntete,
                                        int bPasTrouve) throws HFException, WDExceptionJNI
   {
      boolean bTrouve = false;
      // récupere les entetes
      HFField[] entete = (HFField[]) entetes.get(new Long(idTable));
      long h = entete[idEntete].resolveIdRubrique(hf, idTable);
      if (suivant)
      {
         bTrouve = hf.jniHLitSuivant(hf.getHandle(), idTable, h, bPasTrouve);
      } else
      {
         bTrouve = hf.jniHLitPrecedent(hf.getHandle(), idTable, h, bPasTrouve);
      }
      HFRecord enregFinal = buildRecord(idTable, entete, true, bTrouve);
      return enregFinal;
   }

   /**
    * Goes straight to the connector without the handle and without converting link errors.
    */
   @Override
   public Object evaluate(String chaineSQL, String bdFic) throws HFException, WDExceptionJNI
   {
      return hf.evaluate(chaineSQL, bdFic);
   }

   /**
    * Returns one column of the current row as a string; sqlLitCol is a separate native method with
    * entry 22.
    */
   @Override
   public String sqlCol(String idRequeteSQL, int idRubrique) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniSQLCol(hf.getHandle(), idRequeteSQL, idRubrique);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[89], e));
      }
   }

   /**
    * Marks the field as null in the current record; isNull reads this state back.
    */
   @Override
   public void setValeurNull(long idTable, long idEntete) throws HFException, WDExceptionJNI
   {
      try
      {
         hf.jniSetValeurNull(hf.getHandle(), idTable, idEntete);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[124], e));
      }
   }

   /**
    * Always true. There is no native call, so no link error can arise here.
    */
   @Override
   public boolean isSupported() throws HFException
   {
      return true;
   }

   /**
    * etat is the transaction command code, passed unchanged; the connection-specific form is
    * sqlTransactionSurConnexion.
    */
   @Override
   public boolean sqlTransaction(int etat) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniSQLTransaction(hf.getHandle(), etat);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[132], e));
      }
   }

   /**
    * The error code for the given id is returned as native code reports it.
    */
   @Override
   public int hErreur(int idTable) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHErreur(hf.getHandle(), idTable);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[121], e));
      }
   }

   /**
    * Same shape as sqlCol but calls a distinct native method and uses a different message entry.
    */
   @Override
   public String sqlLitCol(String idRequeteSQL, int idRubrique) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniSQLLitCol(hf.getHandle(), idRequeteSQL, idRubrique);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[22], e));
      }
   }

   /**
    * Reports whether retrieval is in progress through a native boolean.
    */
   @Override
   public boolean sqlRecupEnCours() throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniSQLRecupEnCours(hf.getHandle());
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[129], e));
      }
   }

   /**
    * bloquage selects the lock mode for the whole file.
    */
   @Override
   public boolean hBloqueFichier(long idTableDest, int bloquage) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHBloqueFichier(hf.getHandle(), idTableDest, bloquage);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[94], e));
      }
   }

   /**
    * hChangeConnexionTous reports link failures with the same entry 52.
    */
   @Override
   public boolean hChangeConnexion(long idTableDest, long idTableSource) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHChangeConnexion(hf.getHandle(), idTableDest, idTableSource);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[52], e));
      }
   }

   /**
    * Locks one record number with the given mode; hDebloqueNumEnr releases it.
    */
   @Override
   public boolean hBloqueNumEnr(long idTableDest, long numEnr, int bloquage) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHBloqueNumEnr(hf.getHandle(), idTableDest, numEnr, bloquage);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[17], e));
      }
   }

   /**
    * Changes the directory of one table; hChangeRepTous and hChangeRepSQL cover all tables and SQL
    * names.
    */
   @Override
   public boolean hChangeRep(long idTableDest, String nomTableDest) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHChangeRep(hf.getHandle(), idTableDest, nomTableDest);

      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[88], e));
      }
   }

   /**
    * Cancels the transaction identified by the keyword; the boolean comes from native code.
    */
   @Override
   public boolean hTransactionAnnule(String motCle) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHTransactionAnnule(hf.getHandle(), motCle);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[10], e));
      }
   }

   /**
    * Substitutes nouveauRep for ancienRep; both are passed as strings.
    */
   @Override
   public boolean hSubstRep(String ancienRep, String nouveauRep) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHSubstRep(hf.getHandle(), ancienRep, nouveauRep);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[80], e));
      }
   }

   /**
    * Stores the returned description in the header map under idTable, replacing any header from
    * declareTable, so later reads and writes for that table use it. Link errors are not converted
    * here.
    */
   @Override
   public HFIndex[] getIndexes(long idTable) throws WDExceptionJNI, HFException
   {
      HFIndex[] description = hf.getIndexes(idTable);
      // Enregistre la description pour la prochaine utilisation
      entetes.put(new Long(idTable), description);
      return description;
   }

   /**
    * Long form of getPropFichierString; link failures use entry 79.
    */
   @Override
   public long getPropFichierLong(long idTable, int info) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniGetPropFichierLong(hf.getHandle(), idTable, info);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[79], e));
      }
   }

   /**
    * Integrity error flag from native code; link failures use entry 47.
    */
   @Override
   public boolean hErreurIntegrite() throws HFException, WDExceptionJNI
   {
      boolean b = false;
      try
      {
         b = hf.jniHErreurIntegrite(hf.getHandle());
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[47], e));
      }
      return b;
   }

   /**
    * Deletes every record of the table; the boolean comes back unchanged.
    */
   @Override
   public boolean hSupprimeTout(long idTable) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHSupprimeTout(hf.getHandle(), idTable);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[68], e));
      }
   }

   /**
    * A plain native query on the connector, taking the handle, table and address; only link errors
    * are converted.
    */
   @Override
   public boolean isNbEnrNeedParse(long idTable, long address) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.isNbEnrNeedParse(hf.getHandle(), idTable, address);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[92], e));
      }

   }

   /**
    * The address and the mode select what is deleted, and the result is the native boolean.
    */
   @Override
   public boolean hSupprime(long idTable, long address, int mode) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHSupprime(hf.getHandle(), idTable, address, mode);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[59], e));
      }
   }

   /**
    * The alias string is passed unchanged; hAnnuleAlias cancels an alias by name.
    */
   @Override
   public boolean hAlias(long idTable, String newAlias) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHAlias(hf.getHandle(), idTable, newAlias);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[27], e));
      }
   }

   /**
    * Takes the alias name instead of a table id.
    */
   @Override
   public boolean hAnnuleAlias(String alias) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHAnnuleAlias(hf.getHandle(), alias);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[67], e));
      }
   }

   /**
    * SQL-name form of directory change, with old and new names passed as strings.
    */
   @Override
   public boolean hChangeRepSQL(String nomTableSQL, String newNomTableSQL) throws HFException,
                                                                          WDExceptionJNI
   {
      try
      {
         return hf.jniHChangeRepSQL(hf.getHandle(), nomTableSQL, newNomTableSQL);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[86], e));
      }
   }

   /**
    * Byte form of the memo column; sqlLitMemoTexte returns it as text.
    */
   @Override
   public byte[] sqlLitMemo(String idRequeteSQL, int idRubrique) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniSQLLitMemo(hf.getHandle(), idRequeteSQL, idRubrique);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[97], e));
      }
   }

   /**
    * The position code is forwarded with the table and field ids, and the int comes back
    * unchanged.
    */
   @Override
   public int hPositionCourante(long idTable, long idRubrique, int position) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHPositionCourante(hf.getHandle(), idTable, idRubrique, position);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[24], e));
      }
   }

   /**
    * Reuses the string/string filter native method with field id 0 and null bounds, so only the
    * filter text selects records. Its link failures use entry 106, not the 16 of
    * hFiltreStringString.
    */
   @Override
   public String hFiltre(long idTable, String filtre) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHFiltreStringString(hf.getHandle(), idTable, 0, null, null, filtre);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[106], e));
      }
   }

   /**
    * Example: idTable -1 flushes every data file, while any other id flushes just that table. Both
    * paths use entry 82.
    */
   @Override
   public void hForceEcriture(long idTable) throws HFException, WDExceptionJNI
   {
      try
      {
         // -1 : tous les fichiers de donnees
         if (idTable == -1)
         {
            hf.jniHForceEcritureTous(hf.getHandle());
         } else
         {
            hf.jniHForceEcriture(hf.getHandle(), idTable);
         }
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[82], e));
      }
   }

   /**
    * Moves the named query to its last row; only link failures are reported.
    */
   @Override
   public void sqlDernier(String idRequeteSQL) throws HFException, WDExceptionJNI
   {
      try
      {
         hf.jniSQLDernier(hf.getHandle(), idRequeteSQL);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[18], e));
      }
   }

   /**
    * Lock error flag, converted only on link failure.
    */
   @Override
   public boolean hErreurBlocage() throws HFException, WDExceptionJNI
   {
      boolean b = false;
      try
      {
         b = hf.jniHErreurBlocage(hf.getHandle());
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[28], e));
      }
      return b;
   }

   /**
    * clef identifies the search to cancel on this table.
    */
   @Override
   public boolean hAnnuleRecherche(long idTable, long clef) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHAnnuleRecherche(hf.getHandle(), idTable, clef);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[111], e));
      }
   }

   /**
    * nomTable and condition fill the analysis and password slots of the five-argument native
    * method, with null for directory, connection and option. It shares entry 87 with that
    * overload.
    */
   @Override
   public boolean hOuvreAnalyse(String nomTable, String condition) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHOuvreAnalyse(hf.getHandle(), nomTable, condition, null, null, null);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[87], e));
      }
   }

   /**
    * Starts at -1 but always takes the native value, unless a link error is thrown.
    */
   @Override
   public int sqlConnexion() throws HFException, WDExceptionJNI
   {
      int idConnexion = -1;
      try
      {
         idConnexion = hf.jniSQLConnexion(hf.getHandle());
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[120], e));
      }
      return idConnexion;
   }

   /**
    * Resets every field of the table, then returns a record built from the full header with its
    * values filled. The header must be registered for idTable.
    */
   @Override
   public HFRecord hRazTous(long idTable) throws HFException, WDExceptionJNI
   {
      // récupere les entetes
      HFField[] entete = (HFField[]) entetes.get(new Long(idTable));
      boolean bTrouve = hf.jniHRazTous(hf.getHandle(), idTable);
      HFRecord enregFinal = buildRecord(idTable, entete, true, bTrouve);
      return enregFinal;
   }

   /**
    * Moves the named query to the next row; nothing is returned.
    */
   @Override
   public void sqlSuivant(String idRequeteSQL) throws HFException, WDExceptionJNI
   {
      try
      {
         hf.jniSQLSuivant(hf.getHandle(), idRequeteSQL);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[40], e));
      }
   }

   /**
    * Releases one record inside a transaction and shares entry 39 with hTransactionLibere.
    */
   @Override
   public boolean hTransactionLibereEnreg(long idTable, long num) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHTransactionLibereEnreg(hf.getHandle(), idTable, num);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[39], e));
      }
   }

   /**
    * The key and the order are forwarded to native code unchanged.
    */
   @Override
   public boolean hChangeCle(long idTable, long clef, int ordre) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHChangeCle(hf.getHandle(), idTable, clef, ordre);

      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[12], e));
      }
   }

   /**
    * The state code for the field starts at 0 and is replaced by the native value.
    */
   @Override
   public int hEtat(long idTable, long idRubrique) throws HFException, WDExceptionJNI
   {
      int codeRubrique = 0;
      try
      {
         codeRubrique = hf.jniHEtat(hf.getHandle(), idTable, idRubrique);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[20], e));
      }
      return codeRubrique;
   }

   /**
    * Frees a connection id natively; nothing is returned.
    */
   @Override
   public void libererIdConnexion(long idConnexion) throws HFException, WDExceptionJNI
   {
      try
      {
         hf.jniLibererIdConnexion(hf.getHandle(), idConnexion);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[91], e));
      }
   }

   /**
    * Duplicate error flag from native code, converted only on link failure.
    */
   @Override
   public boolean hErreurDoublon() throws HFException, WDExceptionJNI
   {
      boolean b = false;
      try
      {
         b = hf.jniHErreurDoublon(hf.getHandle());
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[83], e));
      }
      return b;
   }

   /**
    * Applies the directory change to every table, given the name passed in.
    */
   @Override
   public boolean hChangeRepTous(String nomTableReq) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHChangeRepTous(hf.getHandle(), nomTableReq);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[77], e));
      }
   }

   /**
    * Moves the query identified by id to its previous row.
    */
   @Override
   public void sqlPrecedent(String id) throws HFException, WDExceptionJNI
   {
      try
      {
         hf.jniSQLPrecedent(hf.getHandle(), id);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[78], e));
      }
   }

   /**
    * Ends the current transaction and returns the native boolean.
    */
   @Override
   public boolean hTransactionFin() throws HFException, WDExceptionJNI
   {
      boolean b = false;
      try
      {
         b = hf.jniHTransactionFin(hf.getHandle());
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[98], e));
      }
      return b;
   }

   /**
    * Turns off the table's filter; hActiveFiltre turns it back on.
    */
   @Override
   public boolean hDesactiveFiltre(long idTable) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHDesactiveFiltre(hf.getHandle(), idTable);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[62], e));
      }
   }

   /**
    * Reads the null state written by setValeurNull for the same field.
    */
   @Override
   public boolean isNull(long idTable, long idRubrique) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniIsNull(hf.getHandle(), idTable, idRubrique);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[1], e));
      }
   }

   /**
    * Answers whether the connection can give a record count while results are still filling.
    */
   @Override
   public boolean isCanGiveNbEnrWhileFilling(long idConnexion) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.isCanGiveNbEnrWhileFilling(hf.getHandle(), idConnexion);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[51], e));
      }
   }

   /**
    * Passes null as the key. It uses the same native method and entry 31 as the two-argument form.
    */
   @Override
   public boolean hPasseSQL(String masque) throws HFException, WDExceptionJNI
   {
      boolean bTrouve = false;
      try
      {
         bTrouve = hf.jniHPasseSQL(hf.getHandle(), masque, null);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[31], e));
      }
      return bTrouve;
   }

   /**
    * Returns the column titles of the current SQL result as a string array.
    */
   @Override
   public String[] sqlTitreCol() throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniSQLTitreCol(hf.getHandle());
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[114], e));
      }
   }

   /**
    * The current SQL state code comes from native code unchanged.
    */
   @Override
   public int sqlEnCours() throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniSQLEnCours(hf.getHandle());
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[93], e));
      }
   }

   /**
    * Does nothing at all, not even releaseTable, when no header is registered for idTable.
    * Otherwise the field ids resolved in the header are collected, the map entry is removed, and
    * the field ids and then the table are released natively.
    */
   @Override
   public void freeTable(long idTable) throws HFException, WDExceptionJNI
   {
      // On recupere toutes les structures pour les liberer en une fois
      HFField[] entetesTable = (HFField[]) entetes.get(new Long(idTable));
      if (entetesTable != null)
      {
         ArrayList listeIdRubrique = new ArrayList(20);
         long h;
         for (int i = 0; i < entetesTable.length; i++)
         {
            // An id of -1 marks a header entry that was never resolved, so it has nothing to
            // release and is skipped.
            h = entetesTable[i].getIdRubrique();
            if (h != -1)
            {
               try
               {
                  listeIdRubrique.add(new Long(h));
               } catch (HFException hfe)
               {
                  throw hfe;
               }
            }
         }
         listeIdRubrique.trimToSize();
         // The list is copied into a primitive array because releaseFieldIds takes a long[].
         long[] identifiants = new long[listeIdRubrique.size()];
         try
         {
            for (int i = 0; i < listeIdRubrique.size(); i++)
               identifiants[i] = ((Long) listeIdRubrique.get(i)).longValue();
         } catch (HFException hfe)
         {
            throw hfe;
         }
         // suppression de la trace sur les entetes
         entetes.remove(new Long(idTable));
         // Field ids are released before the table that owns them.
         hf.releaseFieldIds(identifiants);

         hf.releaseTable(idTable);
      }
   }

   /**
    * Sets the password for every table; the single-table form is hPasse.
    */
   @Override
   public boolean hPasseTous(String motCle) throws HFException, WDExceptionJNI
   {
      boolean b = false;
      try
      {
         b = hf.jniHPasseTous(hf.getHandle(), motCle);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[13], e));
      }
      return b;
   }

   /**
    * Asks the connector directly, without the handle and without converting link errors.
    */
   @Override
   public long getTableId(String nomTable) throws HFException, WDExceptionJNI
   {
      return hf.getTableId(nomTable);
   }

   /**
    * A null message from native code is returned as "", so callers never get null.
    */
   @Override
   public String sqlErreur() throws HFException, WDExceptionJNI
   {
      String messageErreur = "";
      try
      {
         messageErreur = hf.jniSQLErreur(hf.getHandle());
         if (messageErreur == null)
         {
            messageErreur = "";
         }
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[42], e));
      }
      return messageErreur;
   }

   /**
    * The list is returned exactly as native code gives it, including null.
    */
   @Override
   public String hTransactionListe(long idConnexion) throws HFException, WDExceptionJNI
   {
      String liste = null;
      try
      {
         liste = hf.jniHTransactionListe(hf.getHandle(), idConnexion);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[15], e));
      }
      return liste;
   }

   /**
    * Disconnects the SQL connection; link failures use entry 105.
    */
   @Override
   public void sqlDeconnecte() throws HFException, WDExceptionJNI
   {
      try
      {
         hf.jniSQLDeconnecte(hf.getHandle());
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[105], e));
      }
   }

   /**
    * Reports whether the table is on a new record, as a native boolean.
    */
   @Override
   public boolean getNouvelEnregistrement(long idTable) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniGetNouvelEnregistrement(hf.getHandle(), idTable);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[35], e));
      }
   }

   /**
    * Fatal error flag from native code, converted only on link failure.
    */
   @Override
   public boolean isErreurFatale() throws HFException, WDExceptionJNI
   {
      boolean bErreurFatale = false;
      try
      {
         bErreurFatale = hf.jniIsErreurFatale(hf.getHandle());
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[99], e));
      }
      return bErreurFatale;
   }

   /**
    * Turns the table's filter back on after hDesactiveFiltre.
    */
   @Override
   public boolean hActiveFiltre(long idTable) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniHActiveFiltre(hf.getHandle(), idTable);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[100], e));
      }
   }

   /**
    * Object.clone is shallow, so the copy starts with the same session and connector references,
    * and only the two fields below are replaced.
    */
   @Override
   public HFAccessor copy()
   {
      HFBridge copie = null;
      try
      {
         copie = (HFBridge) super.clone();
         // On recree une table des entetes vierge
         copie.entetes = new HashMap();
         // After release hf is null, and the copy then keeps a null connector.
         if (hf != null)
         {
            // Without this, the copy and this bridge would use one connector; the session is still
            // shared between them.
            copie.hf = (WDHF) hf.copy();
         }
      } catch (HFException e)
      {
         // Errors raised while copying the connector are passed to the error managers, and the
         // method returns null instead of throwing.
         WDErreurManager.handleError(e);
         copie = null;
      } catch (WDExceptionJNI e)
      {
         JniErrorHandler.handle(e, this);
         copie = null;
      } catch (CloneNotSupportedException e)
      {
         // trace l'erreur
         DebugLog.logError(CHAINES[25], e);
         // When cloning is refused, the failure is only logged and the bridge itself is returned,
         // so the caller gets shared state rather than a new object.
         copie = this;
      }
      return copie;
   }

   /**
    * The physical name is returned as native code gives it; the local starts as null.
    */
   @Override
   public String getNomPhysique(long idTable) throws HFException, WDExceptionJNI
   {
      String nomHyperFile = null;
      try
      {
         nomHyperFile = hf.jniGetNomPhysique(hf.getHandle(), idTable);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[26], e));
      }
      return nomHyperFile;
   }

   /**
    * Collects every cached table id and every resolved field id, clears the header map, frees the
    * field ids, then the table ids, then the connector, and finally closes and releases the
    * session. After this the bridge must not be used.
    */
   @Override
   public void release() throws HFException, WDExceptionJNI
   {
      try
      {
         if (entetes.size() > 0)
         {
            // On recupere toutes les structures pour les liberer en une fois
            ArrayList listeIdTable = new ArrayList(30);
            ArrayList listeIdRubrique = new ArrayList(200);
            for (Long idTable : (Set<Long>) entetes.keySet())
            {
               // stocke l'idtable
               listeIdTable.add(idTable);

               // stocke les identifiants
               HFField[] entetesTable = (HFField[]) entetes.get(idTable);
               Long idRubrique;
               for (int j = 0; j < entetesTable.length; j++)
               {
                  // Unresolved entries (-1) are left out, as in freeTable.
                  long h = entetesTable[j].getIdRubrique();
                  if (h != -1)
                  {
                     try
                     {
                        idRubrique = new Long(h);
                        listeIdRubrique.add(idRubrique);
                     } catch (IllegalArgumentException iae)
                     {
                        throw iae;
                     }
                  }
               }
            }
            listeIdTable.trimToSize();
            // Both lists are turned into long arrays because the native release methods take
            // long[].
            long[] ilongTable = new long[listeIdTable.size()];

            int i = 0;
            try
            {
               for (; i < listeIdTable.size(); i++)
                  ilongTable[i] = ((Long) listeIdTable.get(i)).longValue();
            } catch (IllegalArgumentException iae)
            {
               throw iae;
            }
            listeIdRubrique.trimToSize();
            long[] ilongRubriques = new long[listeIdRubrique.size()];
            try
            {
               for (i = 0; i < listeIdRubrique.size(); i++)
                  ilongRubriques[i] = ((Long) listeIdRubrique.get(i)).longValue();
            } catch (IllegalArgumentException iae)
            {
               throw iae;
            }
            // The map is cleared before the native releases, so the cached headers are gone even
            // if a release fails.
            entetes.clear();
            // Field ids go before the table ids, and the connector itself is released last.
            hf.releaseFieldIds(ilongRubriques);
            hf.releaseTableIds(ilongTable);
         }

         // Runs whether or not any header was cached.
         hf.release();
      } catch (IllegalArgumentException iae)
      {}

      // An IllegalArgumentException anywhere above is swallowed, so the session is still closed
      // and released. Other exceptions skip these steps.
      session.close();
      session.release();

      // Both references are set to null, so any later call on this bridge throws
      // NullPointerException.
      session = null;
      hf = null;
   }

   /**
    * Same message entry (52) as hChangeConnexion.
    */
   @Override
   public boolean hChangeConnexionTous(long idTable) throws HFException, WDExceptionJNI
   {
      boolean bSucces = false;
      try
      {
         bSucces = hf.jniHChangeConnexionTous(hf.getHandle(), idTable);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[52], e));
      }
      return bSucces;
   }

   /**
    * The record number from native code is returned unchanged.
    */
   @Override
   public long hNumEnr(long idTable) throws HFException, WDExceptionJNI
   {
      long numeroEnregistrement;
      try
      {
         numeroEnregistrement = hf.jniHNumEnr(hf.getHandle(), idTable);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[2], e));
      }
      return numeroEnregistrement;
   }

   /**
    * Name of the current SQL base, as native code returns it.
    */
   @Override
   public String sqlBase() throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniSQLBase(hf.getHandle());
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[41], e));
      }
   }

   /**
    * Reads nothing: hf, entetes and session are not restored from the stream.
    */
   @Override
   public void readExternal(ObjectInput objectinput) throws IOException,
                                                    ClassNotFoundException
   {
      // Rien - on ne sauvegarde rien pour ce bridge
   }

   /**
    * The row count of the current SQL result is passed back from native code.
    */
   @Override
   public int sqlNbLig() throws HFException, WDExceptionJNI
   {
      int nbLigRequete = 0;
      try
      {
         nbLigRequete = hf.jniSQLNbLig(hf.getHandle());
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[71], e));
      }
      return nbLigRequete;
   }

   /**
    * The local starts as true but is always replaced by the native result, unless a link error is
    * thrown.
    */
   @Override
   public boolean hFerme(long idTable) throws HFException, WDExceptionJNI
   {
      boolean bErreur = true;
      try
      {
         bErreur = hf.jniHFerme(hf.getHandle(), idTable);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[57], e));
      }
      return bErreur;
   }

   /**
    * Current record count while the table is still filling, as native code reports it.
    */
   @Override
   public long getNbEnrWhileFilling(long idTable) throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.getNbEnrWhileFilling(hf.getHandle(), idTable);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[112], e));
      }
   }

   /**
    * Alias flag for all tables; link failures use entry 119.
    */
   @Override
   public boolean hAliasTous() throws HFException, WDExceptionJNI
   {
      boolean b = false;
      try
      {
         b = hf.jniHAliasTous(hf.getHandle());
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[119], e));
      }
      return b;
   }

   /**
    * Out-of-range state of the SQL cursor, from native code.
    */
   @Override
   public boolean sqlEnDehors() throws HFException, WDExceptionJNI
   {
      try
      {
         return hf.jniSQLEnDehors(hf.getHandle());
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[5], e));
      }
   }

   /**
    * Table-wide form of hTransactionLibereEnreg, sharing entry 39.
    */
   @Override
   public boolean hTransactionLibere(long idTable) throws HFException, WDExceptionJNI
   {
      boolean b = false;
      try
      {
         b = hf.jniHTransactionLibere(hf.getHandle(), idTable);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[39], e));
      }
      return b;
   }

   /**
    * Same null-to-"" rule as sqlErreur, applied to the message text.
    */
   @Override
   public String sqlMesErreur() throws HFException, WDExceptionJNI
   {
      String messageErreur = "";
      try
      {
         messageErreur = hf.jniSQLMesErreur(hf.getHandle());
         if (messageErreur == null)
         {
            messageErreur = "";
         }
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[11], e));
      }
      return messageErreur;
   }

   /**
    * Cancels the table declaration natively. The cached header is not touched; freeTable removes
    * it.
    */
   @Override
   public boolean hAnnuleDeclaration(long idTable) throws HFException, WDExceptionJNI
   {
      boolean bTrouve = false;
      try
      {
         bTrouve = hf.jniHAnnuleDeclaration(hf.getHandle(), idTable);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[69], e));
      }
      return bTrouve;

   }

   /**
    * Opens a connection already described by id and shares entry 64 with hOuvreNouvelleConnexion.
    */
   @Override
   public boolean hOuvreConnexion(long idConnexion) throws HFException, WDExceptionJNI
   {
      boolean bSucces = false;
      try
      {
         bSucces = hf.jniHOuvreConnexion(hf.getHandle(), idConnexion);
      } catch (UnsatisfiedLinkError e)
      {
         throw new WDExceptionJNI(buildErrorMessage(CHAINES[64], e));
      }
      return bSucces;
   }

   /**
    * Writes nothing: no field of the bridge goes into the stream.
    */
   @Override
   public void writeExternal(ObjectOutput objectoutput) throws IOException
   {
      // rien - on ne sauvegarde rien pour ce bridge
   }

   /**
    * Cree un message d'erreur utilise en cas d'exception JNI
    * 
    * @param informationGenerique
    *           le texte generique
    * @param uee
    *           l'exception JNI liee a l'erreur
    * @return le message utilise pour l'exception WDExceptionJNI
    */
   private String buildErrorMessage(String informationGenerique, UnsatisfiedLinkError uee)
   {
      // Example: a link error with message m and no cause gives the formatted text, a newline,
      // then m. With a cause, another newline and the cause's string form follow.
      String text = MessageBundles.formatMessage(CHAINES[127], informationGenerique, CHAINES[126]);
      if (uee.getMessage() != null)
         text += "\n" + uee.getMessage();
      if (uee.getCause() != null)
         text += "\n" + uee.getCause();
      return text;
   }

   /**
    * Place les valeurs de l'enregistrement dans les rubriques decrites par l'entete.
    * 
    * @param h
    *           le numero de table (descripteur de fichier de donnees)
    * @param enreg
    *           l'enregistrement d'origine contenant les valeurs a stocker dans les rubriques
    * @param entete
    *           la description
    * @throws HFException
    *            Exception normalisee HFSQL
    * @throws WDExceptionJNI
    *            Exception technique
    */
   private void writeValues(long h, HFRecord enreg, HFField[] entete) throws HFException, WDExceptionJNI
   {
      // Does nothing when enreg or its values are null. Each value must already have the Java type
      // that matches its field's code.
      if (enreg != null)
      {
         Object[] valeursEnreg;
         try
         {
            valeursEnreg = enreg.getValeurs();
         } catch (IllegalArgumentException iae)
         {
            throw iae;
         }
         if (valeursEnreg != null)
         {
            valeursEnreg = enreg.getValeurs();
            long idRubrique = -1;
            // The loop runs over the number of values and takes entete[i] for each i, so the
            // header needs at least as many entries as there are values. Each value is taken at
            // its header's position, not at i: if entete[0] has position 2, valeurs[2] is written
            // to entete[0]'s field.
            for (int i = 0; i < valeursEnreg.length; i++)
            {
               HFField entCombineCourante = entete[i];
               idRubrique = entCombineCourante.resolveIdRubrique(hf, h);
               try
               {
                  // Uses the same code-to-type mapping as buildRecord: Short for 3 and 9, Long for
                  // 24, 25 and 27, a WDObjet for the binary codes, a String for the default. A
                  // value of another type throws ClassCastException, which the catch below does
                  // not handle. Code 17 accepts any object through toString, such as the
                  // BigDecimal buildRecord produces.
                  switch (entCombineCourante.getType())
                  {
                     case 3:
                     case 9:
                        hf.setShort(idRubrique, ((Short) valeursEnreg[entCombineCourante.getPosition()]).shortValue());
                        break;
                     case 4:
                     case 36:
                        hf.setByte(idRubrique, ((Byte) valeursEnreg[entCombineCourante.getPosition()]).byteValue());
                        break;
                     case 5:
                     case 26:
                     case 38:
                        hf.setInt(idRubrique, ((Integer) valeursEnreg[entCombineCourante.getPosition()]).intValue());
                        break;
                     case 6:
                        hf.setFloat(idRubrique, ((Float) valeursEnreg[entCombineCourante.getPosition()]).floatValue());
                        break;
                     case 7:
                     case 41:
                        hf.setDouble(idRubrique, ((Double) valeursEnreg[entCombineCourante.getPosition()]).doubleValue());
                        break;
                     case 17:
                        hf.setString(idRubrique, valeursEnreg[entCombineCourante.getPosition()]
                              .toString());
                        break;
                     case 24:
                     case 25:
                     case 27:
                        hf.setLong(idRubrique, ((Long) valeursEnreg[entCombineCourante.getPosition()]).longValue());
                        break;
                     case 28:
                     case 29:
                     case 30:
                     case 40:
                        hf.setBinary(idRubrique, ((WDObjet) valeursEnreg[entCombineCourante.getPosition()]).getDonneeBinaire());
                        break;
                     case 37:
                        hf.setBoolean(idRubrique, ((Boolean) valeursEnreg[entCombineCourante.getPosition()]).booleanValue());
                        break;
                     case 99:
                     case 100:
                        // Aucun traitement
                        break;
                     default:
                        hf.setString(idRubrique, (String) valeursEnreg[entCombineCourante.getPosition()]);
                        break;
                  }

               } catch (IllegalArgumentException iae)
               {
                  // En cas de probleme on suppose que l'entete est HS - on en redemande une autre
                  entete[i].refreshIdRubrique(hf, h);
                  // Decrementing i retries the same header entry with its refreshed id.
                  i--;
               }
            }
         }
      }
   }

   /**
    * Lit la valeur d'une rubrique en fonction de son type dans une table HF
    * 
    * @param idTable
    *           id de la table
    * @param champ
    *           description du champ HF
    * @return la valeur lue sous forme d'objet
    * @throws HFException
    *            en cas d'erreur HF
    * @throws WDExceptionJNI
    *            en cas d'erreur technique
    */
   public Object readFieldValue(long idTable, HFField champ) throws HFException, WDExceptionJNI
   {
      // Uses the id cached on the header entry without resolving it first. On
      // IllegalArgumentException the id is refreshed and the whole read is repeated by recursion.
      // The type codes give the same wrappers as buildRecord, and codes 99 and 100 give null.
      Object valeur = null;
      try
      {
         switch (champ.getType())
         {
            case 3:
            case 9:
               valeur = new Short(hf.getShort(champ.getIdRubrique()));
               break;
            case 4:
            case 36:
               valeur = new Byte(hf.getByte(champ.getIdRubrique()));
               break;
            case 5:
            case 26:
            case 38:
               valeur = new Integer(hf.getInt(champ.getIdRubrique()));
               break;
            case 6:
               valeur = new Float(hf.getFloat(champ.getIdRubrique()));
               break;
            case 7:
            case 41:
               valeur = new Double(hf.getDouble(champ.getIdRubrique()));
               break;
            case 17:
               valeur = new BigDecimal(hf.getString(champ.getIdRubrique()));
               break;
            case 24:
            case 25:
            case 27:
               valeur = new Long(hf.getLong(champ.getIdRubrique()));
               break;
            case 28:
            case 29:
            case 30:
            case 40:
               valeur = new WDChaine(hf.getBinary(champ.getIdRubrique()));
               break;
            case 37:
               valeur = new Boolean(hf.getBoolean(champ.getIdRubrique()));
               break;
            case 99:
            case 100:
               valeur = null;
               break;
            default:
               valeur = hf
                     .getString(champ.getIdRubrique());
               break;
         }
      } catch (IllegalArgumentException e)
      {
         // rafraichit l'identifiant de la rubrique
         champ.refreshIdRubrique(hf, idTable);
         // renvoie la valeur via un appel recursif
         valeur = readFieldValue(idTable, champ);
      }
      return valeur;

   }

   /**
    * Decode une chaine obfusquee
    * 
    * @param c
    *           la chaine obfusquee
    * @return la chaine en clair
    */
   private static String decodeChars(char[] c)
   {
      // Works in place on the array it receives: character i is XORed with one of five fixed
      // characters chosen by i modulo 5. The result is interned, so equal outputs share one String
      // instance.
      int longueur = c.length;
      for (int i = 0; longueur-i > 0; i++)
      {
         int subValue;
         switch (i%5)
         {
            case 0:
               subValue = 'W';
               break;
            case 1:
               subValue = 'r';
               break;
            case 2:
               subValue = '_';
               break;
            case 3:
               subValue = '9';
               break;
            default:
               subValue = 'T';
               break;
         }
         c[i] = (char) (c[i] ^ subValue);
      }
      return new String(c).intern();
   }

   /**
    * Transforme une chaine de caracteres en char[]
    * 
    * @param string
    *           la chaine a transformer
    * @return un tableau de caracteres (correspondant a la chaine)
    */
   private static char[] stringToChars(String string)
   {
      // Only a one-character string is changed, by XOR of its single character with 'T'; strings
      // of any other length come back as their plain character array.
      char[] c = string.toCharArray();
      if (c.length == 1)
         c[0] ^= 'T';
      return c;
   }

}

package fr.pcsoft.wdjava.core.types.tableau;

import fr.pcsoft.wdjava.core.CoreUtils;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.Allocator;
import fr.pcsoft.wdjava.core.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.date.HashCodes;
import fr.pcsoft.wdjava.core.utils.NumberUtils;
import fr.pcsoft.wdjava.core.date.StringUtils;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.error.CodedException;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.core.xml.XmlSerializable;
import fr.pcsoft.wdjava.core.xml.XmlReader;
import fr.pcsoft.wdjava.core.xml.XmlWriter;
import fr.pcsoft.wdjava.core.xml.XmlException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.poo.WDInstanceDynamique;
import fr.pcsoft.wdjava.core.poo.ClassUtils;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDDuree;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.core.types.WDHeure;
import fr.pcsoft.wdjava.core.types.WDSerie;
import fr.pcsoft.wdjava.core.types.WDTypeBase;
import fr.pcsoft.wdjava.core.types.WDTypeSimple;
import fr.pcsoft.wdjava.xml.classic.XmlNode;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;

/**
 * Un tableau associatif peut contenir une liste de valeurs associées à une ou plusieurs clés non ordonnées. <br>
 * Un tableau associatif est toujours unidimensionnelle. Les éléments sont retrouvés grâce à l’une de ses clés.
 */
public class WDTableauAssociatif extends WDTypeBase implements Tableau, XmlSerializable
{
	private static final int MAXIMUM_CAPACITY = 1073741824;

	private static final float LOAD_FACTOR = 0.75f;

	private static final int DEFAULT_CAPACITY = 16;

	private static final String []STRINGS = {
		toCharBuffer(prepareChars("")), //0
		toCharBuffer(prepareChars("")), //1
		toCharBuffer(prepareChars("")), //2
		toCharBuffer(prepareChars("")), //3
		toCharBuffer(prepareChars("")), //4
		toCharBuffer(prepareChars("")), //5
		toCharBuffer(prepareChars("")), //6
		toCharBuffer(prepareChars("")), //7
		toCharBuffer(prepareChars("")), //8
		toCharBuffer(prepareChars("")), //9
		toCharBuffer(prepareChars("")), //10
		toCharBuffer(prepareChars("")), //11
		toCharBuffer(prepareChars("")), //12
		toCharBuffer(prepareChars("")), //13
		toCharBuffer(prepareChars("")), //14
		toCharBuffer(prepareChars("")), //15
		toCharBuffer(prepareChars("")), //16
		toCharBuffer(prepareChars("")), //17
		toCharBuffer(prepareChars("")), //18
		toCharBuffer(prepareChars("")), //19
		toCharBuffer(prepareChars("")), //20
		toCharBuffer(prepareChars("")), //21
		toCharBuffer(prepareChars("")), //22
		toCharBuffer(prepareChars("")), //23
		toCharBuffer(prepareChars("")), //24
		toCharBuffer(prepareChars("")), //25
		toCharBuffer(prepareChars("")), //26
	};
	/**
	 * Nombre d'enregistrements dans le tableau associatif.
	 */
	private int count = 0;

	private int threshold = 0;

	/**
	 * Valeur WLangage du type de la clé d'un tableau associatif. <br>
	 * Par défaut = {@link WDChaine#getTypeChaine()}.
	 */
	int keyType = WDChaine.getTypeChaine();

	/**
	 * Valeur WLangage du type de la valeur des éléments d'un tableau associatif. <br>
	 * Par défaut = {@link WDChaine#getTypeChaine()}.
	 */
	int valueType = WDChaine.getTypeChaine();

	private int options = 0;

	/**
	 * Indique si les clés en entrées peuvent être dupliquées.
	 */
	private boolean allowDuplicates = false;

	WDObjet defaultValue = null;

	protected IWDAllocateur allocator = null;

	/**
	 * Le sentinel de la table associative de hash. <i>Chaque élément HashEntry possède son élément précédent et suivant. La liste est donc circulaire</i>.
	 */
	private HashEntry sentinel = new HashEntry(null, null, 0);

	/**
	 * Tableaux des 'bucket' (regroupant les clés ayant les même hashcode).
	 */
	private HashEntry []buckets;

	/**
	 * Constructeur par défaut. <br>
	 * Le tableau créé contiendra des clés et des valeurs de type chaîne.
	 */
	public WDTableauAssociatif()
	{
		this(0, null, WDChaine.getTypeChaine(), DEFAULT_CAPACITY, WDChaine.getTypeChaine(), null);
	}

	/**
	 * Constructeur. <br>
	 * Le tableau créé contiendra des clés et des valeurs de type chaîne.
	 *
	 * @param options Options du tableau associatif.
	 */
	public WDTableauAssociatif(int options)
	{
		this(options, null, WDChaine.getTypeChaine(), DEFAULT_CAPACITY, WDChaine.getTypeChaine(), null);
	}

	/**
	 * Constructeur. <br>
	 * Le tableau créé contiendra des clés et des valeurs de type chaîne.
	 *
	 * @param options Options du tableau associatif.
	 * @param valeurInitiale Valeur pour les éléments (peut être <code>null</code>).
	 */
	public WDTableauAssociatif(int options, WDObjet valeurInitiale)
	{
		this(options, valeurInitiale, WDChaine.getTypeChaine(), DEFAULT_CAPACITY, WDChaine.getTypeChaine(), null);
	}

	/**
	 * Constructeur. <br>
	 * Le tableau créé contiendra des clés de type <i>typeCle</i> et des valeurs de type chaîne.
	 *
	 * @param options Options du tableau associatif.
	 * @param valeurInitiale Valeur pour les éléments (peut être <code>null</code>).
	 * @param typeCle Type des clés du tableau associatif.
	 */
	public WDTableauAssociatif(int options, WDObjet valeurInitiale, int typeCle)
	{
		this(options, valeurInitiale, typeCle, DEFAULT_CAPACITY, WDChaine.getTypeChaine(), null);
	}

	/**
	 * Constructeur. <br>
	 * Le tableau créé contiendra des clés de type <i>typeCle</i> et des valeurs de type chaîne.
	 *
	 * @param options Options du tableau associatif.
	 * @param valeurInitiale Valeur pour les éléments (peut être <code>null</code>).
	 * @param typeCle Type des clés du tableau associatif.
	 * @param capacite Capacité initiale de la table de hashage.
	 */
	public WDTableauAssociatif(int options, WDObjet valeurInitiale, int typeCle, int capacite)
	{
		this(options, valeurInitiale, typeCle, capacite, WDChaine.getTypeChaine(), null);
	}

	/**
	 * Constructeur.
	 *
	 * @param options Options du tableau associatif.
	 * @param valeurInitiale Valeur pour les éléments (peut être <code>null</code>).
	 * @param typeCle Type des clés du tableau associatif.
	 * @param capacite Capacité initiale de la table de hashage.
	 * @param typeValeur Type des valeurs du tableau.
	 */
	public WDTableauAssociatif(int options, WDObjet valeurInitiale, int typeCle, int capacite, int typeValeur)
	{
		this(options, valeurInitiale, typeCle, capacite, typeValeur, null);
	}

	/**
	 * Constructeur complet.
	 *
	 * @param options Options du tableau associatif (le bit 0x40000000 autorise les clés dupliquées).
	 * @param valeurInitiale Valeur pour les éléments (peut être <code>null</code>).
	 * @param typeCle Type des clés du tableau associatif.
	 * @param capacite Capacité initiale de la table de hashage (arrondie à une puissance de 2).
	 * @param typeValeur Type des valeurs du tableau.
	 * @param allocateur Allocateur des valeurs (peut être <code>null</code>).
	 */
	private WDTableauAssociatif(int options, WDObjet valeurInitiale, int typeCle, int capacite, int typeValeur, IWDAllocateur allocateur)
	{
		int taille = 1;
		this.options = options;
		if ((this.options & 0x40000000) == 0x40000000)
		{
			allowDuplicates = true;
			this.options -= 0x40000000;
		}
		if (capacite <= 0)
		{
			taille = DEFAULT_CAPACITY;
			threshold = (int) (DEFAULT_CAPACITY * LOAD_FACTOR);
		}
		else
		{
			int min = Math.min(Math.max(capacite, DEFAULT_CAPACITY), MAXIMUM_CAPACITY);
			while (taille < min)
			{
				taille <<= 1;
			}
			threshold = (int) (taille * LOAD_FACTOR);
		}
		buckets = new HashEntry[taille];
		if (typeCle > 0)
		{
			switch (typeCle)
			{
				case 1:
				case 4:
				case 5:
				case 8:
				case 9:
				case 10:
				case 12:
				case 14:
				case 16:
				case 19:
				case 24:
				case 25:
				case 26:
					keyType = typeCle;
					break;
				default:
					WDErreurManager.declencherErreur(MessageBundles.formatMessage2(STRINGS[4], CoreUtils.intToString(typeCle)));
					return;
			}
		}
		if (typeValeur > 0)
		{
			valueType = typeValeur;
		}
		allocator = allocateur;
		if (allocator != null)
		{
			defaultValue = WDObjet.NULL;
		}
		else if (!allowDuplicates)
		{
			defaultValue = Allocator.createObject(valueType);
			if (valeurInitiale != null)
			{
				defaultValue.setValeur(valeurInitiale);
			}
		}
		sentinel.previous = sentinel.next = sentinel;
	}

	/**
	 * Constructeur.
	 *
	 * @param options Options du tableau associatif.
	 * @param objet Valeur pour les éléments (peut être <code>null</code>).
	 * @param typeCle Type de la clé (1er élément du couple clé/valeur).
	 * @param capacite Capacité initiale de la table de hashage.
	 * @param allocateur Allocateur de composant (détermine le type des valeurs).
	 */
	public WDTableauAssociatif(int options, WDObjet objet, int typeCle, int capacite, IWDAllocateur allocateur)
	{
		this(options, objet, typeCle, capacite, allocateur.getTypeWL(), allocateur);
	}

	/**
	 * Constructeur.
	 *
	 * @param options Options du tableau associatif.
	 * @param objet Valeur pour les éléments (peut être <code>null</code>).
	 * @param typeCle Type de la clé (1er élément du couple clé/valeur).
	 * @param allocateur Allocateur de composant (détermine le type des valeurs).
	 */
	public WDTableauAssociatif(int options, WDObjet objet, int typeCle, IWDAllocateur allocateur)
	{
		this(options, objet, typeCle, DEFAULT_CAPACITY, allocateur.getTypeWL(), allocateur);
	}

	/**
	 * Constructeur.
	 *
	 * @param options Options du tableau associatif.
	 * @param objet Valeur pour les éléments (peut être <code>null</code>).
	 * @param allocateur Allocateur de composant (détermine le type des valeurs).
	 */
	public WDTableauAssociatif(int options, WDObjet objet, IWDAllocateur allocateur)
	{
		this(options, objet, WDChaine.getTypeChaine(), DEFAULT_CAPACITY, allocateur.getTypeWL(), allocateur);
	}

	/**
	 * Constructeur.
	 *
	 * @param options Options du tableau associatif.
	 * @param allocateur Allocateur de composant (détermine le type des valeurs).
	 */
	public WDTableauAssociatif(int options, IWDAllocateur allocateur)
	{
		this(options, null, WDChaine.getTypeChaine(), DEFAULT_CAPACITY, allocateur.getTypeWL(), allocateur);
	}

	/**
	 * Constructeur.
	 *
	 * @param allocateur Allocateur de composant (détermine le type des valeurs).
	 */
	public WDTableauAssociatif(IWDAllocateur allocateur)
	{
		this(0, null, WDChaine.getTypeChaine(), DEFAULT_CAPACITY, allocateur.getTypeWL(), allocateur);
	}

	/**
	 * Calcul le hashcode d'une valeur passé sous la forme d'éléments
	 *
	 * @return The hashcode calulée.
	 * @see #hashBoolean(boolean, boolean)
	 * @see #hashDouble(double, boolean)
	 * @see #hashInt(int, boolean)
	 * @see #hashLong(long, boolean)
	 * @see #hashString(String, boolean)
	 */
	private int hashDouble(double valeur, boolean b)
	{
		int retour;
		switch (keyType)
		{
			case 1:
				retour = HashCodes.hashBoolean(valeur != 0, b);
				break;

			case 4:
			case 8:
				retour = HashCodes.hashInt((int) valeur, b);
				break;

			case 5:
			case 9:
			case 14:
				retour = HashCodes.hashLong((long) valeur, b);
				break;

			case 10:
				retour = HashCodes.hashDecimal(BigDecimal.valueOf(valeur), b);
				break;

			case 12:
				retour = HashCodes.hashDouble(valeur, b);
				break;

			case 16:
			case 19:
			case 21:
			case 22:
			case 23:
			case 28:
				retour = HashCodes.hashString(String.valueOf(valeur), options, b);
				break;

			case 24:
				retour = HashCodes.hashString(new WDDate(valeur).getString(), 0, b);
				break;

			case 25:
				retour = HashCodes.hashString(new WDHeure(valeur).getString(), 0, b);
				break;

			case 26:
				retour = HashCodes.hashString(new WDDateHeure(valeur).getString(), 0, b);
				break;

			case 27:
				retour = HashCodes.hashString(new WDDuree(valeur).getString(), 0, b);
				break;

			default:
				retour = HashCodes.hashDouble(valeur, b);
				break;
		}
		return retour;
	}

	private int bucketIndex(int hashcode, int buckets)
	{
		return hashcode & buckets - 1;
	}

	/**
	 * Calcul le hashcode d'une valeur passé sous la forme d'éléments
	 *
	 * @return The hashcode calulée.
	 * @see #hashBoolean(boolean, boolean)
	 * @see #hashDouble(double, boolean)
	 * @see #hashInt(int, boolean)
	 * @see #hashLong(long, boolean)
	 * @see #hashString(String, boolean)
	 */
	private int hashInt(int valeur, boolean b)
	{
		int retour;
		switch (keyType)
		{
			case 1:
				retour = HashCodes.hashBoolean(valeur != 0, b);
				break;

			case 4:
			case 8:
				retour = HashCodes.hashInt(valeur, b);
				break;

			case 5:
			case 9:
			case 14:
				retour = HashCodes.hashLong(valeur, b);
				break;

			case 10:
				retour = HashCodes.hashDecimal(BigDecimal.valueOf(valeur), b);
				break;

			case 12:
				retour = HashCodes.hashDouble(valeur, b);
				break;

			case 16:
			case 19:
			case 21:
			case 22:
			case 23:
			case 28:
				retour = HashCodes.hashString(String.valueOf(valeur), options, b);
				break;

			case 24:
				retour = HashCodes.hashString(new WDDate(valeur).getString(), 0, b);
				break;

			case 25:
				retour = HashCodes.hashString(new WDHeure(valeur).getString(), 0, b);
				break;

			case 26:
				retour = HashCodes.hashString(new WDDateHeure(valeur).getString(), 0, b);
				break;

			case 27:
				retour = HashCodes.hashString(new WDDuree(valeur).getString(), 0, b);
				break;

			default:
				retour = HashCodes.hashInt(valeur, b);
				break;
		}
		return retour;
	}

	/**
	 * Calcul le hashcode d'une valeur passé sous la forme d'éléments
	 *
	 * @return The hashcode calulée.
	 * @see #hashBoolean(boolean, boolean)
	 * @see #hashDouble(double, boolean)
	 * @see #hashInt(int, boolean)
	 * @see #hashLong(long, boolean)
	 * @see #hashString(String, boolean)
	 */
	private int hashLong(long valeur, boolean b)
	{
		int retour;
		switch (keyType)
		{
			case 1:
				retour = HashCodes.hashBoolean(valeur != 0, b);
				break;

			case 4:
			case 8:
				retour = HashCodes.hashInt((int) valeur, b);
				break;

			case 5:
			case 9:
			case 14:
				retour = HashCodes.hashLong(valeur, b);
				break;

			case 10:
				retour = HashCodes.hashDecimal(BigDecimal.valueOf(valeur), b);
				break;

			case 12:
				retour = HashCodes.hashDouble(valeur, b);
				break;

			case 16:
			case 19:
			case 21:
			case 22:
			case 23:
			case 28:
				retour = HashCodes.hashString(String.valueOf(valeur), options, b);
				break;

			case 24:
				retour = HashCodes.hashString(new WDDate(valeur).getString(), 0, b);
				break;

			case 25:
				retour = HashCodes.hashString(new WDHeure(valeur).getString(), 0, b);
				break;

			case 26:
				retour = HashCodes.hashString(new WDDateHeure(valeur).getString(), 0, b);
				break;

			case 27:
				retour = HashCodes.hashString(new WDDuree(valeur).getString(), 0, b);
				break;

			default:
				retour = HashCodes.hashLong(valeur, b);
				break;
		}
		return retour;
	}

	/**
	 * Calcul le hashcode d'une valeur passé sous la forme d'éléments
	 *
	 * @return The hashcode calulée.
	 * @see #hashBoolean(boolean, boolean)
	 * @see #hashDouble(double, boolean)
	 * @see #hashInt(int, boolean)
	 * @see #hashLong(long, boolean)
	 * @see #hashString(String, boolean)
	 */
	private int hashString(String valeur, boolean b)
	{
		int retour;
		switch (keyType)
		{
			case 1:
				retour = HashCodes.hashBoolean(CoreUtils.stringToBoolean(valeur), b);
				break;

			case 4:
			case 8:
				retour = HashCodes.hashInt(CoreUtils.stringToInt(valeur), b);
				break;

			case 5:
			case 9:
			case 14:
				retour = HashCodes.hashLong(CoreUtils.stringToLong(valeur), b);
				break;

			case 10:
				retour = HashCodes.hashDecimal(Allocator.createObject(keyType, valeur).getMonetaire(), b);
				break;

			case 12:
				retour = HashCodes.hashDouble(CoreUtils.stringToDouble(valeur), b);
				break;

			case 16:
			case 19:
			case 21:
			case 22:
			case 23:
			case 28:
				retour = HashCodes.hashString(valeur, options, b);
				break;

			case 24:
				retour = HashCodes.hashString(valeur, 0, b);
				break;

			case 25:
				retour = HashCodes.hashString(valeur, 0, b);
				break;

			case 26:
				retour = HashCodes.hashString(valeur, 0, b);
				break;

			case 27:
				retour = HashCodes.hashString(valeur, 0, b);
				break;

			default:
				retour = HashCodes.hashString(valeur, 0, b);
				break;
		}
		return retour;
	}

	/**
	 * Calcul le hashcode d'une valeur passé sous la forme d'éléments
	 *
	 * @return The hashcode calulée.
	 * @see #hashBoolean(boolean, boolean)
	 * @see #hashDouble(double, boolean)
	 * @see #hashInt(int, boolean)
	 * @see #hashLong(long, boolean)
	 * @see #hashString(String, boolean)
	 */
	private int hashBoolean(boolean valeur, boolean b)
	{
		int retour;
		switch (keyType)
		{
			case 1:
				retour = HashCodes.hashBoolean(valeur, b);
				break;

			case 4:
			case 8:
				retour = HashCodes.hashInt(valeur ? 1 : 0, b);
				break;

			case 5:
			case 9:
			case 14:
				retour = HashCodes.hashLong(valeur ? 1L : 0L, b);
				break;

			case 10:
				retour = HashCodes.hashDecimal(BigDecimal.valueOf(valeur ? 1 : 0), b);
				break;

			case 12:
				retour = HashCodes.hashDouble(valeur ? 1.0 : 0.0, b);
				break;

			case 16:
			case 19:
			case 21:
			case 22:
			case 23:
			case 28:
				retour = HashCodes.hashString(valeur ? "" : "", options, b);
				break;

			case 24:
				retour = HashCodes.hashString(new WDDate(valeur ? 1 : 0).getString(), 0, b);
				break;

			case 25:
				retour = HashCodes.hashString(new WDHeure(valeur ? 1 : 0).getString(), 0, b);
				break;

			case 26:
				retour = HashCodes.hashString(new WDDateHeure(valeur ? 1 : 0).getString(), 0, b);
				break;

			case 27:
				retour = HashCodes.hashString(new WDDuree(valeur ? 1 : 0).getString(), 0, b);
				break;

			default:
				retour = HashCodes.hashBoolean(valeur, b);
				break;
		}
		return retour;
	}

	/**
	 * Remplit le tableau associatif à partir d'une série.
	 *
	 * @param serie Série (sous la forme de deux dimensions).
	 */
	private void fillFromSerie(WDSerie serie)
	{
		int []infos = new int[10];
		Arrays.fill(infos, -1);
		boolean bSerie = false;
		try
		{
			serie.getInfos(infos, 0, true);
			bSerie = true;
		}
		catch (CodedException ignored)
		{}
		bSerie &= infos[1] == 2;
		if (!bSerie)
			WDErreurManager.declencherErreur(MessageBundles.formatMessageNoArgs(STRINGS[21]));
		WDObjet []lignes = serie.getElements();
		WDObjet ligne;
		for (int i = 0; i < lignes.length; i++)
		{
			ligne = lignes[i];
			if (ligne.isSerie())
			{
				WDObjet []col = ((WDSerie) ligne).getElements();
				if (col.length >= 2)
				{
					putValue(col[1], col[0]);
				}
			}

		}
	}

	/**
	 * Test si la clé <i>clef</i> est égale à <i>valeur</i> (il s'agit d'un test de clé).
	 *
	 * @param clef Clé de la collection
	 * @param valeur Valeur à comparer (en tant que double).
	 * @return <code>true</code> si la clé <i>clef</i> est égale à <i>valeur</i> selon le type de données (défini par {@link #keyType}).
	 */
	private boolean matchesDouble(WDObjet clef, double valeur)
	{
		boolean b;
		switch (keyType)
		{
			case 4:
			case 8:
				b = NumberUtils.areEqual(clef.getInt(), valeur);
				break;
			case 5:
			case 9:
			case 14:
				b = NumberUtils.areEqual(clef.getLong(), valeur);
				break;
			case 10:
				b = clef.getMonetaire().toString().equals(String.valueOf(valeur));
				break;
			case 12:
			case 13:
				b = NumberUtils.areEqual(clef.getDouble(), valeur);
				break;
			case 24:
				b = false;
				// Cas particulier pour les dates !!!
				WDErreurManager.declencherErreur(MessageBundles.formatMessage(STRINGS[12], getNomType(), MessageBundles
						.formatMessageNoArgs3(STRINGS[11])));
				break;
			case 25:
				b = false;
				// Cas particulier pour les heures !!!
				WDErreurManager.declencherErreur(MessageBundles.formatMessage(STRINGS[12], getNomType(), MessageBundles
						.formatMessageNoArgs3(STRINGS[13])));
				break;

			case 26:
				b = false;
				// Cas particulier pour les dates !!!
				WDErreurManager.declencherErreur(MessageBundles.formatMessage(STRINGS[12], getNomType(), MessageBundles
						.formatMessageNoArgs3(STRINGS[14])));
				break;

			case 16:
			case 19:
				b = clef.getString().equals(String.valueOf(valeur));
				break;

			default:
				b = clef.opEgal(valeur);
				break;
		}
		return b;
	}

	private boolean matchesLong(WDObjet clef, long valeur)
	{
		boolean b = true;
		switch (keyType)
		{
			case 4:
			case 8:
				b = clef.getInt() == valeur;
				break;
			case 5:
			case 9:
			case 14:
				b = clef.getLong() == valeur;
				break;
			case 10:
				b = clef.getMonetaire().toString().equals(String.valueOf(valeur));
				break;
			case 12:
			case 13:
				b = NumberUtils.areEqual(clef.getDouble(), valeur);
				break;
			case 24:
				b = false;
				// Cas particulier pour les dates !!!
				WDErreurManager.declencherErreur(MessageBundles.formatMessage(STRINGS[12], getNomType(), MessageBundles
						.formatMessageNoArgs3(STRINGS[11])));
				break;
			case 25:
				b = false;
				// Cas particulier pour les heures !!!
				WDErreurManager.declencherErreur(MessageBundles.formatMessage(STRINGS[12], getNomType(), MessageBundles
						.formatMessageNoArgs3(STRINGS[13])));
				break;
			case 26:
				b = false;
				// Cas particulier pour les dates !!!
				WDErreurManager.declencherErreur(MessageBundles.formatMessage(STRINGS[12], getNomType(), MessageBundles
						.formatMessageNoArgs3(STRINGS[14])));
				break;
			case 16:
			case 19:
				b = clef.getString().equals(String.valueOf(valeur));
				break;

			default:
				b = clef.opEgal(valeur);
				break;
		}
		return b;
	}

	/**
	 * Compare la clé (<i>clef</i>) de la collection avec la chaîne <i>valeur</i> (clé de recherche).
	 *
	 * @param clef Clé de la collection
	 * @param valeur Valeur à comparer.
	 * @return <code>true</code> si la clé <i>clef</i> est égale à la chaine <i>valeur</i> selon le type de données (défini par {@link #keyType}).
	 */
	private boolean matchesString(WDObjet clef, String valeur)
	{
		boolean b = true;
		switch (keyType)
		{

			case 4:
			case 8:
				b = clef.getInt() == CoreUtils.stringToInt(valeur);
				break;
			case 5:
			case 9:
			case 14:
				b = clef.getLong() == CoreUtils.stringToLong(valeur);
				break;
			case 10:
				b = clef.getMonetaire().toString().equals(valeur);
				break;
			case 12:
			case 13:
				b = NumberUtils.areEqual(clef.getDouble(), CoreUtils.stringToDouble(valeur));
				break;

			case 16:
			case 19:
				if (options > 0)
				{
					b = StringUtils.compare(clef.getString(), valeur, options) == 0;
				}
				else
				{
					b = clef.getString().equals(valeur);
				}
				break;

			case 24:
				if (valeur.length() > 8)
				{
					valeur = valeur.substring(0, 8);
				}
				b = clef.getDate().equals(valeur);
				break;

			case 25:
				if (valeur.length() > 9)
				{
					valeur = valeur.substring(0, 9);
				}
				b = clef.getHeure().equals(valeur);
				break;

			case 26:
				if (valeur.length() > 17)
				{
					valeur = valeur.substring(0, 17);
				}
				b = clef.getDateHeure().equals(valeur);
				break;

			default:
				b = clef.opEgal(valeur);
				break;
		}
		return b;
	}

	/**
	 * Compare la clé (<i>clef</i>) de la collection avec le booléen <i>valeur</i> (clé de recherche), vu comme l'entier 1 ou 0.
	 *
	 * @param clef Clé de la collection
	 * @param valeur Valeur à comparer.
	 * @return <code>true</code> si la clé <i>clef</i> est égale à <i>valeur</i> selon le type de données (défini par {@link #keyType}).
	 */
	private boolean matchesBoolean(WDObjet clef, boolean valeur)
	{
		return matchesInt(clef, valeur ? 1 : 0);
	}

	/**
	 * Accès à {@link #countOccurrences(WDObjet, int)} pour les autres classes du paquetage.
	 *
	 * @param table Tableau associatif
	 * @param valeur Clé recherchée
	 * @param hash Hashcode de la clé (-1 pour le calculer)
	 */
	static int countOccurrences(WDTableauAssociatif table, WDObjet valeur, int hash)
	{
		return table.countOccurrences(valeur, hash);
	}

	/**
	 * Retourne le nombre de valeurs associées à une clé.
	 *
	 * @param valeur Valeur recherchée.
	 * @return Le nombre d'entrées ayant cette clé.
	 */
	private int countOccurrences(WDObjet valeur, int hashcode)
	{
		if (hashcode == -1)
		{
			hashcode = HashCodes.hashObject(valeur, options, true, keyType);
		}
		int nbDoublons = 0;
		int bucket = bucketIndex(hashcode, buckets.length);
		for (HashEntry entry = buckets[bucket]; entry != null; entry = entry.getNextInBucket())
		{
			if (entry.getHash() == hashcode && keysEqual(entry.getKey(), valeur))
			{
				nbDoublons++;
			}
		}
		return nbDoublons;
	}

	/**
	 * Redimensionne la table de hashage et répartit à nouveau toutes les entrées existantes.
	 *
	 * @param newSize Nouveau nombre de buckets.
	 */
	private void resize(int newSize)
	{
		if (buckets.length == MAXIMUM_CAPACITY)
		{
			threshold = Integer.MAX_VALUE;
			return;
		}

		HashEntry []newData = new HashEntry[newSize];
		// Move entries across from old table
		for (int i = 0; i < buckets.length; i++)
		{
			HashEntry entry = buckets[i];
			if (entry != null)
			{
				buckets[i] = null;
				do
				{
					HashEntry next = entry.getNextInBucket();
					// Re-hash because size of bucket has changed
					int newBucket = bucketIndex(entry.getHash(), newSize);
					entry.setNextInBucket(null);// entry is going to be the last node in its new bucket
					HashEntry prev = newData[newBucket];
					if (prev == null)
					{
						newData[newBucket] = entry;
						entry.setPrevInBucket(null);
					}
					else
					{
						while (prev.getNextInBucket() != null)
						{
							prev = prev.getNextInBucket();
						}
						prev.setNextInBucket(entry);
						entry.setPrevInBucket(prev);
					}
					entry = next;
				}
				while (entry != null);
			}
		}
		buckets = newData;
		threshold = (int) (newSize * LOAD_FACTOR);
	}

	/**
	 * Compares two table entry's segments for equality, including the case where the underlying data objects are identical which allows a quick test to detect most
	 * matches.
	 *
	 * @param clef Key of the collection
	 * @param valeur Key to compare
	 * @return True if the underlying data of the objects is identical.
	 */
	private boolean keysEqual(WDObjet clef, WDObjet valeur)
	{
		boolean b = true;
		if (clef != valeur)
		{
			switch (keyType)
			{
				case 4:
				case 8:
					b = clef.getInt() == valeur.getInt();
					break;
				case 5:
				case 9:
				case 14:
					b = clef.getLong() == valeur.getLong();
					break;
				case 10:
					b = clef.getMonetaire().equals(valeur.getMonetaire());
					break;
				case 12:
				case 13:
					b = NumberUtils.areEqual(clef.getDouble(), valeur.getDouble());
					break;
				case 24:
					b = clef.getDate().equals(valeur.getDate());
					break;
				case 25:
					b = clef.getHeure().equals(valeur.getHeure());
					break;
				case 26:
					b = clef.getDateHeure().equals(valeur.getDateHeure());
					break;
				case 16:
				case 19:
					if (options > 0)
					{
						b = StringUtils.compare(clef.getString(), valeur.getString(), options) == 0;
					}
					else
					{
						b = clef.getString().equals(valeur.getString());
					}
					break;

				default:
					b = clef.opEgal(valeur);
					break;
			}
		}
		return b;
	}

	final void linkEntry(HashEntry entry)
	{
		int bucket = bucketIndex(entry.getHash(), buckets.length);
		HashEntry old_head = buckets[bucket];
		if (old_head == null)
		{
			// bucket was empty...
			buckets[bucket] = entry;
		}
		else
		{

			while (old_head.getNextInBucket() != null)
			{
				old_head = old_head.getNextInBucket();
			}
			old_head.setNextInBucket(entry);
			entry.setPrevInBucket(old_head);
		}

		entry.next = sentinel;
		entry.previous = sentinel.previous;

		entry.previous.next = entry;
		entry.next.previous = entry;

		// Update data structures to reflect addition

		if (count++ >= threshold)
		{
			resize(buckets.length * 2);
		}
	}

	/**
	 * Compare un élément donné à une valeur entière selon le {@link #keyType type des clés}.
	 *
	 * @param objet Elément dont on regarde si il coincide avec <i>i</i>.
	 * @param i Valeur entière (int)
	 * @return <code>true</code> si l'élément est égal à <i>i</i>.
	 */
	private boolean matchesInt(WDObjet objet, int i)
	{
		boolean b = true;
		switch (keyType)
		{
			case 4:
			case 8:
				b = objet.getInt() == i;
				break;
			case 5:
			case 9:
			case 14:
				b = objet.getLong() == i;
				break;
			case 10:
				b = objet.getMonetaire().toString().equals(String.valueOf(i));
				break;
			case 12:
			case 13:
				b = NumberUtils.areEqual(objet.getDouble(), i);
				break;
			case 24:
				b = objet.getDate().equals(CoreUtils.formatDate(CoreUtils.intToDate(i)));
				break;

			case 25:
				b = objet.getHeure().equals(CoreUtils.formatTime(CoreUtils.intToTime(i, false)));
				break;

			case 26:
				WDErreurManager.declencherErreur(MessageBundles.formatMessage(STRINGS[12], getNomType(), MessageBundles
						.formatMessageNoArgs3(STRINGS[14])));
				b = false;
				break;

			case 16:
			case 19:
				b = objet.getString().equals(String.valueOf(i));
				break;

			default:
				b = objet.opEgal(i);
				break;
		}
		return b;
	}

	/**
	 * Recherche une clé dans le tableau de hashage.
	 *
	 * @param objet Objet à rechercher.
	 * @param hashcode Code de hashage de l'élément à chercher (calculé si <i>hashcode</i> vaut -1).
	 * @return La valeur associée si la clé est trouvée ou <code>null</code> sinon (le tableau ne possède pas cette clé).
	 */
	final WDObjet findValue(WDObjet objet, int hashcode)
	{
		WDObjet item = null;
		if (hashcode == -1)
		{
			hashcode = HashCodes.hashObject(objet, options, true, keyType);
		}
		int bucket = bucketIndex(hashcode, buckets.length);
		HashEntry entry = buckets[bucket];
		while (entry != null)
		{
			if (entry.getHash() == hashcode && keysEqual(entry.getKey(), objet))
			{
				item = entry.getValue();
				break;
			}
			entry = entry.getNextInBucket();
		}

		return item;
	}

	/**
	 * Supprime tous les éléments.
	 */
	private void reset()
	{
		if (count != 0)
		{
			int r = buckets.length;
			for (int i = 0; i < r; i++)
			{
				HashEntry entry = buckets[i];
				if (entry != null)
				{
					entry.setNextInBucket(null);
					entry.setPrevInBucket(null);
					entry.previous = entry.next = null;
				}
			}
			buckets = new HashEntry[threshold = DEFAULT_CAPACITY * 3 / 4];
			sentinel.previous = sentinel.next = sentinel;
			count = 0;
		}
	}

	/**
	 * Décode une série de caractères
	 *
	 * @param src Caractères à décrytper
	 * @return retourne le tableau sous forme d'une chaine de caractères.
	 */
	private static String toCharBuffer(char[] src)
	{
		for (int i = 0, l = src.length; l > i; i++)
		{
			char c;
			switch (i % 5)
			{
				case 0:
					c = 82;
					break;
				case 1:
					c = 9;
					break;
				case 2:
					c = 25;
					break;
				case 3:
					c = 121;
					break;
				case 4:
					c = 24;
					break;
				default:
					throw new AssertionError();
			}
			src[i] = (char) (c ^ src[i]);
		}
		return new String(src).intern();
	}

	/**
	 * Convertit une chaîne en tableau de caractères à décoder.
	 *
	 * @param s Chaîne à convertir
	 * @return les caractères de la chaîne
	 */
	private static char[] prepareChars(String s)
	{
		char[] d = s.toCharArray();
		if (d.length == 1)
			d[0] ^= 24;
		return d;
	}

	/** {@inheritDoc} */
	@Override
	public int callIndexed(int iType, WDObjet[] parametres)
	{
		WDErreurManager.declencherErreurs(new String[]{MessageBundles.formatMessage2(STRINGS[0], getNomType())});
		return 0;
	}

	/** {@inheritDoc} */
	@Override
	public long getLongAt(int position)
	{
		return this.getElementCount();
	}

	/** {@inheritDoc} */
	@Override
	public WDObjet createDefault()
	{
		return Allocator.createValue(valueType, allocator);
	}

	/** {@inheritDoc} */
	@Override
	public WDObjet getValueByIndex(long position)
	{
		return getValueAt(position + 1);
	}

	/** {@inheritDoc} */
	@Override
	public WDObjet getValueByName(String name)
	{
		return get(name);
	}

	/** {@inheritDoc} */
	@Override
	public IWDParcours createIterator(WDObjet destination, WDObjet indexTarget, WDObjet countTarget, WDObjet limit,
	                                  boolean forward, boolean clone)
	{
		return new TableauIterator(this, destination, indexTarget, countTarget, limit, forward, clone);
	}

	/**
	 * Recherche la première entrée d'une clé dans son bucket (la première entrée du tableau si la clé est <code>null</code>).
	 */
	public HashEntry findEntry(WDObjet key, int hashcode)
	{
		HashEntry entree = null;
		if (key != null)
		{
			int bucket = bucketIndex(hashcode, buckets.length);
			entree = buckets[bucket];
			while (entree != null)
			{
				if (entree.getHash() == hashcode && keysEqual(entree.getKey(), key))
				{
					break;
				}
				entree = entree.getNextInBucket();
			}
		}
		else
		{
			entree = getFirstEntry();
		}

		return entree;
	}

	/**
	 * Retourne l'entrée suivante dans l'ordre d'insertion (<code>null</code> en fin de liste).
	 */
	public HashEntry getNextEntry(HashEntry entry)
	{
		HashEntry suivant = entry.next;
		return sentinel == suivant ? null : suivant;
	}

	/**
	 * Recherche, en remontant le bucket, l'entrée précédente ayant la même clé (l'entrée précédente du tableau si la clé est <code>null</code>).
	 */
	public HashEntry findPreviousMatch(HashEntry entry, WDObjet clef, int hashcode)
	{
		HashEntry entree = null;
		if (clef != null)
		{
			entree = entry.getPrevInBucket();
			while (entree != null)
			{
				if (entree.getHash() == hashcode && keysEqual(entree.getKey(), clef))
				{
					break;
				}
				entree = entree.getPrevInBucket();
			}
		}
		else
		{
			entree = getPreviousEntry(entry);
		}
		return entree;
	}

	/** {@inheritDoc} */
	@Override
	public void setIndexed(int i, WDObjet valeur)
	{
		WDErreurManager.declencherErreurs(new String[]{MessageBundles.formatMessage2(STRINGS[0], getNomType())});
	}

	/** {@inheritDoc} */
	@Override
	public synchronized void removeKey(WDObjet key)
	{
		if (key.isVoid())
		{
			// On détermine si on doit supprimer l'élément courant d'un parcours
			IWDParcours parcours = (WDAppelContexte.getContexte()).getParcoursCourant();
			if (parcours != null && parcours.getSource() == this)
			{
				// On recherche la clé associé à l'élément courant
				HashEntry mapKey = (HashEntry) parcours.getElementCourant();
				if (mapKey != null)
				{
					// Les liens de l'élément courant sont conservés pour que le parcours puisse continuer
					HashEntry next = mapKey.next;
					HashEntry previous = mapKey.previous;
					unlinkEntry(mapKey, bucketIndex(mapKey.getHash(), buckets.length));
					mapKey.next = next;
					mapKey.previous = previous;
					return;
				}
			}

			WDErreurManager.declencherErreur(MessageBundles.formatMessageNoArgs(STRINGS[7]));
		}
		int hashValue = HashCodes.hashObject(key, options, true, keyType);
		int bucket = bucketIndex(hashValue, buckets.length);
		HashEntry entree = buckets[bucket];
		HashEntry suivant;
		while (entree != null)
		{
			suivant = entree.getNextInBucket();
			if (entree.getHash() == hashValue && keysEqual(entree.getKey(), key))
			{
				unlinkEntry(entree, bucket);
				if (!allowDuplicates)
				{
					break;// fini...
				}
			}
			entree = suivant;
		}
	}

	/** {@inheritDoc} */
	@Override
	public synchronized void putValue(WDObjet value, WDObjet key)
	{
		if (value == null)
		{
			WDErreurManager.declencherErreur(MessageBundles.formatMessage2(STRINGS[10], WDAppelContexte.getContexte().getNomFonctionCourante()));
		}
		int hashKey = HashCodes.hashObject(key, options, true, keyType);
		AbstractTableauAccessor item;

		if (!allowDuplicates)
		{
			final WDObjet current = findValue(key, hashKey);
			if (current != null)
			{
				WDErreurManager.declencherErreurAvecDetail(MessageBundles.formatMessageNoArgs(STRINGS[8]), "", MessageBundles.getMessage(STRINGS[9]));
			}
			item = new ExistingItemAccessor(this, key, hashKey);
		}
		else
		{
			item = new NewItemAccessor(this, key, hashKey);
		}
		item.setValeur(value);
	}

	/**
	 * Unlinks the given Entry from the tree and the bucket list
	 *
	 * @param entry Entrée à retirer
	 * @param bucket Indice du bucket de l'entrée
	 */
	public void unlinkEntry(HashEntry entry, int bucket)
	{
		count--;
		final HashEntry next = entry.getNextInBucket();
		final HashEntry prev = entry.getPrevInBucket();

		if (prev == null)
		{
			// At start of bucket
			buckets[bucket] = next;
			if (next != null)
			{
				next.setPrevInBucket(null);
			}
		}
		else
		{
			prev.setNextInBucket(next);
			if (next != null)
			{
				next.setPrevInBucket(prev);
			}
		}

		// Unlink from the entry set
		entry.previous.next = entry.next;
		entry.next.previous = entry.previous;
		entry.next = null;
		entry.previous = null;
	}

	/** {@inheritDoc} */
	@Override
	public synchronized void addTableau(Tableau tableau)
	{
		if (!tableau.isTableauAssociatif())
		{
			WDErreurManager.declencherErreur(MessageBundles.formatMessageNoArgs(STRINGS[6]));
		}
		WDTableauAssociatif assoc = (WDTableauAssociatif) tableau;
		if (assoc.getKeyType() != getKeyType() || assoc.getValueType() != getValueType() || assoc.getOptions() != getOptions())
		{
			WDErreurManager.declencherErreur(MessageBundles.formatMessageNoArgs(STRINGS[5]));
		}

		this.clear();
		HashEntry entree = assoc.getHeadSentinel().next;
		while (entree != null && entree != assoc.getHeadSentinel())
		{
			putValue(entree.getValue(), entree.getKey());
			entree = entree.next;
		}
	}

	/** {@inheritDoc} */
	@Override
	public void setDimensions(int[] dimensions, int taille)
	{
		DebugLog.log(STRINGS[1]);
	}

	/** {@inheritDoc} */
	@Override
	public int countValue(WDObjet key)
	{
		WDErreurManager.declencherErreurs(new String[]{MessageBundles.formatMessage2(STRINGS[0], getNomType())});
		return 0;
	}

	/**
	 * Return the number of entries in this map.
	 *
	 * @return Number of entries.
	 */
	@Override
	public synchronized long getElementCount()
	{
		return count;
	}

	/**
	 * Retourne la valeur associée à un indice (position dans l'ordre de création)
	 *
	 * @param indice Indice d'une valeur. Doit être supérieur ou égal à 1.
	 * @return La valeur associée à <i>indice</i> (<code>null</code> si indice > {@link #getElementCount()}).
	 */
	@Override
	public WDObjet getValueAt(long indice)
	{
		WDObjet objet = null;
		if (indice > 0)
		{
			HashEntry entree = getFirstEntry();
			// Lecture de la première valeur ...
			while (indice > 1L)
			{
				if (entree == null)
				{
					return null;
				}
				indice--;
				entree = getNextEntry(entree);
			}
			if (entree != null)
			{
				objet = entree.getValue();
			}
		}
		return objet;
	}

	/**
	 * Retourne l'entrée précédente dans l'ordre d'insertion (<code>null</code> en début de liste).
	 */
	public HashEntry getPreviousEntry(HashEntry entree)
	{
		final HashEntry prec = entree.previous;
		return prec == sentinel ? null : prec;
	}

	/**
	 * Recherche, en descendant le bucket, l'entrée suivante ayant la même clé (l'entrée suivante du tableau si la clé est <code>null</code>).
	 */
	public HashEntry findNextMatch(HashEntry entry, WDObjet clef, int hashcode)
	{
		HashEntry entree = null;
		if (clef != null)
		{
			entree = entry.getNextInBucket();
			while (entree != null)
			{
				if (entree.getHash() == hashcode && keysEqual(entree.getKey(), clef))
				{
					break;
				}
				entree = entree.getNextInBucket();
			}
		}
		else
		{
			entree = getNextEntry(entry);
		}
		return entree;
	}

	/** {@inheritDoc} */
	@Override
	public boolean supportsKeys()
	{
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public int getValueType()
	{
		return valueType;
	}

	/** {@inheritDoc} */
	@Override
	public void deserialiser_XML(XmlReader reader, XmlNode node) throws XmlException
	{
		reset();
		try
		{
			if (!node.firstChild())
			{
				return;
			}
			do
			{
				final int niveauApres = node.getLevel();
				if (node.firstChild())
				{
					WDObjet clef = null, valeur = null;

					while (true)
					{
						if (node.getNodeType() == 1 && node.getNodeName().equals(STRINGS[24]))
						{
							int typeKey = keyType;
							final int niveau = node.getLevel();
							node.search(STRINGS[23], false, 2, 16,
									false, 1);
							if (node.searchNext(null))
							{
								typeKey = CoreUtils.parseType(node.getNodeValue());
							}
							node.endSearch();
							node.setLevel(niveau, 0);
							// Construction de l'objet et désérialisation de la valeur XML
							clef = Allocator.createObject(typeKey);
							clef.setValeur(node.getNodeValue());
						}
						else if (clef != null && node.getNodeType() == 1 && node.getNodeName().equals(STRINGS[17]))
						{
							Object valeurDéserialisée = reader.lireValeur(node);

							if (valeurDéserialisée != null)
							{
								if (valeurDéserialisée instanceof WDObjet)
								{
									// Dans le cas ou la classe supporte les classes dynamiques.
									if (allocator != null && allocator.isDynamique())
									{
										valeur = new WDInstanceDynamique(allocator.getClasseWD());
										valeur.setValeur((WDObjet) valeurDéserialisée);
									}
									else
									{
										valeur = (WDObjet) valeurDéserialisée;
									}
								}
								else
								{

									valeur = Allocator.createValue(valueType, allocator);
									valeur.setValeurXMLDeserialisation(valeurDéserialisée.toString());
								}
							}
						}
						if (clef != null && valeur != null)
						{
							int hash = HashCodes.hashObject(clef, options, true, keyType);
							HashEntry entree = new HashEntry(clef, valeur, hash);
							linkEntry(entree);
						}
						else if (node.nextSibling())
						{
							continue;
						}
						node.setLevel(niveauApres, 0);
						break;
					}
				}
			}
			while (node.nextSibling());
		}
		catch (fr.pcsoft.wdjava.xml.XmlException e)
		{
			throw new XmlException(MessageBundles.formatMessageNoArgs(STRINGS[25]));
		}

	}

	/**
	 * Recherche la dernière valeur associée à une clé.
	 *
	 * @param valeur Valeur recherchée.
	 * @param hashcode Hashcode de la clé
	 * @return L'entrée trouvée ou <code>null</code> si la clé est absente de la collection.
	 */
	public HashEntry findLastMatch(WDObjet valeur, int hashcode)
	{
		HashEntry entree = null;
		if (valeur != null)
		{

			int bucket = bucketIndex(hashcode, buckets.length);
			entree = buckets[bucket];
			while (entree != null && entree.getNextInBucket() != null)
			{
				entree = entree.getNextInBucket();
			}
			while (entree != null)
			{
				if (entree.getHash() == hashcode && keysEqual(entree.getKey(), valeur))
				{
					break;
				}
				entree = entree.getPrevInBucket();
			}

		}
		else
		{
			entree = getLastEntry();
		}
		return entree;
	}

	/** {@inheritDoc} */
	@Override
	public Class getElementClass()
	{
		return isIndexed() && allocator != null ? allocator.getClasseWD() : null;
	}

	/** {@inheritDoc} */
	@Override
	public synchronized void clear()
	{
		sentinel.next = sentinel.previous = sentinel;
		for (int i = 0; i < buckets.length; i++)
		{
			buckets[i] = null;
		}
		count = 0;
	}

	/** {@inheritDoc} */
	@Override
	public int getSize()
	{
		return 1;
	}

	/** {@inheritDoc} */
	@Override
	public WDObjet get(double valeur)
	{

		final int hashcode = hashDouble(valeur, true);

		if (!allowDuplicates)
		{
			final int bucket = bucketIndex(hashcode, buckets.length);
			HashEntry entree = buckets[bucket];

			while (entree != null)
			{
				if (entree.getHash() == hashcode && matchesDouble(entree.getKey(), valeur))
				{
					return entree.getValue();
				}
				entree = entree.getNextInBucket();
			}
			return new ExistingItemAccessor(this, valeur, hashcode);
		}

		return new NewItemAccessor(this, valeur, hashcode);
	}

	/** {@inheritDoc} */
	@Override
	public WDObjet get(double valeur, int indice)
	{
		final int hashcode = hashDouble(valeur, true);
		int k = 0;
		WDObjet objet = null;
		int bucket = bucketIndex(hashcode, buckets.length);
		HashEntry entree = buckets[bucket];
		while (entree != null)
		{
			if (entree.getHash() == hashcode && matchesDouble(entree.getKey(), valeur))
			{
				k++;
				objet = entree.getValue();
				if (indice == k)
				{
					return objet;
				}
			}
			entree = entree.getNextInBucket();
		}

		if (objet == null)
		{
			WDErreurManager.declencherErreur(MessageBundles.formatMessageNoArgs(STRINGS[3]));
		}
		else
		{
			WDErreurManager.declencherErreur(MessageBundles.formatMessage(STRINGS[2], String.valueOf(k), String.valueOf(indice)));
		}
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public WDObjet get(int valeur)
	{

		int hash = hashInt(valeur, true);

		if (!allowDuplicates)
		{
			int bucket = bucketIndex(hash, buckets.length);
			HashEntry entree = buckets[bucket];

			while (entree != null)
			{
				if (entree.getHash() == hash && matchesInt(entree.getKey(), valeur))
				{
					return entree.getValue();
				}
				entree = entree.getNextInBucket();
			}
			return new ExistingItemAccessor(this, valeur, hash);
		}

		return new NewItemAccessor(this, valeur, hash);
	}

	/** {@inheritDoc} */
	@Override
	public WDObjet get(int valeur, int indice)
	{
		final int hashcode = hashInt(valeur, true);
		int k = 0;
		WDObjet objet = null;
		int bucket = bucketIndex(hashcode, buckets.length);
		HashEntry entree = buckets[bucket];
		while (entree != null)
		{
			if (entree.getHash() == hashcode && matchesInt(entree.getKey(), valeur))
			{
				k++;
				objet = entree.getValue();
				if (indice == k)
				{
					return objet;
				}
			}
			entree = entree.getNextInBucket();
		}

		if (objet == null)
		{
			WDErreurManager.declencherErreur(MessageBundles.formatMessageNoArgs(STRINGS[3]));
		}
		else
		{
			WDErreurManager.declencherErreur(MessageBundles.formatMessage(STRINGS[2], String.valueOf(k), String.valueOf(indice)));
		}
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public WDObjet get(long valeur)
	{

		final int hashcode = hashLong(valeur, true);

		if (!allowDuplicates)
		{
			final int bucket = bucketIndex(hashcode, buckets.length);
			HashEntry entree = buckets[bucket];

			while (entree != null)
			{
				if (entree.getHash() == hashcode && matchesLong(entree.getKey(), valeur))
				{
					return entree.getValue();
				}
				entree = entree.getNextInBucket();
			}
			return new ExistingItemAccessor(this, valeur, hashcode);
		}

		return new NewItemAccessor(this, valeur, hashcode);
	}

	/** {@inheritDoc} */
	@Override
	public WDObjet get(long valeur, int indice)
	{
		final int hashcode = hashLong(valeur, true);
		int k = 0;
		WDObjet objet = null;
		int bucket = bucketIndex(hashcode, buckets.length);
		HashEntry entree = buckets[bucket];
		while (entree != null)
		{
			if (entree.getHash() == hashcode && matchesLong(entree.getKey(), valeur))
			{
				k++;
				objet = entree.getValue();
				if (indice == k)
				{
					return objet;
				}
			}
			entree = entree.getNextInBucket();
		}

		if (objet == null)
		{
			WDErreurManager.declencherErreur(MessageBundles.formatMessageNoArgs(STRINGS[3]));
		}
		else
		{
			WDErreurManager.declencherErreur(MessageBundles.formatMessage(STRINGS[2], String.valueOf(k), String.valueOf(indice)));
		}
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public WDObjet get(WDObjet key)
	{

		int hash = HashCodes.hashObject(key, options, true, keyType);

		if (!allowDuplicates)
		{
			int bucket = bucketIndex(hash, buckets.length);
			HashEntry entree = buckets[bucket];

			while (entree != null)
			{
				if (entree.getHash() == hash && keysEqual(entree.getKey(), key))
				{
					return entree.getValue();
				}
				entree = entree.getNextInBucket();
			}
			return new ExistingItemAccessor(this, key, hash);
		}

		return new NewItemAccessor(this, key, hash);
	}

	/** {@inheritDoc} */
	@Override
	public WDObjet get(WDObjet valeur, int indice)
	{
		final int hashcode = HashCodes.hashObject(valeur, options, true, keyType);
		int k = 0;
		WDObjet objet = null;
		int bucket = bucketIndex(hashcode, buckets.length);
		HashEntry entree = buckets[bucket];
		while (entree != null)
		{
			if (entree.getHash() == hashcode && keysEqual(entree.getKey(), valeur))
			{
				k++;
				objet = entree.getValue();
				if (indice == k)
				{
					return objet;
				}
			}
			entree = entree.getNextInBucket();
		}

		if (objet == null)
		{
			WDErreurManager.declencherErreur(MessageBundles.formatMessageNoArgs(STRINGS[3]));
		}
		else
		{
			WDErreurManager.declencherErreur(MessageBundles.formatMessage(STRINGS[2], String.valueOf(k), String.valueOf(indice)));
		}
		return null;

	}

	/** {@inheritDoc} */
	@Override
	public WDObjet get(String clef)
	{
		final int hashKey = hashString(clef, true);
		if (!allowDuplicates)
		{
			final int bucket = bucketIndex(hashKey, buckets.length);
			HashEntry entree = buckets[bucket];

			while (entree != null)
			{
				if (entree.getHash() == hashKey && matchesString(entree.getKey(), clef))
				{
					return entree.getValue();
				}
				entree = entree.getNextInBucket();
			}
			return new ExistingItemAccessor(this, clef, hashKey);
		}
		return new NewItemAccessor(this, clef, hashKey);
	}

	/** {@inheritDoc} */
	@Override
	public WDObjet get(String valeur, int indice)
	{
		final int hashcode = hashString(valeur, true);
		int k = 0;
		WDObjet objet = null;
		int bucket = bucketIndex(hashcode, buckets.length);
		HashEntry entree = buckets[bucket];
		while (entree != null)
		{
			if (entree.getHash() == hashcode && matchesString(entree.getKey(), valeur))
			{
				k++;
				objet = entree.getValue();
				if (indice == k)
				{
					return objet;
				}
			}
			entree = entree.getNextInBucket();
		}

		if (objet == null)
		{
			WDErreurManager.declencherErreur(MessageBundles.formatMessageNoArgs(STRINGS[3]));
		}
		else
		{
			WDErreurManager.declencherErreur(MessageBundles.formatMessage(STRINGS[2], String.valueOf(k), String.valueOf(indice)));
		}
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public WDObjet get(boolean bool)
	{

		final int hashcode = hashBoolean(bool, true);

		if (!allowDuplicates)
		{
			final int bucket = bucketIndex(hashcode, buckets.length);
			HashEntry entree = buckets[bucket];

			while (entree != null)
			{
				if (entree.getHash() == hashcode && matchesBoolean(entree.getKey(), bool))
				{
					return entree.getValue();
				}
				entree = entree.getNextInBucket();
			}
			return new ExistingItemAccessor(this, bool, hashcode);
		}

		return new NewItemAccessor(this, bool, hashcode);
	}

	/** {@inheritDoc} */
	@Override
	public WDObjet get(boolean valeur, int indice)
	{
		final int hashcode = hashBoolean(valeur, true);
		int k = 0;
		WDObjet objet = null;
		int bucket = bucketIndex(hashcode, buckets.length);
		HashEntry entree = buckets[bucket];
		while (entree != null)
		{
			if (entree.getHash() == hashcode && matchesBoolean(entree.getKey(), valeur))
			{
				k++;
				objet = entree.getValue();
				if (indice == k)
				{
					return objet;
				}
			}
			entree = entree.getNextInBucket();
		}

		if (objet == null)
		{
			WDErreurManager.declencherErreur(MessageBundles.formatMessageNoArgs(STRINGS[3]));
		}
		else
		{
			WDErreurManager.declencherErreur(MessageBundles.formatMessage(STRINGS[2], String.valueOf(k), String.valueOf(indice)));
		}
		return null;
	}

	/**
	 * Retourne une copie du tableau.
	 *
	 * @return Un tableau associatif.
	 */
	@Override
	public WDObjet getClone()
	{
		WDTableauAssociatif clone = (WDTableauAssociatif) super.getClone();
		clone.count = 0;
		clone.sentinel = new HashEntry(null, null, 0);
		clone.buckets = new HashEntry[buckets.length];
		clone.sentinel.previous = clone.sentinel.next = clone.sentinel;
		HashEntry entree = sentinel.next;
		while (entree != sentinel)
		{
			HashEntry copyEntry = entree.copy();
			copyEntry.setNextInBucket(null);
			copyEntry.setPrevInBucket(null);
			copyEntry.next = copyEntry.previous = null;
			clone.linkEntry(copyEntry);
			entree = entree.next;
		}
		return clone;
	}

	/** {@inheritDoc} */
	@Override
	public WDObjet getElement(String nom)
	{
		WDErreurManager.declencherErreur(MessageBundles.formatMessageNoArgs(STRINGS[26]));
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public String getNomType()
	{
		return MessageBundles.formatMessageNoArgs3(STRINGS[22]);
	}

	/** {@inheritDoc} */
	@Override
	public WDEntier getOccurrence()
	{
		return new WDEntier(getElementCount());
	}

	/** {@inheritDoc} */
	@Override
	public int getTypeVar()
	{
		return 62;
	}

	/** {@inheritDoc} */
	@Override
	public WDObjet getValeur()
	{
		return this;
	}

	/** {@inheritDoc} */
	@Override
	public WDBooleen getVide()
	{
		return new WDBooleen(getElementCount() == 0);
	}

	@Override
	public final String getDescription()
	{
		Class c = getElementClass();
		return c != null ? ClassUtils.getNomClasse(c) : "";
	}

	@Override
	protected boolean isEvaluable()
	{
		// On évite ainsi l'évaluation
		return false;
	}

	@Override
	public int getKeyType()
	{
		return keyType;
	}

	@Override
	public boolean isTableau()
	{
		return true;
	}

	@Override
	public boolean isTableauAssociatif()
	{
		return true;
	}

	@Override
	public int getDimension()
	{
		return 0;
	}

	@Override
	public boolean isModified()
	{
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public long getLastIndex()
	{
		return getElementCount();
	}

	/** {@inheritDoc} */
	@Override
	public boolean isMultiple()
	{
		return allowDuplicates;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isInitialized()
	{
		return false;
	}

	@Override
	public final boolean isIndexed()
	{
		return valueType == 37 || valueType == 36 || valueType == 111;
	}

	public HashEntry getFirstEntry()
	{
		return sentinel.next != sentinel ? sentinel.next : null;
	}

	public HashEntry getHeadSentinel()
	{
		return sentinel;
	}

	@Override
	public void razVariable()
	{
		// rien
	}

	@Override
	public void release()
	{
		reset();
		allocator = null;
		sentinel = null;
		buckets = null;
		defaultValue = null;
	}

	public HashEntry getLastEntry()
	{
		return sentinel.previous != sentinel ? sentinel.previous : null;
	}

	/**
	 * Sérialisation au format XML
	 *
	 * @param ds stream de sérialisation
	 */
	@Override
	public void serialiser_XML(XmlWriter ds) throws IOException
	{
		String strBalise = ds.getTagName();
		if (StringUtils.isEmpty(strBalise))
		{
			strBalise = "";
		}
		ds.writeLine(StringUtils.format(STRINGS[20], new String[]{strBalise}));
		ds.increaseIndent();
		HashEntry entry = sentinel.next;
		while (entry != sentinel)
		{
			ds.writeLine(StringUtils.format(STRINGS[20], new String[]{STRINGS[18]}));
			ds.increaseIndent();
			WDObjet objet = entry.getKey();
			if (objet != null)
			{
				String nomType = ((WDTypeSimple) objet).getTypeXMLPourSerialisation();
				if (nomType.equals(""))
				{
					ds.writeLine(StringUtils.format(STRINGS[16],
							new String[]{((WDTypeSimple) objet).getValeurXMLPourSerialisation()}));
				}
				else
				{
					ds.writeLine(StringUtils.format(STRINGS[16],
							new String[]{nomType, ((WDTypeSimple) objet).getValeurXMLPourSerialisation()}));
				}
			}
			objet = entry.getValue();
			if (objet != null)
			{
				ds.writeValue(STRINGS[17], objet);
			}
			ds.decreaseIndent();
			ds.writeLine(StringUtils.format(STRINGS[19], new String[]{STRINGS[18]}));

			entry = entry.next;
		}
		// Fin de la sérialisation.
		ds.decreaseIndent();
		ds.writeLine(StringUtils.format(STRINGS[19], new String[]{strBalise}));
	}

	/** {@inheritDoc} */
	@Override
	public void setValeur(WDObjet wdo)
	{
		if (wdo.isSerie())
		{
			fillFromSerie((WDSerie) wdo);
			return;
		}

		WDTableauAssociatif objet = wdo.checkType(WDTableauAssociatif.class);
		if (objet != null)
		{
			addTableau(objet);
		}
		else
		{
			WDErreurManager.declencherErreur(MessageBundles.formatMessageNoArgs(STRINGS[15]));
		}
	}

	/** {@inheritDoc} */
	@Override
	public WDObjet getItem(long rang)
	{
		return getValueByIndex(rang);
	}

	/** {@inheritDoc} */
	@Override
	public long countOccurrences()
	{
		return getElementCount();
	}

	/** {@inheritDoc} */
	@Override
	public int getCount()
	{
		return count;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isReadOnly()
	{
		return false;
	}

	/**
	 * Retourne les options du tableau, avec le bit 0x40000000 si les clés peuvent être dupliquées.
	 */
	public int getOptions()
	{
		int opt = options;
		if (allowDuplicates)
		{
			opt += 0x40000000;
		}
		return opt;
	}
}

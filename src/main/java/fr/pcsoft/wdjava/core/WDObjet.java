/*
 * Base of every WL value: a subclass supplies its text through getString and, to accept writes,
 * setValeur(String), and every other read, comparison and operation is derived from those two.
 * Numbers are read from the text with a tolerant parse that gives 0 for anything not numeric, and
 * they are written back as text without a needless decimal part. Operations a type does not
 * support, including all collection access, report an error through WDErreurManager naming the
 * type code. NULL is the shared empty value.
 */
package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.types.OperationResult;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineOptionnelle;
import fr.pcsoft.wdjava.core.types.WDEntier;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Racine de toutes les valeurs WL.
 * La base lit la valeur à travers son texte (getString) : une sous-classe redéfinit ce qu'elle contient.
 */
public abstract class WDObjet implements Cloneable
{
	/**
	 * Accepts optional surrounding whitespace, a sign, and digits with an optional point or a
	 * leading point; there is no exponent or comma, so "1e3" and "1,5" read as 0 while " -2.5 "
	 * reads as -2.5.
	 */
	private static final Pattern NOMBRE = Pattern.compile("\\s*[-+]?(\\d+\\.?\\d*|\\.\\d+)\\s*");

	/**
	 * Valeur vide (Null).
	 */
	public static WDObjet NULL = new WDObjet()
	{
		@Override
		public boolean isVoid()
		{
			return true;
		}
	};

	/**
	 * Valeur numérique d'un texte : le nombre qu'il contient, 0 sinon.
	 */
	protected static double toDouble(String s)
	{
		return s != null && NOMBRE.matcher(s).matches() ? Double.parseDouble(s.trim()) : 0;
	}

	protected static long toLong(String s)
	{
		try
		{
			return Long.parseLong(s.trim());
		}
		catch (RuntimeException e)
		{
			return (long) toDouble(s);
		}
	}

	/**
	 * Texte d'un réel : sans partie décimale quand il est entier.
	 */
	protected static String toString(double d)
	{
		// 3.0 gives "3" and 2.50 gives "2.5"; infinities skip the long branch, and NaN reaches
		// BigDecimal.valueOf, which throws NumberFormatException.
		return d == Math.rint(d) && !Double.isInfinite(d) ? Long.toString((long) d) : BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
	}

	private void nonSupporte()
	{
		WDErreurManager.raiseError("Opération non supportée par le type " + getNomType());
	}

	// Lectures

	public String getString()
	{
		return "";
	}

	public int getInt()
	{
		return (int) getLong();
	}

	public long getLong()
	{
		return toLong(getString());
	}

	public double getDouble()
	{
		return toDouble(getString());
	}

	public boolean getBoolean()
	{
		return getDouble() != 0;
	}

	public BigDecimal getMonetaire()
	{
		return BigDecimal.valueOf(getDouble());
	}

	public String getDate()
	{
		return getString();
	}

	public String getHeure()
	{
		return getString();
	}

	public String getDateHeure()
	{
		return getString();
	}

	public long getDuree()
	{
		return getLong();
	}

	public byte[] getDonneeBinaire()
	{
		return getString().getBytes(StandardCharsets.ISO_8859_1);
	}

	// Affectations : chaque forme passe par le texte de la valeur, un type simple les redéfinit.

	public void setValeur(String s)
	{
		// Every other setValeur form funnels down to this one, e.g. true becomes 1, then 1L, then
		// "1", so a subclass overriding only the text form accepts all of them.
		nonSupporte();
	}

	public void setValeur(int i)
	{
		setValeur((long) i);
	}

	public void setValeur(long l)
	{
		setValeur(Long.toString(l));
	}

	public void setValeur(double d)
	{
		setValeur(toString(d));
	}

	public void setValeur(boolean b)
	{
		setValeur(b ? 1 : 0);
	}

	public void setValeur(WDObjet o)
	{
		setValeur(o.getString());
	}

	public void setValeurXMLDeserialisation(String s)
	{
		setValeur(s);
	}

	// Comparaisons

	public boolean opEgal(String s)
	{
		return getString().equals(s);
	}

	public boolean opEgal(int i)
	{
		// Numeric comparisons go through getDouble, so a non-numeric text equals 0.
		return getDouble() == i;
	}

	public boolean opEgal(long l)
	{
		return getDouble() == l;
	}

	public boolean opEgal(double d)
	{
		return getDouble() == d;
	}

	public boolean opEgal(boolean b)
	{
		return getDouble() == (b ? 1 : 0);
	}

	public boolean opEgal(WDObjet o)
	{
		// Compares texts, not numbers: values reading "1.0" and "1" differ here though opEgal(1)
		// holds for both.
		return opEgal(o.getString());
	}

	public boolean opDiff(String s)
	{
		return !opEgal(s);
	}

	// Opérations : la base concatène les textes, un nombre redéfinit pour additionner.

	public WDObjet opPlus(String s)
	{
		return new WDChaineA(getString() + s);
	}

	public WDObjet opPlus(int i)
	{
		return opPlus(Integer.toString(i));
	}

	public WDObjet opPlus(WDObjet o)
	{
		String s = getString();
		String t = o.getString();
		// Une chaîne optionnelle n'est ajoutée que si le texte ne se termine pas déjà par elle.
		return o.checkType(WDChaineOptionnelle.class) != null && s.endsWith(t) ? new WDChaineA(s) : opPlus(t);
	}

	public WDObjet opMoins(int i)
	{
		return new WDEntier(getLong() - i);
	}

	public OperationResult opInc()
	{
		// Reads through getLong, so "2.7" steps to 3, and writes back through setValeur, which
		// raises the unsupported error unless the subclass accepts text.
		setValeur(getLong() + 1);
		return new OperationResult();
	}

	public OperationResult opDec()
	{
		setValeur(getLong() - 1);
		return new OperationResult();
	}

	public OperationResult opMoinsUnaire()
	{
		setValeur(-getDouble());
		return new OperationResult();
	}

	// Identité

	public WDObjet getValeur()
	{
		return this;
	}

	public int getTypeVar()
	{
		return 0;
	}

	public String getNomType()
	{
		return CoreUtils.getTypeName(getTypeVar());
	}

	public WDObjet getClone()
	{
		try
		{
			// Object.clone gives a shallow field copy; the catch cannot trigger since the class
			// implements Cloneable.
			return (WDObjet) clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public <T> T checkType(Class<T> classe)
	{
		return classe.isInstance(this) ? classe.cast(this) : null;
	}

	public boolean isSerie()
	{
		return false;
	}

	public boolean isVoid()
	{
		return false;
	}

	public boolean isObjetAPCode()
	{
		return false;
	}

	public WDObjet getProp(EWDPropriete propriete)
	{
		nonSupporte();
		return null;
	}

	public WDEntier getOccurrence()
	{
		nonSupporte();
		return null;
	}

	public WDBooleen getVide()
	{
		nonSupporte();
		return null;
	}

	public void release()
	{
	}

	protected boolean isEvaluable()
	{
		return true;
	}

	public void razVariable()
	{
	}

	// Collections : seuls les tableaux les redéfinissent.

	public WDObjet get(WDObjet cle)
	{
		nonSupporte();
		return null;
	}

	public WDObjet get(int cle)
	{
		return get(new WDEntier(cle));
	}

	public WDObjet get(long cle)
	{
		return get(new WDEntier(cle));
	}

	public WDObjet get(double cle)
	{
		// A real key is looked up by its text, so get(2.0) searches the string key "2", not the
		// integer key 2 that get(2) uses.
		return get(new WDChaineA(toString(cle)));
	}

	public WDObjet get(String cle)
	{
		return get(new WDChaineA(cle));
	}

	public WDObjet get(boolean cle)
	{
		return get(new WDBooleen(cle));
	}

	public WDObjet get(WDObjet cle, int indice)
	{
		nonSupporte();
		return null;
	}

	public WDObjet get(int cle, int indice)
	{
		return get(new WDEntier(cle), indice);
	}

	public WDObjet get(long cle, int indice)
	{
		return get(new WDEntier(cle), indice);
	}

	public WDObjet get(double cle, int indice)
	{
		return get(new WDChaineA(toString(cle)), indice);
	}

	public WDObjet get(String cle, int indice)
	{
		return get(new WDChaineA(cle), indice);
	}

	public WDObjet get(boolean cle, int indice)
	{
		return get(new WDBooleen(cle), indice);
	}

	public WDObjet getElement(String nom)
	{
		nonSupporte();
		return null;
	}

	/**
	 * Every collection method from here to the end except supportsKeys and isMultiple raises the
	 * unsupported error; the null or 0 returned afterwards reaches the caller only if raiseError
	 * returns.
	 */
	public IWDParcours createIterator(WDObjet debut, WDObjet fin, WDObjet pas, WDObjet expressionCondition,
	                                  boolean accesCroissant, boolean longWidth)
	{
		nonSupporte();
		return null;
	}

	public WDObjet createDefault()
	{
		nonSupporte();
		return null;
	}

	public int callIndexed(int iType, WDObjet[] parametres)
	{
		nonSupporte();
		return 0;
	}

	public WDObjet getValueByIndex(long position)
	{
		nonSupporte();
		return null;
	}

	public WDObjet getValueByName(String name)
	{
		nonSupporte();
		return null;
	}

	public void setIndexed(int i, WDObjet valeur)
	{
		nonSupporte();
	}

	public void removeKey(WDObjet key)
	{
		nonSupporte();
	}

	public void putValue(WDObjet value, WDObjet key)
	{
		nonSupporte();
	}

	public int countValue(WDObjet key)
	{
		nonSupporte();
		return 0;
	}

	public long getElementCount()
	{
		nonSupporte();
		return 0;
	}

	public boolean supportsKeys()
	{
		return false;
	}

	public int getValueType()
	{
		nonSupporte();
		return 0;
	}

	public int getKeyType()
	{
		nonSupporte();
		return 0;
	}

	public Class getElementClass()
	{
		nonSupporte();
		return null;
	}

	public void clear()
	{
		nonSupporte();
	}

	public boolean isMultiple()
	{
		return false;
	}
}

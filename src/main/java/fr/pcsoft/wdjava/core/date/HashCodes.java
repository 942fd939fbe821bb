package fr.pcsoft.wdjava.core.date;

import fr.pcsoft.wdjava.core.WDObjet;

import java.math.BigDecimal;

/**
 * <p>Permet de faire mumuse avec les hashcodes</p>
 */
public class HashCodes {

	/**
	 * <p>Permet d'obtenir le hashcode d'une valeur double.</p>
	 * @param x
	 * @param mix
	 * @return
	 */
	public final static int hashDouble(double x, boolean mix) {
		long bits = Double.doubleToLongBits(x);
		int hash = (int) (bits ^ (bits >>> 32));
		return mix ? mixInt(hash) : hash;
	}
	
	/**
	 * <p>Mélange les bits d'un entier</p>
	 * @param hash
	 * @return
	 */
	private final static int mixInt(int hash) {
		hash += ~(hash << 9);
		hash ^= (hash >>> 14);
		hash += (hash << 4);
		hash ^= (hash >>> 10);
		return hash;
	}
	
	public final static int hashInt(int x, boolean mix) {
		return mix ? mixInt(x) : x;
	}
	
	public final static int hashLong(long x, boolean mix) {
		int y = (int) ((x >>> 32) ^ x);
		return mix ? mixInt(y) : y;
	}
	
	/**
	 * <p>Permet d'obtenir le hashcode d'un objet WD.</p>
	 * @param objet
	 * @param maxLength longueur maximale prise en compte pour les chaînes (si positive)
	 * @param mix
	 * @param type
	 * @return
	 */
	public final static int hashObject(final WDObjet objet, final int maxLength, boolean mix, int type) {
		int value = 0;
		if (objet != null) {
			switch (type) {
				case 1 :
					value = hashBoolean(objet.getBoolean(),mix);
					break;
				case 4 :
				case 8 :
					value = hashInt(objet.getInt(),mix);
					break;
				case 5 :
				case 9 :
				case 14 :
					value = hashLong(objet.getLong(), mix);
					break;
				case 10 :
					value = hashDecimal(objet.getMonetaire(), mix);
					break;
				case 12 :
					value = hashDouble(objet.getDouble(), mix);
					break;
				case 16 :
				case 19 :
				case 21 :
				case 22 :
				case 23 :
				case 28 :
					value=hashString(objet.getString(), maxLength, mix);
					break;
				case 24 :
					value = hashString(objet.getDate(), 0, mix);
					break;
				case 25 :
					value = hashString(objet.getHeure(), 0, mix);
					break;
				case 26 :
					value = hashString(objet.getDateHeure(), 0, mix);
					break;
				case 27 :
					value = hashLong(objet.getDuree(), mix);
					break;
				default :
					value = objet.hashCode();
					if (mix)
						value = mixInt(value);
			}
		}
		return value;
	}
	
	public final static int hashString(String value, int maxLength, boolean mix) {
		if (maxLength > 0)
			value = StringUtils.truncate(value, maxLength);
		int h = value.hashCode();
		return mix ? mixInt(h) : h;
	}
	
	public final static int hashDecimal(final BigDecimal decimal, boolean mix) {
		int h = decimal.hashCode();
		return mix ? mixInt(h) : h;
	}
	
	public final static int hashBoolean(final boolean b, boolean mix) {
		int h = b ? 1231 : 1237;
		return mix ? mixInt(h) : h;
	}
}

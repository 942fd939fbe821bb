package fr.pcsoft.wdjava.ws.property;

import fr.pcsoft.wdjava.core.debug.DebugLog;

public abstract class AbstractSoapValue implements SoapValue {
	private final static String logTag = decryptChars(toXorChars(""));

	private static String decryptChars(final char[] chars) {
		for (int i = 0, n = chars.length; n > i; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 31;
					break;
				case 1:
					key = 6;
					break;
				case 2:
					key = 61;
					break;
				case 3:
					key = 49;
					break;
				default:
					key = 32;
					break;
			}
			chars[i] ^= key;
		}

		return new String(chars).intern();
	}

	private static char[] toXorChars(final String str) {
		final char[] chars = str.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x20;
		}
		return chars;
	}

	/**
	 * Le nom de la balise que cela représente...
	 */
	protected String name = "";

	/**
	 * Retourne le nom de la propriété ou de la balise.
	 * <p>
	 *
	 * @return le nom
	 */
	@Override
	public final String getName()
	{
		return name;
	}

	/**
	 * Permet de préciser le nom de la propriété ou de la balise.
	 * <p>
	 *
	 * @param name le nom.
	 */
	@Override
	public final void setName(String name)
	{
		this.name = name;
	}

	@Override
	public SoapValue copy() {
		SoapValue copy;
		try {
			copy = (SoapValue) this.clone();
		} catch (CloneNotSupportedException e) {
			DebugLog.logError(logTag, e);
			copy = null;
		}
		return copy;
	}

	@Override
	public void clear() {
		this.name = null;
	}
}

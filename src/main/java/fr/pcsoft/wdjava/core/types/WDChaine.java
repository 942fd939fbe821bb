/*
 * String value kept as a non-null Java string, with null input stored as "". The type code comes
 * from the static getTypeChaine.
 */
package fr.pcsoft.wdjava.core.types;

import java.nio.charset.StandardCharsets;

/**
 * Chaîne de caractères.
 */
public class WDChaine extends WDTypeSimple
{
	private String m_sValeur = "";

	public static int getTypeChaine()
	{
		return 19;
	}

	public WDChaine()
	{
	}

	public WDChaine(String s)
	{
		setValeur(s);
	}

	public WDChaine(byte[] donnees)
	{
		// ISO-8859-1 maps each byte to the character with the same code from 0 to 255, so no byte
		// is lost or merged.
		setValeur(new String(donnees, StandardCharsets.ISO_8859_1));
	}

	@Override
	public int getTypeVar()
	{
		return getTypeChaine();
	}

	@Override
	public String getString()
	{
		return m_sValeur;
	}

	@Override
	public void setValeur(String s)
	{
		m_sValeur = s != null ? s : "";
	}
}

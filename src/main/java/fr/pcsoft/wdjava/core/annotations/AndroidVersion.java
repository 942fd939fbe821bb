package fr.pcsoft.wdjava.core.annotations;

/**
 * Versions d'Android, avec le niveau d'API de chacune.
 */
public enum AndroidVersion
{
	ECLAIR(5), FROYO(8), HONEYCOMB(11), ICE_CREAM_SANDWICH(14), JELLY_BEAN(16), JELLY_BEAN_MR1(17);

	private final int numero;

	AndroidVersion(int numero)
	{
		this.numero = numero;
	}

	public int getNumero()
	{
		return numero;
	}
}

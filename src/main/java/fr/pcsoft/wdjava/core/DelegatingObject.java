/*
 * Forwards reads, comparisons, additions, the subtraction of an int, key lookups and property
 * reads of a WL value to the object returned by getTarget. getTarget is called anew on each
 * access, so the designated value can change between calls. Members not overridden here, such as
 * every setValeur form, opInc, isVoid and getTypeVar, keep the WDObjet behaviour on the wrapper
 * itself unless a subclass overrides them; for writes that behaviour is the unsupported-operation
 * error.
 */
package fr.pcsoft.wdjava.core;

import java.math.BigDecimal;

/**
 * Valeur qui tient lieu d'une autre (par exemple un élément de tableau désigné par sa clé) : les lectures vont à
 * la valeur désignée par {@link #getTarget()}.
 */
public abstract class DelegatingObject extends WDObjet
{
	/**
	 * @return La valeur désignée.
	 */
	public abstract WDObjet getTarget();

	@Override
	public String getString()
	{
		return getTarget().getString();
	}

	@Override
	public int getInt()
	{
		return getTarget().getInt();
	}

	@Override
	public long getLong()
	{
		return getTarget().getLong();
	}

	@Override
	public double getDouble()
	{
		return getTarget().getDouble();
	}

	@Override
	public boolean getBoolean()
	{
		return getTarget().getBoolean();
	}

	@Override
	public BigDecimal getMonetaire()
	{
		return getTarget().getMonetaire();
	}

	@Override
	public String getDate()
	{
		return getTarget().getDate();
	}

	@Override
	public String getHeure()
	{
		return getTarget().getHeure();
	}

	@Override
	public String getDateHeure()
	{
		return getTarget().getDateHeure();
	}

	@Override
	public long getDuree()
	{
		return getTarget().getDuree();
	}

	@Override
	public WDObjet getValeur()
	{
		// Unwrapping returns the target's own value, so callers that unwrap get the designated
		// value rather than this wrapper.
		return getTarget().getValeur();
	}

	@Override
	public WDObjet getClone()
	{
		// The copy comes from the target, so it is a value of the target's type and no longer tied
		// to getTarget.
		return getTarget().getClone();
	}

	@Override
	public <T> T checkType(Class<T> classe)
	{
		// The type test applies to the target, so a wrapper around an optional string passes
		// checkType(WDChaineOptionnelle.class), which WDObjet.opPlus relies on.
		return getTarget().checkType(classe);
	}

	@Override
	public boolean opEgal(WDObjet valeur)
	{
		return getTarget().opEgal(valeur);
	}

	@Override
	public boolean opEgal(String valeur)
	{
		return getTarget().opEgal(valeur);
	}

	@Override
	public boolean opEgal(int valeur)
	{
		return getTarget().opEgal(valeur);
	}

	@Override
	public boolean opEgal(long valeur)
	{
		return getTarget().opEgal(valeur);
	}

	@Override
	public boolean opEgal(double valeur)
	{
		return getTarget().opEgal(valeur);
	}

	@Override
	public boolean opEgal(boolean valeur)
	{
		return getTarget().opEgal(valeur);
	}

	@Override
	public boolean opDiff(String valeur)
	{
		return getTarget().opDiff(valeur);
	}

	@Override
	public WDObjet opPlus(WDObjet valeur)
	{
		return getTarget().opPlus(valeur);
	}

	@Override
	public WDObjet opPlus(String valeur)
	{
		return getTarget().opPlus(valeur);
	}

	@Override
	public WDObjet opPlus(int valeur)
	{
		return getTarget().opPlus(valeur);
	}

	@Override
	public WDObjet opMoins(int valeur)
	{
		return getTarget().opMoins(valeur);
	}

	@Override
	public WDObjet get(WDObjet cle)
	{
		return getTarget().get(cle);
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete)
	{
		return getTarget().getProp(propriete);
	}
}

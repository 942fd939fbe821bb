/*
 * Base for mask-driven date rules: subclasses decide matches() from the pattern, and equality and
 * hashing use only that pattern.
 */
package fr.pcsoft.wdjava.core.date;

abstract class DateMatcher
{
	protected String	pattern	= "";								//$NON-NLS-1$

	public DateMatcher(String pattern)
	{
		this.pattern = pattern;
	}

	public abstract boolean matches(PackedDate date);

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof DateMatcher ? ((DateMatcher) obj).pattern.equals(pattern) : super.equals(obj);
	}

	@Override
	public int hashCode()
	{
		return pattern.hashCode();
	}
}

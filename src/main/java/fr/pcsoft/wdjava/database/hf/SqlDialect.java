package fr.pcsoft.wdjava.database.hf;

/**
 * Dialecte SQL d'une base : il met un nom de table ou de colonne sous la forme que la base attend.
 */
public interface SqlDialect
{
	String quoteName(String strNom);
}

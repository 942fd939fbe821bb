/*
 * Static entry points that pass each call unchanged to one shared MySqlDialect. Callers get the
 * MySQL dialect's value conversion, name quoting, connection URLs and table DDL without holding a
 * dialect object. The single instance is shared by every caller and thread, so any state it keeps
 * is shared too.
 */
package fr.pcsoft.wdjava.database.hf.sql;

import fr.pcsoft.wdjava.database.ddl.MySqlDialect;
import fr.pcsoft.wdjava.database.hf.ColumnDescriptor;
import fr.pcsoft.wdjava.database.hf.TableDescriptor;

/**
 * Corps partages des dialectes de la famille MySQL : ceux du dialecte MySQL.
 */
public class SqlDialectHelper
{
	/**
	 * Created once when the class loads; every method below delegates to it.
	 */
	private static final MySqlDialect s_dialecte = new MySqlDialect();

	public static Object convertValue(Object valeur, int nTypeSource)
	{
		return s_dialecte.convertValue(valeur, nTypeSource);
	}

	public static String quoteName(String strNom)
	{
		return s_dialecte.quoteName(strNom);
	}

	public static String buildUrl(String strHote, String strBase, String strUtilisateur, String strMotDePasse, int nPort)
	{
		return s_dialecte.buildUrl(strHote, strBase, strUtilisateur, strMotDePasse, nPort);
	}

	/**
	 * Offset, row count, table list and test flag are passed straight through.
	 */
	public static String buildUrlFull(String strHote, String strBase, String strUtilisateur, String strMotDePasse,
		long nOffset, long nNbLignes, String strTables, boolean bTest)
	{
		return s_dialecte.buildUrlFull(strHote, strBase, strUtilisateur, strMotDePasse, nOffset, nNbLignes, strTables, bTest);
	}

	public static String columnDefinition(TableDescriptor table, ColumnDescriptor colonne)
	{
		return s_dialecte.columnDefinition(table, colonne);
	}

	public static String[] createTableSql(TableDescriptor table)
	{
		return s_dialecte.createTableSql(table);
	}
}

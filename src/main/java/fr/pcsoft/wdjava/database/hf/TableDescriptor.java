package fr.pcsoft.wdjava.database.hf;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Description d'une table : son nom et ses colonnes ({@link ColumnDescriptor}), par nom, dans leur ordre.
 */
public class TableDescriptor
{
	private final String m_strNom;
	private final Map<String, ColumnDescriptor> m_mapColonnes = new LinkedHashMap<String, ColumnDescriptor>();

	public TableDescriptor(String strNom)
	{
		m_strNom = strNom;
	}

	public Map getColumns()
	{
		return m_mapColonnes;
	}

	/**
	 * @return Le nom de la table, mis sous la forme du dialecte si bQuote.
	 */
	public String getName(boolean bQuote, SqlDialect dialecte)
	{
		return bQuote ? dialecte.quoteName(m_strNom) : m_strNom;
	}

	public String getSqlName(boolean bQuote, SqlDialect dialecte)
	{
		return getName(bQuote, dialecte);
	}

	public boolean hasPrimaryKey()
	{
		for (ColumnDescriptor colonne : m_mapColonnes.values())
		{
			if (colonne.isPrimaryKey())
			{
				return true;
			}
		}
		return false;
	}
}

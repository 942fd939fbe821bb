/*
 * Holds one column's settings, fixed in the constructor. The options value is a bit set that each
 * is method tests against a single flag. The two name getters ask the given SqlDialect to quote
 * the name only when bQuote is true.
 */
package fr.pcsoft.wdjava.database.hf;

import java.util.Map;

/**
 * Description d'une colonne (ou d'une cle composee) : nom, type HF, taille, options, type d'index, valeur
 * par defaut (null : aucune) et, pour une cle composee, les colonnes qui la forment.
 */
public class ColumnDescriptor
{
	/**
	 * The flags are distinct powers of two combined with |. Options 3 is NOT_NULL | PRIMARY_KEY,
	 * so isNotNull and isPrimaryKey are true and isIndexed is false. Bits above 64 are kept but
	 * never tested.
	 */
	public static final int NOT_NULL = 1;
	public static final int PRIMARY_KEY = 2;
	public static final int KEY_CANDIDATE = 4;
	public static final int INDEXED = 8;
	public static final int EXCLUDED = 16;
	public static final int DEFAULT_IGNORED = 32;
	public static final int AUTO_INCREMENT = 64;

	private final String m_strNom;
	private final int m_nType;
	private final int m_nTaille;
	private final int m_nOptions;
	private final int m_nTypeIndex;
	private final Object m_valeurDefaut;
	/**
	 * Null for a plain column. isCompositeKey is true for any non-null map, even an empty one.
	 */
	private final Map m_mapRubriquesCle;

	public ColumnDescriptor(String strNom, int nType, int nTaille, int nOptions, int nTypeIndex, Object valeurDefaut,
		Map mapRubriquesCle)
	{
		m_strNom = strNom;
		m_nType = nType;
		m_nTaille = nTaille;
		m_nOptions = nOptions;
		m_nTypeIndex = nTypeIndex;
		m_valeurDefaut = valeurDefaut;
		m_mapRubriquesCle = mapRubriquesCle;
	}

	/**
	 * @return Le nom de la colonne, mis sous la forme du dialecte si bQuote.
	 */
	public String getName(boolean bQuote, SqlDialect dialecte)
	{
		// dialecte is dereferenced only when bQuote is true, so null is accepted for an unquoted
		// name.
		return bQuote ? dialecte.quoteName(m_strNom) : m_strNom;
	}

	public String getSqlName(boolean bQuote, SqlDialect dialecte)
	{
		return getName(bQuote, dialecte);
	}

	public int getType()
	{
		return m_nType;
	}

	public int getSize()
	{
		return m_nTaille;
	}

	public Object getDefaultValue()
	{
		return m_valeurDefaut;
	}

	public int getIndexType()
	{
		return m_nTypeIndex;
	}

	public Map getKeyFields()
	{
		return m_mapRubriquesCle;
	}

	public boolean isCompositeKey()
	{
		return m_mapRubriquesCle != null;
	}

	public boolean isNotNull()
	{
		return (m_nOptions & NOT_NULL) != 0;
	}

	public boolean isNullable()
	{
		// Exact complement of the NOT_NULL bit; no other flag affects it.
		return !isNotNull();
	}

	public boolean isPrimaryKey()
	{
		return (m_nOptions & PRIMARY_KEY) != 0;
	}

	public boolean isKeyCandidate()
	{
		return (m_nOptions & KEY_CANDIDATE) != 0;
	}

	public boolean isIndexed()
	{
		return (m_nOptions & INDEXED) != 0;
	}

	public boolean isExcluded()
	{
		return (m_nOptions & EXCLUDED) != 0;
	}

	public boolean isDefaultIgnored()
	{
		return (m_nOptions & DEFAULT_IGNORED) != 0;
	}

	public boolean isAutoIncrement()
	{
		return (m_nOptions & AUTO_INCREMENT) != 0;
	}
}

package fr.pcsoft.wdjava.database.hf.requete.parsing;

import fr.pcsoft.wdjava.database.hf.SqlDialect;

/**
 * Analyseur des requetes SQL d'un dialecte.
 */
public class SqlParser extends ParserBase
{
	private final SqlDialect m_dialecte;

	public SqlParser(SqlDialect dialecte)
	{
		m_dialecte = dialecte;
	}
}

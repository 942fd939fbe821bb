package fr.pcsoft.wdjava.database.hf.requete.parsing;

/**
 * Base des analyseurs de requetes.
 */
public abstract class ParserBase
{
}

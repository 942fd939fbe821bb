package fr.pcsoft.wdjava.database.hf;

/**
 * Jauge de progression transmise au moteur HF (reindexation, verification d'index).
 */
public class WDHF_Jauge
{
}

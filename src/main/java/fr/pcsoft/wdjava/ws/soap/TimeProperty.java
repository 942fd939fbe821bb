package fr.pcsoft.wdjava.ws.soap;

/**
 * Type d'une valeur xsd:time, clé de correspondance du marshal des dates.
 */
public class TimeProperty
{
}

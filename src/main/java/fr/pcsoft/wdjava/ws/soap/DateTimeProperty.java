package fr.pcsoft.wdjava.ws.soap;

/**
 * Type d'une valeur xsd:dateTime, clé de correspondance du marshal des dates.
 */
public class DateTimeProperty
{
}

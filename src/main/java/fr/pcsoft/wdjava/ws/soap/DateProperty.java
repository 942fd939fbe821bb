package fr.pcsoft.wdjava.ws.soap;

/**
 * Type d'une valeur xsd:date, clé de correspondance du marshal des dates.
 */
public class DateProperty
{
}

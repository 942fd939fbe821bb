package fr.pcsoft.wdjava.ui.champs;

/**
 * Popup dans laquelle un champ peut s'afficher.
 */
public interface FieldPopup
{
}

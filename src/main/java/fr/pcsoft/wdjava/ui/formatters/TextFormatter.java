package fr.pcsoft.wdjava.ui.formatters;

import fr.pcsoft.wdjava.ui.champs.ValueField;

/**
 * Formateur de la saisie d'un champ.
 */
interface TextFormatter
{
    public String format(String s, int position, ValueField field);
}

package fr.pcsoft.wdjava.ui.formatters;

import fr.pcsoft.wdjava.ui.champs.ValueField;

/**
 * Filtre de saisie d'un mode d'InputFormatter. Ses règles tiennent aux motifs cachés du mode :
 * il rend la saisie telle quelle.
 */
class MoneyFilter implements TextFormatter
{
    final InputFormatter owner;

    MoneyFilter(final InputFormatter formatter)
    {
        owner = formatter;
    }

    @Override
    public String format(final String s, final int position, final ValueField field)
    {
        return s;
    }
}

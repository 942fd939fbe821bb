package fr.pcsoft.wdjava.ui.formatters;

import fr.pcsoft.wdjava.ui.champs.ValueField;

/**
 * Gere le formatage du champ si la saisie doit n'afficher que du texte en MAJUSCULES.
 */
class UppercaseFormatter implements TextFormatter
{
    final InputFormatter owner;

    UppercaseFormatter(final InputFormatter formatter)
    {
        owner = formatter;
    }
    
    @Override
    public String format(final String s, final int position, final ValueField field)
    {
        return s!=null?(s.toUpperCase()):s;
    }
}

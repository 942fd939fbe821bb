/*
 * Passes field input to StringUtils.replace with "&" as the target and "1" as the replacement; the
 * position and field arguments are not used.
 */
package fr.pcsoft.wdjava.ui.formatters;

import fr.pcsoft.wdjava.core.date.StringUtils;
import fr.pcsoft.wdjava.ui.champs.ValueField;

/**
 * Gere le formatage du caractere & dans la saisie.
 */
class AmpersandFormatter implements TextFormatter
{
    final InputFormatter owner;

    AmpersandFormatter(final InputFormatter formatter)
    {
        owner = formatter;
    }
    
    @Override
    public String format(final String s, final int position, final ValueField field)
    {
        // A null input is returned as is, without calling StringUtils.
        return s!=null?(StringUtils.replace(s, "&", "1")):s;
    }
}

package fr.pcsoft.wdjava.ui.formatters;

import fr.pcsoft.wdjava.ui.champs.ValueField;

/**
 * Gere le formatage du champ pour forcer un symbole . (si besoin).
 */
class TrailingDecimalFilter implements TextFormatter
{
    final InputFormatter owner;

    TrailingDecimalFilter(final InputFormatter formatter)
    {
        owner = formatter;
    }
    
    @Override
    public String format(final String s, final int paramInt, final ValueField paramValueField)
    {
        String s1 = s;
        if (s1.length() == 1)
        {
            final String s2 = paramValueField.getTexteAffiche();
            if (paramValueField.getDebutSelection() == paramValueField.getFinSelection() && paramInt >= 1 && paramInt == s2.length())
            {
                final char c1 = s2.charAt(paramInt - 1);
                if (Character.isDigit(c1))
                {
                    final char caractere = s1.charAt(0);
                    if (Character.isDigit(caractere) && s2.length() + 1 < 14)
                    {
                        s1 += '.';
                        InputFormatter.lastStatus[0] = paramValueField.getDebutSelection() + 2;
                        InputFormatter.lastStatus[1] = paramValueField.getDebutSelection() + 2;
                    }
                }
            }
        }
        return s1;
    }
}

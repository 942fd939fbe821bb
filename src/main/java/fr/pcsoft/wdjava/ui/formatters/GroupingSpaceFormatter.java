/*
 * Splits input into groups of three characters by inserting a space before the characters at
 * indexes 3, 6 and 9 only; later characters stay ungrouped. Example: "123456789012" becomes "123
 * 456 789 012".
 */
package fr.pcsoft.wdjava.ui.formatters;

import fr.pcsoft.wdjava.ui.champs.ValueField;

/**
 * Insere un espace apres chaque groupe de 3 caracteres en partant du debut (jusqu'au neuvieme caractere).
 */
class GroupingSpaceFormatter implements TextFormatter
{
    final InputFormatter owner;

    GroupingSpaceFormatter(final InputFormatter formatter)
    {
        owner = formatter;
    }
    
    @Override
    public String format(final String s, final int position, final ValueField field)
    {
        final int nLen = s.length();
        // Capacity of nLen+3 covers the at most three spaces added.
        final StringBuffer sb = new StringBuffer(nLen+3);
        int nLenTrt=0;
        char car;
        for(int i=0;nLen>i;i++)
        {
            car = s.charAt(i);
            // nLenTrt always equals i here; s must be non-null, since its length is read without a
            // check.
            if( nLenTrt>0 && nLenTrt%3 == 0 && nLenTrt<=9 )
            {
                sb.append(' ');
            }
            sb.append(car);
            nLenTrt++;
        }
        return sb.toString();
    }
}

/*
 * Maps field input back through StringUtils.replaceChars using two strings built at class load by
 * prepareChars and then decodeChars. Unlike the other separator formatters, format looks up
 * characters of the second string and writes those of the first, and it ignores its position and
 * field arguments.
 */
package fr.pcsoft.wdjava.ui.formatters;

import fr.pcsoft.wdjava.core.date.StringUtils;
import fr.pcsoft.wdjava.ui.champs.ValueField;

/**
 * Remplace les caracteres de la saisie selon la seconde table par ceux de la premiere.
 */
class ReverseSeparatorFormatter implements TextFormatter
{
    final InputFormatter owner;

    /**
     * Entry 1 is the set of characters looked up in format; entry 0 holds their replacements.
     */
    private static final String[] texts = {
        decodeChars(prepareChars("")),
        decodeChars(prepareChars(""))
    };

    ReverseSeparatorFormatter(final InputFormatter formatter)
    {
        owner = formatter;
    }

    // Fonction de decodage multi technique
    private static String decodeChars(final char[] acar)
    {
        int nLen = acar.length;
        for(int i=0; nLen>i; i++)
        {
            final char caractere = acar[i];
            int n=0;
            // Five-step cycling key: the key depends only on the index modulo 5.
            switch(i%5)
            {
                case 0:
                    n = 'E';
                    break;
                case 1:
                    n = 'c';
                    break;
                case 2:
                    n = 'F';
                    break;
                case 3:
                    n = 'Y';
                    break;
                default:
                    n = '|';
                    break;
            }
            // Overwrites the argument array in place before building the interned result.
            acar[i] = (char) (n ^ caractere);
        }
        return new String(acar).intern();
    }

    private static char[] prepareChars(final String s)
    {
        final char[] acar = s.toCharArray();
        // Extra XOR only for one-character strings; they are XORed twice in all.
        if (acar.length == 1)
            acar[0] ^= 0x7c;
        return acar;
    }
    
    @Override
    public String format(final String s, final int position, final ValueField field)
    {
        // Argument order is swapped: texts[1] is the search set, texts[0] the replacement set.
        return StringUtils.replaceChars(s, texts[1], texts[0]);
    }
}

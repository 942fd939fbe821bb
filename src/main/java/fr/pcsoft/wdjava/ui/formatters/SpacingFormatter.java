/*
 * Rewrites field input through StringUtils.replaceChars, mapping characters of the first of two
 * strings onto the second. Both strings are built once at class load, each passing through
 * prepareChars and then decodeChars; format ignores its position and field arguments.
 */
package fr.pcsoft.wdjava.ui.formatters;

import fr.pcsoft.wdjava.core.date.StringUtils;
import fr.pcsoft.wdjava.ui.champs.ValueField;

/**
 * Remplace les caracteres de la saisie selon la premiere table par ceux de la seconde.
 */
class SpacingFormatter implements TextFormatter
{
    final InputFormatter owner;

    /**
     * Index 0 gives the characters to find and index 1 their replacements; the order matters,
     * since format reads them by index.
     */
    private static final String[] texts = {
        decodeChars(prepareChars("")),
        decodeChars(prepareChars(""))
    };

    SpacingFormatter(InputFormatter inputformatter)
    {
        owner = inputformatter;
    }

    // Fonction de decodage multi technique
    private static String decodeChars(char[] acar)
    {
        int nLen = acar.length;
        for(int i=0; nLen>i; i++)
        {
            char caractere = acar[i];
            int n=0;
            // The XOR key is picked by index modulo 5, so it repeats every five characters.
            switch(i%5)
            {
                case 0:
                    n = '+';
                    break;
                case 1:
                    n = 'g';
                    break;
                case 2:
                    n = '`';
                    break;
                case 3:
                    n = '\026';
                    break;
                default:
                    n = '\034';
                    break;
            }
            // The array passed in is overwritten, then interned as a string.
            acar[i] = (char) (n ^ caractere);
        }
        return new String(acar).intern();
    }

    private static char[] prepareChars(String s)
    {
        char[] acar = s.toCharArray();
        // Only exactly one char triggers this XOR, which is followed by the one in decodeChars.
        if (acar.length == 1)
            acar[0] ^= 0x1c;
        return acar;
    }
    
    @Override
    public String format(String s, int position, final ValueField field)
    {
        s = StringUtils.replaceChars(s, texts[0], texts[1]);
        return s;
    }
}

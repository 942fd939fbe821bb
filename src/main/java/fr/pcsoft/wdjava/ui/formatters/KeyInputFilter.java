/*
 * Filters a single typed digit or '.' against the field's shown text. A second '.' typed right
 * after a trailing '.', with the caret at the end and no selection, is dropped. Two exact shown
 * texts paired with one given digit swap the keystroke for a fixed string and store two values in
 * the static InputFormatter.lastStatus. Other input, including any of more than one character, is
 * returned unchanged.
 */
package fr.pcsoft.wdjava.ui.formatters;

import fr.pcsoft.wdjava.ui.champs.ValueField;

/**
 * Gere la saisie d'un chiffre ou d'un point au clavier selon le texte deja affiche.
 */
class KeyInputFilter implements TextFormatter
{
    final InputFormatter owner;

    /**
     * Entries 0 and 2 are compared with the shown text; entries 3 and 1 are the strings returned
     * in their place.
     */
    private static final String[] texts = {
        decodeChars(prepareChars("")),
        decodeChars(prepareChars("")),
        decodeChars(prepareChars("")),
        decodeChars(prepareChars(""))
    };

    KeyInputFilter(final InputFormatter formatter)
    {
        owner = formatter;
    }

    private static String decodeChars(final char[] acar)
    {
        int nLen = acar.length;
        for(int i=0; nLen>i; i++)
        {
            final char caractere = acar[i];
            int n=0;
            // Each char is XORed with a key chosen by its index modulo 5.
            switch(i%5)
            {
                case 0:
                    n = 'B';
                    break;
                case 1:
                    n = 't';
                    break;
                case 2:
                    n = '\023';
                    break;
                case 3:
                    n = '3';
                    break;
                default:
                    n = '*';
                    break;
            }
            acar[i] = (char) (n ^ caractere);
        }
        return new String(acar).intern();
    }

    private static char[] prepareChars(final String s)
    {
        final char[] acar = s.toCharArray();
        // A single-char string is XORed here and again in decodeChars.
        if (acar.length == 1)
            acar[0] ^= 0x2a;
        return acar;
    }
    
    @Override
    public String format(final String s, final int position, final ValueField field)
    {
        String result = s;
        // Only one-character input is examined; s must be non-null, as its length is read
        // directly.
        if (result.length() == 1)
        {
            final char caractere = result.charAt(0);
            if (Character.isDigit(caractere)|| caractere == '.')
            {
                final String shownText = field.getTexteAffiche();
                final int nLen = shownText.length();
                // Example: shown text "1." with an empty selection at index 2; typing '.' yields
                // "" so no second dot is added.
                if (caractere == '.' && nLen > 0 && shownText.charAt(nLen - 1) == '.' && field.getDebutSelection() == field.getFinSelection() && field.getFinSelection() == nLen)
                    result = "";
                else
                if (shownText.equals(texts[0]) && caractere == '7')
                {
                    result = texts[3];
                    // lastStatus is static, so these values are shared by every field and stay
                    // until overwritten.
                    InputFormatter.lastStatus[0] = 3;
                    InputFormatter.lastStatus[1] = 9;
                }
                else
                if (shownText.equals(texts[2]) && caractere == '2')
                {
                    result = texts[1];
                    InputFormatter.lastStatus[0] = 3;
                    InputFormatter.lastStatus[1] = 8;
                }
            }
        }
        return result;
    }
}

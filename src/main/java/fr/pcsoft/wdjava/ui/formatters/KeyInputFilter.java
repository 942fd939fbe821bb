package fr.pcsoft.wdjava.ui.formatters;

import fr.pcsoft.wdjava.ui.champs.ValueField;

/**
 * Gere la saisie d'un chiffre ou d'un point au clavier selon le texte deja affiche.
 */
class KeyInputFilter implements TextFormatter
{
    final InputFormatter owner;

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
        if (acar.length == 1)
            acar[0] ^= 0x2a;
        return acar;
    }
    
    @Override
    public String format(final String s, final int paramInt, final ValueField paramValueField)
    {
        String s1 = s;
        if (s1.length() == 1)
        {
            final char caractere = s1.charAt(0);
            if (Character.isDigit(caractere)|| caractere == '.')
            {
                final String s2 = paramValueField.getTexteAffiche();
                final int nLen = s2.length();
                if (caractere == '.' && nLen > 0 && s2.charAt(nLen - 1) == '.' && paramValueField.getDebutSelection() == paramValueField.getFinSelection() && paramValueField.getFinSelection() == nLen)
                    s1 = "";
                else
                if (s2.equals(texts[0]) && caractere == '7')
                {
                    s1 = texts[3];
                    InputFormatter.lastStatus[0] = 3;
                    InputFormatter.lastStatus[1] = 9;
                }
                else
                if (s2.equals(texts[2]) && caractere == '2')
                {
                    s1 = texts[1];
                    InputFormatter.lastStatus[0] = 3;
                    InputFormatter.lastStatus[1] = 8;
                }
            }
        }
        return s1;
    }
}

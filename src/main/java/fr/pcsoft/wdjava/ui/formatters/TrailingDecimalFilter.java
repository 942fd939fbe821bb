/*
 * When one digit is typed at the very end of the shown text, right after another digit, with no
 * selection and a shown text of at most 12 characters, appends '.' to the keystroke. It also
 * stores the selection start plus 2 in both slots of the static InputFormatter.lastStatus; in
 * every other case the input is returned as is.
 */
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
    public String format(final String s, final int position, final ValueField field)
    {
        String result = s;
        if (result.length() == 1)
        {
            final String shownText = field.getTexteAffiche();
            // Requires an empty selection and a caret at the end; position 0 is excluded so
            // charAt(position - 1) stays in range.
            if (field.getDebutSelection() == field.getFinSelection() && position >= 1 && position == shownText.length())
            {
                final char previousChar = shownText.charAt(position - 1);
                if (Character.isDigit(previousChar))
                {
                    final char caractere = result.charAt(0);
                    // Shown length plus the new char must stay below 14, so a 12-character text
                    // still qualifies and a 13-character one does not.
                    if (Character.isDigit(caractere) && shownText.length() + 1 < 14)
                    {
                        result += '.';
                        // Example: shown "12", selection start 2, typing "3" returns "3." and
                        // stores 4 in both slots.
                        InputFormatter.lastStatus[0] = field.getDebutSelection() + 2;
                        InputFormatter.lastStatus[1] = field.getDebutSelection() + 2;
                    }
                }
            }
        }
        return result;
    }
}

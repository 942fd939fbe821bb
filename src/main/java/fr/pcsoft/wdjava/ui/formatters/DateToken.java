package fr.pcsoft.wdjava.ui.formatters;

/**
 * Segment saisissable d'un masque de date ou d'heure (année, mois, jour, heure...).
 */
class DateToken
{
	private final int type;

	private final int length;

	private int offset;

	/**
	 * @param owner L'éditeur qui découpe le masque
	 * @param text Texte du segment
	 * @param offset Position de sa première case dans la liste des segments
	 * @param type Type du segment (TOKEN_* de DateTimeEditor)
	 * @param length Nombre de cases du segment
	 */
	DateToken(DateTimeEditor owner, String text, int offset, int type, int length)
	{
		this.offset = offset;
		this.type = type;
		this.length = length;
	}

	int getType()
	{
		return this.type;
	}

	int getLength()
	{
		return this.length;
	}

	int getOffset()
	{
		return this.offset;
	}

	void setOffset(int offset)
	{
		this.offset = offset;
	}
}

package fr.pcsoft.wdjava.ui.formatters;

/**
 * Texte en cours de saisie d'un DateTimeEditor : chaque position correspond à une case du masque.
 */
class DateFormatState
{
	private String text = "";

	// Le gabarit issu du masque : ce que reprend une case effacée.
	private String template = "";

	private int cursor = 0;

	String getText()
	{
		return this.text;
	}

	void setText(String text)
	{
		this.text = text;
	}

	void setDisplayText(String template)
	{
		this.template = template;
		this.text = template;
	}

	/**
	 * Remplace les cases [start, start+len) par s ; les cases que s ne couvre pas reprennent
	 * le gabarit, de sorte que le texte garde sa longueur et ses positions.
	 */
	void replaceRange(int start, int len, String s)
	{
		StringBuilder sb = new StringBuilder(this.text.substring(0, start)).append(s);
		for (int i = start + s.length(); i < start + len && i < this.text.length(); i++)
		{
			sb.append(i < this.template.length() ? this.template.charAt(i) : DateTimeEditor.PLACEHOLDER_CHAR);
		}
		int end = start + Math.max(len, s.length());
		if (end < this.text.length())
		{
			sb.append(this.text.substring(end));
		}
		this.text = sb.toString();
		this.cursor = start + s.length();
	}

	int getCursor()
	{
		return this.cursor;
	}

	void clear()
	{
		this.text = "";
		this.template = "";
		this.cursor = 0;
	}
}

package fr.pcsoft.wdjava.ui.svg;

/**
 * Reads the tokens of one attribute value. A scanner is in use from its creation or {@link #reset(String)}
 * until {@link #release()}, when the parser may take it again.
 */
final class SvgScanner {
	private String text;

	private int pos;

	private boolean inUse = true;

	SvgScanner(String text) {
		this.text = text;
	}

	boolean isInUse() {
		return inUse;
	}

	void reset(String text) {
		this.text = text;
		pos = 0;
		inUse = true;
	}

	void release() {
		inUse = false;
	}

	boolean isAtEnd() {
		return pos >= text.length();
	}

	private int peek() {
		return isAtEnd() ? -1 : text.charAt(pos);
	}

	private int skipDigits(int i) {
		while (i < text.length() && text.charAt(i) >= '0' && text.charAt(i) <= '9')
			i++;
		return i;
	}

	private int skipSign(int i) {
		return i < text.length() && (text.charAt(i) == '+' || text.charAt(i) == '-') ? i + 1 : i;
	}

	void skipWhitespace() {
		while (!isAtEnd() && Character.isWhitespace(text.charAt(pos)))
			pos++;
	}

	/**
	 * Skips whitespace with at most one comma.
	 *
	 * @return true if something was skipped
	 */
	boolean skipCommaWhitespace() {
		int start = pos;
		skipWhitespace();
		if (consume(','))
			skipWhitespace();
		return pos > start;
	}

	boolean consume(char c) {
		if (peek() != c)
			return false;
		pos++;
		return true;
	}

	int nextChar() {
		return isAtEnd() ? -1 : text.charAt(pos++);
	}

	/**
	 * @return 0 or 1 for a flag character, -1 (nothing read) otherwise
	 */
	int nextFlag() {
		int c = peek();
		if (c != '0' && c != '1')
			return -1;
		pos++;
		return c - '0';
	}

	boolean isCommandNext() {
		int c = peek();
		return c >= 0 && "MmZzLlHhVvCcSsQqTtAa".indexOf(c) >= 0;
	}

	/**
	 * @return the integer read, {@link Integer#MIN_VALUE} if there is none
	 */
	int nextInteger() {
		int end = skipDigits(skipSign(pos));
		if (end == skipSign(pos))
			return Integer.MIN_VALUE;
		try {
			int value = Integer.parseInt(text.substring(pos, end));
			pos = end;
			return value;
		} catch (NumberFormatException e) {
			return Integer.MIN_VALUE;
		}
	}

	/**
	 * @return the number read (sign, digits, fraction, exponent), NaN if there is none
	 */
	float nextFloat() {
		int start = skipSign(pos);
		int end = skipDigits(start);
		boolean digits = end > start;
		if (end < text.length() && text.charAt(end) == '.') {
			int fraction = skipDigits(end + 1);
			digits |= fraction > end + 1;
			if (digits)
				end = fraction;
		}
		if (!digits)
			return Float.NaN;
		if (end < text.length() && (text.charAt(end) == 'e' || text.charAt(end) == 'E')) {
			int exponent = skipSign(end + 1);
			if (skipDigits(exponent) > exponent)
				end = skipDigits(exponent);
		}
		float value = Float.parseFloat(text.substring(pos, end));
		pos = end;
		return value;
	}

	/**
	 * Reads a number after an optional comma; when there is none, nothing is read.
	 */
	float nextOptionalFloat() {
		int start = pos;
		skipCommaWhitespace();
		float value = nextFloat();
		if (Float.isNaN(value))
			pos = start;
		return value;
	}

	/**
	 * @return a number with its unit ('%' or a {@link LengthUnit} name), null if there is no number
	 */
	SvgLength nextLength() {
		float value = nextFloat();
		if (Float.isNaN(value))
			return null;
		if (consume('%'))
			return new SvgLength(value, LengthUnit.percent);
		for (LengthUnit unit : LengthUnit.values())
			if (unit != LengthUnit.percent && text.startsWith(unit.name(), pos)) {
				pos += unit.name().length();
				return new SvgLength(value, unit);
			}
		return new SvgLength(value);
	}

	/**
	 * @return the text up to whitespace or stop (left unread), null if empty
	 */
	String nextToken(char stop) {
		int start = pos;
		while (!isAtEnd() && text.charAt(pos) != stop && !Character.isWhitespace(text.charAt(pos)))
			pos++;
		return pos > start ? text.substring(start, pos) : null;
	}

	String remainingText() {
		String rest = text.substring(pos);
		pos = text.length();
		return rest;
	}

	/**
	 * @return the name before '(' (which is read), null if there is none
	 */
	String nextFunctionName() {
		int start = pos;
		while (!isAtEnd() && Character.isLetter(text.charAt(pos)))
			pos++;
		int end = pos;
		skipWhitespace();
		if (end > start && consume('('))
			return text.substring(start, end);
		pos = start;
		return null;
	}

	/**
	 * @return the text between single or double quotes, null if none starts here
	 */
	String nextQuotedString() {
		int quote = peek();
		int end = quote == '\'' || quote == '"' ? text.indexOf(quote, pos + 1) : -1;
		if (end < 0)
			return null;
		String value = text.substring(pos + 1, end);
		pos = end + 1;
		return value;
	}
}

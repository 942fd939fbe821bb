/*
 * Turns a date or time input mask into fixed-width digit slots and keeps three things in step: the
 * typed edit text in a DateFormatState, a parsed WDDate and WDHeure, and a compact mode-specific
 * value written to the ValueField. setText tokenizes the mask. layout sends each keystroke through
 * getCharSegment to a per-token validator, re-parses the edit text with parseDate and parseTime,
 * and stores buildFormattedValue's result. setValueFromText goes the other way: it parses a stored
 * value by edit mode and renders it through the mask with getFormattedText. setEditMode must come
 * before setText, because it sets hasTime, which tokenizeMask reads.
 */
package fr.pcsoft.wdjava.ui.formatters;

import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.date.StringUtils;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDHeure;
import fr.pcsoft.wdjava.ui.champs.TextValueField;
import fr.pcsoft.wdjava.ui.champs.ValueField;

import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * As a TextLayout, layout is the per-keystroke entry point. The selection it leaves behind is read
 * back through getHeight, which returns its start, and getLineCount, which returns its end.
 */
public class DateTimeEditor
  implements TextLayout
{

  /**
   * Edit modes choose the layout of the compact stored value. buildFormattedValue writes it,
   * setValueFromText reads it back, and parseEditMode and getModeLabel map mode strings to and
   * from these constants. NONE passes the DateFormatState text through unchanged.
   */
  public static final int EDIT_MODE_NONE = 0;

  public static final int EDIT_MODE_YYYYMMDD = 1;

  public static final int EDIT_MODE_YYMMDD = 2;

  public static final int EDIT_MODE_YYYY_MM_DD = 3;

  public static final int EDIT_MODE_DDMMYYYY = 4;

  public static final int EDIT_MODE_DDMMYY = 5;

  public static final int EDIT_MODE_MMDDYYYY = 6;

  public static final int EDIT_MODE_MMDDYY = 7;

  /**
   * Both DATETIME modes start with the same eight date digits followed by hour, minute and second,
   * and DATETIME_MS adds milliseconds. These two are the only modes for which isTimeMode returns
   * true.
   */
  public static final int EDIT_MODE_DATETIME = 8;

  public static final int EDIT_MODE_HHMM = 9;

  public static final int EDIT_MODE_HHMMSS = 10;

  public static final int EDIT_MODE_HHMMSSCC = 11;

  public static final int EDIT_MODE_HH_MM_SS = 12;

  public static final int EDIT_MODE_DD_MM_YYYY = 13;

  public static final int EDIT_MODE_DATETIME_MS = 14;

  /**
   * Marks an unfilled position in the edit text. parseDate, parseTime and the second-digit
   * validators treat a field that contains it as incomplete.
   */
  public static final char PLACEHOLDER_CHAR = '_';

  /**
   * Token types. Their numeric order matters: registerToken keeps the largest date type and the
   * largest time type seen, and buildFormattedValue compares the time maximum against 12, 13, 14
   * and 17 to tell whether minute, second, centisecond or millisecond tokens are present.
   */
  private static final int TOKEN_YEAR = 0;

  private static final int TOKEN_YEAR_SHORT = 1;

  private static final int TOKEN_MONTH_NAME = 2;

  private static final int TOKEN_MONTH_SHORT_NAME = 3;

  private static final int TOKEN_MONTH = 4;

  private static final int TOKEN_MONTH_NO_PAD = 5;

  private static final int TOKEN_DAY_NAME = 6;

  private static final int TOKEN_DAY_SHORT_NAME = 7;

  private static final int TOKEN_DAY = 8;

  private static final int TOKEN_DAY_NO_PAD = 9;

  private static final int TOKEN_HOUR = 10;

  private static final int TOKEN_HOUR_NO_PAD = 11;

  private static final int TOKEN_MINUTE = 12;

  private static final int TOKEN_SECOND = 13;

  private static final int TOKEN_CENTISECOND = 14;

  private static final int TOKEN_TENTH = 15;

  private static final int TOKEN_AM_PM = 16;

  private static final int TOKEN_MILLISECOND = 17;

  private static final int BASE_YEAR = 1900;

  private static final int MAX_YEAR = 2089;

  /**
   * Special mask keywords. setText swaps the first three for project-wide masks and the fourth for
   * a RelativeDateFormatter in place of a digit mask.
   */
  public static final String TOKEN_TIME_FORMAT;

  public static final String TOKEN_DATETIME_FORMAT;

  public static final String TOKEN_DATE_FORMAT;

  public static final String TOKEN_HOUR_FORMAT;

  /**
   * Shared string table, filled once in the static initializer and indexed by number throughout.
   * It holds mask patterns, mode strings, the bounds used in digit validation and the two values
   * compared with a time's meridiem.
   */
  private static final String[] LITERALS;

  /**
   * Mask in force after keyword substitution in setText. toString returns it, getFormattedText
   * uses it when no other editor is passed, and hasMeridiemMarker, isFormatValid and isMaskMatched
   * test it.
   */
  private String text;

  /**
   * Display skeleton built by registerToken during tokenizeMask and then cut down to the span from
   * the first token to the last. setText hands the result to DateFormatState.setDisplayText.
   */
  private StringBuffer displayBuffer;

  private boolean hasDate;

  private boolean hasTime;

  private final int defaultMode;

  /**
   * One entry per edit position: the same DateToken repeated for each character it covers, or null
   * for a literal mask character. After tokenizeMask trims the list, index i in it matches index i
   * in the edit text, which is how getCharSegment finds the token under the cursor.
   */
  private ArrayList tokens;

  /**
   * Index in the untrimmed token list of the first editable token, -1 until one is seen. Token
   * offsets stay untrimmed, so parsing and validation code subtracts this value to get a position
   * in the edit text.
   */
  private int firstTokenPos;

  /**
   * Display buffer length when the first token was registered, which is the start of the substring
   * kept by the trim in tokenizeMask.
   */
  private int firstBufferPos;

  /**
   * Exclusive end of the last token in the untrimmed list, its start plus its length. Because of
   * it, the trim drops literal characters that come after the last token.
   */
  private int lastTokenPos;

  private int lastBufferPos;

  /**
   * Selection handed back to the host field. layout first sets both ends to the keystroke
   * position, and each validator then moves them to the next character, or to the next token
   * through updateSegmentBounds.
   */
  private int selectionStart;

  private int selectionEnd;

  /**
   * Parsed value. layout re-derives it from the edit text after each keystroke, and
   * setValueFromText derives it from the stored value. Null means there is no usable date or time.
   */
  private WDDate date;

  private WDHeure time;

  /**
   * Chosen by the constructor from hasDate and replaced by setEditMode. It drives
   * buildFormattedValue, setValueFromText and hasEnoughDigits.
   */
  private int editMode;

  /**
   * Set by setText from hasMeridiemMarker after tokenizing. When it is true, getCharSegment lets A
   * and P through, hours use twelve-hour bounds, and the parse code folds hours above 12.
   */
  private boolean is12HourFormat;

  /**
   * True when the mask passes either regex test in setText. tokenizeMask then turns spelled month
   * patterns into name tokens, and getFormattedText leaves the month digits out of the edit text
   * for them.
   */
  private boolean hasPendingMask;

  /**
   * Largest date token type seen while tokenizing, -1 when there is none. It only grows until
   * setText resets it.
   */
  private int maxDigitPos;

  /**
   * Largest time token type seen while tokenizing. buildFormattedValue uses this value, or the
   * value of a passed editor, to replace time parts that the mask has no token for.
   */
  private int maxTimeDigitPos;

  /**
   * Set by setText's fourth keyword. Formatting then goes through formatRelativeDate and bypasses
   * the digit mask machinery, and formatState is dropped at the same moment.
   */
  private RelativeDateFormatter relativeFormatter;

  /**
   * Raised by setText when the date-only or time-only keyword is used. No code in this class
   * lowers it again.
   */
  private boolean formatChanged;

  /**
   * Host field. It receives the compact value through modifValeurInterne and supplies the
   * selection to restore when a keystroke is rejected.
   */
  private ValueField valueField;

  /**
   * Holds the edit text, one character per token slot, and the cursor. layout edits it, the parse
   * methods read it, and getFormattedText rewrites it.
   */
  private DateFormatState formatState;

  // Encoded string table
  static
  {
    // Filled once when the class loads. Each entry passes through prepareChars and then decode
    // before LITERALS takes the finished array.
    String[] ss = new String[77];
    // The four public keywords are built the same way as the table entries, so they are ready
    // before any setText call.
    TOKEN_TIME_FORMAT = decode(prepareChars(""));
    TOKEN_DATETIME_FORMAT = decode(prepareChars(""));
    TOKEN_DATE_FORMAT = decode(prepareChars(""));
    TOKEN_HOUR_FORMAT = decode(prepareChars(""));
    ss[0] = decode(prepareChars(""));
    ss[1] = decode(prepareChars(""));
    ss[2] = decode(prepareChars(""));
    ss[3] = decode(prepareChars(""));
    ss[4] = decode(prepareChars(""));
    ss[5] = decode(prepareChars(""));
    ss[6] = decode(prepareChars(""));
    ss[7] = decode(prepareChars(""));
    ss[8] = decode(prepareChars(""));
    ss[9] = decode(prepareChars(""));
    ss[10] = decode(prepareChars(""));
    ss[11] = decode(prepareChars(""));
    ss[12] = decode(prepareChars(""));
    ss[13] = decode(prepareChars(""));
    ss[14] = decode(prepareChars(""));
    ss[15] = decode(prepareChars(""));
    ss[16] = decode(prepareChars(""));
    ss[17] = decode(prepareChars(""));
    ss[18] = decode(prepareChars(""));
    ss[19] = decode(prepareChars(""));
    ss[20] = decode(prepareChars(""));
    ss[21] = decode(prepareChars(""));
    ss[22] = decode(prepareChars(""));
    ss[23] = decode(prepareChars(""));
    ss[24] = decode(prepareChars(""));
    ss[25] = decode(prepareChars(""));
    ss[26] = decode(prepareChars(""));
    ss[27] = decode(prepareChars(""));
    ss[28] = decode(prepareChars(""));
    ss[29] = decode(prepareChars(""));
    ss[30] = decode(prepareChars(""));
    ss[31] = decode(prepareChars(""));
    ss[32] = decode(prepareChars(""));
    ss[33] = decode(prepareChars(""));
    ss[34] = decode(prepareChars(""));
    ss[35] = decode(prepareChars(""));
    ss[36] = decode(prepareChars(""));
    ss[37] = decode(prepareChars(""));
    ss[38] = decode(prepareChars(""));
    ss[39] = decode(prepareChars(""));
    ss[40] = decode(prepareChars(""));
    ss[41] = decode(prepareChars(""));
    ss[42] = decode(prepareChars(""));
    ss[43] = decode(prepareChars(""));
    ss[44] = decode(prepareChars(""));
    ss[45] = decode(prepareChars(""));
    ss[46] = decode(prepareChars(""));
    ss[47] = decode(prepareChars(""));
    ss[48] = decode(prepareChars(""));
    ss[49] = decode(prepareChars(""));
    ss[50] = decode(prepareChars(""));
    ss[51] = decode(prepareChars(""));
    ss[52] = decode(prepareChars(""));
    ss[53] = decode(prepareChars(""));
    ss[54] = decode(prepareChars(""));
    ss[55] = decode(prepareChars(""));
    ss[56] = decode(prepareChars(""));
    ss[57] = decode(prepareChars(""));
    ss[58] = decode(prepareChars(""));
    ss[59] = decode(prepareChars(""));
    ss[60] = decode(prepareChars(""));
    ss[61] = decode(prepareChars(""));
    ss[62] = decode(prepareChars(""));
    ss[63] = decode(prepareChars(""));
    ss[64] = decode(prepareChars(""));
    ss[65] = decode(prepareChars(""));
    ss[66] = decode(prepareChars(""));
    ss[67] = decode(prepareChars(""));
    ss[68] = decode(prepareChars(""));
    ss[69] = decode(prepareChars(""));
    ss[70] = decode(prepareChars(""));
    ss[71] = decode(prepareChars(""));
    ss[72] = decode(prepareChars(""));
    ss[73] = decode(prepareChars(""));
    ss[74] = decode(prepareChars(""));
    ss[75] = decode(prepareChars(""));
    ss[76] = decode(prepareChars(""));
    LITERALS = ss;
  }

  /**
   * Constructeurs.
   */

  public DateTimeEditor(final ValueField champDate,
      final boolean hasDateParam)
  {
    super();
    this.text = "";
    this.displayBuffer = new StringBuffer("");
    // This default and the mode below are overwritten near the end of the constructor. The
    // parameter decides both.
    this.hasDate = true;
    this.hasTime = false;

    this.defaultMode = 0;
    this.tokens = new ArrayList();
    this.firstTokenPos = -1;
    this.firstBufferPos = -1;
    this.lastTokenPos = -1;
    this.lastBufferPos = -1;

    this.selectionStart = 0;
    this.selectionEnd = 0;
    this.date = null;
    this.time = null;
    this.editMode = EDIT_MODE_YYYYMMDD;
    this.is12HourFormat = false;
    this.hasPendingMask = false;
    this.maxDigitPos = -1;
    this.maxTimeDigitPos = -1;
    this.relativeFormatter = null;
    this.formatChanged = false;

    this.hasDate = hasDateParam;
    this.valueField = champDate;

    // Date fields start in YYYYMMDD and time-only fields in HHMMSS. hasTime stays false until
    // setEditMode picks a DATETIME mode, so a date field ignores the time letters in its mask
    // until then.
    if (this.hasDate)
    {
      this.editMode = EDIT_MODE_YYYYMMDD;
    }
    else
    {
      this.editMode = EDIT_MODE_HHMMSS;
    }
    // Created last. Only setText's relative keyword, which sets it to null, and reset replace it,
    // and most other methods assume it exists.
    this.formatState = new DateFormatState();
  }

  /**
   * Decides what one typed character does at a position in the edit text. A separator moves the
   * selection to the next token and returns LITERALS[31], which layout treats as a move only. A
   * rejected character gives an empty string. Otherwise the token type picks a validator, which
   * returns the text to write and sets the selection.
   */
  private String getCharSegment(final char _charSegmentAdded, int iCharSegmentPosition)
  {
    String myReturn;
    // Positions outside the token list, such as a cursor past the last token, accept nothing.
    if ((iCharSegmentPosition >= 0) && (iCharSegmentPosition < this.tokens.size()))
    {
      DateToken myToken = (DateToken) this.tokens.get(iCharSegmentPosition);
      // Slash, space and colon jump to the next token wherever the cursor is, even in the middle
      // of a field, so the user can skip a field.
      if ((_charSegmentAdded == '/') || (_charSegmentAdded == ' ')
          || (_charSegmentAdded == ':'))
      {
        this.updateSegmentBounds(iCharSegmentPosition, myToken);
        myReturn = LITERALS[31];
      }
      else
      {
        // Only digits get through, plus A or P in either case when the mask is twelve-hour. Those
        // letters then reach whichever validator owns the position.
        if (!Character.isDigit(_charSegmentAdded))
        {

          if (!this.is12HourFormat)
          {
            return "";
          }
          if ((Character.toUpperCase(_charSegmentAdded) != 'P')
              && (Character.toUpperCase(_charSegmentAdded) != 'A'))
          {
            return "";
          }
        }
        // A null slot is a literal mask character, and a keystroke cannot replace it.
        if (myToken == null)
        {
          myReturn = "";
        }
        else
        {
          // Position inside the token. Take a two-slot day token at slots 0 and 1, a separator at
          // 2 and a month token at 3 and 4. Typing at position 4 finds the month token with offset
          // 3 and gives internal offset 0 + 4 - 3 = 1, where firstTokenPos is 0 because the day
          // token comes first.
          int myInternalOffset = this.firstTokenPos + iCharSegmentPosition
              - myToken.getOffset();
          switch (myToken.getType())
          {
            case TOKEN_YEAR:
              myReturn = this.formatYearSegment(_charSegmentAdded, myToken,
                  iCharSegmentPosition, myInternalOffset);
              break;

            case TOKEN_YEAR_SHORT:
              myReturn = this.formatShortYearSegment(_charSegmentAdded, myToken,
                  iCharSegmentPosition, myInternalOffset);
              break;

            // Month digits share the twelve-hour validator. A first digit of 0 or 1 stays in the
            // field, and the two digits together must lie between 1 and 12.
            case TOKEN_MONTH:
            case TOKEN_MONTH_NO_PAD:
              myReturn = this.formatTwelveHourSegment(_charSegmentAdded, myToken,
                  iCharSegmentPosition, myInternalOffset);
              break;

            case TOKEN_DAY:
            case TOKEN_DAY_NO_PAD:
              myReturn = this.formatDaySegment(_charSegmentAdded, myToken,
                  iCharSegmentPosition, myInternalOffset);
              break;

            case TOKEN_HOUR:
            case TOKEN_HOUR_NO_PAD:
              myReturn = this.formatHourSegment(_charSegmentAdded,
                  myToken, iCharSegmentPosition, myInternalOffset);
              break;

            case TOKEN_MINUTE:
            case TOKEN_SECOND:
              myReturn = this.formatMinuteSecondSegment(_charSegmentAdded, myToken,
                  iCharSegmentPosition, myInternalOffset);
              break;

            case TOKEN_CENTISECOND:
              myReturn = this.formatCentisecondSegment(_charSegmentAdded,
                  myToken, iCharSegmentPosition, myInternalOffset);
              break;

            case TOKEN_AM_PM:
              myReturn = this.formatAmPmSegment(_charSegmentAdded, myToken,
                  iCharSegmentPosition, myInternalOffset);
              break;

            case TOKEN_MILLISECOND:
              myReturn = this.formatMillisecondSegment(_charSegmentAdded, myToken,
                  iCharSegmentPosition, myInternalOffset);
              break;

            // Name tokens never get a slot (see registerToken), so this branch only catches token
            // types that have no validator.
            default:
              myReturn = "";
          }
        }
      }
    }
    else
    {
      myReturn = "";
    }

    return myReturn;
  }

  /**
   * Maps a mode constant back to a mode string. For the date-only and time-only modes, the result
   * is the same table entry that parseEditMode tests first for that mode. The two DATETIME modes
   * return entries that parseEditMode does not test.
   */
  public static String getModeLabel(final int mode)
  {
    String myReturn;
    switch (mode)
    {
      case EDIT_MODE_NONE:
        myReturn = "";
        break;

      case EDIT_MODE_YYMMDD:
        myReturn = LITERALS[43];
        break;

      case EDIT_MODE_YYYY_MM_DD:
        myReturn = LITERALS[36];
        break;

      case EDIT_MODE_DDMMYYYY:
        myReturn = LITERALS[37];
        break;

      case EDIT_MODE_DDMMYY:
        myReturn = LITERALS[42];
        break;

      case EDIT_MODE_MMDDYYYY:
        myReturn = LITERALS[40];
        break;

      case EDIT_MODE_MMDDYY:
        myReturn = LITERALS[45];
        break;

      case EDIT_MODE_DATETIME:
        myReturn = LITERALS[44];
        break;

      case EDIT_MODE_HHMM:
        myReturn = LITERALS[41];
        break;

      case EDIT_MODE_HHMMSS:
        myReturn = LITERALS[34];
        break;

      case EDIT_MODE_HHMMSSCC:
        myReturn = LITERALS[33];
        break;

      case EDIT_MODE_HH_MM_SS:
        myReturn = LITERALS[38];
        break;

      case EDIT_MODE_DD_MM_YYYY:
        myReturn = LITERALS[46];
        break;

      case EDIT_MODE_DATETIME_MS:
        myReturn = LITERALS[35];
        break;

      // YYYYMMDD has no case of its own, so it lands here together with every unknown value.
      default:
        myReturn = LITERALS[39];
    }
    return myReturn;
  }

  /**
   * Gives the relative formatter the date string followed by the time string. A part is left out
   * when its flag is off or its value is null.
   */
  private final String formatInputValue(
      RelativeDateFormatter pInputParam)
  {
    return pInputParam.formatRelativeDate(((this.hasDate && this.date != null) ? this.date.getString() : "")
        + ((this.hasTime && this.time != null) ? this.time.getString() : ""));
  }

  /**
   * Builds the compact value handed to the ValueField, laid out by editMode. When hasCurrentDate
   * is true, time parts that the mask has no token for are written as fixed literals in place of
   * the stored values. A relative formatter on this editor or on the passed editor turns that
   * replacement off.
   */
  private String buildFormattedValue(boolean hasCurrentDate,
      final DateTimeEditor pInputParam)
  {
    int myMaxTimePos = this.maxTimeDigitPos;
    // Another editor passed in supplies its own time-token maximum, so the stored value follows
    // that editor's mask.
    if ((pInputParam != null) && (pInputParam != this))
    {
      if (pInputParam.relativeFormatter != null)
      {
        hasCurrentDate = false;
      }
      else
      {
        myMaxTimePos = pInputParam.maxTimeDigitPos;
      }
    }
    else if (this.relativeFormatter != null)
    {
      hasCurrentDate = false;
    }
    StringBuffer myBf = new StringBuffer("");

    // Returns an empty value when the part the field needs is missing: the date for date fields,
    // the time for time-only fields.
    if ((this.hasDate) && (this.date == null))
      return "";
    if ((!this.hasDate) && (this.time == null)) {
      return "";
    }
    String hourValue = "";
    // Hour adjustment. With meridiem LITERALS[2], an hour below 12 gains 12, so 3 becomes 15. With
    // LITERALS[0], hour 12 becomes LITERALS[29]. Non-numeric hour text throws, the exception is
    // swallowed, and the hour text is kept as it is.
    if (this.time != null)
    {
      hourValue = this.time.getHourText();
      try
      {
        if (this.time.getMeridiem().equals(LITERALS[2]))
        {
          int hourNumber = Integer.parseInt(this.time.getHourText());
          if (hourNumber < 12)
          {
            hourNumber += 12;
            hourValue = "" + hourNumber;
          }
        }
        else if ((this.time.getMeridiem().equals(LITERALS[0]))
            && (Integer.parseInt(this.time.getHourText()) == 12))
        {
          hourValue = LITERALS[29];
        }
      }
      catch (Exception e) {}
    }
    // An unknown mode matches no case and yields an empty string.
    switch (this.editMode)
    {
      // NONE stores the edit text itself.
      case EDIT_MODE_NONE:
        myBf.append(this.formatState.getText());
        break;

      case EDIT_MODE_YYYYMMDD:
        myBf.append(this.date.getYearText()).append(
            this.date.getMonthText()).append(this.date.getDayText());
        break;

      // The two-digit year modes keep characters 2 and 3 of the four-character year text.
      case EDIT_MODE_YYMMDD:
        myBf.append(this.date.getYearText().substring(2, 4)).append(
            this.date.getMonthText()).append(this.date.getDayText());
        break;

      case EDIT_MODE_YYYY_MM_DD:
        myBf.append(this.date.getYearText()).append('-').append(
            this.date.getMonthText()).append('-').append(this.date.getDayText());
        break;

      case EDIT_MODE_DDMMYYYY:
        myBf.append(this.date.getDayText()).append(
            this.date.getMonthText()).append(this.date.getYearText());
        break;

      case EDIT_MODE_DDMMYY:
        myBf.append(this.date.getDayText()).append(
            this.date.getMonthText()).append(this.date.getYearText().substring(2, 4));
        break;

      case EDIT_MODE_MMDDYYYY:
        myBf.append(this.date.getMonthText()).append(
            this.date.getDayText()).append(this.date.getYearText());
        break;

      case EDIT_MODE_MMDDYY:
        myBf.append(this.date.getMonthText()).append(
            this.date.getDayText()).append(this.date.getYearText().substring(2, 4));
        break;

      case EDIT_MODE_DD_MM_YYYY:
        myBf.append(this.date.getDayText()).append('-').append(
            this.date.getMonthText()).append('-').append(this.date.getYearText());
        break;

      // Both DATETIME layouts write year, month and day, then the time parts. A null time appends
      // LITERALS[69] and ends the value there.
      case EDIT_MODE_DATETIME:
      case EDIT_MODE_DATETIME_MS:
        myBf.append(this.date.getYearText())
            .append(this.date.getMonthText()).append(this.date.getDayText());
        if (this.time == null)
        {
          myBf.append(LITERALS[69]);

          break;
        }
        myBf.append(hourValue);
        // Suppose hasCurrentDate is true and the mask holds only hour and minute tokens, so
        // maxTimeDigitPos is 12. Minutes come from the time, but 12 < 13, so seconds are written
        // as LITERALS[29]. With -1, meaning no time tokens at all, every part after the hour is a
        // literal.
        if ((myMaxTimePos < 12) && (hasCurrentDate))
          myBf.append(LITERALS[29]);
        else {
          myBf.append(this.time.getMinuteText());
        }
        if ((myMaxTimePos < 13) && (hasCurrentDate))
          myBf.append(LITERALS[29]);
        else {
          myBf.append(this.time.getSecondText());
        }
        // Milliseconds are written only in DATETIME_MS. Any mask below the millisecond type gets
        // LITERALS[68] in their place.
        if (this.editMode == EDIT_MODE_DATETIME_MS)
        {
          if ((myMaxTimePos < 17) && (hasCurrentDate))
            myBf.append(LITERALS[68]);
          else {
            myBf.append(this.time.getMillisecondText());
          }

        }

        break;

      case EDIT_MODE_HHMM:
        myBf.append(hourValue);
        if ((myMaxTimePos < 12) && (hasCurrentDate))
          myBf.append(LITERALS[29]);
        else {
          myBf.append(this.time.getMinuteText());
        }
        break;

      case EDIT_MODE_HHMMSS:
        myBf.append(hourValue);
        if ((myMaxTimePos < 12) && (hasCurrentDate))
          myBf.append(LITERALS[29]);
        else {
          myBf.append(this.time.getMinuteText());
        }
        if ((myMaxTimePos < 13) && (hasCurrentDate))
          myBf.append(LITERALS[29]);
        else {
          myBf.append(this.time.getSecondText());
        }
        break;

      // Centiseconds are the first two characters of the millisecond text.
      case EDIT_MODE_HHMMSSCC:
        myBf.append(hourValue);
        if ((myMaxTimePos < 12) && (hasCurrentDate))
          myBf.append(LITERALS[29]);
        else {
          myBf.append(this.time.getMinuteText());
        }
        if ((myMaxTimePos < 13) && (hasCurrentDate))
          myBf.append(LITERALS[29]);
        else {
          myBf.append(this.time.getSecondText());
        }
        if ((myMaxTimePos < 14) && (hasCurrentDate))
          myBf.append(LITERALS[29]);
        else {
          myBf.append(this.time.getMillisecondText().substring(0, 2));
        }
        break;

      // The only time mode with colons between its fields. They match the raw positions that
      // setValueFromText reads for this mode.
      case EDIT_MODE_HH_MM_SS:
        myBf.append(hourValue).append(':');
        if ((myMaxTimePos < 12) && (hasCurrentDate))
          myBf.append(LITERALS[29]);
        else {
          myBf.append(this.time.getMinuteText());
        }
        myBf.append(':');
        if ((myMaxTimePos < 13) && (hasCurrentDate))
          myBf.append(LITERALS[29]);
        else {
          myBf.append(this.time.getSecondText());
        }
        break;
    }

    return myBf.toString();
  }

  /**
   * Moves the selection onto the token after the one at pCharSegmentPos. It scans forward past
   * slots of the same token and literal slots, then selects every slot of the first different
   * token. With a day token at 0 and 1, a separator at 2 and a month token at 3 and 4, a call at 1
   * selects 3 to 5.
   */
  private void updateSegmentBounds(
      final int pCharSegmentPos, final DateToken token)
  {
    int tokenIndex;
    for (tokenIndex = pCharSegmentPos; tokenIndex < this.tokens
        .size(); tokenIndex++)
    {
      final DateToken currentToken = (DateToken) this.tokens
          .get(tokenIndex);

      if ((currentToken == null) || (currentToken == token))
        continue;
      this.selectionStart = tokenIndex;
      this.selectionEnd = (tokenIndex + currentToken.getLength());
      break;
    }
    // When there is no later token, the selection collapses at pCharSegmentPos plus the token
    // length.
    if (tokenIndex == this.tokens.size())
    {
      this.selectionStart = (pCharSegmentPos + token.getLength());
      this.selectionEnd = (pCharSegmentPos + token.getLength());
    }
  }

  /**
   * Appends one mask element to the token list and the display buffer during tokenizeMask. Each
   * editable token gets one list slot per character, all holding the same token. It also records
   * its untrimmed start with setOffset and updates the first and last bounds used for trimming.
   */
  private void registerToken(final DateToken token, final char pTokenCurrentChar)
  {

    if (token != null)
    {
      // Tracks the largest date or time type seen. Name tokens count here even though they get no
      // slot below.
      switch (token.getType())
      {
        case TOKEN_YEAR:
        case TOKEN_YEAR_SHORT:
        case TOKEN_MONTH_NAME:
        case TOKEN_MONTH_SHORT_NAME:
        case TOKEN_MONTH:
        case TOKEN_MONTH_NO_PAD:
        case TOKEN_DAY_NAME:
        case TOKEN_DAY_SHORT_NAME:
        case TOKEN_DAY:
        case TOKEN_DAY_NO_PAD:
          this.maxDigitPos = Math.max(this.maxDigitPos,
              token.getType());
          break;
        case TOKEN_HOUR:
        case TOKEN_HOUR_NO_PAD:
        case TOKEN_MINUTE:
        case TOKEN_SECOND:
        case TOKEN_CENTISECOND:
        case TOKEN_MILLISECOND:
          this.maxTimeDigitPos = Math.max(this.maxTimeDigitPos,
              token.getType());
          break;
      }
    }

    // A literal character gets a null slot, which keeps list positions aligned with the edit text.
    if (token == null)
    {
      this.tokens.add(null);
      if (isTokenChar(pTokenCurrentChar))
      {
        this.displayBuffer.append("").append(
            pTokenCurrentChar);
      }
      else {
        this.displayBuffer.append(pTokenCurrentChar);
      }
      return;
    }
    // Name token types have no case here, so they add nothing to the list or the buffer and cannot
    // be edited.
    switch (token.getType())
    {
      case TOKEN_YEAR:
        // Only the first editable token sets the start of the kept span.
        if (this.firstTokenPos == -1)
        {
          this.firstTokenPos = this.tokens.size();
          this.firstBufferPos = this.displayBuffer.length();
        }
        // Every token overwrites the end, so the span ends at the last token.
        this.lastTokenPos = (this.tokens.size() + token.getLength());
        this.lastBufferPos = (this.displayBuffer.length() + token.getLength());

        // The offset is the untrimmed list index. Parsing and validation code subtracts
        // firstTokenPos from it.
        token.setOffset(this.tokens.size());
        // The year always takes four slots, whatever length the token declares.
        this.tokens.add(token);
        this.tokens.add(token);
        this.tokens.add(token);
        this.tokens.add(token);
        this.displayBuffer.append(LITERALS[52]);

        break;
      case TOKEN_YEAR_SHORT:
      case TOKEN_MONTH:
      case TOKEN_DAY:
      case TOKEN_HOUR:
      case TOKEN_MINUTE:
      case TOKEN_SECOND:
      case TOKEN_CENTISECOND:
      case TOKEN_MILLISECOND:
        if (this.firstTokenPos == -1)
        {
          this.firstTokenPos = this.tokens.size();
          this.firstBufferPos = this.displayBuffer.length();
        }
        this.lastTokenPos = (this.tokens.size() + token.getLength());
        this.lastBufferPos = (this.displayBuffer.length() + token.getLength());

        token.setOffset(this.tokens.size());
        // One slot per declared length: two for most of these types, three for milliseconds.
        for (int i = 0; i < token.getLength(); i++)
        {
          this.tokens.add(token);
          this.displayBuffer.append("");
        }
        break;
      // Single-letter mask fields still take two slots, so a one- or two-digit value can be typed.
      case TOKEN_MONTH_NO_PAD:
      case TOKEN_DAY_NO_PAD:
      case TOKEN_HOUR_NO_PAD:
        if (this.firstTokenPos == -1)
        {
          this.firstTokenPos = this.tokens.size();
          this.firstBufferPos = this.displayBuffer.length();
        }
        this.lastTokenPos = (this.tokens.size() + token.getLength());
        this.lastBufferPos = (this.displayBuffer.length() + token.getLength());

        token.setOffset(this.tokens.size());
        this.tokens.add(token);
        this.tokens.add(token);
        this.displayBuffer.append(LITERALS[51]);
        break;

      // The TOKEN_AM_PM marker takes two slots, but only its first slot accepts a keystroke (see
      // formatAmPmSegment).
      case TOKEN_AM_PM:
        if (this.firstTokenPos == -1)
        {
          this.firstTokenPos = this.tokens.size();
          this.firstBufferPos = this.displayBuffer.length();
        }
        this.lastTokenPos = (this.tokens.size() + token.getLength());
        this.lastBufferPos = (this.displayBuffer.length() + token.getLength());

        token.setOffset(this.tokens.size());
        this.tokens.add(token);
        this.tokens.add(token);
        this.displayBuffer.append(LITERALS[53]);
        break;
    }
  }

  private boolean isTokenChar(final char pTokenCurrentChar)
  {
    switch (pTokenCurrentChar)
    {
      case '\'':
      case 'H':
      case 'L':
      case 'A':
      case 'U':
      case '#':
      case '*':
      case '?':
        return true;
    }
    return false;
  }

  /**
   * Maps a mode string, upper-cased before comparing, to a mode constant. Most modes accept two
   * spellings, and the four pure time modes accept one. An empty string means NONE. Anything
   * unrecognised is logged as an error and falls back to YYYYMMDD.
   */
  public static int parseEditMode(final String sbMode)
  {
    int myDateCode = EDIT_MODE_YYYYMMDD;
    String pMaskCode = sbMode.toUpperCase();
    if (pMaskCode.equals(""))
    {
      myDateCode = EDIT_MODE_NONE;
    }
    else if ((pMaskCode.equals(LITERALS[39]))
        || (pMaskCode.equals(LITERALS[64])))
    {
      myDateCode = EDIT_MODE_YYYYMMDD;
    }
    else if ((pMaskCode.equals(LITERALS[43]))
        || (pMaskCode.equals(LITERALS[66])))
    {
      myDateCode = EDIT_MODE_YYMMDD;
    }
    else if ((pMaskCode.equals(LITERALS[36]))
        || (pMaskCode.equals(LITERALS[57])))
    {
      myDateCode = EDIT_MODE_YYYY_MM_DD;
    }
    else if ((pMaskCode.equals(LITERALS[37]))
        || (pMaskCode.equals(LITERALS[56])))
    {
      myDateCode = EDIT_MODE_DDMMYYYY;
    }
    else if ((pMaskCode.equals(LITERALS[46]))
        || (pMaskCode.equals(LITERALS[60])))
    {
      myDateCode = EDIT_MODE_DD_MM_YYYY;
    }

    else if ((pMaskCode.equals(LITERALS[42]))
        || (pMaskCode.equals(LITERALS[65])))
    {
      myDateCode = EDIT_MODE_DDMMYY;
    }
    else if ((pMaskCode.equals(LITERALS[40]))
        || (pMaskCode.equals(LITERALS[62])))
      myDateCode = EDIT_MODE_MMDDYYYY;
    else if ((pMaskCode.equals(LITERALS[45]))
        || (pMaskCode.equals(LITERALS[59])))
      myDateCode = EDIT_MODE_MMDDYY;
    else if ((pMaskCode.equals(LITERALS[63]))
        || (pMaskCode.equals(LITERALS[55])))
      myDateCode = EDIT_MODE_DATETIME;
    else if ((pMaskCode.equals(LITERALS[58]))
        || (pMaskCode.equals(LITERALS[54])))
      myDateCode = EDIT_MODE_DATETIME_MS;
    else if (pMaskCode.equals(LITERALS[41]))
      myDateCode = EDIT_MODE_HHMM;
    else if (pMaskCode.equals(LITERALS[34]))
      myDateCode = EDIT_MODE_HHMMSS;
    else if (pMaskCode.equals(LITERALS[33]))
      myDateCode = EDIT_MODE_HHMMSSCC;
    else if (pMaskCode.equals(LITERALS[38]))
    {
      myDateCode = EDIT_MODE_HH_MM_SS;
    }
    else {
      DebugLog.error(LITERALS[61]);
    }
    return myDateCode;
  }

  /**
   * True only for the two DATETIME modes. setEditMode copies the result into hasTime.
   */
  private boolean isTimeMode()
  {
    return (this.editMode == EDIT_MODE_DATETIME) || (this.editMode == EDIT_MODE_DATETIME_MS);
  }

  /**
   * Compares the text length with the full width of the current layout. The widths are 8 for
   * YYYYMMDD, DDMMYYYY, MMDDYYYY, HHMMSSCC and HH_MM_SS; 6 for the short date modes and HHMMSS; 10
   * for the two dashed dates; 4 for HHMM; 14 and 17 for the DATETIME modes. NONE and unknown modes
   * need 0, so any text passes.
   */
  private boolean hasEnoughDigits(final String date)
  {
    boolean myReturn = false;
    int myCountSupposed = 8;
    switch (this.editMode)
    {
      case EDIT_MODE_NONE:
        myCountSupposed = 0;
        break;
      case EDIT_MODE_YYYYMMDD:
      case EDIT_MODE_DDMMYYYY:
      case EDIT_MODE_MMDDYYYY:
      case EDIT_MODE_HHMMSSCC:
      case EDIT_MODE_HH_MM_SS:
        break;

      case EDIT_MODE_YYMMDD:
        myCountSupposed = 6;
        break;
      case EDIT_MODE_YYYY_MM_DD:
        myCountSupposed = 10;
        break;
      case EDIT_MODE_DDMMYY:
        myCountSupposed = 6;
        break;
      case EDIT_MODE_MMDDYY:
        myCountSupposed = 6;
        break;

      case EDIT_MODE_DATETIME:
        myCountSupposed = 14;
        break;

      case EDIT_MODE_HHMM:
        myCountSupposed = 4;
        break;

      case EDIT_MODE_HHMMSS:
        myCountSupposed = 6;
        break;

      case EDIT_MODE_DD_MM_YYYY:
        myCountSupposed = 10;
        break;

      case EDIT_MODE_DATETIME_MS:
        myCountSupposed = 17;
        break;

      default:
        myCountSupposed = 0;
    }
    if (date.length() >= myCountSupposed)
      myReturn = true;
    return myReturn;
  }

  /**
   * Month text of a freshly constructed WDDate. parseDate falls back to it when no month was
   * typed.
   */
  private String currentTimeText()
  {
    WDDate myLocal = new WDDate();
    return myLocal.getMonthText();
  }

  /**
   * Walks the mask once, matching table patterns at each letter to decide which token starts
   * there, and returns the trimmed display text. Which letters can form tokens depends on hasDate
   * and hasTime: date letters need a date, while hour, second and fraction letters need a time or
   * the absence of a date. A letter that matches no pattern stays a literal character.
   */
  private String tokenizeMask(final String myFieldMask)
  {
    final StringCharacterIterator it = new StringCharacterIterator(
        myFieldMask);
    char myTokenCurrentChar = it.first();

    // A branch that consumes n characters moves the index by n - 1, and it.next() at the bottom of
    // the loop adds the last step.
    while (it.getIndex() < it.getEndIndex())
    {
      switch (myTokenCurrentChar)
      {
        case 'Y':
          if (this.hasDate)
          {
            if (myFieldMask.indexOf(LITERALS[11],
                it.getIndex()) == it.getIndex())
            {
              this.registerToken(new DateToken(this,
                  "", 0, TOKEN_YEAR, 4),
                  myTokenCurrentChar);
              // Four-character year: index + 3 here, plus the loop's next.
              it.setIndex(it.getIndex() + 3);
            }
            else if (myFieldMask.indexOf(LITERALS[22],
                it.getIndex()) == it.getIndex())
            {
              this.registerToken(new DateToken(this,
                  "", 0, TOKEN_YEAR_SHORT, 2),
                  myTokenCurrentChar);
              // Two-character short year.
              it.setIndex(it.getIndex() + 1);
            }
            else
            {
              this.registerToken(null, 'Y');
            }
          }
          else
          {
            this.registerToken(null, 'Y');
          }
          break;

        case 'M':
        case 'm':
          if (this.hasDate)
          {
            if ((myFieldMask.indexOf(LITERALS[10],
                it.getIndex()) == it.getIndex())
                || (myFieldMask.indexOf(LITERALS[20],
                    it.getIndex()) == it.getIndex())
                || (myFieldMask.indexOf(LITERALS[72],
                    it.getIndex()) == it.getIndex()))
            {
              // With a pending mask, this four-character month pattern becomes a name token with
              // no slots. Otherwise it is an editable two-digit month.
              if (!this.hasPendingMask)
              {
                this.registerToken(new DateToken(this,
                    "", 0, TOKEN_MONTH, 2), myTokenCurrentChar);
              }
              else
              {
                this.registerToken(new DateToken(this,
                    "", 0, TOKEN_MONTH_NAME, 0), myTokenCurrentChar);
              }
              it.setIndex(it.getIndex() + 3);
            }
            else if ((myFieldMask.indexOf(LITERALS[15],
                it.getIndex()) == it.getIndex())
                || (myFieldMask.indexOf(LITERALS[5],
                    it.getIndex()) == it.getIndex())
                || (myFieldMask.indexOf(LITERALS[75],
                    it.getIndex()) == it.getIndex()))
            {
              if (!this.hasPendingMask)
              {
                this.registerToken(new DateToken(this,
                    "", 0, TOKEN_MONTH, 2), myTokenCurrentChar);
              }
              else
              {
                this.registerToken(new DateToken(this,
                    "", 0, TOKEN_MONTH_SHORT_NAME, 0), myTokenCurrentChar);
              }
              // The three-character patterns follow the same split, producing a short name token
              // when the mask is pending.
              it.setIndex(it.getIndex() + 2);
            }
            else if (myFieldMask.indexOf(LITERALS[17],
                it.getIndex()) == it.getIndex())
            {
              this.registerToken(new DateToken(this,
                  "", 0, TOKEN_MONTH, 2), myTokenCurrentChar);
              it.setIndex(it.getIndex() + 1);
            }
            else
            {
              // Reached only when no month pattern matched. With hasTime, this pattern is read as
              // minutes.
              if ((myFieldMask.indexOf(LITERALS[23],
                  it.getIndex()) == it.getIndex()) && (this.hasTime))
              {
                this.registerToken(new DateToken(
                    this, "", 0, TOKEN_MINUTE, 2), myTokenCurrentChar);
                it.setIndex(it.getIndex() + 1);
                break;
              }
              if (myFieldMask.indexOf("",
                  it.getIndex()) == it.getIndex())
              {
                this.registerToken(new DateToken(this,
                    "", 0, TOKEN_MONTH_NO_PAD, 2), myTokenCurrentChar);
              }
              else {
                this.registerToken(null, myTokenCurrentChar);
              }
            }
          }
          else if ((myFieldMask.indexOf(LITERALS[17],
              it.getIndex()) == it.getIndex())
              || (myFieldMask.indexOf(LITERALS[23],
                  it.getIndex()) == it.getIndex()))
          {
            this.registerToken(new DateToken(this, "",
                0, TOKEN_MINUTE, 2),
                myTokenCurrentChar);
            it.setIndex(it.getIndex() + 1);
          }
          else
          {
            this.registerToken(null, myTokenCurrentChar);
          }
          break;

        // D and J patterns produce the same four day token kinds: full name, short name, two-digit
        // day and single-letter day.
        case 'D':
        case 'd':
          if (this.hasDate)
          {
            if ((myFieldMask.indexOf(LITERALS[9],
                it.getIndex()) == it.getIndex())
                || (myFieldMask.indexOf(LITERALS[7],
                    it.getIndex()) == it.getIndex())
                || (myFieldMask.indexOf(LITERALS[71],
                    it.getIndex()) == it.getIndex()))
            {
              this.registerToken(new DateToken(this,
                  "", 0, TOKEN_DAY_NAME, 0),
                  myTokenCurrentChar);
              it.setIndex(it.getIndex() + 3);
            }
            else if ((myFieldMask.indexOf(LITERALS[3],
                it.getIndex()) == it.getIndex())
                || (myFieldMask.indexOf(LITERALS[21],
                    it.getIndex()) == it.getIndex())
                || (myFieldMask.indexOf(LITERALS[74],
                    it.getIndex()) == it.getIndex()))
            {
              this.registerToken(new DateToken(this,
                  "", 0, TOKEN_DAY_SHORT_NAME, 0),
                  myTokenCurrentChar);
              it.setIndex(it.getIndex() + 2);
            }
            else if (myFieldMask.indexOf(LITERALS[24],
                it.getIndex()) == it.getIndex())
            {
              this.registerToken(new DateToken(this,
                  "", 0, TOKEN_DAY, 2),
                  myTokenCurrentChar);
              it.setIndex(it.getIndex() + 1);
            }
            else if (myFieldMask.indexOf("",
                it.getIndex()) == it.getIndex())
            {
              this.registerToken(new DateToken(this,
                  "", 0, TOKEN_DAY_NO_PAD, 2),
                  myTokenCurrentChar);
            }
            else {
              this.registerToken(null, myTokenCurrentChar);
            }
          }
          else
          {
            this.registerToken(null, myTokenCurrentChar);
          }
          break;

        // The same day tokens as the D branch, matched against a second set of patterns.
        case 'J':
        case 'j':
          if (this.hasDate)
          {
            if ((myFieldMask.indexOf(LITERALS[25],
                it.getIndex()) == it.getIndex())
                || (myFieldMask.indexOf(LITERALS[18],
                    it.getIndex()) == it.getIndex())
                || (myFieldMask.indexOf(LITERALS[70],
                    it.getIndex()) == it.getIndex()))
            {
              this.registerToken(new DateToken(this,
                  "", 0, TOKEN_DAY_NAME, 0),
                  myTokenCurrentChar);
              it.setIndex(it.getIndex() + 3);
            }
            else if ((myFieldMask.indexOf(LITERALS[26],
                it.getIndex()) == it.getIndex())
                || (myFieldMask.indexOf(LITERALS[12],
                    it.getIndex()) == it.getIndex())
                || (myFieldMask.indexOf(LITERALS[73],
                    it.getIndex()) == it.getIndex()))
            {
              this.registerToken(new DateToken(this,
                  "", 0, TOKEN_DAY_SHORT_NAME, 0),
                  myTokenCurrentChar);
              it.setIndex(it.getIndex() + 2);
            }
            else if (myFieldMask.indexOf(LITERALS[14],
                it.getIndex()) == it.getIndex())
            {
              this.registerToken(new DateToken(this,
                  "", 0, TOKEN_DAY, 2),
                  myTokenCurrentChar);
              it.setIndex(it.getIndex() + 1);
            }
            else if (myFieldMask.indexOf("",
                it.getIndex()) == it.getIndex())
            {
              this.registerToken(new DateToken(this,
                  "", 0, TOKEN_DAY_NO_PAD, 2),
                  myTokenCurrentChar);
            }
            else {
              this.registerToken(null, myTokenCurrentChar);
            }
          }
          else
          {
            this.registerToken(null, myTokenCurrentChar);
          }
          break;

        // Fraction tokens exist only for time-only fields or fields with hasTime. A
        // three-character pattern gives milliseconds and a two-character one gives centiseconds.
        case 'C':
          if ((!this.hasDate) || (this.hasTime))
          {
            if (myFieldMask.indexOf(LITERALS[19],
                it.getIndex()) == it.getIndex())
            {
              this.registerToken(new DateToken(this, "",
                  0, TOKEN_MILLISECOND, 3),
                  myTokenCurrentChar);
              it.setIndex(it.getIndex() + 2);
            }
            else if (myFieldMask.indexOf(LITERALS[13],
                it.getIndex()) == it.getIndex())
            {
              this.registerToken(new DateToken(this,
                  "", 0, TOKEN_CENTISECOND, 2), myTokenCurrentChar);
              it.setIndex(it.getIndex() + 1);
            }
            else
            {
              this.registerToken(null, myTokenCurrentChar);
            }
          }
          else
          {
            this.registerToken(null, myTokenCurrentChar);
          }
          break;

        // A two-character pattern gives a padded hour. A lone letter gives a no-pad hour that
        // still occupies two slots.
        case 'H':
          if ((!this.hasDate) || (this.hasTime))
          {
            if (myFieldMask.indexOf(LITERALS[6],
                it.getIndex()) == it.getIndex())
            {
              this.registerToken(new DateToken(this, "",
                  0, TOKEN_HOUR, 2),
                  myTokenCurrentChar);
              it.setIndex(it.getIndex() + 1);
            }
            else
            {
              this.registerToken(new DateToken(this, "",
                  0, TOKEN_HOUR_NO_PAD, 2),
                  myTokenCurrentChar);
            }
          }
          else
          {
            this.registerToken(null, 'H');
          }
          break;

        // With a date, the letter may start a four- or two-character year, and otherwise the
        // TOKEN_AM_PM pattern is tried when a time is allowed. Time-only fields skip the year
        // patterns.
        case 'A':
          if (this.hasDate)
          {
            if (myFieldMask.indexOf(LITERALS[8],
                it.getIndex()) == it.getIndex())
            {
              this.registerToken(new DateToken(this,
                  "", 0, TOKEN_YEAR, 4), myTokenCurrentChar);
              it.setIndex(it.getIndex() + 3);
            }
            else if (myFieldMask.indexOf(LITERALS[4],
                it.getIndex()) == it.getIndex())
            {
              this.registerToken(new DateToken(this,
                  "", 0, TOKEN_YEAR_SHORT, 2), myTokenCurrentChar);
              it.setIndex(it.getIndex() + 1);
            }
            else
            {
              if ((this.hasTime) && (myFieldMask.indexOf(LITERALS[0],
                  it.getIndex()) == it.getIndex()))
              {
                this.registerToken(new DateToken(this, "",
                    0, TOKEN_AM_PM, 2),
                    myTokenCurrentChar);
                it.setIndex(it.getIndex() + 1);
                break;
              }
              this.registerToken(null, 'A');
            }
          }
          else
          {
            if (myFieldMask.indexOf(LITERALS[0],
                it.getIndex()) == it.getIndex())
            {
              this.registerToken(new DateToken(this, "",
                  0, TOKEN_AM_PM, 2),
                  myTokenCurrentChar);
              it.setIndex(it.getIndex() + 1);
              break;
            }
            this.registerToken(null, 'A');
          }
          break;

        // Seconds need the two-character pattern; a lone letter stays a literal.
        case 'S':
          if ((!this.hasDate) || (this.hasTime))
          {
            if (myFieldMask.indexOf(LITERALS[16],
                it.getIndex()) == it.getIndex())
            {
              this.registerToken(new DateToken(this, "",
                  0, TOKEN_SECOND, 2), myTokenCurrentChar);
              it.setIndex(it.getIndex() + 1);
            }
            else
            {
              this.registerToken(null, myTokenCurrentChar);
            }
          }
          else
          {
            this.registerToken(null, myTokenCurrentChar);
          }
          break;

        default:
          this.registerToken(null, myTokenCurrentChar);
      }

      myTokenCurrentChar = it.next();
    }

    // A mask with no editable token trims to an empty span at 0.
    if (this.firstTokenPos == -1)
    {
      this.firstTokenPos = 0;
      this.firstBufferPos = 0;
    }
    if (this.lastTokenPos == -1)
    {
      this.lastTokenPos = 0;
      this.lastBufferPos = 0;
    }

    // Keeps only the span from the first token to the end of the last one. Literal characters
    // before or after the tokens are dropped, and list index i then matches edit-text index i.
    this.tokens = new ArrayList(this.tokens.subList(this.firstTokenPos,
        this.lastTokenPos));
    this.displayBuffer = new StringBuffer(this.displayBuffer.toString()
        .substring(this.firstBufferPos, this.lastBufferPos));

    // The trimmed display text, which setText passes to DateFormatState.setDisplayText.
    return this.displayBuffer.toString();
  }

  /**
   * Year text of a freshly constructed WDDate, used by parseDate when no year was typed.
   */
  private String currentDateText()
  {
    WDDate myDate = new WDDate();
    return myDate.getYearText();
  }

  /**
   * True when LITERALS[0] appears in the mask and either starts exactly two characters before its
   * end, or the character two past its start is not M. Only the first occurrence is tested.
   */
  private boolean hasMeridiemMarker()
  {
    final int myMeridiemIndex = this.text.indexOf(LITERALS[0]);
    boolean myReturn = false;
    if ((myMeridiemIndex != -1)
        && ((myMeridiemIndex == this.text.length() - 2) || (this.text
            .charAt(myMeridiemIndex + 2) != 'M')))
    {
      myReturn = true;
    }
    return myReturn;
  }

  // Rotating XOR over the characters of an encoded string
  private static String decode(char[] cs)
  {
    int length = cs.length;
    for (int i = 0; length > i; i++)
    {
      char current = cs[i];
      int key;
      // The keys repeat every five characters, and the array is changed in place, so the caller's
      // array holds the result too.
      switch (i % 5)
      {
        case 0:
          key = 68;
          break;
        case 1:
          key = 47;
          break;
        case 2:
          key = 70;
          break;
        case 3:
          key = 64;
          break;
        default:
          key = 28;
          break;
      }
      cs[i] = (char) (key ^ current);
    }
    // Interning makes equal table entries share one String instance.
    return new String(cs).intern();
  }

  /**
   * A single-character input gets an extra XOR with 0x1c, the same value as the fifth key, before
   * decode applies the first key to it. Longer inputs pass through unchanged.
   */
  private static char[] prepareChars(String s)
  {
    char[] cs = s.toCharArray();
    if (cs.length == 1)
    {
      cs[0] ^= 0x1c;
    }
    return cs;
  }

  /**
   * Returns selectionEnd, the end of the selection set by the last layout call, through this
   * TextLayout method.
   */
  @Override
  public int getLineCount()
  {

    return this.selectionEnd;
  }

  /**
   * Three-digit milliseconds, validated digit by digit against LITERALS[68] and LITERALS[67].
   */
  public String formatMillisecondSegment(final char _charSegmentAdded,
      final DateToken pTokenChar, final int pCharSegmentPos,
      final int pInternalTokenIndex)
  {
    return this.formatRangedSegment(_charSegmentAdded, pTokenChar,
        pCharSegmentPos, pInternalTokenIndex, LITERALS[68], LITERALS[67]);
  }

  /**
   * Generic digit validator. The first digit must lie between the first characters of the two
   * bounds. A later digit is accepted when the digits already typed in this field, plus the new
   * one, read as a number no larger than the whole upperBound. Returns the text to write and moves
   * the selection; any exception, such as a bound shorter than the field, returns an empty string.
   */
  public String formatRangedSegment(final char pCharValue,
      final DateToken pTokenChar, final int pCharSegmentPos,
      final int pInternalTokenIndex, final String lowerBound, final String upperBound)
  {
    String myToAdd = "";
    try
    {
      int pRealTokenSize = pTokenChar.getLength();
      char lowerChar = lowerBound.charAt(pInternalTokenIndex);
      char upperChar = upperBound.charAt(pInternalTokenIndex);
      if (pInternalTokenIndex == 0)
      {
        if ((pCharValue >= lowerChar) && (pCharValue <= upperChar))
        {
          // Accepted, so the selection moves one position inside the field.
          this.selectionStart = (pCharSegmentPos + 1);
          this.selectionEnd = (pCharSegmentPos + 2);
          myToAdd = "" + pCharValue;
        }
        else
        {
          // Out of range in a one-character field, so the key is rejected.
          if (pRealTokenSize == 1)
            myToAdd = "";
          else
          {
            // Out of range in a longer field. The digit is written after lowerBound's first
            // character, filling two positions at once. The selection therefore skips two
            // positions in a three-digit field and moves to the next token in a two-digit one.
            if (pRealTokenSize > 2)
            {
              this.selectionStart = (pCharSegmentPos + 2);
              this.selectionEnd = (pCharSegmentPos + 3);
            }
            else
              this.updateSegmentBounds(pCharSegmentPos, pTokenChar);
            myToAdd = "" + lowerBound.charAt(0) + pCharValue;
          }

        }

      }
      else
      {
        String myMonthResult;
        final DateFormatState myControl = this.formatState;
        // Takes the digits already typed in this field, from the field start up to the cursor, out
        // of the edit text and adds the new digit.
        myMonthResult = myControl.getText().substring(
            pCharSegmentPos - pInternalTokenIndex, pCharSegmentPos)
            + pCharValue;

        // Padded to the field width before the numeric comparison.
        myMonthResult = StringUtils.padLeft(myMonthResult, pRealTokenSize,
            "");
        // Compared numerically with the whole upperBound; a larger value rejects the keystroke.
        if (Integer.parseInt(myMonthResult) > Integer
            .parseInt(upperBound))
        {
          myToAdd = "";
        }
        else
        {
          // Before the last digit the selection steps one position; after the last digit it jumps
          // to the next token.
          if (pInternalTokenIndex + 1 < pRealTokenSize)
          {
            this.selectionStart = (pCharSegmentPos + 1);
            this.selectionEnd = (pCharSegmentPos + 2);
          }
          else
          {
            this.updateSegmentBounds(pCharSegmentPos, pTokenChar);
          }

          myToAdd = "" + pCharValue;
        }
      }
    }
    catch (Exception e)
    {
      myToAdd = "";
    }
    return myToAdd;
  }

  /**
   * Renders the stored date and time through a mask for display. As a side effect it stores the
   * edit text, which holds only the numeric parts, in a DateFormatState. The mask is this editor's
   * own, or the passed editor's mask obtained through its toString. Names go only to the display,
   * numeric fields go to both outputs, and missing parts give placeholders or an empty result.
   */
  public String getFormattedText(final DateTimeEditor champParam)
  {
    // With another editor, this editor first refreshes its own DateFormatState from its own mask.
    // It then hands off to the other editor's relative formatter, or formats with the other
    // editor's mask.
    if (champParam != null)
    {
      if (champParam.relativeFormatter != null)
      {
        this.getFormattedText((DateTimeEditor) null);
        return this.formatInputValue(
            champParam.relativeFormatter);
      }
      this.getFormattedText((DateTimeEditor) null);
    }
    // A relative formatter replaces the whole mask walk.
    if (this.relativeFormatter != null)
    {
      return this.formatInputValue(this.relativeFormatter);
    }

    // There is no value to show, so the edit text is cleared as well.
    if ((this.hasDate) && (this.date == null))
    {
      if (this.formatState != null)
        this.formatState.setText("");
      return "";
    }
    if ((!this.hasDate) && (this.time == null))
    {
      if (this.formatState != null)
        this.formatState.setText("");
      return "";
    }
    // formattedValue is what the user sees. formattedDatetimeValue keeps only the numeric parts
    // and becomes the edit text at the end.
    StringBuffer formattedValue = new StringBuffer();
    StringBuffer formattedDatetimeValue = new StringBuffer();

    // The passed editor's toString returns its mask.
    final String realFormatValue = champParam != null ? champParam
        .toString() : this.text;
    // Upper-cased copy of the mask, used by some of the name pattern tests so that those tests see
    // the mask in upper case.
    final String upperFormatValue = realFormatValue.toUpperCase();

    final StringCharacterIterator it = new StringCharacterIterator(
        realFormatValue);

    char currentChar = it.first();

    while (it.getIndex() < it.getEndIndex())
    {
      switch (currentChar)
      {
        case 'A':
          // The letter is read as a year pattern for date-only fields, or when the TOKEN_AM_PM
          // pattern does not start here. Otherwise it is the marker.
          if ((this.hasDate && !this.hasTime)
              || (realFormatValue.indexOf(LITERALS[0], it.getIndex()) != it
                  .getIndex()))
          {
            if (this.hasDate)
            {
              if (realFormatValue.indexOf(LITERALS[8],
                  it.getIndex()) == it.getIndex())
              {
                formattedValue.append(this.date.getYearText());
                formattedDatetimeValue
                    .append(this.date.getYearText());

                it.setIndex(it.getIndex() + 3);
              }
              else if (realFormatValue.indexOf(LITERALS[4],
                  it.getIndex()) == it.getIndex())
              {
                formattedValue.append(this.date.getYearText()
                    .substring(2, 4));
                formattedDatetimeValue
                    .append(this.date.getYearText()
                        .substring(2, 4));

                it.setIndex(it.getIndex() + 1);
              }
              else
              {
                formattedValue.append('A');
              }
            }
            else
            {
              // In a time-only field without the marker pattern, the display keeps the letter, yet
              // the edit text receives LITERALS[0].
              formattedValue.append('A');
              formattedDatetimeValue.append(LITERALS[0]);
            }
          }
          else
          {
            // Marker: placeholders while the time is missing, otherwise LITERALS[0], or
            // LITERALS[2] for any other meridiem value.
            if (this.hasTime && this.time == null)
            {
              formattedValue.append(PLACEHOLDER_CHAR).append(PLACEHOLDER_CHAR);
            }
            else if (this.time.getMeridiem().equals(LITERALS[0]))
            {
              formattedValue.append(LITERALS[0]);
              formattedDatetimeValue
                  .append(LITERALS[0]);
            }
            else if (this.time.getMeridiem().equals(LITERALS[2]))
            {
              formattedValue.append(LITERALS[2]);
              formattedDatetimeValue
                  .append(LITERALS[2]);
            }
            else
            {
              formattedValue.append(LITERALS[2]);
              formattedDatetimeValue
                  .append(LITERALS[2]);
            }

            it.setIndex(it.getIndex() + 1);
          }

          break;

        case 'C':
          if ((!this.hasDate) || (this.hasTime))
          {
            if (realFormatValue.indexOf(LITERALS[19],
                it.getIndex()) == it.getIndex())
            {
              // A missing time shows three placeholders for milliseconds and two for centiseconds,
              // and the edit text gets nothing for them.
              if (this.hasTime && this.time == null)
              {
                formattedValue.append(PLACEHOLDER_CHAR).append(PLACEHOLDER_CHAR)
                    .append(PLACEHOLDER_CHAR);
              }
              else
              {
                formattedValue.append(this.time.getMillisecondText());
                formattedDatetimeValue.append(this.time.getMillisecondText());
              }
              it.setIndex(it.getIndex() + 2);
            }
            else if (realFormatValue.indexOf(LITERALS[13],
                it.getIndex()) == it.getIndex())
            {
              if (this.hasTime && this.time == null)
              {
                formattedValue.append(PLACEHOLDER_CHAR).append(PLACEHOLDER_CHAR);
              }
              else
              {
                // Centiseconds are the first two characters of the millisecond text, in both
                // outputs.
                formattedValue.append(this.time.getMillisecondText().substring(0, 2));
                formattedDatetimeValue.append(this.time.getMillisecondText().substring(0, 2));
              }
              it.setIndex(it.getIndex() + 1);
            }
            else
            {
              formattedValue.append('C');
            }
          }
          else
          {
            formattedValue.append('C');
          }
          break;

        case 'Y':
          if (this.hasDate)
          {
            if (realFormatValue.indexOf(LITERALS[11],
                it.getIndex()) == it.getIndex())
            {
              formattedValue.append(this.date.getYearText());
              formattedDatetimeValue
                  .append(this.date.getYearText());

              it.setIndex(it.getIndex() + 3);
            }
            else if (realFormatValue.indexOf(LITERALS[22],
                it.getIndex()) == it.getIndex())
            {
              formattedValue.append(this.date.getYearText()
                  .substring(2, 4));
              formattedDatetimeValue
                  .append(this.date.getYearText()
                      .substring(2, 4));

              it.setIndex(it.getIndex() + 1);
            }
            else
            {
              formattedValue.append('Y');
            }
          }
          else
          {

            formattedValue.append('Y');
          }
          break;

        case 'M':
        case 'm':
          if (this.hasDate)
          {
            // Month names go only to the display, abbreviated through StringUtils for this
            // pattern. The edit text gets the two-digit month only when the mask is not pending,
            // in step with tokenizeMask, which made these patterns name tokens in that case.
            if (realFormatValue.indexOf(LITERALS[20],
                it.getIndex()) == it.getIndex())
            {
              formattedValue.append(StringUtils.abbreviate(this.date
                  .getMonthName()));

              if (!this.hasPendingMask)
                formattedDatetimeValue
                    .append(this.date.getMonthText());

              it.setIndex(it.getIndex() + 3);
            }
            else if (upperFormatValue.indexOf(LITERALS[10],
                it.getIndex()) == it.getIndex())
            {
              formattedValue.append(this.date.getMonthName());

              if (!this.hasPendingMask)
                formattedDatetimeValue
                    .append(this.date.getMonthText());

              it.setIndex(it.getIndex() + 3);
            }
            else if (realFormatValue.indexOf(LITERALS[5],
                it.getIndex()) == it.getIndex())
            {
              // A trailing dot on the short month name is removed.
              String myFormattedDate = StringUtils.abbreviate(this.date
                  .getShortMonthName());
              if (myFormattedDate.indexOf('.') == myFormattedDate
                  .length() - 1)
              {
                myFormattedDate = myFormattedDate.substring(0,
                    myFormattedDate.length() - 1);
              }
              formattedValue.append(myFormattedDate);
              if (!this.hasPendingMask)
                formattedDatetimeValue
                    .append(this.date.getMonthText());

              it.setIndex(it.getIndex() + 2);
            }
            else if (upperFormatValue.indexOf(LITERALS[15],
                it.getIndex()) == it.getIndex())
            {
              String myFormattedDayName = this.date.getShortMonthName();
              if (myFormattedDayName.indexOf('.') == myFormattedDayName
                  .length() - 1)
              {
                myFormattedDayName = myFormattedDayName.substring(0,
                    myFormattedDayName.length() - 1);
              }
              formattedValue.append(myFormattedDayName);
              if (!this.hasPendingMask)
                formattedDatetimeValue
                    .append(this.date.getMonthText());

              it.setIndex(it.getIndex() + 2);
            }
            else if (realFormatValue.indexOf(LITERALS[17],
                it.getIndex()) == it.getIndex())
            {
              formattedValue.append(this.date.getMonthText());
              formattedDatetimeValue
                  .append(this.date.getMonthText());

              it.setIndex(it.getIndex() + 1);
            }
            else if ((realFormatValue.indexOf(LITERALS[23],
                it.getIndex()) == it.getIndex()) && (this.hasTime))
            {
              // With hasTime this pattern means minutes, shown as placeholders while the time is
              // missing.
              if (this.time == null)
              {
                formattedValue.append(PLACEHOLDER_CHAR).append(
                    PLACEHOLDER_CHAR);
              }
              else
              {
                formattedValue.append(this.time.getMinuteText());
                formattedDatetimeValue.append(this.time
                    .getMinuteText());
              }

              it.setIndex(it.getIndex() + 1);
            }
            else if (realFormatValue.indexOf("",
                it.getIndex()) == it.getIndex())
            {
              // Unpadded month: a value below 10 shows only its second character, so 03 appears as
              // 3. The edit text keeps both digits for the token's two slots.
              if (Integer.parseInt(this.date.getMonthText()) < 10)
              {
                final char myCharToAdd = this.date.getMonthText()
                    .charAt(1);
                formattedValue.append(myCharToAdd);
              }
              else {
                formattedValue.append(this.date.getMonthText());
              }
              formattedDatetimeValue.append(this.date
                  .getMonthText());
            }
            else
            {
              formattedValue.append(currentChar);
            }
          }
          else
          {
            // Without a date, this letter can only mean minutes, matched in the upper-cased mask.
            if (upperFormatValue.indexOf(LITERALS[17],
                it.getIndex()) == it.getIndex())
            {
              formattedValue.append(this.time.getMinuteText());
              formattedDatetimeValue.append(this.time
                  .getMinuteText());

              it.setIndex(it.getIndex() + 1);
            }
            else
              formattedValue.append(currentChar);
          }
          break;

        case 'D':
        case 'd':
          if (this.hasDate)
          {
            // Day names never reach the edit text, because name tokens have no slot.
            if (realFormatValue.indexOf(LITERALS[7],
                it.getIndex()) == it.getIndex())
            {
              formattedValue.append(StringUtils.abbreviate(this.date
                  .getDayName()));

              it.setIndex(it.getIndex() + 3);
            }
            else if (upperFormatValue.indexOf(LITERALS[9],
                it.getIndex()) == it.getIndex())
            {
              formattedValue.append(this.date.getDayName());

              it.setIndex(it.getIndex() + 3);
            }
            else if (realFormatValue.indexOf(LITERALS[21],
                it.getIndex()) == it.getIndex())
            {
              formattedValue.append(StringUtils.abbreviate(this.date
                  .getShortDayName()));

              it.setIndex(it.getIndex() + 2);
            }
            else if (upperFormatValue.indexOf(LITERALS[3],
                it.getIndex()) == it.getIndex())
            {
              formattedValue.append(this.date.getShortDayName());
              it.setIndex(it.getIndex() + 2);
            }
            else if (realFormatValue.indexOf(LITERALS[24],
                it.getIndex()) == it.getIndex())
            {
              formattedValue.append(this.date.getDayText());
              formattedDatetimeValue
                  .append(this.date.getDayText());

              it.setIndex(it.getIndex() + 1);
            }
            else if (realFormatValue.indexOf("",
                it.getIndex()) == it.getIndex())
            {
              // Unpadded day, handled like the unpadded month: 07 shows as 7 while the edit text
              // keeps 07.
              if (Integer.parseInt(this.date.getDayText()) < 10)
              {
                final char cToAdd = this.date.getDayText().charAt(1);
                formattedValue.append(cToAdd);
              }
              else {
                formattedValue.append(this.date.getDayText());
              }
              formattedDatetimeValue.append(this.date
                  .getDayText());
            }
            else {
              formattedValue.append(currentChar);
            }
          }
          else
          {
            formattedValue.append(currentChar);
          }
          break;

        case 'J':
        case 'j':
          if (this.hasDate)
          {
            if (realFormatValue.indexOf(LITERALS[18],
                it.getIndex()) == it.getIndex())
            {
              formattedValue.append(StringUtils.abbreviate(this.date
                  .getDayName()));

              it.setIndex(it.getIndex() + 3);
            }
            else if (upperFormatValue.indexOf(LITERALS[25],
                it.getIndex()) == it.getIndex())
            {
              formattedValue.append(this.date.getDayName());

              it.setIndex(it.getIndex() + 3);
            }
            else if (realFormatValue.indexOf(LITERALS[12],
                it.getIndex()) == it.getIndex())
            {
              String myFormattedDate = StringUtils.abbreviate(this.date
                  .getShortDayName());
              if (myFormattedDate.indexOf('.') == myFormattedDate
                  .length() - 1)
              {
                myFormattedDate = myFormattedDate.substring(0,
                    myFormattedDate.length() - 1);
              }
              formattedValue.append(myFormattedDate);

              it.setIndex(it.getIndex() + 2);
            }
            else if (upperFormatValue.indexOf(LITERALS[26],
                it.getIndex()) == it.getIndex())
            {
              String myFormattedDayName = this.date.getShortDayName();
              if (myFormattedDayName.indexOf('.') == myFormattedDayName
                  .length() - 1)
              {
                myFormattedDayName = myFormattedDayName.substring(0,
                    myFormattedDayName.length() - 1);
              }
              formattedValue.append(myFormattedDayName);

              it.setIndex(it.getIndex() + 2);
            }
            else if (realFormatValue.indexOf(LITERALS[14],
                it.getIndex()) == it.getIndex())
            {
              formattedValue.append(this.date.getDayText());
              formattedDatetimeValue
                  .append(this.date.getDayText());

              it.setIndex(it.getIndex() + 1);
            }
            else if (realFormatValue.indexOf("",
                it.getIndex()) == it.getIndex())
            {
              if (Integer.parseInt(this.date.getDayText()) < 10)
              {
                final char cToAdd = this.date.getDayText().charAt(1);
                formattedValue.append(cToAdd);
              }
              else {
                formattedValue.append(this.date.getDayText());
              }
              formattedDatetimeValue.append(this.date
                  .getDayText());
            }
            else {
              formattedValue.append(currentChar);
            }
          }
          else
          {
            formattedValue.append(currentChar);
          }
          break;

        // A padded hour shows two placeholders while a time field is empty. A lone letter shows
        // one placeholder, or the hour without its leading zero (07 as 7), while the edit text
        // keeps both digits. Fields without a time keep the letter.
        case 'H':
          if ((!this.hasDate) || (this.hasTime))
            if (realFormatValue.indexOf(LITERALS[6],
                it.getIndex()) == it.getIndex())
            {
              if (this.hasTime && this.time == null)
              {
                formattedValue.append(PLACEHOLDER_CHAR).append(PLACEHOLDER_CHAR);
              }
              else
              {
                formattedValue.append(this.time.getHourText());
                formattedDatetimeValue.append(this
                    .time.getHourText());
              }
              it.setIndex(it.getIndex() + 1);
            }
            else if ((this.hasTime) && (this.time == null))
            {
              formattedValue.append(PLACEHOLDER_CHAR);
            }
            else
            {
              if (Integer.parseInt(this.time.getHourText()) < 10)
              {
                final char myCToAdd = this.time.getHourText().charAt(1);
                formattedValue.append(myCToAdd);
              }
              else {
                formattedValue.append(this.time.getHourText());
              }
              formattedDatetimeValue.append(this.time
                  .getHourText());
            }
          else
            formattedValue.append('H');
          break;

        case 'S':
          if ((!this.hasDate) || (this.hasTime))
          {
            if (realFormatValue.indexOf(LITERALS[16],
                it.getIndex()) == it.getIndex())
            {
              if (this.hasTime && this.time == null)
              {
                formattedValue.append(PLACEHOLDER_CHAR).append(PLACEHOLDER_CHAR);
              }
              else
              {
                formattedValue.append(this.time.getSecondText());
                formattedDatetimeValue.append(this.time
                    .getSecondText());
              }

              it.setIndex(it.getIndex() + 1);
            }
            else {
              formattedValue.append('S');
            }
          }
          else
          {
            formattedValue.append('S');
          }
          break;

        // Any other mask character is copied to the display only.
        default:
          formattedValue.append(currentChar);
      }

      currentChar = it.next();

    }
    // The passed editor's DateFormatState takes the edit text when there is one; otherwise this
    // editor's does.
    if ((champParam != null) && (champParam.formatState != null))
    {
      champParam.formatState.setText(formattedDatetimeValue
          .toString());
    }
    else if (this.formatState != null)
    {
      this.formatState.setText(formattedDatetimeValue.toString());
    }
    return formattedValue.toString();
  }

  /**
   * Returns null for any input; layout is the method that handles keystrokes.
   */
  @Override
  public String layoutWithFlags(final ValueField champ, final String pCharValue,
      final int pCharSegmentPos, final int pCharSegmentSize,
      final boolean pRuntimeParam, final boolean pEditableParam,
      final TextLayout pCodec)
  {
    return null;
  }

  /**
   * Handles one edit. A typed character is validated by getCharSegment at pCharSegmentPos. A
   * non-empty result is written over pCharSegmentSize characters of the edit text, the date and
   * time are re-parsed, and the compact value goes to the field. An empty pCharValue deletes that
   * range. Returns the new edit text, or an empty string when any step throws.
   */
  @Override
  public String layout(final ValueField champ, final String pCharValue,
      final int pCharSegmentPos, final int pCharSegmentSize,
      final TextLayout pCodec)
  {
    try
    {
      if (!pCharValue.equals(""))
      {
        // The validators move the selection on from this starting point.
        this.selectionStart = pCharSegmentPos;
        this.selectionEnd = pCharSegmentPos;

        final String sSegment = this.getCharSegment(pCharValue.charAt(0), pCharSegmentPos);

        // Rejected, so the host field's own selection is restored.
        if (sSegment.equals(""))
        {
          this.selectionStart = champ.getDebutSelection();
          this.selectionEnd = champ.getFinSelection();
        }
        else if (!sSegment.equals(LITERALS[31]))
        {
          // The separator marker skips this block: it has already moved the selection, and the
          // text is left alone.
          try
          {
            this.formatState.replaceRange(
                pCharSegmentPos, pCharSegmentSize,
                sSegment);

            // Date fields parse the date, and also the time when hasTime is set. Time-only fields
            // parse only the time.
            if (this.hasDate)
            {
              this.date = this.parseDate(this.formatState.getText());
              if (this.hasTime)
              {
                this.time = this.parseTime(this.formatState.getText());
              }
            }
            else
            {
              this.time = this.parseTime(this.formatState.getText());
            }
            // pCodec must be a DateTimeEditor or null because of this cast. hasCurrentDate is
            // true, so time parts with no token are filled with literals.
            this.valueField.modifValeurInterne(this.buildFormattedValue(true, (DateTimeEditor) pCodec));
          }
          catch (Exception e)
          {
            return "";
          }
        }
      }
      else
      {
        // Deletion: the range is replaced with pCharValue, then the date and time are parsed again
        // exactly as for a typed character.
        try
        {
          this.formatState.replaceRange(
              pCharSegmentPos, pCharSegmentSize,
              pCharValue);

          if (this.hasDate)
          {
            this.date = this.parseDate(this.formatState.getText());
            if (this.hasTime)
            {
              this.time = this.parseTime(this.formatState.getText());
            }
          }
          else
          {
            this.time = this.parseTime(this.formatState.getText());

          }
          this.valueField.modifValeurInterne(this.buildFormattedValue(true, (DateTimeEditor) pCodec));

          // After a deletion the cursor position comes from DateFormatState rather than from a
          // validator.
          this.selectionStart = this.formatState.getCursor();
          this.selectionEnd = this.formatState.getCursor();

        }
        catch (Exception e)
        {
          return "";
        }

      }
    }
    catch (Exception e)
    {
      return "";
    }

    return this.formatState.getText();
  }

  /**
   * Minutes and seconds share the LITERALS[29] to LITERALS[50] bounds.
   */
  public String formatMinuteSecondSegment(final char _charSegmentAdded,
      final DateToken pTokenChar, final int pCharSegmentPos,
      final int pInternalTokenIndex)
  {
    return this.formatRangedSegment(_charSegmentAdded, pTokenChar,
        pCharSegmentPos, pInternalTokenIndex, LITERALS[29], LITERALS[50]);
  }

  /**
   * Always reports that the field is not full.
   */
  @Override
  public boolean isFull()
  {

    return false;
  }

  /**
   * Parses the value with no other editor and returns the host field's string. The cast assumes
   * the field is a TextValueField.
   */
  public String setTextAndFormat(final String pTextParam,
      final boolean pIsInRuntimeParam)
  {
    this.setValueFromText(pTextParam, pIsInRuntimeParam, null);
    return ((TextValueField) this.valueField).getString();
  }

  /**
   * Parses a stored value into date and time according to editMode, writes the compact value back
   * to the field and returns the display text. Most modes read the leading run of digits from
   * extractDigits, while YYYY_MM_DD, HH_MM_SS and DD_MM_YYYY read fixed positions in the raw
   * string. Short input either sets only the parts it covers or leaves the value null.
   */
  public String setValueFromText(final String pValueParam,
      final boolean pRuntimeParam, final DateTimeEditor pCodec)
  {
    // Both start cleared, so any part the mode does not fill stays null.
    this.time = null;
    this.date = null;

    String myValue;
    switch (this.editMode)
    {
      // NONE treats the value as edit text and parses it through the mask tokens.
      case EDIT_MODE_NONE:
        if (this.hasDate)
        {
          this.formatState.setText(pValueParam);
          this.date = this.parseDate(this.formatState.getText());
        }
        else
        {

          this.formatState.setText(pValueParam);
          this.time = this.parseTime(this.formatState.getText());

        }
        break;

      case EDIT_MODE_YYYYMMDD:
        myValue = this.extractDigits(pValueParam);
        // With fewer than eight digits there is no date. Otherwise digits 0-3 are the year, 4-5
        // the month and 6-7 the day.
        if (myValue.length() < 8)
        {
          this.date = null;
        }
        else
        {
          this.date = new WDDate();
          this.date.setYear(Integer.parseInt(myValue.substring(0, 4)));
          this.date.setMonth(Integer.parseInt(myValue.substring(4, 6)));
          this.date.setDay(Integer.parseInt(myValue.substring(6, 8)));
        }
        break;

      case EDIT_MODE_YYMMDD:
        myValue = this.extractDigits(pValueParam);
        if (myValue.length() < 6)
        {
          this.date = null;
        }
        else
        {
          this.date = new WDDate();
          // A two-digit year is taken as 2000 plus its value.
          this.date.setYear(Integer.parseInt(myValue.substring(0, 2)) + 2000);

          this.date.setMonth(Integer.parseInt(myValue.substring(2, 4)));

          this.date.setDay(Integer.parseInt(myValue.substring(4, 6)));
        }
        break;

      // Fixed positions skip the separators at 4 and 7. A non-numeric field makes the date null.
      case EDIT_MODE_YYYY_MM_DD:
        if (pValueParam.length() < 10)
        {
          this.date = null;
        }
        else
        {
          this.date = new WDDate();
          try
          {
            this.date.setYear(Integer.parseInt(pValueParam.substring(0, 4)));

            this.date.setMonth(Integer.parseInt(pValueParam.substring(5, 7)));

            this.date
                .setDay(Integer.parseInt(pValueParam.substring(8, 10)));
          }
          catch (Exception e)
          {
            this.date = null;
          }

        }
        break;

      // Filled as far as the digits go: two give the day, four add the month, eight add the year.
      // The remaining parts keep whatever a new WDDate holds.
      case EDIT_MODE_DDMMYYYY:
        myValue = this.extractDigits(pValueParam);
        if (myValue.length() < 2)
        {
          this.date = null;
        }
        else
        {
          this.date = new WDDate();
          this.date.setDay(Integer.parseInt(myValue.substring(0, 2)));

          if (myValue.length() >= 4)
          {
            this.date.setMonth(Integer.parseInt(myValue.substring(2, 4)));

            if (myValue.length() >= 8)
            {
              this.date.setYear(Integer.parseInt(myValue.substring(4, 8)));

            }
          }
        }
        break;

      case EDIT_MODE_DDMMYY:
        myValue = this.extractDigits(pValueParam);
        if (myValue.length() < 2)
        {
          this.date = null;
        }
        else
        {
          this.date = new WDDate();
          this.date.setDay(Integer.parseInt(myValue.substring(0, 2)));
          if (myValue.length() >= 4)
          {
            this.date.setMonth(Integer.parseInt(myValue.substring(2, 4)));
            if (myValue.length() >= 6)
            {
              this.date.setYear(Integer.parseInt(myValue.substring(4, 6)) + 2000);

            }
          }
        }
        break;

      // Month and day need four digits; the year is read only when there are eight.
      case EDIT_MODE_MMDDYYYY:
        myValue = this.extractDigits(pValueParam);
        if (myValue.length() < 4)
          this.date = null;
        else
        {
          this.date = new WDDate();
          this.date.setMonth(Integer.parseInt(myValue.substring(0, 2)));

          this.date.setDay(Integer.parseInt(myValue.substring(2, 4)));

          if (myValue.length() >= 8)
          {
            this.date.setYear(Integer.parseInt(myValue.substring(4, 8)));

          }
        }
        break;

      case EDIT_MODE_MMDDYY:
        myValue = this.extractDigits(pValueParam);
        if (myValue.length() < 4)
          this.date = null;
        else
        {
          this.date = new WDDate();
          this.date.setMonth(Integer.parseInt(myValue.substring(0, 2)));

          this.date.setDay(Integer.parseInt(myValue.substring(2, 4)));

          if (myValue.length() >= 6)
          {
            this.date.setYear(Integer.parseInt(myValue.substring(4, 6)) + 2000);

          }
        }
        break;
      // Date digits come first, then the time from position 8. With fewer than ten digits there is
      // no time.
      case EDIT_MODE_DATETIME_MS:
      case EDIT_MODE_DATETIME:
        myValue = this.extractDigits(pValueParam);
        if (myValue.length() < 8)
        {
          this.date = null;
        }
        else
        {
          this.date = new WDDate();
          this.date.setYear(Integer.parseInt(myValue.substring(0, 4)));

          this.date.setMonth(Integer.parseInt(myValue.substring(4, 6)));

          this.date.setDay(Integer.parseInt(myValue.substring(6, 8)));
        }

        if (myValue.length() < 10)
        {
          this.time = null;
        }
        else
        {
          this.time = new WDHeure();
          // Twelve-hour fields fold the hour. 0 becomes 12 with LITERALS[0], 12 stays 12 with
          // LITERALS[2], 13 to 23 lose 12 and get LITERALS[2], and the rest keep their value with
          // LITERALS[0]. For example, 14 becomes 2 with LITERALS[2].
          if (this.is12HourFormat)
          {
            final int myHour = Integer.parseInt(myValue.substring(8, 10));
            if (myHour == 0)
            {
              this.time.setHour(12);
              this.time.setMeridiem(LITERALS[0]);
            }
            else if (myHour == 12)
            {
              this.time.setHour(12);
              this.time.setMeridiem(LITERALS[2]);
            }
            else if (myHour > 12)
            {
              this.time.setHour(myHour - 12);
              this.time.setMeridiem(LITERALS[2]);
            }
            else
            {
              this.time.setHour(myHour);
              this.time.setMeridiem(LITERALS[0]);
            }

          }
          else {
            this.time.setHour(Integer.parseInt(myValue.substring(8, 10)));
          }
          // Missing minutes or seconds default to 0.
          if (myValue.length() < 12)
          {
            this.time.setMinute(0);
            this.time.setSecond(0);
          }
          else
          {
            this.time.setMinute(Integer.parseInt(myValue.substring(10, 12)));
            if (myValue.length() < 14)
            {
              this.time.setSecond(0);
            }
            else
            {
              this.time.setSecond(Integer.parseInt(myValue.substring(12, 14)));
              // Milliseconds are read only in DATETIME_MS, from digits 14-16.
              if (this.editMode == EDIT_MODE_DATETIME_MS)
                if (myValue.length() < 17)
                {
                  this.time.setMillisecond(0);
                }
                else {
                  this.time.setMillisecond(Integer.parseInt(myValue.substring(14, 17)));
                }
            }
          }
        }

        break;
      // Two digits are enough for an hour and minutes need four. Seconds and milliseconds are
      // always zeroed.
      case EDIT_MODE_HHMM:
        myValue = this.extractDigits(pValueParam);
        if (myValue.length() < 2)
        {
          this.time = null;
        }
        else
        {
          this.time = new WDHeure();
          if (this.is12HourFormat)
          {
            final int myHour = Integer.parseInt(myValue.substring(0, 2));
            if (myHour == 0)
            {
              this.time.setHour(12);
              this.time.setMeridiem(LITERALS[0]);
            }
            else if (myHour == 12)
            {
              this.time.setHour(12);
              this.time.setMeridiem(LITERALS[2]);
            }
            else if (myHour > 12)
            {
              this.time.setHour(myHour - 12);
              this.time.setMeridiem(LITERALS[2]);
            }
            else
            {
              this.time.setHour(myHour);
              this.time.setMeridiem(LITERALS[0]);
            }

          }
          else {
            this.time.setHour(Integer.parseInt(myValue.substring(0, 2)));
          }
          if (myValue.length() >= 4)
          {
            this.time.setMinute(Integer.parseInt(myValue.substring(2, 4)));
          }
          else
            this.time.setMinute(0);
          this.time.setSecond(0);
          this.time.setMillisecond(0);
        }
        break;

      // For 143005 in a 24-hour field the result is hour 14, minute 30, second 05. With only 1430
      // the second is 0.
      case EDIT_MODE_HHMMSS:
        myValue = this.extractDigits(pValueParam);
        if (myValue.length() < 2)
        {
          this.time = null;
        }
        else
        {
          this.time = new WDHeure();
          if (this.is12HourFormat)
          {
            final int myHour = Integer.parseInt(myValue.substring(0, 2));
            if (myHour == 0)
            {
              this.time.setHour(12);
              this.time.setMeridiem(LITERALS[0]);
            }
            else if (myHour == 12)
            {
              this.time.setHour(12);
              this.time.setMeridiem(LITERALS[2]);
            }
            else if (myHour > 12)
            {
              this.time.setHour(myHour - 12);
              this.time.setMeridiem(LITERALS[2]);
            }
            else
            {
              this.time.setHour(myHour);
              this.time.setMeridiem(LITERALS[0]);
            }

          }
          else {
            this.time.setHour(Integer.parseInt(myValue.substring(0, 2)));
          }
          if (myValue.length() >= 4)
          {
            this.time.setMinute(Integer.parseInt(myValue.substring(2, 4)));
            if (myValue.length() >= 6)
            {
              this.time.setSecond(Integer.parseInt(myValue.substring(4, 6)));
            }
            else
              this.time.setSecond(0);
          }
          else
          {
            this.time.setMinute(0);
            this.time.setSecond(0);
          }
          this.time.setMillisecond(0);
        }
        break;

      // Digits 6-7 are passed to setMillisecond as read.
      case EDIT_MODE_HHMMSSCC:
        myValue = this.extractDigits(pValueParam);
        if (myValue.length() < 2)
        {
          this.time = null;
        }
        else
        {
          this.time = new WDHeure();
          if (this.is12HourFormat)
          {
            final int myHour = Integer.parseInt(myValue.substring(0, 2));
            if (myHour == 0)
            {
              this.time.setHour(12);
              this.time.setMeridiem(LITERALS[0]);
            }
            else if (myHour == 12)
            {
              this.time.setHour(12);
              this.time.setMeridiem(LITERALS[2]);
            }
            else if (myHour > 12)
            {
              this.time.setHour(myHour - 12);
              this.time.setMeridiem(LITERALS[2]);
            }
            else
            {
              this.time.setHour(myHour);
              this.time.setMeridiem(LITERALS[0]);
            }

          }
          else {
            this.time.setHour(Integer.parseInt(myValue.substring(0, 2)));
          }
          if (myValue.length() >= 4)
          {
            this.time.setMinute(Integer.parseInt(myValue.substring(2, 4)));
            if (myValue.length() >= 6)
            {
              this.time.setSecond(Integer.parseInt(myValue.substring(4, 6)));

              if (myValue.length() >= 8)
              {
                final String myTextHundredths = myValue
                    .substring(6, 8)
                    + "";
                this.time.setMillisecond(Integer.parseInt(myTextHundredths));
              }
              else
                this.time.setMillisecond(0);
            }
            else
            {
              this.time.setSecond(0);
              this.time.setMillisecond(0);
            }
          }
          else
          {
            this.time.setMinute(0);
            this.time.setSecond(0);
            this.time.setMillisecond(0);
          }
        }
        break;

      // Reads the hour at 0-1, the minute at 3-4 and the second at 6-7 of the raw string. A bad
      // number makes the time null.
      case EDIT_MODE_HH_MM_SS:
        if (pValueParam.length() < 2)
        {
          this.time = null;
        }
        else
        {
          try
          {
            this.time = new WDHeure();
            if (this.is12HourFormat)
            {
              final int myHour = Integer.parseInt(pValueParam.substring(0, 2));
              if (myHour == 0)
              {
                this.time.setHour(12);
                this.time.setMeridiem(LITERALS[0]);
              }
              else if (myHour == 12)
              {
                this.time.setHour(12);
                this.time.setMeridiem(LITERALS[2]);
              }
              else if (myHour > 12)
              {
                this.time.setHour(myHour - 12);
                this.time.setMeridiem(LITERALS[2]);
              }
              else
              {
                this.time.setHour(myHour);
                this.time.setMeridiem(LITERALS[0]);
              }

            }
            else {
              this.time.setHour(Integer.parseInt(pValueParam
                  .substring(0, 2)));
            }
            if (pValueParam.length() >= 5)
            {
              this.time
                  .setMinute(Integer.parseInt(pValueParam.substring(3, 5)));
              if (pValueParam.length() >= 8)
                this.time.setSecond(Integer.parseInt(pValueParam
                    .substring(6, 8)));
              else {
                this.time.setSecond(0);
              }
            }
            else
            {
              this.time.setMinute(0);
              this.time.setSecond(0);
            }
            this.time.setMillisecond(0);
          }
          catch (Exception e)
          {
            this.time = null;
          }
        }
        break;

      // Reads the day at 0-1, the month at 3-4 and the year at 6-9 of the raw string. There is no
      // catch here, so a non-numeric field throws out of this method.
      case EDIT_MODE_DD_MM_YYYY:
        if (pValueParam.length() < 2)
        {
          this.date = null;
        }
        else
        {
          this.date = new WDDate();
          this.date.setDay(Integer.parseInt(pValueParam.substring(0, 2)));

          if (pValueParam.length() >= 5)
          {
            this.date.setMonth(Integer.parseInt(pValueParam
                .substring(3, 5)));

            if (pValueParam.length() >= 10)
            {
              this.date.setYear(Integer.parseInt(pValueParam
                  .substring(6, 10)));

            }
          }
        }
        break;
    }

    // pRuntimeParam becomes hasCurrentDate, so runtime calls fill time parts that have no token
    // with literals.
    this.valueField.modifValeurInterne(this.buildFormattedValue(
        pRuntimeParam, pCodec));

    // Formatting also rewrites the edit text (see getFormattedText).
    return this.getFormattedText(pCodec);
  }

  /**
   * Installs a new mask. It resets the tokenization state, swaps keywords for project masks, sets
   * hasPendingMask, tokenizes the mask and sends the skeleton to DateFormatState, then derives the
   * twelve-hour flag. The combined date and time masks join the project date and time masks with
   * one space.
   */
  @Override
  public void setText(final String pText)
  {

    // Fresh buffer and empty list, because registerToken appends to both.
    if (!this.displayBuffer.equals(""))
    {
      this.displayBuffer = new StringBuffer();
      this.tokens.clear();
    }
    this.maxDigitPos = -1;
    this.maxTimeDigitPos = -1;
    this.firstTokenPos = -1;
    this.firstBufferPos = -1;
    this.lastTokenPos = -1;
    this.lastBufferPos = -1;

    String formatMask = pText;
    // LITERALS[1] picks a mask by field type: both project masks when hasTime is set, the date
    // mask for date fields, and the time mask otherwise.
    if (pText.equals(LITERALS[1]))
    {
      if (this.hasTime)
      {
        formatMask = WDProjet.getInstance()
            .getFormatMasqueDate()
            + " " + WDProjet.getInstance().getFormatMasqueHeure();
      }
      else
      {
        if (this.hasDate)
        {
          formatMask = WDProjet.getInstance()
              .getFormatMasqueDate();
        }
        else
        {
          formatMask = WDProjet.getInstance()
              .getFormatMasqueHeure();
        }
      }
    }
    else if (pText.equals(TOKEN_DATE_FORMAT))
    {
      // The date-only and time-only keywords also raise formatChanged.
      formatMask = WDProjet.getInstance().getFormatMasqueDate();
      this.formatChanged = true;
    }
    else if (pText.equals(TOKEN_TIME_FORMAT))
    {
      formatMask = WDProjet.getInstance()
          .getFormatMasqueHeure();
      this.formatChanged = true;
    }
    else if (pText.equals(TOKEN_DATETIME_FORMAT))
    {
      formatMask = WDProjet.getInstance().getFormatMasqueDate()
          + " " + WDProjet.getInstance().getFormatMasqueHeure();

    }
    else if (pText.equals(TOKEN_HOUR_FORMAT))
    {
      // This keyword swaps the digit mask for relative formatting and returns before the mask text
      // or the tokens are rebuilt.
      this.formatState = null;
      this.relativeFormatter = new RelativeDateFormatter();
      return;
    }
    this.text = formatMask;

    // Must be decided before tokenizeMask, which reads it for month patterns.
    this.hasPendingMask = false;
    if ((this.isFormatValid()) || (this.isMaskMatched()))
    {
      this.hasPendingMask = true;
    }
    String newText = this.tokenizeMask(formatMask);
    this.formatState.setDisplayText(newText);

    // Computed after tokenizing. tokenizeMask does not read it, but getCharSegment and the hour
    // validators do.
    this.is12HourFormat = this.hasMeridiemMarker();
  }

  /**
   * Reads the time back from an edit text laid out like the token list. A complete field is taken
   * whole, a field with only its first character typed gives that character, and anything else
   * stays empty. Missing minutes, seconds and hundredths default to LITERALS[29]. Returns null
   * when the text is shorter than the token list, when no hour was typed, or on any exception.
   */
  public WDHeure parseTime(final String pDateText)
  {
    WDHeure dateHeure = null;
    try
    {
      String myHour = "";
      String myMinute = "";
      String mySecond = "";
      String myHundredth = "";
      String myTenth = "";
      String myMeridiem = "";
      if (pDateText.length() < this.tokens.size())
      {
        return null;
      }
      // Unlike parseDate, repeated slots are not skipped, so each field is read once per slot and
      // every read gives the same result.
      final Iterator myIterator = this.tokens.iterator();
      while (myIterator.hasNext())
      {
        final DateToken myToken = (DateToken) myIterator.next();

        if (myToken != null)
        {
          // The field's position in the edit text is its untrimmed offset minus firstTokenPos.
          final String myTextField = pDateText
              .substring(
                  myToken.getOffset() - this.firstTokenPos,
                  myToken.getOffset() - this.firstTokenPos
                      + myToken.getLength());

          switch (myToken.getType())
          {
            case TOKEN_HOUR:
            case TOKEN_HOUR_NO_PAD:
              final int myFirstIndex = myTextField.indexOf('_');
              if (myFirstIndex == -1)
                myHour = myTextField;
              else if (myTextField.charAt(0) != '_')
                myHour = "" + myTextField.charAt(0);
              // Twelve-hour masks fold the typed hour: 0 becomes LITERALS[48], and 13 to 23 lose
              // 12, so 14 gives 2. A non-numeric hour is dropped, which then makes the result
              // null.
              if (!this.is12HourFormat || (myHour.equals("")))
                break;
              try
              {
                int myIHour = Integer.parseInt(myHour);
                if (myIHour == 0)
                  myHour = LITERALS[48];
                else if (myIHour > 12)
                  myHour = "" + (myIHour - 12);
              }
              catch (final Exception err)
              {
                myHour = "";
              }
              break;
            case TOKEN_MINUTE:
              final int myIndexMinute = myTextField.indexOf('_');
              if (myIndexMinute == -1)
                myMinute = myTextField;
              else if (myTextField.charAt(0) != '_')
                myMinute = "" + myTextField.charAt(0);
              break;
            case TOKEN_SECOND:
              final int myIndexSecond = myTextField.indexOf('_');
              if (myIndexSecond == -1)
                mySecond = myTextField;
              else if (myTextField.charAt(0) != '_')
                mySecond = ""
                    + myTextField.charAt(0);
              break;
            case TOKEN_CENTISECOND:
              final int myIndexHundredth = myTextField.indexOf('_');
              if (myIndexHundredth == -1)
                myHundredth = myTextField;
              else if (myTextField.charAt(0) != '_')
                myHundredth = ""
                    + myTextField.charAt(0);
              break;
            // The marker field must equal one of the two meridiem literals; anything else leaves
            // the meridiem empty.
            case TOKEN_AM_PM:
              if (myTextField.equals(LITERALS[0]))
                myMeridiem = LITERALS[0];
              else if (myTextField.equals(LITERALS[2]))
                myMeridiem = LITERALS[2];
              else
                myMeridiem = "";
              break;
            // Milliseconds: a complete field is used as typed. If only the first digit was typed,
            // the value is LITERALS[29] plus that digit; if only the second, that digit alone.
            case TOKEN_MILLISECOND:
              final int myIndexTenth = myTextField.indexOf('_');
              if (myIndexTenth == -1)
                myTenth = myTextField;
              else if (myTextField.charAt(0) != '_')
                myTenth = LITERALS[29]
                    + myTextField.charAt(0);
              else if (myTextField.charAt(1) != '_')
                myTenth = "" + myTextField.charAt(1);
              break;
          }

        }
      }

      if (myHour.equals(""))
      {
        return null;
      }

      if (myMinute.equals(""))
        myMinute = LITERALS[29];
      if (mySecond.equals(""))
        mySecond = LITERALS[29];
      if (myHundredth.equals(""))
        myHundredth = LITERALS[29];

      // The hour, minute and second texts are concatenated for the WDHeure constructor.
      dateHeure = new WDHeure(myHour + myMinute + mySecond);

      dateHeure.setMeridiem(myMeridiem);

      // A typed millisecond field wins. Otherwise hundredths are scaled by ten, so 25 gives 250.
      if (!myTenth.equals(""))
        dateHeure.setMillisecond(Integer.parseInt(myTenth));
      else {
        dateHeure.setMillisecond(Integer.parseInt(myHundredth) * 10);
      }
    }
    catch (Exception e)
    {
      dateHeure = null;
    }
    return dateHeure;

  }

  /**
   * Centiseconds use LITERALS[29] and LITERALS[30] as bounds, the same pair as the short year.
   */
  public String formatCentisecondSegment(final char _charSegmentAdded,
      final DateToken pTokenChar, final int pCharSegmentPos,
      final int pInternalTokenIndex)
  {
    return this.formatRangedSegment(_charSegmentAdded, pTokenChar,
        pCharSegmentPos, pInternalTokenIndex, LITERALS[29], LITERALS[30]);
  }

  /**
   * Returns the leading run of digits and stops at the first other character. For example, 12a34
   * gives 12, and text that starts with a separator gives an empty string.
   */
  public String extractDigits(final String pCodecText)
  {
    final StringBuffer myReturn = new StringBuffer("");
    for (int i = 0; i < pCodecText.length(); i++)
    {
      final char myChar = pCodecText.charAt(i);
      if (!Character.isDigit(myChar))
      {
        break;
      }
      myReturn.append(myChar);
    }
    return myReturn.toString();
  }

  /**
   * Short years use the same bounds pair as centiseconds.
   */
  public String formatShortYearSegment(final char _charSegmentAdded,
      final DateToken pTokenChar, final int pCharSegmentPos,
      final int pInternalTokenIndex)
  {
    return this.formatRangedSegment(_charSegmentAdded, pTokenChar,
        pCharSegmentPos, pInternalTokenIndex, LITERALS[29], LITERALS[30]);
  }

  /**
   * Releases everything: the text, buffer, tokens, values, host field and DateFormatState, which
   * is cleared first. The editor must not be used afterwards, because most methods use these
   * fields without null checks.
   */
  @Override
  public void reset()
  {
    this.text = null;
    this.displayBuffer = null;
    if (this.tokens != null)
    {
      this.tokens.clear();
      this.tokens = null;
    }

    this.date = null;
    this.time = null;
    this.valueField = null;
    if (this.formatState != null)
    {
      this.formatState.clear();
      this.formatState = null;
    }
  }

  /**
   * Current edit text, as last written by layout, setValueFromText or getFormattedText.
   */
  public String getDisplayText()
  {
    return this.formatState.getText();
  }

  /**
   * In twelve-hour masks, a no-pad hour uses the 1-to-12 rule of formatTwelveHourSegment and a
   * padded hour uses the LITERALS[32] to LITERALS[48] bounds. 24-hour masks use LITERALS[29] to
   * LITERALS[49].
   */
  public String formatHourSegment(
      final char _charSegmentAdded, final DateToken pTokenChar,
      final int pCharSegmentPos, final int pInternalTokenIndex)
  {
    if (this.is12HourFormat)
    {
      if (pTokenChar.getType() == TOKEN_HOUR_NO_PAD)
        return this.formatTwelveHourSegment(_charSegmentAdded, pTokenChar,
            pCharSegmentPos, pInternalTokenIndex);
      return this.formatRangedSegment(_charSegmentAdded, pTokenChar,
          pCharSegmentPos, pInternalTokenIndex, LITERALS[32],
          LITERALS[48]);
    }
    return this.formatRangedSegment(_charSegmentAdded, pTokenChar,
        pCharSegmentPos, pInternalTokenIndex, LITERALS[29],
        LITERALS[49]);
  }

  /**
   * Sets the mode and derives hasTime from it. Call it before setText, because tokenizeMask reads
   * hasTime when deciding whether time letters in a date field become tokens.
   */
  public void setEditMode(final String pModeParamValue)
  {
    this.editMode = parseEditMode(pModeParamValue);

    this.hasTime = this.isTimeMode();
  }

  public String formatDaySegment(final char _charSegmentAdded,
      final DateToken pTokenChar, final int pCharSegmentPos,
      final int pInternalTokenIndex)
  {
    String myToAdd = "";
    try
    {
      // A first digit of 0 to 3 stays in the field and waits for a second digit. Any other digit
      // is written and the selection jumps to the next token, so typing 5 enters a single-digit
      // day.
      if (pInternalTokenIndex == 0)
      {
        if ((_charSegmentAdded == '1') || (_charSegmentAdded == '2')
            || (_charSegmentAdded == '3') || (_charSegmentAdded == '0'))
        {
          this.selectionStart = (pCharSegmentPos + 1);
          this.selectionEnd = (pCharSegmentPos + 2);
          myToAdd = "" + _charSegmentAdded;
        }
        else
        {
          this.updateSegmentBounds(pCharSegmentPos, pTokenChar);
          myToAdd = "" + _charSegmentAdded;
        }
      }
      else
      {
        // Second digit: combined with the first digit from the edit text, the day must be 1 to 31.
        // So 3 then 5 (35) is rejected, and 2 then 9 (29) is accepted. A placeholder in the first
        // position rejects the digit.
        final char pCorrespondingControlChar = this.formatState.getText()
            .charAt(pTokenChar.getOffset() - this.firstTokenPos);
        if (pCorrespondingControlChar != PLACEHOLDER_CHAR)
        {
          final int pNewMonth = Integer.parseInt(""
              + pCorrespondingControlChar + _charSegmentAdded);
          if ((pNewMonth <= 0) || (pNewMonth > 31))
          {
            myToAdd = "";
          }
          else
          {
            this.updateSegmentBounds(pCharSegmentPos, pTokenChar);
            myToAdd = "" + _charSegmentAdded;
          }
        }
        else {
          myToAdd = "";
        }
      }
    }
    catch (Exception e)
    {
    }
    // Empty when the key was rejected, or when an exception such as a non-digit in the number
    // stopped the check.
    return myToAdd;
  }

  /**
   * Reads the date back from the edit text, field by field. Complete fields are taken whole, and a
   * year with its first three digits typed keeps those three. Other partly typed fields keep their
   * first digit, and a short year counts only when complete, prefixed with LITERALS[28]. Missing
   * month and year fall back to a new WDDate's values, and any exception gives null.
   */
  public WDDate parseDate(final String pDateText)
  {
    WDDate dateString = null;
    try
    {
      String myYear = "";
      String myDay = "";
      String myMonth = "";
      Iterator myIterator = this.tokens.iterator();
      while (myIterator.hasNext())
      {
        final DateToken myToken = (DateToken) myIterator.next();
        if (myToken != null)
        {
          final String myTextField = pDateText
              .substring(
                  myToken.getOffset() - this.firstTokenPos,
                  myToken.getOffset() - this.firstTokenPos
                      + myToken.getLength());
          int myFirstIndex;
          switch (myToken.getType())
          {
            case TOKEN_YEAR:
              myFirstIndex = myTextField.indexOf('_');
              if (myFirstIndex == -1)
                myYear = myTextField;
              else if (myTextField.indexOf('_') == 3)
                myYear = myTextField.substring(0, 3) + "";
              // Skips the remaining slots of this token so each field is read once: three more for
              // a year, one for the two-slot fields.
              myIterator.next();
              myIterator.next();
              myIterator.next();
              break;
            case TOKEN_DAY:
              if (myTextField.indexOf('_') == -1)
                myDay = myTextField;
              else if (myTextField.charAt(0) != '_')
                myDay = "" + myTextField.charAt(0);
              myIterator.next();
              break;
            case TOKEN_DAY_NO_PAD:
              if (myTextField.indexOf('_') == -1)
                myDay = myTextField;
              else if (myTextField.charAt(0) != '_')
                myDay = "" + myTextField.charAt(0);
              myIterator.next();
              break;
            case TOKEN_MONTH:
              if (myTextField.indexOf('_') == -1)
                myMonth = myTextField;
              else if (myTextField.charAt(0) != '_')
                myMonth = "" + myTextField.charAt(0);
              myIterator.next();
              break;
            case TOKEN_MONTH_NO_PAD:
              if (myTextField.indexOf('_') == -1)
                myMonth = myTextField;
              else if (myTextField.charAt(0) != '_')
                myMonth = "" + myTextField.charAt(0);
              myIterator.next();
              break;
            case TOKEN_YEAR_SHORT:
              if (myTextField.indexOf('_') == -1)
              {
                myYear = LITERALS[28]
                    + myTextField;
              }
              myIterator.next();

          }
        }
      }
      // When no day was typed, a test of the mask text decides between returning null and using
      // LITERALS[32] as the day.
      if (myDay.equals(""))
      {
        if (this.text.indexOf("") != -1)
        {
          return null;
        }
        myDay = LITERALS[32];
      }

      if (myMonth.equals(""))
        myMonth = this.currentTimeText();
      if (myYear.equals(""))
        myYear = this.currentDateText();
      // The year, month and day texts are concatenated for the WDDate constructor.
      dateString = new WDDate(myYear + myMonth + myDay);
    }
    catch (Exception e)
    {
      dateString = null;
    }
    return dateString;

  }

  /**
   * Only the first slot accepts input. A or P in either case writes the matching meridiem literal
   * and moves to the next token; everything else is rejected.
   */
  public String formatAmPmSegment(final char _charSegmentAdded,
      final DateToken pTokenChar, final int pCharSegmentPos,
      final int pInternalTokenIndex)
  {
    if (pInternalTokenIndex == 0)
    {
      if (Character.toUpperCase(_charSegmentAdded) == 'A')
      {
        this.updateSegmentBounds(pCharSegmentPos, pTokenChar);
        return LITERALS[0];
      }
      else if (Character.toUpperCase(_charSegmentAdded) == 'P')
      {
        this.updateSegmentBounds(pCharSegmentPos, pTokenChar);
        return LITERALS[2];
      }
    }
    return "";
  }

  /**
   * Regex test on the mask. Together with isMaskMatched it decides hasPendingMask in setText.
   */
  public boolean isFormatValid()
  {
    return this.text.matches(LITERALS[47]);
  }

  public String formatYearSegment(final char _charSegmentAdded,
      final DateToken myTokenChar, final int pNewCharSegmentPos,
      final int pInternalTokenIndex)
  {

    if (pInternalTokenIndex == 0)
    {
      switch (_charSegmentAdded)
      {
        // A first digit of 0 writes LITERALS[28] followed by 0, and 3 to 9 write LITERALS[27]
        // followed by the digit. Both move the selection to the position plus 3.
        case '0':
        {
          this.selectionStart = (pNewCharSegmentPos + 3);
          this.selectionEnd = (pNewCharSegmentPos + 4);
          String mStart = LITERALS[28];
          StringBuilder myBuf = new StringBuilder(mStart);
          return myBuf.append(_charSegmentAdded).toString();
        }
        case '3':
        case '4':
        case '5':
        case '6':
        case '7':
        case '8':
        case '9':
        {
          this.selectionStart = (pNewCharSegmentPos + 3);
          this.selectionEnd = (pNewCharSegmentPos + 4);
          String mStart = LITERALS[27];
          StringBuilder myBuf = new StringBuilder(mStart);
          return myBuf.append(_charSegmentAdded).toString();
        }
        // A first digit of 1 or 2 is written alone, and the cursor moves one position.
        case '1':
        case '2':
        {

          this.selectionStart = (pNewCharSegmentPos + 1);
          this.selectionEnd = (pNewCharSegmentPos + 2);
          StringBuilder myBuf = new StringBuilder("");
          return myBuf.append(_charSegmentAdded).toString();
        }
        default:
        {
          break;
        }
      }
    }
    // The second and third positions accept any character and step one position, and the fourth
    // jumps to the next token. A first character outside 0 to 9 also ends up on this path.
    if (pInternalTokenIndex < 3)
    {
      this.selectionStart = (pNewCharSegmentPos + 1);
      this.selectionEnd = (pNewCharSegmentPos + 2);
    }
    else
      this.updateSegmentBounds(pNewCharSegmentPos, myTokenChar);
    StringBuilder myBuf = new StringBuilder(
        "");
    return myBuf.append(_charSegmentAdded).toString();
  }

  /**
   * Validates months and twelve-hour no-pad hours, both limited to 1 to 12.
   */
  public String formatTwelveHourSegment(
      final char _charSegmentAdded, final DateToken pTokenChar,
      final int pCharSegmentPos, final int pInternalTokenIndex)
  {
    try
    {
      // A first digit of 0 or 1 stays in the field. 2 to 9 are written and the selection jumps to
      // the next token, giving a one-digit value.
      if (pInternalTokenIndex == 0)
      {
        if ((_charSegmentAdded != '0')
            && (_charSegmentAdded != '1'))
        {
          this.updateSegmentBounds(pCharSegmentPos, pTokenChar);
          return "" + _charSegmentAdded;
        }
        this.selectionStart = (pCharSegmentPos + 1);
        this.selectionEnd = (pCharSegmentPos + 2);
        return "" + _charSegmentAdded;
      }
      // Second digit: the pair must be 1 to 12, so 1 then 3 (13) and 0 then 0 are rejected, while
      // 1 then 2 is accepted. A placeholder first digit or an exception rejects the key and
      // collapses the selection at the position.
      final char pFirstDigit = this.formatState.getText().charAt(
          pTokenChar.getOffset() - this.firstTokenPos);
      if (pFirstDigit != PLACEHOLDER_CHAR)
      {
        final int myNewHr = Integer.parseInt("" + pFirstDigit + _charSegmentAdded);
        if ((myNewHr > 0) && (myNewHr <= 12))
        {
          this.updateSegmentBounds(pCharSegmentPos, pTokenChar);
          return "" + _charSegmentAdded;
        }
        return "";
      }
    }
    catch (Exception e)
    {
      this.selectionStart = pCharSegmentPos;
      this.selectionEnd = pCharSegmentPos;
      return "";
    }
    this.selectionStart = pCharSegmentPos;
    this.selectionEnd = pCharSegmentPos;
    return "";
  }

  public final boolean isFormatChanged()
  {
    return this.formatChanged;
  }

  public WDDate getDate()
  {
    return this.date;
  }

  public WDHeure getTime()
  {
    return this.time;
  }

  /**
   * Second regex test on the mask used by setText to decide hasPendingMask.
   */
  public boolean isMaskMatched()
  {
    return this.text.matches(LITERALS[76]);
  }

  /**
   * Always position 0.
   */
  public int getDefaultCursor()
  {
    return 0;
  }

  /**
   * Returns selectionStart, the start of the selection set by the last layout call.
   */
  @Override
  public int getHeight() {
    return this.selectionStart;
  }

  /**
   * The mask text. getFormattedText reads another editor's mask through this method.
   */
  @Override
  public String toString()  {
    return this.text;
  }

}

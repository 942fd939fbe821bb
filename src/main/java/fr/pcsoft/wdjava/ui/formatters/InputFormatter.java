/*
 * Validates and reshapes text typed into a ValueField according to a numbered input mode. setMode
 * turns a mode number into up to five settings: a primary pattern and filter, a secondary pattern
 * and filter, a maximum length, and an error message looked up through MessageBundles from a key
 * in the static patterns table. layoutWithFlags then takes one of two paths. Either it runs only
 * the secondary filter, or it runs the primary filter, splices the result into the field's
 * displayed text, truncates that text to the maximum length and tests it against the primary
 * pattern, returning INVALID_VALUE on a mismatch. All instances share the static lastStatus pair,
 * and every layout call resets it. setMode must run before layout (the constructors do this), and
 * reset clears the pattern, filters and message until setMode is called again.
 */
package fr.pcsoft.wdjava.ui.formatters;

import fr.pcsoft.wdjava.core.ressources.messages.MessageBundles;
import fr.pcsoft.wdjava.ui.champs.ValueField;
import java.util.regex.Pattern;

/**
 * Input formatter that validates and transforms the text typed in a field
 * according to one of the numbered input modes.
 *
 * <p>Each mode may set a primary pattern and filter, a secondary pattern and
 * filter, a maximum length and an error message.
 */
public class InputFormatter implements TextLayout {

   /**
    * Mode numbers accepted by setMode. Valid values run from 0 to 63, and in this class MODE_64
    * serves only as the exclusive upper bound of that range check.
    */
   public static final int MODE_11 = 11;
   public static final int MODE_4 = 4;
   public static final int MODE_7 = 7;
   public static final int MODE_55 = 55;
   public static final int MODE_61 = 61;
   public static final int MODE_15 = 15;
   public static final int MODE_53 = 53;
   public static final int MODE_52 = 52;
   public static final int MODE_48 = 48;
   public static final int MODE_31 = 31;
   public static final int MODE_39 = 39;
   public static final int MODE_21 = 21;
   public static final int MODE_33 = 33;
   public static final int MODE_22 = 22;
   public static final int MODE_18 = 18;
   public static final int MODE_0 = 0;
   public static final int MODE_8 = 8;
   public static final int MODE_42 = 42;
   public static final int MODE_28 = 28;
   public static final int MODE_5 = 5;
   public static final int MODE_34 = 34;
   public static final int MODE_35 = 35;
   public static final int MODE_56 = 56;
   public static final int MODE_40 = 40;
   public static final int MODE_64 = 64;
   public static final int MODE_57 = 57;
   public static final int MODE_44 = 44;
   public static final int MODE_1 = 1;
   public static final int MODE_25 = 25;
   public static final int MODE_43 = 43;
   public static final int MODE_63 = 63;
   public static final int MODE_41 = 41;
   public static final int MODE_12 = 12;
   public static final int MODE_45 = 45;
   public static final int MODE_38 = 38;
   public static final int MODE_23 = 23;
   public static final int MODE_62 = 62;
   public static final int MODE_17 = 17;
   public static final int MODE_9 = 9;
   public static final int MODE_49 = 49;
   public static final int MODE_14 = 14;
   public static final int MODE_50 = 50;
   public static final int MODE_16 = 16;
   public static final int MODE_6 = 6;
   public static final int MODE_47 = 47;
   public static final int MODE_46 = 46;
   public static final int MODE_10 = 10;
   public static final int MODE_20 = 20;
   public static final int MODE_30 = 30;
   public static final int MODE_32 = 32;
   public static final int MODE_60 = 60;
   public static final int MODE_58 = 58;
   public static final int MODE_3 = 3;
   public static final int MODE_59 = 59;
   public static final int MODE_37 = 37;
   public static final int MODE_24 = 24;
   public static final int MODE_19 = 19;
   public static final int MODE_2 = 2;
   public static final int MODE_54 = 54;
   public static final int MODE_13 = 13;
   public static final int MODE_36 = 36;
   public static final int MODE_29 = 29;
   public static final int MODE_51 = 51;
   public static final int MODE_27 = 27;
   public static final int MODE_26 = 26;

   private static final char DOT = '.';

   private static final String PARTIAL_PATTERN;
   private static final String SEPARATOR_PATTERN;
   /** Value returned when the input does not match the pattern. */
   public static final String INVALID_VALUE;
   private static final String STRICT_PATTERN;
   private static final String SIGN_PATTERN;
   private static final String EMPTY_PATTERN;
   private static final String ALTERNATE_PATTERN;
   private static final String SPARE_PATTERN;
   /**
    * Encoded strings used as patterns and message keys.
    */
   private static final String patterns[];
   /**
    * Shared by every instance because it is static, so a layout call on any formatter resets the
    * values that getHeight and getLineCount return for all of them. Within this class both entries
    * are only ever set to -1.
    */
   static int[] lastStatus = new int[] { -1,-1, };

   /**
    * Current mode, kept within 0..63 by setMode. reset leaves it unchanged even though it clears
    * the settings the mode produced.
    */
   private int mode = 0;
   /**
    * Primary pattern that layoutWithFlags and matchesPrimary test against with a whole-string
    * match. When it is null, no validation happens.
    */
   private Pattern pattern = null;
   /**
    * Runs before the primary pattern check. In modes 1, 2, 3, 7 and 8 it is the same object as
    * secondaryFilter.
    */
   private TextFormatter primaryFilter = null;
   /**
    * Used only by matchesSecondary. Nothing in layoutWithFlags consults it.
    */
   private Pattern secondaryPattern = null;
   private TextFormatter secondaryFilter = null;
   /**
    * A value above 0 makes layoutWithFlags truncate the rebuilt text before matching. The -1 set
    * by setMode, or any value of 0 or less, means no truncation.
    */
   private int maxLength = -1;
   /**
    * An empty string after setMode for modes without a message key, but null after reset.
    */
   private String errorMessage = "";
   /**
    * Cleared at the start of every layoutWithFlags call and filled only when a secondary filter
    * actually runs.
    */
   private String lastInput = null;

   /**
    * Creates an InputFormatter in mode 0.
    */
   public InputFormatter() {
      // Delegates so the default formatter goes through the same setMode path, ending in mode 0
      // with no pattern or filter.
      this(MODE_0);
   }

   /**
    * Creates an InputFormatter with the specified input mode.
    *
    * @param p_nMode the formatting mode constant
    */
   public InputFormatter(int p_nMode) {
      super();
      // Because configuration happens here, an out-of-range argument silently produces a mode 0
      // formatter rather than an exception.
      setMode(p_nMode);
   }

   /**
    * Applies the primary filter to transform the text before pattern validation.
    */
   private String applyPrimaryFilter(String p_sText,int p_nStart,ValueField p_champ) {
      // With no primary filter the text is returned as given, so in mode 0 layout hands back the
      // typed text untouched. p_nStart and p_champ are passed on only so the filter can see the
      // insertion point and the field.
      return primaryFilter!=null?primaryFilter.format(p_sText,p_nStart,p_champ):p_sText;
   }

   /**
    * Builds the pattern used by modes 27 and 63, optionally repeating the base part around a separator part.
    */
   private final static String buildPattern(boolean p_bPositive,boolean p_bCentimes) {
      // A true p_bPositive picks patterns[0] as the base part, and false picks patterns[3]. Modes
      // 27 and 63 call this once each way, for the primary and the secondary pattern.
      String sPattern = patterns[p_bPositive ? 0 : 3];
      if (p_bCentimes) {
         // The result is base + patterns[2] + base + patterns[1]. For example, with base B,
         // p_bCentimes true yields B, patterns[2], B, patterns[1] concatenated. This is the only
         // difference between mode 63 (true) and mode 27 (false).
         sPattern += (patterns[2] + sPattern + patterns[1]);
      }
      return sPattern;
   }

   /**
    * Replaces the text when it starts with one of the listed characters.
    */
   private String stripLeadingSymbol(String p_sText) {
      // The length test keeps charAt(0) from throwing on an empty string, so empty input comes
      // back unchanged.
      if(p_sText.length()>0) {
         // Each listed character code maps the whole text to an empty string. Any other first
         // character leaves the text as it was. For example, a text starting with code 45 becomes
         // "", and the primary filter then receives an empty insertion.
         switch(p_sText.charAt(0)) {
            case 224:
            case 231:
            case 232:
            case 233:
               p_sText = "";
               break;
            case 38:
               p_sText = "";
               break;
            case 95:
               p_sText = "";
               break;
            case 45:
               p_sText = "";
               break;
            case 34:
               p_sText = "";
               break;
            case 40:
               p_sText = "";
               break;
            case 39:
               p_sText = "";
               break;
         }
      }
      return p_sText;
   }

   /**
    * Creates a UppercaseFormatter filter.
    */
   private final TextFormatter createUppercaseFilter() {
      // Each call builds a new formatter bound to this instance. Where a mode stores one result in
      // both filter fields, the two fields share that single object.
      return new UppercaseFormatter(this);
   }

   /**
    * Creates a LowercaseFormatter filter.
    */
   private final TextFormatter createLowercaseFilter() {
      return new LowercaseFormatter(this);
   }

   /**
    * Decodes a char array by XOR-ing each char with a rotating five-char key.
    */
   private static String xorChars(char p_aBytes[]) {
      // Works on the caller's array in place, so the array passed in ends up holding the
      // transformed chars.
      String sResult = null;
      char cNewChar;
      char cCharOrig;

      int nNbrChars = p_aBytes.length;
      for(int nIndex=0;nNbrChars>nIndex;nIndex++) {
         cCharOrig = p_aBytes[nIndex];
         // The key char depends on the index modulo 5. For example, index 7 gives 7 % 5 = 2 and
         // uses '{', while index 9 gives 4 and falls to the default 'D'.
         switch(nIndex%5) {
            case 0:
               cNewChar = 'x';
               break;
            case 1:
               cNewChar = 'X';
               break;
            case 2:
               cNewChar = '{';
               break;
            case 3:
               cNewChar = '}';
               break;
            default:
               cNewChar = 'D';
         }
         cCharOrig ^= cNewChar;
         p_aBytes[nIndex] = cCharOrig;
      }
      // intern makes equal results share one String instance.
      sResult = (new String(p_aBytes)).intern();
      return sResult;
   }
   /**
    * Converts a string to a char array, applying a single-char XOR if length is 1.
    */
   private static char[] toCharArray(String p_sText) {
      char []aBytes = p_sText.toCharArray();
      // Only a one-char array gets this extra XOR with 'D', on top of the 'x' that xorChars later
      // applies at index 0. Longer arrays pass through unchanged.
      if(aBytes.length==1) {
         aBytes[0] ^= 'D';
      }
      return aBytes;
   }

   static {
      // The array has 122 slots and every index 0x0..0x79 is filled below. setMode reaches as high
      // as index 121, so the size must not shrink.
      patterns = new String[122];
      // The named constants go through the same toCharArray then xorChars pipeline as the table
      // entries.
      PARTIAL_PATTERN = xorChars(toCharArray(""));
      SEPARATOR_PATTERN = xorChars(toCharArray(""));
      INVALID_VALUE = xorChars(toCharArray(""));
      STRICT_PATTERN = xorChars(toCharArray(""));
      SIGN_PATTERN = xorChars(toCharArray(""));
      EMPTY_PATTERN = xorChars(toCharArray(""));
      ALTERNATE_PATTERN = xorChars(toCharArray(""));
      SPARE_PATTERN = xorChars(toCharArray(""));
      patterns[0x0] = xorChars(toCharArray(""));
      patterns[0x1] = xorChars(toCharArray(""));
      patterns[0x2] = xorChars(toCharArray(""));
      patterns[0x3] = xorChars(toCharArray(""));
      patterns[0x4] = xorChars(toCharArray(""));
      patterns[0x5] = xorChars(toCharArray(""));
      patterns[0x6] = xorChars(toCharArray(""));
      patterns[0x7] = xorChars(toCharArray(""));
      patterns[0x8] = xorChars(toCharArray(""));
      patterns[0x9] = xorChars(toCharArray(""));
      patterns[0xa] = xorChars(toCharArray(""));
      patterns[0xb] = xorChars(toCharArray(""));
      patterns[0xc] = xorChars(toCharArray(""));
      patterns[0xd] = xorChars(toCharArray(""));
      patterns[0xe] = xorChars(toCharArray(""));
      patterns[0xf] = xorChars(toCharArray(""));
      patterns[0x10] = xorChars(toCharArray(""));
      patterns[0x11] = xorChars(toCharArray(""));
      patterns[0x12] = xorChars(toCharArray(""));
      patterns[0x13] = xorChars(toCharArray(""));
      patterns[0x14] = xorChars(toCharArray(""));
      patterns[0x15] = xorChars(toCharArray(""));
      patterns[0x16] = xorChars(toCharArray(""));
      patterns[0x17] = xorChars(toCharArray(""));
      patterns[0x18] = xorChars(toCharArray(""));
      patterns[0x19] = xorChars(toCharArray(""));
      patterns[0x1a] = xorChars(toCharArray(""));
      patterns[0x1b] = xorChars(toCharArray(""));
      patterns[0x1c] = xorChars(toCharArray(""));
      patterns[0x1d] = xorChars(toCharArray(""));
      patterns[0x1e] = xorChars(toCharArray(""));
      patterns[0x1f] = xorChars(toCharArray(""));
      patterns[0x20] = xorChars(toCharArray(""));
      patterns[0x21] = xorChars(toCharArray(""));
      patterns[0x22] = xorChars(toCharArray(""));
      patterns[0x23] = xorChars(toCharArray(""));
      patterns[0x24] = xorChars(toCharArray(""));
      patterns[0x25] = xorChars(toCharArray(""));
      patterns[0x26] = xorChars(toCharArray(""));
      patterns[0x27] = xorChars(toCharArray(""));
      patterns[0x28] = xorChars(toCharArray(""));
      patterns[0x29] = xorChars(toCharArray(""));
      patterns[0x2a] = xorChars(toCharArray(""));
      patterns[0x2b] = xorChars(toCharArray(""));
      patterns[0x2c] = xorChars(toCharArray(""));
      patterns[0x2d] = xorChars(toCharArray(""));
      patterns[0x2e] = xorChars(toCharArray(""));
      patterns[0x2f] = xorChars(toCharArray(""));
      patterns[0x30] = xorChars(toCharArray(""));
      patterns[0x31] = xorChars(toCharArray(""));
      patterns[0x32] = xorChars(toCharArray(""));
      patterns[0x33] = xorChars(toCharArray(""));
      patterns[0x34] = xorChars(toCharArray(""));
      patterns[0x35] = xorChars(toCharArray(""));
      patterns[0x36] = xorChars(toCharArray(""));
      patterns[0x37] = xorChars(toCharArray(""));
      patterns[0x38] = xorChars(toCharArray(""));
      patterns[0x39] = xorChars(toCharArray(""));
      patterns[0x3a] = xorChars(toCharArray(""));
      patterns[0x3b] = xorChars(toCharArray(""));
      patterns[0x3c] = xorChars(toCharArray(""));
      patterns[0x3d] = xorChars(toCharArray(""));
      patterns[0x3e] = xorChars(toCharArray(""));
      patterns[0x3f] = xorChars(toCharArray(""));
      patterns[0x40] = xorChars(toCharArray(""));
      patterns[0x41] = xorChars(toCharArray(""));
      patterns[0x42] = xorChars(toCharArray(""));
      patterns[0x43] = xorChars(toCharArray(""));
      patterns[0x44] = xorChars(toCharArray(""));
      patterns[0x45] = xorChars(toCharArray(""));
      patterns[0x46] = xorChars(toCharArray(""));
      patterns[0x47] = xorChars(toCharArray(""));
      patterns[0x48] = xorChars(toCharArray(""));
      patterns[0x49] = xorChars(toCharArray(""));
      patterns[0x4a] = xorChars(toCharArray(""));
      patterns[0x4b] = xorChars(toCharArray(""));
      patterns[0x4c] = xorChars(toCharArray(""));
      patterns[0x4d] = xorChars(toCharArray(""));
      patterns[0x4e] = xorChars(toCharArray(""));
      patterns[0x4f] = xorChars(toCharArray(""));
      patterns[0x50] = xorChars(toCharArray(""));
      patterns[0x51] = xorChars(toCharArray(""));
      patterns[0x52] = xorChars(toCharArray(""));
      patterns[0x53] = xorChars(toCharArray(""));
      patterns[0x54] = xorChars(toCharArray(""));
      patterns[0x55] = xorChars(toCharArray(""));
      patterns[0x56] = xorChars(toCharArray(""));
      patterns[0x57] = xorChars(toCharArray(""));
      patterns[0x58] = xorChars(toCharArray(""));
      patterns[0x59] = xorChars(toCharArray(""));
      patterns[0x5a] = xorChars(toCharArray(""));
      patterns[0x5b] = xorChars(toCharArray(""));
      patterns[0x5c] = xorChars(toCharArray(""));
      patterns[0x5d] = xorChars(toCharArray(""));
      patterns[0x5e] = xorChars(toCharArray(""));
      patterns[0x5f] = xorChars(toCharArray(""));
      patterns[0x60] = xorChars(toCharArray(""));
      patterns[0x61] = xorChars(toCharArray(""));
      patterns[0x62] = xorChars(toCharArray(""));
      patterns[0x63] = xorChars(toCharArray(""));
      patterns[0x64] = xorChars(toCharArray(""));
      patterns[0x65] = xorChars(toCharArray(""));
      patterns[0x66] = xorChars(toCharArray(""));
      patterns[0x67] = xorChars(toCharArray(""));
      patterns[0x68] = xorChars(toCharArray(""));
      patterns[0x69] = xorChars(toCharArray(""));
      patterns[0x6a] = xorChars(toCharArray(""));
      patterns[0x6b] = xorChars(toCharArray(""));
      patterns[0x6c] = xorChars(toCharArray(""));
      patterns[0x6d] = xorChars(toCharArray(""));
      patterns[0x6e] = xorChars(toCharArray(""));
      patterns[0x6f] = xorChars(toCharArray(""));
      patterns[0x70] = xorChars(toCharArray(""));
      patterns[0x71] = xorChars(toCharArray(""));
      patterns[0x72] = xorChars(toCharArray(""));
      patterns[0x73] = xorChars(toCharArray(""));
      patterns[0x74] = xorChars(toCharArray(""));
      patterns[0x75] = xorChars(toCharArray(""));
      patterns[0x76] = xorChars(toCharArray(""));
      patterns[0x77] = xorChars(toCharArray(""));
      patterns[0x78] = xorChars(toCharArray(""));
      patterns[0x79] = xorChars(toCharArray(""));
   }

   /** Returns the second status value, reset to -1 on each layout call. */
   @Override
   public final int getLineCount() {
      // Reads the shared second slot. After any layoutWithFlags call this class leaves it at -1.
      return lastStatus[1];
   }

   /** Applies the layout without the secondary filter. */
   @Override
   public String layout(ValueField p_champ,String p_sTexte,int p_nStart,int p_nLength,TextLayout p_layout) {
      // Both flags are false, so this always takes the primary filter and pattern branch of
      // layoutWithFlags.
      return layoutWithFlags(p_champ, p_sTexte, p_nStart, p_nLength, false, false, p_layout);
   }

   /**
    * With p_bApplyFilter set, only the secondary filter is applied; otherwise the primary
    * filter runs and the resulting field text is checked against the pattern.
    */
   @Override
   public String layoutWithFlags(ValueField p_champ,String p_sSaisie,int p_nStart,int p_nLength,boolean p_bApplyFilter,boolean _bValidate,TextLayout p_layout) {
      // _bValidate and p_layout are not read on either branch.
      String sResult = null;
      // Clearing this first means getLastInput reports a value only when this very call ran a
      // secondary filter.
      this.lastInput = null;
      lastStatus[0] = -1;
      lastStatus[1] = -1;
      if(p_bApplyFilter) {
         // The secondary branch skips the primary pattern and maxLength entirely, so whatever the
         // secondary filter returns is passed back unvalidated.
         sResult = applySecondaryFilter(p_sSaisie,p_nStart,p_champ);
      }else {
         // In mode 5 the text is first mapped by its leading character
         if(mode==MODE_5) {
            // This mapping happens before the primary filter, so in mode 5 the filter only ever
            // sees the already mapped text.
            p_sSaisie = stripLeadingSymbol(p_sSaisie);
         }
         sResult = applyPrimaryFilter(p_sSaisie,p_nStart,p_champ);
         // Modes without a primary pattern, such as 1, 2, 3 and 18, return the filtered text with
         // no check.
         if(pattern!=null) {
            // p_champ must be non-null here, and p_nStart and p_nStart + p_nLength must lie within
            // the displayed text, or the substring calls below throw
            // StringIndexOutOfBoundsException.
            String sText = p_champ.getTexteAffiche();
            // Reconstruct the potential new full text by replacing the affected substring
            StringBuffer construits = new StringBuffer((sText.length() - p_nLength) + sResult.length());
            construits.append(sText.substring(0, p_nStart));
            construits.append(sResult);
            construits.append(sText.substring(p_nStart + p_nLength));
            // Truncate to the maximum length if one is defined
            if(maxLength>0&&maxLength<construits.length()) {
               construits.setLength(maxLength);
            }
            // If the reconstructed text does not match the pattern, reject the input
            if(!pattern.matcher(construits.toString()).matches()) {
               // Callers compare the result with INVALID_VALUE to detect rejection. On success the
               // filtered insertion, not the rebuilt full text, is returned.
               sResult = INVALID_VALUE;
            }
         }
      }
      return sResult;
   }

   /**
    * Sets the input formatting mode; values outside 0..63 fall back to mode 0.
    */
   public void setMode(int p_nMode) {
      // MODE_64 is the exclusive upper bound, so for example setMode(64) or setMode(-1) both
      // configure mode 0.
      if (p_nMode < MODE_0 || p_nMode >= MODE_64) {
         p_nMode = MODE_0;
      }
      mode = p_nMode;
      // Every setting is cleared first, so a mode only has the fields its case assigns. Nothing
      // carries over from the previous mode.
      pattern = null;
      primaryFilter = null;
      secondaryPattern = null;
      secondaryFilter = null;
      errorMessage = "";
      maxLength = -1;
      // After the range check, every value from 1 to 63 has its own case, so the default branch is
      // reached only by mode 0.
      switch (p_nMode) {
         // Modes 1 to 3 set only a filter shared by both paths, with no pattern, length or
         // message, so input is transformed but never rejected.
         case MODE_1:
            primaryFilter = new CapitalizeFormatter(this);
            secondaryFilter = primaryFilter;
            break;
         case MODE_2:
            primaryFilter = createUppercaseFilter();
            secondaryFilter = primaryFilter;
            break;
         case MODE_3:
            primaryFilter = createLowercaseFilter();
            secondaryFilter = primaryFilter;
            break;
         case MODE_4:
            // Modes 4 and 7 share pattern 101. Mode 7 adds an uppercasing filter on both paths.
            pattern = Pattern.compile(patterns[101]);
            break;
         case MODE_5:
            pattern = Pattern.compile(patterns[117]);
            break;

         case MODE_6:
            // Modes 6 and 8 share pattern 121 in the same way, with mode 8 uppercasing.
            pattern = Pattern.compile(patterns[121]);
            break;
         case MODE_7:
            pattern = Pattern.compile(patterns[101]);
            primaryFilter = createUppercaseFilter();
            secondaryFilter = primaryFilter;
            break;
         case MODE_8:
            pattern = Pattern.compile(patterns[121]);
            primaryFilter = createUppercaseFilter();
            secondaryFilter = primaryFilter;
            break;
         case MODE_9:
            pattern = Pattern.compile(patterns[69]);
            break;
         case MODE_10:
            pattern = Pattern.compile(patterns[31]);
            // Mode 10 caps the rebuilt text at 255 chars before matching and has no error message.
            maxLength = 255;
            break;

         case MODE_11:
            // Modes 11 and 12 share pattern 46 and differ in maximum length (13 versus 15) and
            // message key.
            pattern = Pattern.compile(patterns[46]);
            maxLength = 13;

            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[70]);
            break;
         case MODE_12:
            pattern = Pattern.compile(patterns[46]);
            maxLength = 15;

            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[51]);
            break;
         case MODE_13:
            pattern = Pattern.compile(patterns[103]);
            break;

         case MODE_14:
            pattern = Pattern.compile(patterns[103]);
            // Unlike mode 7, mode 14 uppercases only on the primary path and leaves
            // secondaryFilter null.
            primaryFilter = createUppercaseFilter();
            break;
         case MODE_15:
            pattern = Pattern.compile(patterns[19]);
            primaryFilter = new AmpersandFormatter(this);
            break;

         case MODE_16:
            pattern = Pattern.compile(patterns[49]);
            maxLength = 255;
            break;

         case MODE_17:
            pattern = Pattern.compile(patterns[86]);
            maxLength = 255;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[67]);
            break;

         case MODE_18:
            // Mode 18 has no pattern, so the date filter's output is returned unchecked, and the
            // secondary path uppercases instead.
            primaryFilter = new DateFilter(this);
            secondaryFilter = createUppercaseFilter();
            break;

         case MODE_19:
            pattern = Pattern.compile(patterns[34]);
            break;

         case MODE_20:
            pattern = Pattern.compile(patterns[34]);
            primaryFilter = createUppercaseFilter();
            break;

         case MODE_21:
            pattern = Pattern.compile(patterns[80]);
            primaryFilter = new TrailingDecimalFilter(this);
            secondaryFilter = new DigitPairDotFormatter(this);
            maxLength = 14;
            break;

         case MODE_22:
            pattern = Pattern.compile(patterns[63]);
            primaryFilter = new KeyInputFilter(this);
            // From here on, many modes also set a secondary pattern. It is not applied during
            // layout but only by matchesSecondary.
            secondaryPattern = Pattern.compile(patterns[120]);
            maxLength = 15;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[21]);
            break;
         case MODE_23:
            pattern = Pattern.compile(patterns[8]);
            secondaryPattern = Pattern.compile(patterns[24]);
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[95]);
            maxLength = 39;
            break;
         case MODE_24:
            pattern = Pattern.compile(patterns[118]);
            primaryFilter = new ZipCodeFilter(this);
            secondaryPattern = Pattern.compile(patterns[94]);
            secondaryFilter = new TimeFilter(this);
            maxLength = 9;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[26]);
            break;
         case MODE_25:
            pattern = Pattern.compile(patterns[20]);
            primaryFilter = new IbanFilter(this);
            secondaryPattern = Pattern.compile(patterns[78]);
            secondaryFilter = new GroupingSpaceFormatter(this);
            maxLength = 14;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[109]);
            break;
         case MODE_26:
            pattern = Pattern.compile(patterns[65]);
            secondaryPattern = Pattern.compile(patterns[115]);
            secondaryFilter = new PrimaryLibraryFormatter(this);
            maxLength = 17;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[17]);
            break;
         case MODE_27:
            // The primary pattern uses the base from patterns[0], and the secondary one uses
            // patterns[3]. Neither has the repeated part that mode 63 adds.
            pattern = Pattern.compile(buildPattern(true,false));
            secondaryPattern = Pattern.compile(buildPattern(false,false));
            primaryFilter = createLowercaseFilter();
            maxLength = Integer.MAX_VALUE;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[74]);
            break;
         case MODE_28:
            pattern = Pattern.compile(patterns[77]);
            secondaryPattern = Pattern.compile(patterns[5]);
            primaryFilter = createUppercaseFilter();
            maxLength = Integer.MAX_VALUE;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[119]);
            break;
         case MODE_29:
            pattern = Pattern.compile(patterns[98]);
            secondaryPattern = Pattern.compile(patterns[90]);
            maxLength = 5;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[92]);
            break;
         case MODE_30:
            // Mode 30 is the only case whose primary pattern comes from a named constant instead
            // of the table.
            pattern = Pattern.compile(STRICT_PATTERN);
            secondaryPattern = Pattern.compile(patterns[81]);
            primaryFilter = new MoneyFilter(this);
            secondaryFilter = new TrimmedReversedLibraryFormatter(this);
            maxLength = 42;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[48]);
            break;
         case MODE_31:
            pattern = Pattern.compile(patterns[55]);
            secondaryPattern = Pattern.compile(patterns[89]);
            secondaryFilter = new DecimalSeparatorFormatter(this);
            maxLength = 19;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[57]);
            break;
         case MODE_32:
            pattern = Pattern.compile(patterns[68]);
            secondaryPattern = Pattern.compile(patterns[85]);
            secondaryFilter = new CodeFilter(this);
            maxLength = 17;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[29]);
            break;
         case MODE_33:
            pattern = Pattern.compile(patterns[42]);
            secondaryPattern = Pattern.compile(patterns[28]);
            primaryFilter = createUppercaseFilter();
            secondaryFilter = new DecimalFilter(this);
            maxLength = 13;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[97]);
            break;
         case MODE_34:
            pattern = Pattern.compile(patterns[35]);
            secondaryPattern = Pattern.compile(patterns[99]);
            secondaryFilter = new RegexFilter(this);
            maxLength = 11;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[66]);
            break;
         case MODE_35:
            pattern = Pattern.compile(patterns[47]);
            secondaryPattern = Pattern.compile(patterns[54]);
            primaryFilter = new CharsetFilter(this);
            secondaryFilter = new LengthFilter(this);
            maxLength = 11;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[111]);
            break;
         case MODE_36:
            pattern = Pattern.compile(patterns[25]);
            secondaryPattern = Pattern.compile(patterns[91]);
            maxLength = 10;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[105]);
            break;
         case MODE_37:
            pattern = Pattern.compile(patterns[9]);
            secondaryPattern = Pattern.compile(patterns[32]);
            secondaryFilter = new AlphaFilter(this);
            maxLength = 13;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[23]);
            break;
         case MODE_38:
            pattern = Pattern.compile(patterns[43]);
            secondaryPattern = Pattern.compile(patterns[39]);
            primaryFilter = createUppercaseFilter();
            secondaryFilter = new IdFilter(this);
            maxLength = 10;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[30]);
            break;
         case MODE_39:
            pattern = Pattern.compile(patterns[76]);
            secondaryPattern = Pattern.compile(patterns[36]);
            primaryFilter = createUppercaseFilter();
            secondaryFilter = new ReversedLibraryFormatter(this);
            maxLength = 7;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[18]);
            break;
         case MODE_40:
            pattern = Pattern.compile(patterns[53]);
            secondaryPattern = Pattern.compile(patterns[60]);
            primaryFilter = createUppercaseFilter();
            secondaryFilter = new SpacingFormatter(this);
            maxLength = 20;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[33]);
            break;
         case MODE_41:
            pattern = Pattern.compile(patterns[118]);
            secondaryPattern = Pattern.compile(patterns[94]);
            maxLength = 9;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[14]);
            break;
         case MODE_42:
            pattern = Pattern.compile(patterns[104]);
            secondaryPattern = Pattern.compile(patterns[27]);
            primaryFilter = createUppercaseFilter();
            secondaryFilter = new ReverseSeparatorFormatter(this);
            maxLength = 11;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[113]);
            break;
         case MODE_43:
            pattern = Pattern.compile(patterns[10]);
            secondaryPattern = Pattern.compile(patterns[96]);
            maxLength = 11;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[11]);
            break;
         case MODE_44:
            pattern = Pattern.compile(patterns[50]);
            secondaryPattern = Pattern.compile(patterns[71]);
            primaryFilter = new ColorFilter(this);
            maxLength = 13;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[56]);
            break;
         case MODE_45:
            pattern = Pattern.compile(patterns[7]);
            secondaryPattern = Pattern.compile(patterns[4]);
            primaryFilter = createUppercaseFilter();
            maxLength = 6;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[6]);
            break;
         case MODE_46:
            pattern = Pattern.compile(patterns[82]);
            secondaryPattern = Pattern.compile(patterns[108]);
            maxLength = 4;
            // Modes 46, 47, 48 and 59 use identical patterns and length 4 and differ only in the
            // message key.
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[75]);
            break;
         case MODE_47:
            pattern = Pattern.compile(patterns[82]);
            secondaryPattern = Pattern.compile(patterns[108]);
            maxLength = 4;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[73]);
            break;
         case MODE_48:
            pattern = Pattern.compile(patterns[82]);
            secondaryPattern = Pattern.compile(patterns[108]);
            maxLength = 4;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[52]);
            break;
         case MODE_49:
            pattern = Pattern.compile(patterns[114]);
            secondaryPattern = Pattern.compile(patterns[38]);
            primaryFilter = createUppercaseFilter();
            secondaryFilter = new ReversedLibraryFormatter3(this);
            maxLength = 7;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[110]);
            break;
         case MODE_50:
            pattern = Pattern.compile(patterns[59]);
            secondaryPattern = Pattern.compile(patterns[37]);
            primaryFilter = createUppercaseFilter();
            secondaryFilter = new PasswordFilter(this);
            maxLength = 7;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[58]);
            break;
         case MODE_51:
            pattern = Pattern.compile(patterns[98]);
            secondaryPattern = Pattern.compile(patterns[90]);
            // Modes 29, 51, 52 and 56 likewise share patterns 98 and 90 and length 5, changing
            // only the message key.
            maxLength = 5;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[15]);
            break;
         case MODE_52:
            pattern = Pattern.compile(patterns[98]);
            secondaryPattern = Pattern.compile(patterns[90]);
            maxLength = 5;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[87]);
            break;
         case MODE_53:
            pattern = Pattern.compile(patterns[64]);
            secondaryPattern = Pattern.compile(patterns[45]);
            primaryFilter = createUppercaseFilter();
            secondaryFilter = new ReversedLibraryFormatter2(this);
            maxLength = 8;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[72]);
            break;
         case MODE_54:
            pattern = Pattern.compile(patterns[79]);
            secondaryPattern = Pattern.compile(patterns[116]);
            maxLength = 10;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[12]);
            break;
         case MODE_55:
            pattern = Pattern.compile(patterns[100]);
            secondaryPattern = Pattern.compile(patterns[16]);
            secondaryFilter = new GroupSeparatorFormatter(this);
            maxLength = 9;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[61]);
            break;
         case MODE_56:
            pattern = Pattern.compile(patterns[98]);
            secondaryPattern = Pattern.compile(patterns[90]);
            maxLength = 5;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[107]);
            break;
         case MODE_57:
            pattern = Pattern.compile(patterns[102]);
            secondaryPattern = Pattern.compile(patterns[84]);
            primaryFilter = createUppercaseFilter();
            secondaryFilter = new FractionFilter(this);
            maxLength = 38;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[40]);
            break;
         case MODE_58:
            pattern = Pattern.compile(patterns[88]);
            secondaryPattern = Pattern.compile(patterns[44]);
            maxLength = 6;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[112]);
            break;
         case MODE_59:
            pattern = Pattern.compile(patterns[82]);
            secondaryPattern = Pattern.compile(patterns[108]);
            maxLength = 4;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[41]);
            break;
         case MODE_60:
            pattern = Pattern.compile(patterns[62]);
            primaryFilter = new PhoneNumberFilter(this);
            secondaryPattern = Pattern.compile(patterns[93]);
            maxLength = 17;
            // Modes 44 and 60 share message key 56, and modes 17 and 62 share key 67.
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[56]);
            break;
         case MODE_61:
            pattern = Pattern.compile(patterns[83]);
            secondaryPattern = Pattern.compile(patterns[106]);
            primaryFilter = new SingleCharSpacingFormatter(this);
            secondaryFilter = new SecondaryLibraryFormatter(this);
            maxLength = 26;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[22]);
            break;
         case MODE_62:
            pattern = Pattern.compile(patterns[13]);
            maxLength = Integer.MAX_VALUE;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[67]);
            break;
         case MODE_63:
            // This is mode 27 with p_bCentimes true, so both patterns contain the base part twice
            // around patterns[2].
            pattern = Pattern.compile(buildPattern(true,true));
            secondaryPattern = Pattern.compile(buildPattern(false,true));
            primaryFilter = createLowercaseFilter();
            maxLength = Integer.MAX_VALUE;
            errorMessage = MessageBundles.formatMessageNoArgs2(patterns[74]);
            break;
         default:
             // Reached only for mode 0, which needs no settings. The assignment keeps mode at 0.
             mode = MODE_0;
             break;
      }
   }

   /**
    * Has no effect on state. Text reaches this class only as arguments to the layout and matching
    * methods.
    */
   @Override
   public void setText(String p_sText) {
   }

   /**
    * Applies the secondary filter to the text, remembering the text it was given.
    */
   public String applySecondaryFilter(String p_sSaisie,int p_nStart,ValueField p_champ) {
      // Without a secondary filter the text is returned unchanged and lastInput is left as it was.
      // When this is reached through layoutWithFlags, lastInput is null at that point.
      if(secondaryFilter!=null) {
         // Stores the text before filtering, so getLastInput gives the caller the pre-filter input
         // for comparison.
         this.lastInput = p_sSaisie;
         p_sSaisie = secondaryFilter.format(p_sSaisie,p_nStart,p_champ);
      }
      return p_sSaisie;
   }

   /**
    * Always reports true, whatever the mode or text.
    */
   @Override
   public boolean isFull() {
      return true;
   }

   /** Returns the first status value, reset to -1 on each layout call. */
   @Override
   public final int getHeight() {
      // Reads the shared first slot, which every layoutWithFlags call on any instance resets to
      // -1.
      return lastStatus[0];
   }

   /**
    * Tests whether the text matches the secondary pattern; true when there is none.
    */
   public boolean matchesSecondary(String p_sSaisie) {
      // Whole-string match. For example, in mode 4 there is no secondary pattern, so any text,
      // including "", returns true.
      return secondaryPattern!=null?secondaryPattern.matcher(p_sSaisie).matches():true;
   }

   /**
    * Unlike setMode, this leaves mode and maxLength untouched and sets errorMessage to null.
    * Truncation can still apply until setMode runs again, while no pattern check is made.
    */
   @Override
   public void reset() {
      pattern = null;
      primaryFilter = null;
      secondaryPattern = null;
      secondaryFilter = null;
      errorMessage = null;
      lastInput = null;
   }

   /**
    * Tests whether the text matches the primary pattern; true when there is none.
    */
   public boolean matchesPrimary(String p_sSaisie) {
      // Tests the whole string with no truncation, unlike layoutWithFlags. A text longer than
      // maxLength is therefore judged as is.
      return pattern!=null?pattern.matcher(p_sSaisie).matches():true;
   }

   /** Returns the maximum length, or -1 when none is set. */
   public final int getMaxLength() {
      // Integer.MAX_VALUE in modes 27, 28, 62 and 63, which in practice means no cut.
      return maxLength;
   }

   /**
    * Returns the text last passed to the secondary filter.
    */
   public final String getLastInput() {
      // Null unless the most recent layoutWithFlags or a direct applySecondaryFilter call actually
      // ran a secondary filter.
      return lastInput;
   }

   /**
    * Returns the current error message.
    */
   public final String getErrorMessage() {
      // Empty for modes without a message key after setMode, and null after reset, so callers
      // should handle both.
      return errorMessage;
   }

   /**
    * Returns the current mode.
    */
   public final int getMode() {
      // Always within 0..63, and still the last configured mode after reset.
      return mode;
   }
}

/*
 * Holds the size and min/max width and height lengths set by setAttribute while parsing, as public
 * fields that other code reads directly. Only maxWidth is range-checked: a negative value stops
 * the parse with an SvgParseException. Attributes outside this set are logged and skipped. release
 * frees each length and nulls the field.
 */
package fr.pcsoft.wdjava.ui.svg;

import fr.pcsoft.wdjava.core.debug.DebugLog;

/**
 * This class holds the length attributes set through
 * {@link #setAttribute(SvgAttribute, SvgLength)}.
 */
final class SvgSizeAttrs extends SvgAttributeHolder
{
   /**
    * Index 0 is the exception text for a negative maxWidth; index 1 prefixes the log line for an
    * unsupported attribute.
    */
   private static final String[] messages = {decryptString(toKeyChars("")), decryptString(toKeyChars(""))};

   public SvgLength width = null;

   public SvgLength maxWidth = null;

   public SvgLength minWidth = null;

   public SvgLength minHeight = null;

   public SvgLength maxHeight = null;

   @Override
   public void release()
   {
      super.release();
      // Each non-null length is released, which clears its unit, and then dropped; unset fields
      // are skipped.
      if (width != null)
      {
         width.release();
         width = null;
      }

      if (maxWidth != null)
      {
         maxWidth.release();
         maxWidth = null;
      }
      if (minWidth != null)
      {
         minWidth.release();
         minWidth = null;
      }
      if (minHeight != null)
      {
         minHeight.release();
         minHeight = null;
      }
      if (maxHeight != null)
      {
         maxHeight.release();
         maxHeight = null;
      }
   }

   @Override
   public void setAttribute(SvgAttribute attribute, SvgLength val) throws SvgParseException
   {
      switch (attribute)
      {
         // The size attribute is stored in the width field; no height field exists here.
         case size:
            width = val;
            break;
         case minWidth:
            minWidth = val;
            break;
         case maxWidth:
            // negative values are rejected
            if (val.getValue() < 0)
               throw new SvgParseException(messages[0]);
            // Only maxWidth is checked: for example, -5 throws and 0 is accepted, while minWidth,
            // minHeight and maxHeight take any value, negatives included.
            maxWidth = val;
            break;
         case minHeight:
            minHeight = val;
            break;
         case maxHeight:
            maxHeight = val;
            break;
         default:
            // Unknown attributes are logged by name and ignored, so they never fail the parse.
            DebugLog.log(messages[1] + attribute.name());
            break;
      }
   }

   /**
    * XORs each char in place with one of five keys picked by index modulo 5 and interns the
    * result. For example, index 6 gives 6 % 5 = 1, which uses 74.
    */
   private static String decryptString(char[] chars)
   {
      for (int i = 0, n = chars.length; n > i; i++)
      {
         int k;
         switch (i % 5)
         {
            case 0:
               k = 46;
               break;
            case 1:
               k = 74;
               break;
            case 2:
               k = 3;
               break;
            case 3:
               k = 112;
               break;
            default:
               k = 91;
               break;
         }
         chars[i] = (char) (chars[i] ^ k);
      }
      return new String(chars).intern();
   }

   /**
    * A single-character input is XORed with 91, the key for index 4; inputs of any other length
    * pass through unchanged.
    */
   private static char[] toKeyChars(String str)
   {
      char[] chars = str.toCharArray();
      if (chars.length == 1)
         chars[0] ^= 91;
      return chars;
   }

}

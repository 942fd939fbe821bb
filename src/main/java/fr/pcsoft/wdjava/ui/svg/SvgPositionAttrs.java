/*
 * Holds the x, y, width and height lengths of an element as public fields filled by setAttribute
 * during parsing. Attributes other than these four are logged with a prefix and ignored instead of
 * failing the parse. release frees each stored length and clears the field.
 */
package fr.pcsoft.wdjava.ui.svg;

import fr.pcsoft.wdjava.core.debug.DebugLog;

/**
 * Attributes for x, y, width and height.
 */
final class SvgPositionAttrs extends SvgAttributeHolder
{
   /**
    * Built once at class load through decryptString and put in front of the attribute name when an
    * unsupported attribute is logged.
    */
   private static final String logPrefix = decryptString(toKeyChars(""));

   /** x attribute. */
   public SvgLength xOffset = null;

   /** y attribute.*/
   public SvgLength yOffset = null;

   /** width attribute.*/
   public SvgLength width = null;

   /** height attribute. */
   public SvgLength height = null;

   @Override
   public void release()
   {
      super.release();
      // Each length is released (which clears its unit) before the field is cleared; fields never
      // set are skipped.
      if (xOffset != null)
      {
         xOffset.release();
         xOffset = null;
      }
      if (yOffset != null)
      {
         yOffset.release();
         yOffset = null;
      }
      if (width != null)
      {
         width.release();
         width = null;
      }
      if (height != null)
      {
         height.release();
         height = null;
      }
   }


   @Override
   public void setAttribute(SvgAttribute attribute, SvgLength val)
      throws SvgParseException
   {
      // A later value for the same attribute replaces the earlier one, and a null value simply
      // clears the field.
      switch (attribute)
      {
         case x:
            xOffset = val;
            break;
         case y:
            yOffset = val;
            break;
         case width:
            width = val;
            break;
         case height:
            height = val;
            break;
         default:
            // Unsupported attributes do not throw, so the parse carries on with the field left
            // unchanged.
            DebugLog.log(logPrefix + attribute.name());
            break;
      }
   }

   /**
    * Same in-place XOR scheme as the other holders, but with its own five keys chosen by index
    * modulo 5. For example, index 3 uses 86.
    */
   private static String decryptString(char[] chars)
   {
      for (int i = 0, n = chars.length; n > i; i++)
      {
         int k;
         switch (i % 5)
         {
            case 0:
               k = 2;
               break;
            case 1:
               k = 3;
               break;
            case 2:
               k = 115;
               break;
            case 3:
               k = 86;
               break;
            default:
               k = 123;
               break;
         }
         chars[i] = (char) (chars[i] ^ k);
      }
      return new String(chars).intern();
   }

   /**
    * Only a single-character input is XORed here, with the key used at index 4; other lengths are
    * returned as they are.
    */
   private static char[] toKeyChars(String str)
   {
      char[] chars = str.toCharArray();
      if (chars.length == 1)
         chars[0] ^= 123;
      return chars;
   }

}

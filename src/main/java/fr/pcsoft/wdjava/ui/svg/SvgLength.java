package fr.pcsoft.wdjava.ui.svg;

/**
 * A simple length with number and unit.
 */
public final class SvgLength
{
   /**
    * The numeric part.
    */
   private float value = 0;

   /**
    * The unit.
    */
   private LengthUnit unit = LengthUnit.px;

   /**
    * Create a new length with the default unit.
    *
    * @param  length     The numeric value.
    */
   public SvgLength(float length)
   {
      value = length;
   }

   public SvgLength(float length, LengthUnit lengthUnit)
   {
      value = length;
      unit = lengthUnit;
   }

   /**
    * Return the computed value for this length in pixels.
    *
    * @param   dpi  resolution in pixels per inch
    * @return  The length in pixels
    */
   public final float toPixels(float dpi)
   {
      float result;
      switch (unit)
      {
         case in:
            result = value * dpi;
            break;
         case cm:
            result = value * dpi / 2.54f;
            break;
         case mm:
            result = value * dpi / 25.4f;
            break;
         case pt:
            result = value * dpi / 72f;
            break;
         case pc:
            result = value * dpi / 6f;
            break;
         default:
            result = value;
            break;
      }

      return result;
   }

   public final LengthUnit getUnit()
   {
      return unit;
   }

   public final float getValue()
   {
      return value;
   }

   public void release()
   {
      unit = null;
   }
}

/*
 * Stores an Android Matrix for an SVG element through the SvgTransformable setter and getter;
 * release clears it after the superclass has released its own state.
 */
package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Matrix;

/**
 * An element holding a transformation matrix.
 */
class SvgMatrixNode extends SvgElement implements SvgTransformable
{
   /**
    * The matrix.
    */
   private Matrix matrix;

   @Override
   public void release()
   {
      super.release();
      matrix = null;
   }

   @Override
   public void setMatrix(Matrix value)
   {
      matrix = value;
   }

   @Override
   public Matrix getMatrix()
   {
      return matrix;
   }
}

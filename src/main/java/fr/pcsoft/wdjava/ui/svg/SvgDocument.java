/*
 * Holds a parsed SVG tree (root element, title, description and reference) and offers static
 * loaders that turn a raw resource, file, path, stream or byte array into an SvgPicture or a
 * Bitmap. Each loader parses through parseDocument with version 0, passes the document to
 * SvgRenderer, then releases it in a finally block before returning the result. While parsing,
 * attachTo links each element either as the document root or as a child of a group, and
 * findElementByRef later searches that tree. getBounds and computeBounds size the drawing from the
 * root's width, height and viewBox.
 */
package fr.pcsoft.wdjava.ui.svg;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.RectF;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.ressources.ResourceLookup;
import fr.pcsoft.wdjava.file.WDFileUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Describes the Document Object Model for an SVG document.
 */
public class SvgDocument implements SvgNode
{
   public static final int DEFAULT_MODE = 1;
   /**
    * Texts looked up by index: 0, 1 and 6 are logged for parse, resource and file failures, and 2
    * to 5 are exception or assertion texts used while building the tree; each is produced once, at
    * class load, by decryptString.
    */
   private static final String[] messages = {
      decryptString(toKeyChars("")),
      decryptString(toKeyChars("")),
      decryptString(toKeyChars("")),
      decryptString(toKeyChars("")),
      decryptString(toKeyChars("")),
      decryptString(toKeyChars("")),
      decryptString(toKeyChars(""))};

   /**
    * Create a picture and paint SVG into.
    *
    * @param document {@link SvgDocument}
    * @return a new {@link SvgPicture}
    */
   private static final SvgPicture renderPicture(SvgDocument document)
   {
      // A null document or a null picture from SvgRenderer both yield null, so every loader can
      // return null without throwing.
      if (document != null)
      {
         Picture p = SvgRenderer.createPicture(document);
         if (p != null)
            return new SvgPicture(p);
      }
      return null;
   }

   /**
    * Render given svg in a bitmap of the given size.
    * @param document {@link SvgDocument}
    * @param width The width of the bitmap
    * @param height The height of the bitmap
    * @return a new {@link Bitmap}
    */
   private static final Bitmap renderBitmap(SvgDocument document, int width, int height)
   {
      // A null document gives a null bitmap; the size is passed through to
      // SvgRenderer.createBitmap unchanged.
      if (document != null)
         return SvgRenderer.createBitmap(document, width, height);
      return null;
   }

   /**
    * Set once by attachTo; every size and lookup method treats null as an empty document.
    */
   private SvgRoot rootElement = null;
   private String title = null;
   private String description = null;
   private String reference = null;

   SvgDocument()
   {
   }

   /**
    * Prefers the root's viewBox, then the size from computeBounds, then a 512x512 fallback. For
    * example, a root with no viewBox and no width gets 0,0,512,512, while a document with no root
    * gets an empty rectangle.
    */
   public final RectF getBounds(float dpi)
   {
      RectF result;
      if (rootElement != null)
      {
         result = rootElement.getViewBox();
         if (result == null)
         {
            result = computeBounds(dpi);
            if (result == null)
               result = new RectF(0, 0, 512, 512);
         }
      }
      else
         result = new RectF(0, 0, 0, 0);
      return result;
   }

   @Override
   public void release()
   {
      // After release the root is gone, so a later getBounds returns the empty rectangle and
      // findElementByRef cannot search a tree.
      if (rootElement != null)
      {
         rootElement.release();
         rootElement = null;
      }

      title = null;
      description = null;
      reference = null;
   }

   /**
    * Called while the tree is built: the document itself accepts only an SvgRoot as its single
    * child, a group accepts any sink, and any other target is rejected with an SvgParseException.
    */
   final void attachTo(SvgNode toList, SvgAttributeSink sink) throws SvgParseException
   {
      if (toList == this)
      {
         if (!SvgRoot.class.isInstance(sink))
            throw new SvgParseException(messages[5]);
         DebugLog.assertTrue(rootElement == null, messages[4]);
         rootElement = (SvgRoot) sink;
      }
      else if (toList instanceof SvgGroup)
      {
         SvgGroup gtoList = (SvgGroup) toList;
         // The child is added to the group's list before its parent link is set.
         gtoList.addChild(sink);
         sink.setParent(gtoList);
      }
      else
         throw new SvgParseException(messages[3]);
   }

   @Override
   public SvgNode getParent()
   {
      return null;
   }

   @Override
   public void setParent(SvgGroup value)
      throws SvgParseException
   {
      // The document is the top of the tree and can never be placed under a group.
      throw new SvgParseException(messages[2]);
   }

   @Override
   public SvgDocument getDocument()
   {
      return this;
   }

   public final String getTitle()
   {
      // Title and description read as an empty string when unset, unlike getReference, which
      // returns null.
      return (title != null) ? title : "";
   }

   public final void setTitle(String value)
   {
      title = value;
   }

   public final String getDescription()
   {
      return (description != null) ? description : "";
   }

   public final void setDescription(String value)
   {
      description = value;
   }

   public final String getReference()
   {
      return reference;
   }

   public final void setReference(String value)
   {
      reference = value;
   }

   /**
    * A percent width with a viewBox is taken as a share of the viewBox width, and other units go
    * through toPixels. A missing height keeps the viewBox aspect ratio, or is made square without
    * a viewBox. Example: width 50% and viewBox 200x100 give width 100 and height 100*100/200 = 50.
    * With no width, the viewBox itself is returned, and with neither, the result is null.
    */
   public final RectF computeBounds(float dpi)
   {
      RectF rect = null;
      if (rootElement != null)
      {
         SvgLength wLength = rootElement.width;
         SvgLength hLength = rootElement.height;
         RectF vbox = rootElement.getViewBox();

         if (wLength != null)
         {
            float width;
            if (wLength.getUnit() == LengthUnit.percent && vbox != null)
               width = wLength.getValue() * vbox.width() / 100f;
            else
               width = wLength.toPixels(dpi);

            float height;
            if (hLength != null)
            {
               if (hLength.getUnit() == LengthUnit.percent && vbox != null)
                  height = hLength.getValue() * vbox.height() / 100f;
               else
                  height = hLength.toPixels(dpi);
            }
            else
               height = vbox != null ? vbox.height() * width / vbox.width() : width;
            rect = new RectF(0, 0, width, height);
         }
         else if (vbox != null)
            rect = vbox;
      }

      return rect;
   }

   /**
    * Searches the given group (the root element when null) and its descendants
    * for the element with the given id.
    */
   private SvgAttributeSink findElement(SvgGroup g, String id)
   {
      if (null == g)
         g = rootElement;

      // The starting node is checked first, then each child in order, recursing into groups
      // depth-first, so the first match in document order wins.
      SvgAttributeSink result = (SvgAttributeSink) g;
      if (id.equals(result.getId()))
         return result;

      for (SvgChildNode child : g.getChildren())
      {
         if (child instanceof SvgAttributeSink)
         {
            result = (SvgAttributeSink) child;
            if (id.equals(result.getId()))
               return result;

            if (result instanceof SvgGroup)
            {
               result = findElement((SvgGroup) result, id);
               if (null != result)
                  return result;
            }
         }
      }
      return null;
   }

   final SvgChildNode findElementByRef(String ref)
   {
      // The first character of the ref is dropped before searching from the root, so null refs or
      // refs one character long or shorter never match.
      if (ref != null && ref.length() > 1 && ref.startsWith(""))
         return findElement(null, ref.substring(1));
      return null;
   }

   public final SvgRoot getRootElement()
   {
      return rootElement;
   }

   public static final SvgDocument openResource(int resId)
   {
      SvgDocument dd = null;
      try
      {
         // Uses parse version 0. A missing resource id is logged and gives null rather than an
         // exception.
         dd = parseDocument(WDAppManager.getResources().openRawResource(resId), 0);
      }
      catch (Resources.NotFoundException e)
      {
         DebugLog.logError(messages[1], e);
      }

      return dd;
   }

   public static final SvgDocument parseDocument(InputStream is, int svgVersion)
   {
      SvgDocument result;
      SvgParser p = new SvgParser();
      try
      {
         result = p.parseDocument(is, svgVersion);
      }
      catch (SvgParseException pe)
      {
         DebugLog.logError(messages[0], pe);
         result = null;
      }
      finally
      {
         // The parser is reset on both success and failure, so parse errors leave no state behind
         // in it.
         p.reset();
      }
      return result;
   }

   public static final SvgDocument openDocument(File inputFile)
   {
      SvgDocument result;
      try
      {
         // A missing file is logged and turned into null, like a parse failure inside
         // parseDocument.
         result = parseDocument(new BufferedInputStream(new FileInputStream(inputFile)), 0);
      }
      catch (FileNotFoundException e)
      {
         DebugLog.logError(messages[6], e);
         result = null;
      }
      return result;
   }

   public static final SvgPicture loadPictureFromResource(int resId)
   {
      SvgPicture result;
      SvgDocument svg;
      if ((svg = openResource(resId)) != null)
      {
         try
         {
            result = renderPicture(svg);
         }
         finally
         {
            // The document is released even when rendering throws, and only the rendered picture
            // is returned.
            svg.release();
         }
      }
      else
         result = null;
      return result;
   }

   public static final SvgPicture loadPictureFromStream(InputStream is)
   {
      SvgPicture result;
      SvgDocument svg;
      if ((svg = parseDocument(is, 0)) != null)
      {
         try
         {
            result = renderPicture(svg);
         }
         finally
         {
            svg.release();
         }
      }
      else
         result = null;
      return result;
   }

   public static final SvgPicture loadPictureFromBytes(byte[] svg)
   {
      SvgPicture result;
      SvgDocument svgDoc;
      if ((svgDoc = parseDocument(new ByteArrayInputStream(svg), 0)) != null)
      {
         try
         {
            result = renderPicture(svgDoc);
         }
         finally
         {
            svgDoc.release();
         }
      }
      else
         result = null;
      return result;
   }

   public static final SvgPicture loadPictureFromPath(String svgPath)
   {
      int resId;
      SvgPicture pict;
      // A path that matches a resource id (greater than 0) is loaded as a resource; only otherwise
      // is it resolved as a file through WDFileUtils.getFile.
      if ((resId = ResourceLookup.getResourceId(svgPath)) > 0)
         pict = loadPictureFromResource(resId);
      else
      {
         SvgDocument svg;
         if ((svg = openDocument(WDFileUtils.getFile(svgPath))) != null)
         {
            try
            {
               pict = renderPicture(svg);
            }
            finally
            {
               svg.release();
            }
         }
         else
            pict = null;
      }
      return pict;
   }

   public static final Bitmap loadBitmapFromResource(int resId, int width, int height)
   {
      Bitmap result = null;
      SvgDocument svg;
      if ((svg = openResource(resId)) != null)
      {
         try
         {
            result = renderBitmap(svg, width, height);
         }
         finally
         {
            svg.release();
         }
      }
      return result;
   }

   public static final Bitmap loadBitmapFromStream(InputStream is, int width, int height)
   {
      Bitmap result = null;
      SvgDocument svg;
      if ((svg = parseDocument(is, 0)) != null)
      {
         try
         {
            result = renderBitmap(svg, width, height);
         }
         finally
         {
            svg.release();
         }
      }
      return result;
   }

   public static final Bitmap loadBitmapFromBytes(byte[] svg, int width, int height)
   {
      Bitmap result;
      SvgDocument svgDoc;
      if ((svgDoc = parseDocument(new ByteArrayInputStream(svg), 0)) != null)
      {
         try
         {
            result = renderBitmap(svgDoc, width, height);
         }
         finally
         {
            svgDoc.release();
         }
      }
      else
         result = null;
      return result;
   }

   public static final Bitmap loadBitmapFromPath(String svgPath, int width, int height)
   {
      int resid;
      Bitmap result;
      if ((resid = ResourceLookup.getResourceId(svgPath)) > 0)
         result = loadBitmapFromResource(resid, width, height);
      else
      {
         SvgDocument svg;
         if ((svg = openDocument(WDFileUtils.getFile(svgPath))) != null)
         {
            try
            {
               result = renderBitmap(svg, width, height);
            }
            finally
            {
               svg.release();
            }
         }
         else
            result = null;
      }
      return result;
   }

   /**
    * XORs each char in place with a key picked by its index modulo 5, then returns the interned
    * string. For example, index 7 gives 7 % 5 = 2, so that char is XORed with 110.
    */
   private static String decryptString(char[] chars)
   {
      for (int i = 0, n = chars.length; n > i; i++)
      {
         int k;
         switch (i % 5)
         {
            case 0:
               k = 20;
               break;
            case 1:
               k = 94;
               break;
            case 2:
               k = 110;
               break;
            case 3:
               k = 127;
               break;
            default:
               k = 97;
               break;
         }
         chars[i] = (char) (chars[i] ^ k);
      }
      return new String(chars).intern();
   }

   private static char[] toKeyChars(String str)
   {
      char[] chars = str.toCharArray();
      // An input of exactly one character is XORed with the same value used for index positions 4,
      // 9 and so on; any other length is passed through untouched.
      if (chars.length == 1)
         chars[0] ^= 97;
      return chars;
   }

}

package fr.pcsoft.wdjava.ui.svg;

import org.xml.sax.SAXException;

/**
 * Exception thrown when an error occurs during svg parsing.
 */
public final class SvgParseException extends SAXException
{
   /**
    * Create an exception with given message.
    * @param msg Error message
    */
   public SvgParseException(String msg)
   {
      super(msg);
   }
}

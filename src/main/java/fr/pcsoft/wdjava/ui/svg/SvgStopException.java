package fr.pcsoft.wdjava.ui.svg;

import org.xml.sax.SAXException;

/**
 * Ends the parsing early.
 */
final class SvgStopException extends SAXException {
}

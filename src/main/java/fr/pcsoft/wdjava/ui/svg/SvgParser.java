package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.io.Closeable;
import java.io.InputStream;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DefaultHandler2;

import fr.pcsoft.wdjava.core.CoreUtils;
import fr.pcsoft.wdjava.core.date.StreamUtils;
import fr.pcsoft.wdjava.core.date.StringUtils;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.ui.dessin.paint.CapStyle;
import fr.pcsoft.wdjava.ui.dessin.paint.JoinStyle;

/**
 * SAX handler that builds an {@link SvgDocument} from SVG markup.
 */
public class SvgParser extends DefaultHandler2
{
	private static final int unsetValue = Integer.MIN_VALUE;
	/** Prefix of a color given as a function of its components. */
	private static final String colorFunctionPrefix;
	/** Namespace of the attributes that are kept as plain strings. */
	private static final String namespaceUri;
	/** Element whose text becomes the document title. */
	private static final String titleElementName;
	/** Namespace of the handled elements. */
	private static final String elementNamespaceUri;
	/** Paint value mapped to {@link SvgPaint#NONE}. */
	private static final String paintKeywordValue;
	/** Element whose text becomes the document description. */
	private static final String descriptionElementName;
	/** Prefix of a paint that refers to another element. */
	private static final String referencePrefix;
	private static final String noneValue;
	/** Style value that leaves the property unchanged. */
	private static final String ignoredValue;
	private static final String[] stringTable;

	static {
		String[] strings = new String[99];
		colorFunctionPrefix = decryptChars(prepareKey(""));
		namespaceUri = decryptChars(prepareKey(""));
		titleElementName = decryptChars(prepareKey(""));
		elementNamespaceUri = decryptChars(prepareKey(""));
		paintKeywordValue = decryptChars(prepareKey(""));
		descriptionElementName = decryptChars(prepareKey(""));
		referencePrefix = decryptChars(prepareKey(""));
		noneValue = decryptChars(prepareKey(""));
		ignoredValue = decryptChars(prepareKey(""));
		strings[0] = decryptChars(prepareKey(""));
		strings[1] = decryptChars(prepareKey(""));
		strings[2] = decryptChars(prepareKey(""));
		strings[3] = decryptChars(prepareKey(""));
		strings[4] = decryptChars(prepareKey(""));
		strings[5] = decryptChars(prepareKey(""));
		strings[6] = decryptChars(prepareKey(""));
		strings[7] = decryptChars(prepareKey(""));
		strings[8] = decryptChars(prepareKey(""));
		strings[9] = decryptChars(prepareKey(""));
		strings[10] = decryptChars(prepareKey(""));
		strings[11] = decryptChars(prepareKey(""));
		strings[12] = decryptChars(prepareKey(""));
		strings[13] = decryptChars(prepareKey(""));
		strings[14] = decryptChars(prepareKey(""));
		strings[15] = decryptChars(prepareKey(""));
		strings[16] = decryptChars(prepareKey(""));
		strings[17] = decryptChars(prepareKey(""));
		strings[18] = decryptChars(prepareKey(""));
		strings[19] = decryptChars(prepareKey(""));
		strings[20] = decryptChars(prepareKey(""));
		strings[21] = decryptChars(prepareKey(""));
		strings[22] = decryptChars(prepareKey(""));
		strings[23] = decryptChars(prepareKey(""));
		strings[24] = decryptChars(prepareKey(""));
		strings[25] = decryptChars(prepareKey(""));
		strings[26] = decryptChars(prepareKey(""));
		strings[27] = decryptChars(prepareKey(""));
		strings[28] = decryptChars(prepareKey(""));
		strings[29] = decryptChars(prepareKey(""));
		strings[30] = decryptChars(prepareKey(""));
		strings[31] = decryptChars(prepareKey(""));
		strings[32] = decryptChars(prepareKey(""));
		strings[33] = decryptChars(prepareKey(""));
		strings[34] = decryptChars(prepareKey(""));
		strings[35] = decryptChars(prepareKey(""));
		strings[36] = decryptChars(prepareKey(""));
		strings[37] = decryptChars(prepareKey(""));
		strings[38] = decryptChars(prepareKey(""));
		strings[39] = decryptChars(prepareKey(""));
		strings[40] = decryptChars(prepareKey(""));
		strings[41] = decryptChars(prepareKey(""));
		strings[42] = decryptChars(prepareKey(""));
		strings[43] = decryptChars(prepareKey(""));
		strings[44] = decryptChars(prepareKey(""));
		strings[45] = decryptChars(prepareKey(""));
		strings[46] = decryptChars(prepareKey(""));
		strings[47] = decryptChars(prepareKey(""));
		strings[48] = decryptChars(prepareKey(""));
		strings[49] = decryptChars(prepareKey(""));
		strings[50] = decryptChars(prepareKey(""));
		strings[51] = decryptChars(prepareKey(""));
		strings[52] = decryptChars(prepareKey(""));
		strings[53] = decryptChars(prepareKey(""));
		strings[54] = decryptChars(prepareKey(""));
		strings[55] = decryptChars(prepareKey(""));
		strings[56] = decryptChars(prepareKey(""));
		strings[57] = decryptChars(prepareKey(""));
		strings[58] = decryptChars(prepareKey(""));
		strings[59] = decryptChars(prepareKey(""));
		strings[60] = decryptChars(prepareKey(""));
		strings[61] = decryptChars(prepareKey(""));
		strings[62] = decryptChars(prepareKey(""));
		strings[63] = decryptChars(prepareKey(""));
		strings[64] = decryptChars(prepareKey(""));
		strings[65] = decryptChars(prepareKey(""));
		strings[66] = decryptChars(prepareKey(""));
		strings[67] = decryptChars(prepareKey(""));
		strings[68] = decryptChars(prepareKey(""));
		strings[69] = decryptChars(prepareKey(""));
		strings[70] = decryptChars(prepareKey(""));
		strings[71] = decryptChars(prepareKey(""));
		strings[72] = decryptChars(prepareKey(""));
		strings[73] = decryptChars(prepareKey(""));
		strings[74] = decryptChars(prepareKey(""));
		strings[75] = decryptChars(prepareKey(""));
		strings[76] = decryptChars(prepareKey(""));
		strings[77] = decryptChars(prepareKey(""));
		strings[78] = decryptChars(prepareKey(""));
		strings[79] = decryptChars(prepareKey(""));
		strings[80] = decryptChars(prepareKey(""));
		strings[81] = decryptChars(prepareKey(""));
		strings[82] = decryptChars(prepareKey(""));
		strings[83] = decryptChars(prepareKey(""));
		strings[84] = decryptChars(prepareKey(""));
		strings[85] = decryptChars(prepareKey(""));
		strings[86] = decryptChars(prepareKey(""));
		strings[87] = decryptChars(prepareKey(""));
		strings[88] = decryptChars(prepareKey(""));
		strings[89] = decryptChars(prepareKey(""));
		strings[90] = decryptChars(prepareKey(""));
		strings[91] = decryptChars(prepareKey(""));
		strings[92] = decryptChars(prepareKey(""));
		strings[93] = decryptChars(prepareKey(""));
		strings[94] = decryptChars(prepareKey(""));
		strings[95] = decryptChars(prepareKey(""));
		strings[96] = decryptChars(prepareKey(""));
		strings[97] = decryptChars(prepareKey(""));
		strings[98] = decryptChars(prepareKey(""));
		stringTable = strings;
	}

	private SvgDocument document = null;
	private SvgNode currentParent = null;
	private SvgScanner scanner = null;
	/** Whether character data is being collected for a title or description element. */
	private boolean inText = false;
	private String currentTagName = null;
	private StringBuilder textBuffer = null;
	private boolean skipping = false;
	private int skipDepth = 0;
	/** When set, parsing stops as soon as the root element is complete. */
	private boolean strictMode = false;

	SvgParser()
	{
	}

	@SuppressWarnings("unchecked")
	private static final <T extends SvgNode> T cast(Class<T> p_from, SvgNode p_node) throws SvgParseException
	{
		final T cast;
		if (p_from.isInstance(p_node))
			cast = (T) p_node;
		else
			throw new SvgParseException(StringUtils.format(stringTable[91], new String[]{p_node.getClass().getName()}));
		return cast;
	}

	private final SvgPaint parsePaint(String p_s) throws SvgParseException
	{
		SvgPaint result;

		if (p_s.startsWith(referencePrefix))
		{
			// Reference to another element, optionally followed by a fallback paint
			int closeParen = p_s.indexOf(')');
			if (closeParen == -1)
				throw new SvgParseException("");

			String iriRef = p_s.substring(referencePrefix.length(), closeParen).trim();
			String fallbackStr = p_s.substring(closeParen + 1);
			SvgPaint fallback = fallbackStr.length() > 0 ? parsePaint(fallbackStr) : null;
			result = new SvgUrlPaint(iriRef, fallback);
		}
		else if (p_s.equals(noneValue))
		{
			result = null;
		}
		else if (p_s.equals(paintKeywordValue))
		{
			result = SvgPaint.NONE;
		}
		else if (p_s.charAt(0) == '#')
		{
			// Hex color — #RGB or #RRGGBB
			String hexDigits = p_s.substring(1);
			try
			{
				int len = hexDigits.length();
				if (len == 6)
					return SvgPaints.ofColor(Integer.parseInt(hexDigits, 16));
				if (len == 3)
				{
					int nibble = Integer.parseInt(hexDigits, 16);
					// Each hex digit is doubled: 0xRGB -> 0xRRGGBB
					return SvgPaints.ofColor((nibble & 0x0F00) << 12
							| (nibble & 0x0F00) << 8
							| (nibble & 0xF0) << 8
							| (nibble & 0xF0) << 4
							| (nibble & 0x0F) << 4
							| (nibble & 0x0F));
				}
			}
			catch (NumberFormatException e)
			{
			}
			throw new SvgParseException(stringTable[62] + hexDigits);
		}
		else if (p_s.toLowerCase().startsWith(colorFunctionPrefix))
		{
			SvgScanner scanner = getScanner(p_s.substring(colorFunctionPrefix.length()));
			try
			{
				scanner.skipWhitespace();
				int color = 0;
				// Components are stored from the highest byte (i = 2) to the lowest (i = 0)
				for (int i = 2; i >= 0; i--)
				{
					if (i < 2 && !scanner.skipCommaWhitespace())
						throw new SvgParseException(stringTable[60]);

					int v = scanner.nextInteger();
					if (v == unsetValue)
						throw new SvgParseException(stringTable[59]);

					boolean isPercentage = scanner.consume('%');
					int n = isPercentage ? Math.max(0, Math.min(100, v)) * 255 / 100 : Math.max(0, Math.min(255, v));
					color |= n << i * 8;
				}
				scanner.skipWhitespace();
				if (!scanner.consume(')'))
					throw new SvgParseException(stringTable[59]);

				result = SvgPaints.ofColor(color);
			}
			finally
			{
				scanner.release();
			}
		}
		else
		{
			// Named system color
			SvgSystemColor systemColor = SvgSystemColor.getSystemColorByName(p_s);
			if (systemColor == null)
				throw new SvgParseException(stringTable[61]);
			result = SvgPaints.ofColor(systemColor.getColor());
		}
		return result;
	}

	/**
	 * Converts an SVG elliptical arc to cubic Bézier curve segments added to the path.
	 *
	 * @param p_fromXCoord starting x
	 * @param p_fromYCoord starting y
	 * @param p_radiusX x radius
	 * @param p_radiusY y radius
	 * @param p_xAxisRotationAngle x-axis-rotation
	 * @param p_largeArcFlag large-arc-flag
	 * @param p_sweepFlag sweep-flag
	 * @param p_endXCoord ending x
	 * @param p_endYCoord ending y
	 * @param p_path the path to which the cubic segments are added
	 */
	private static void addArc(float p_fromXCoord, float p_fromYCoord,
			float p_radiusX, float p_radiusY, float p_xAxisRotationAngle,
			boolean p_largeArcFlag, boolean p_sweepFlag,
			float p_endXCoord, float p_endYCoord, Path p_path)
	{
		if (p_fromXCoord != p_endXCoord || p_fromYCoord != p_endYCoord)
		{
			if (p_radiusX == 0.0F || p_radiusY == 0.0F)
				p_path.lineTo(p_endXCoord, p_endYCoord);
			else
			{
				double e, f;
				p_radiusX = Math.abs(p_radiusX);
				p_radiusY = Math.abs(p_radiusY);

				float angleInRad = (float) Math.toRadians(p_xAxisRotationAngle % 360.0D);
				double cosRotAngle = Math.cos(angleInRad);
				double sinRotAngle = Math.sin(angleInRad);

				double xDiffNorm = (p_fromXCoord - p_endXCoord) / 2.0D;
				double yDiffNorm = (p_fromYCoord - p_endYCoord) / 2.0D;

				double xRotDiff = sinRotAngle * yDiffNorm + cosRotAngle * xDiffNorm;
				double yRotDiff = xDiffNorm * -sinRotAngle + yDiffNorm * cosRotAngle;

				double rx2 = p_radiusX * p_radiusX;
				double ry2 = p_radiusY * p_radiusY;
				double xRotDiff2 = xRotDiff * xRotDiff;
				double yRotDiff2 = yRotDiff * yRotDiff;

				// Radii too small to reach the end point are scaled up
				double e1 = xRotDiff2 / rx2 + yRotDiff2 / ry2;
				if (e1 > 1.0D)
				{
					p_radiusX *= (float) Math.sqrt(e1);
					p_radiusY *= (float) Math.sqrt(e1);
					rx2 = p_radiusX * p_radiusX;
					ry2 = p_radiusY * p_radiusY;
				}

				if ((e = (rx2 * ry2 - rx2 * yRotDiff2 - ry2 * xRotDiff2) / (ry2 * xRotDiff2 + rx2 * yRotDiff2)) < 0.0D) e = 0.0D;
				f = (p_largeArcFlag == p_sweepFlag ? -1.0D : 1.0D) * Math.sqrt(e);

				double cxp = p_radiusX * yRotDiff / p_radiusY * f;
				double cyp = f * -(p_radiusY * xRotDiff / p_radiusX);

				double centerX = (p_fromXCoord + p_endXCoord) / 2.0D + (cosRotAngle * cxp - sinRotAngle * cyp);
				double centerY = cosRotAngle * cyp + sinRotAngle * cxp + (p_fromYCoord + p_endYCoord) / 2.0D;

				double ux = (xRotDiff - cxp) / p_radiusX;
				double uy = (yRotDiff - cyp) / p_radiusY;
				double vx = (-xRotDiff - cxp) / p_radiusX;
				double vy = (-yRotDiff - cyp) / p_radiusY;

				double startAngleDeg = Math.toDegrees((uy < 0.0D ? -1.0D : 1.0D)
						* Math.acos(ux / Math.sqrt(ux * ux + uy * uy)));
				double sweepAngle = Math.toDegrees((ux * vy - vx * uy < 0.0D ? -1.0D : 1.0D)
						* Math.acos((uy * vy + ux * vx) / Math.sqrt((ux * ux + uy * uy) * (vx * vx + vy * vy))));

				if (!p_sweepFlag && sweepAngle > 0.0D) sweepAngle -= 360.0D;
				else if (p_sweepFlag && sweepAngle < 0.0D) sweepAngle += 360.0D;

				float[] curveVals = arcToCubics(startAngleDeg % 360.0D, sweepAngle % 360.0D);
				Matrix matrix = new Matrix();
				matrix.postScale(p_radiusX, p_radiusY);
				matrix.postRotate(p_xAxisRotationAngle);
				matrix.postTranslate((float) centerX, (float) centerY);
				matrix.mapPoints(curveVals);

				// Correct final endpoint
				curveVals[curveVals.length - 2] = p_endXCoord;
				curveVals[curveVals.length - 1] = p_endYCoord;

				int n = 0;
				while (n < curveVals.length)
				{
					p_path.cubicTo(
							curveVals[n], curveVals[n + 1], curveVals[n + 2],
							curveVals[n + 3], curveVals[n + 4], curveVals[n + 5]);
					n += 6;
				}
			}
		}
	}

	/**
	 * Trims the whitespace around text nodes. Whitespace that is not trimmed is reduced
	 * to a single space.
	 *
	 * @param p_svgNode the node whose text to process
	 * @param p_trimStart whether leading whitespace is removed
	 * @param p_trimEnd whether trailing whitespace is removed
	 */
	private void collapseWhitespace(SvgNode p_svgNode, boolean p_trimStart, boolean p_trimEnd)
	{
		if (p_svgNode instanceof SvgContainerElement)
		{
			SvgContainerElement parent = (SvgContainerElement) p_svgNode;
			int childCount = parent.getChildCount();
			int childIndex = 0;
			for (SvgChildNode child : parent.getChildren())
			{
				collapseWhitespace(child, childIndex == 0, childIndex >= childCount - 1);
				childIndex++;
			}
		}
		else if (p_svgNode instanceof SvgText)
		{
			SvgText textNode = (SvgText) p_svgNode;
			String originalText = textNode.getText();
			if (!StringUtils.isEmpty(originalText))
			{
				int len = originalText.length();
				char[] chars = originalText.toCharArray();

				// Find trimmed start and end
				int newStart = 0;
				while (newStart < len && chars[newStart] <= ' ') newStart++;
				int newLen = len - newStart;
				while (newLen > 0 && chars[newStart + newLen - 1] <= ' ') newLen--;

				if (newLen == 0)
				{
					// Pure whitespace
					if (!p_trimStart && !p_trimEnd)
					{
						chars[0] = ' '; // keep one space char
						newStart = 0;
						newLen = 1;
					}
				}
				else
				{
					if (newStart > 0 && !p_trimStart)
					{
						chars[--newStart] = ' ';
						newLen++;
					}
					if (newStart + newLen < originalText.length() && !p_trimEnd)
					{
						chars[newStart + newLen] = ' ';
						newLen++;
					}
				}
				textNode.setText(new String(chars, newStart, newLen));
			}
		}
	}

	/**
	 * Applies a single presentation property to the style sink.
	 *
	 * @param p_styleSink  the style sink to apply to
	 * @param p_svgAttribute the attribute
	 * @param p_value  the value
	 */
	private final void applyStyleProperty(SvgValueSink p_styleSink, SvgAttribute p_svgAttribute, String p_value) throws SvgParseException
	{
		if (!StringUtils.isEmpty(p_value) && !p_value.equals(ignoredValue))
		{
			switch (SvgEnumMaps.attributeMap[p_svgAttribute.ordinal()])
			{
				case 2:
					p_styleSink.setFill(parsePaint(p_value));
					break;
				case 3:
					p_styleSink.setFillOpacity(parseFloatValue(p_value));
					break;
				case 4:
					p_styleSink.setStroke(parsePaint(p_value));
					break;
				case 5:
					p_styleSink.setStrokeOpacity(parseFloatValue(p_value));
					break;
				case 6:
					p_styleSink.setStrokeWidth(parseLength(p_value));
					break;
				case 7:
					p_styleSink.setStrokeLineCap(parseLineCap(p_value));
					break;
				case 8:
					p_styleSink.setStrokeLineJoin(parseLineJoin(p_value));
					break;
				case 9:
					p_styleSink.setStrokeMiterLimit(parseFloatValue(p_value));
					break;
				case 10:
					p_styleSink.setStrokeDashArray(parseDashArray(p_value));
					break;
				case 11:
					p_styleSink.setStrokeDashOffset(parseLength(p_value));
					break;
				case 12:
					p_styleSink.setOpacity(parseFloatValue(p_value));
					break;
				case 13:
					p_styleSink.setStopColor(p_value.equals(paintKeywordValue) ? SvgPaint.NONE : parsePaint(p_value));
					break;
				case 14:
					parseFontFamily(p_styleSink, p_value);
					break;
				case 15:
					p_styleSink.setFontFamily(parseNameList(p_value));
					break;
				case 16:
					p_styleSink.setFontSize(parseLengthValue(p_value));
					break;
				case 17:
					p_styleSink.setFontStyle(parseFontStyleValue(p_value));
					break;
				case 18:
					p_styleSink.setFontWeight(parseFontWeight(p_value));
					break;
				case 19:
					p_styleSink.setSpreadMethod(parseSpreadMethod(p_value));
					break;
				case 20:
					p_styleSink.setDisplay(isPresentationProperty(p_value));
					break;
				case 21:
					p_styleSink.setVisible(parseVisibility(p_value));
					break;
				case 22:
					p_styleSink.setColor(p_value.equals(paintKeywordValue) ? SvgPaint.NONE : parsePaint(p_value));
					break;
				case 23:
					p_styleSink.setStopOpacity(parseFloatValue(p_value));
					break;
				default:
					DebugLog.log(stringTable[45] + p_svgAttribute.name() + stringTable[44]);
			}
		}
	}

	/**
	 * Parses a font shorthand value: optional style keywords, the size with an optional
	 * line height after '/', then the list of family names.
	 *
	 * @param p_styleSink the style sink to apply to
	 * @param p_s the value to parse
	 */
	private final void parseFontFamily(SvgValueSink p_styleSink, String p_s) throws SvgParseException
	{
		int n = stringTable[1].indexOf("" + p_s + "");
		if (n == -1)
		{
			SvgScanner scanner = getScanner(p_s);
			try
			{
				int fontStyle = unsetValue;
				int fontWeight = unsetValue;
				String variant = null;
				while (true)
				{
					String s = scanner.nextToken('/');
					scanner.skipWhitespace();
					if (s == null)
						throw new SvgParseException(stringTable[0] + p_s);

					if (s.equals(stringTable[3]))
						continue;

					if (fontStyle == unsetValue)
					{
						try
						{
							fontStyle = parseFontStyleValue(s);
						}
						catch (SvgParseException ignored)
						{
						}
						if (fontStyle != unsetValue)
							continue;
					}

					if (fontWeight == unsetValue)
					{
						try
						{
							fontWeight = parseFontWeight(s);
						}
						catch (SvgParseException ignored)
						{
						}
						if (fontWeight != unsetValue)
							continue;
					}

					// Only the first occurrence of this keyword is skipped
					if (variant == null && s.equals(stringTable[2]))
					{
						variant = s;
						continue;
					}

					SvgLength fontSizeLength = parseLengthValue(s);

					// Line height after '/', checked but not kept
					if (scanner.consume('/'))
					{
						scanner.skipWhitespace();
						String lineHeight = scanner.nextToken(' ');
						if (lineHeight == null)
							throw new SvgParseException(stringTable[4]);
						parseLength(lineHeight);
						scanner.skipWhitespace();
					}

					p_styleSink.setFont(parseNameList(scanner.remainingText()), fontStyle, fontSizeLength, fontWeight);
					return;
				}
			}
			finally
			{
				scanner.release();
			}
		}
	}

	/**
	 * Parses a list of lengths and adds each one to the attribute.
	 *
	 * @param p_what the attribute
	 * @param p_object the element receiving the values
	 * @param p_s the list to parse
	 */
	private final void parseLengthList(SvgAttribute p_what, SvgAttributeSink p_object, String p_s) throws SvgParseException
	{
		if (StringUtils.isEmpty(p_s))
			throw new SvgParseException(stringTable[98]);

		SvgScanner scanner = getScanner(p_s);
		try
		{
			scanner.skipWhitespace();
			while (!scanner.isAtEnd())
			{
				SvgLength length = scanner.nextLength();
				if (length == null)
					throw new SvgParseException(stringTable[97]);
				p_object.setLengthAttribute(p_what, length);
				scanner.skipCommaWhitespace();
			}
		}
		finally
		{
			scanner.release();
		}
	}

	/**
	 * Applies all attributes from the SAX callback to the current element.
	 */
	private final void applyAttributes(SvgChildNode p_svgAttributeSink, Attributes p_attributes) throws SvgParseException
	{
		String style = null;
		int length = p_attributes.getLength();
		for (int i = 0; i < length; i++)
		{
			String attrName = p_attributes.getLocalName(i);
			SvgAttribute svgAttribute = SvgAttribute.getAttributeByName(attrName);
			String attrValue = p_attributes.getValue(i).trim();

			switch (SvgEnumMaps.attributeMap[svgAttribute.ordinal()])
			{
				case 1:
					cast(SvgAttributeSink.class, p_svgAttributeSink).setContent(attrValue);
					break;
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
					applyStyleProperty(cast(SvgAttributeSink.class, p_svgAttributeSink).getValueSink(),
							svgAttribute, attrValue);
					break;
				case 24:
					style = attrValue;
					break;
				case 25:
					cast(SvgMatrixHolder.class, p_svgAttributeSink).setMatrix(parseTransform(attrValue));
					break;
				case 26:
					cast(SvgTransformElement.class, p_svgAttributeSink).setTransform(parseTransform(attrValue));
					break;
				case 27:
					parsePoints(cast(SvgAttributeSink.class, p_svgAttributeSink), attrValue);
					break;
				case 28:
					if (namespaceUri.equals(p_attributes.getURI(i)))
						cast(SvgAttributeSink.class, p_svgAttributeSink).setAttribute(svgAttribute, attrValue);
					break;
				case 29:
					cast(SvgAttributeSink.class, p_svgAttributeSink)
							.setFloatAttribute(svgAttribute, parseOpacity(attrValue));
					break;
				case 30:
					cast(SvgAttributeSink.class, p_svgAttributeSink)
							.setFloatAttribute(svgAttribute, parseFloatValue(attrValue));
					break;
				case 31:
				case 32:
					cast(SvgAttributeSink.class, p_svgAttributeSink).setAttribute(svgAttribute, attrValue);
					break;
				case 33:
				case 34:
				case 35:
				case 36:
					if (p_svgAttributeSink instanceof SvgContainerElement)
					{
						parseLengthList(svgAttribute, cast(SvgAttributeSink.class, p_svgAttributeSink), attrValue);
						break;
					}
					cast(SvgAttributeSink.class, p_svgAttributeSink)
							.setLengthAttribute(svgAttribute, parseLength(attrValue));
					break;
				case 37:
				case 38:
				case 39:
				case 40:
				case 41:
				case 42:
				case 43:
				case 44:
				case 45:
				case 46:
				case 47:
				case 48:
				case 49:
					cast(SvgAttributeSink.class, p_svgAttributeSink)
							.setLengthAttribute(svgAttribute, parseLength(attrValue));
					break;
				case 50:
					cast(SvgAttributeSink.class, p_svgAttributeSink)
							.setRectAttribute(svgAttribute, parseViewBox(attrValue));
					break;
				case 51:
					cast(SvgAttributeSink.class, p_svgAttributeSink)
							.setPathAttribute(svgAttribute, parsePathData(attrValue));
					break;
				case 52:
					cast(SvgAttributeSink.class, p_svgAttributeSink).setAttribute(svgAttribute, attrValue);
					break;
				case 53:
				case 54:
					DebugLog.log(stringTable[57] + attrName + stringTable[58]);
					break;
				default:
					break;
			}
		}
		if (style != null)
		{
			parseStyleDeclarations(cast(SvgAttributeSink.class, p_svgAttributeSink).getValueSink(), style);
		}
	}

	/**
	 * Parses a list of x, y pairs and adds them as points.
	 */
	private final void parsePoints(SvgAttributeSink p_svgAttributes, String p_s) throws SvgParseException
	{
		SvgScanner scanner = getScanner(p_s);
		try
		{
			scanner.skipWhitespace();
			while (!scanner.isAtEnd())
			{
				float x = scanner.nextFloat();
				if (Float.isNaN(x))
					throw new SvgParseException(stringTable[9]);

				scanner.skipCommaWhitespace();
				float y = scanner.nextFloat();
				if (Float.isNaN(y))
					throw new SvgParseException(stringTable[10]);

				scanner.skipCommaWhitespace();
				p_svgAttributes.setFloatAttribute(SvgAttribute.points, x);
				p_svgAttributes.setFloatAttribute(SvgAttribute.points, y);
			}
		}
		finally
		{
			scanner.release();
		}
	}

	/**
	 * Computes the cubic Bézier control and end points of an arc on the unit circle,
	 * using one curve per 90 degrees at most.
	 *
	 * @param p_startDegree start angle in degrees
	 * @param p_deltaDegree sweep angle in degrees, positive or negative
	 */
	private static float[] arcToCubics(double p_startDegree, double p_deltaDegree)
	{
		// This is the number of curves we need to make in order to keep each one under 90 degrees.
		int curveCount = (int) Math.ceil(Math.abs(p_deltaDegree) / 90.0D);

		double startRad = Math.toRadians(p_startDegree);

		// Now calculate the sweep of each curve in radians.
		float sweepRadPerCurve = (float) (Math.toRadians(p_deltaDegree) / curveCount);
		// Distance of the control points along the tangents
		double magnitude = 1.3333333333333333D * Math.sin(sweepRadPerCurve / 2.0D) / (1.0D + Math.cos(sweepRadPerCurve / 2.0D));
		float[] array = new float[curveCount * 6];
		int fromIndex = 0;

		for (int n = 0; n < curveCount; n++)
		{
			double angle = n * sweepRadPerCurve + startRad;
			double cos = Math.cos(angle);
			double sin = Math.sin(angle);
			array[fromIndex++] = (float) (cos - magnitude * sin);
			array[fromIndex++] = (float) (cos * magnitude + sin);
			angle += sweepRadPerCurve;
			cos = Math.cos(angle);
			sin = Math.sin(angle);
			array[fromIndex++] = (float) (magnitude * sin + cos);
			array[fromIndex++] = (float) (sin - magnitude * cos);
			array[fromIndex++] = (float) cos;
			array[fromIndex++] = (float) sin;
		}

		return array;
	}

	/**
	 * Parses a font weight: keywords, relative steps (1 or -1) or a multiple of 100 from 100 to 900.
	 *
	 * @param p_s value argument string
	 */
	private final int parseFontWeight(String p_s) throws SvgParseException
	{
		int value;
		if (p_s.equals(stringTable[3]))
			value = 400;
		else if (p_s.equals(stringTable[36]))
			value = 700;
		else if (p_s.equals(stringTable[33]))
			value = 1;
		else if (p_s.equals(stringTable[34]))
			value = -1;
		else
		{
			value = CoreUtils.stringToInt(p_s);
			if (value < 100 || value > 900 || value % 100 != 0)
				throw new SvgParseException(stringTable[35] + p_s);
		}
		return value;
	}

	/**
	 * Applies a style definition to the style sink.
	 *
	 * @param p_styleSink   the style sink to apply to
	 * @param p_styleAttrValue set of style definitions, like HTML inline styles (separated by ;)
	 */
	private final void parseStyleDeclarations(SvgValueSink p_styleSink, String p_styleAttrValue) throws SvgParseException
	{
		SvgScanner scanner = getScanner(p_styleAttrValue.replaceAll(stringTable[46], ""));
		try
		{
			while (true)
			{
				String propName = scanner.nextToken(':');
				scanner.skipWhitespace();
				if (!scanner.consume(':'))
					break;

				scanner.skipWhitespace();
				String attrValueStr = scanner.nextToken(';');
				if (attrValueStr == null)
					break;

				scanner.skipWhitespace();
				if (!scanner.isAtEnd() && !scanner.consume(';'))
					continue;

				SvgAttribute svgAttribute = SvgAttribute.getAttributeByName(propName);
				if (svgAttribute != null)
					applyStyleProperty(p_styleSink, svgAttribute, attrValueStr);
				scanner.skipWhitespace();
			}
		}
		finally
		{
			scanner.release();
		}
	}

	/**
	 * Parses a stroke line join value.
	 *
	 * @param p_s value argument string
	 */
	private final JoinStyle parseLineJoin(String p_s) throws SvgParseException
	{
		JoinStyle result;

		if (stringTable[40].equals(p_s))
		{
			result = JoinStyle.MITER;
		}
		else if (stringTable[43].equals(p_s))
		{
			result = JoinStyle.ROUND;
		}
		else if (stringTable[42].equals(p_s))
		{
			result = JoinStyle.BEVEL;
		}
		else
			throw new SvgParseException(stringTable[41] + p_s);

		return result;
	}

	/**
	 * Parses a display value; only the none value returns false.
	 */
	private final boolean isPresentationProperty(String p_s) throws SvgParseException
	{
		if (!(p_s.equals(stringTable[15])
				|| p_s.equals(stringTable[25])
				|| p_s.equals(stringTable[22])
				|| p_s.equals(stringTable[23])
				|| p_s.equals(stringTable[26])
				|| p_s.equals(stringTable[11])
				|| p_s.equals(stringTable[24])
				|| p_s.equals(stringTable[27])
				|| p_s.equals(stringTable[14])
				|| p_s.equals(stringTable[21])
				|| p_s.equals(stringTable[12])
				|| p_s.equals(stringTable[13])
				|| p_s.equals(stringTable[16])
				|| p_s.equals(stringTable[17])
				|| p_s.equals(stringTable[19])
				|| p_s.equals(stringTable[20])
				|| p_s.equals(noneValue)))
			throw new SvgParseException(stringTable[18] + p_s);

		return !p_s.equals(noneValue);
	}

	/**
	 * Parses a spread method keyword into 0, 1 or 2.
	 *
	 * @param p_s value argument string
	 */
	private final int parseSpreadMethod(String p_s) throws SvgParseException
	{
		int value;
		if (p_s.equals(stringTable[71]))
			value = 0;
		else if (p_s.equals(stringTable[73]))
			value = 1;
		else if (p_s.equals(stringTable[72]))
			value = 2;
		else
			throw new SvgParseException(stringTable[70] + p_s);

		return value;
	}

	/**
	 * Get {@link SvgScanner} object. Return global scanner object or create new one. So this method is NOT multithread-safe!
	 */
	private final SvgScanner getScanner(String p_s)
	{
		if (scanner == null || scanner.isInUse())
			scanner = new SvgScanner(p_s);
		else
			scanner.reset(p_s);
		return scanner;
	}

	/**
	 * Parses a stroke line cap value.
	 *
	 * @param p_s value argument string
	 */
	private final CapStyle parseLineCap(String p_s) throws SvgParseException
	{
		CapStyle result;

		if (stringTable[66].equals(p_s))
		{
			result = CapStyle.BUTT;
		}
		else if (stringTable[43].equals(p_s))
		{
			result = CapStyle.ROUNDED;
		}
		else if (stringTable[67].equals(p_s))
		{
			result = CapStyle.SQUARE;
		}
		else
			throw new SvgParseException(stringTable[65] + p_s);
		return result;
	}

	/**
	 * Parse length value.
	 *
	 * @param p_s value argument string
	 * @return the length
	 * @see #parseLengthValue(String)
	 */
	private final SvgLength parseLength(String p_s) throws SvgParseException
	{
		if (StringUtils.isEmpty(p_s))
			throw new SvgParseException(stringTable[63]);

		SvgScanner scanner = getScanner(p_s);
		try
		{
			SvgLength svgLength = scanner.nextLength();
			if (svgLength == null)
				throw new SvgParseException(stringTable[64] + p_s);
			return svgLength;
		}
		finally
		{
			scanner.release();
		}
	}

	/**
	 * Parses 4 numbers (x, y, width, height) into a rectangle.
	 *
	 * @param p_s  viewport
	 */
	private final RectF parseViewBox(String p_s) throws SvgParseException
	{
		SvgScanner scanner = getScanner(p_s);
		try
		{
			scanner.skipWhitespace();
			float minX = scanner.nextFloat();
			scanner.skipCommaWhitespace();
			float minY = scanner.nextFloat();
			scanner.skipCommaWhitespace();
			float viewBoxWidth = scanner.nextFloat();
			scanner.skipCommaWhitespace();
			float viewBoxHeight = scanner.nextFloat();
			if (Float.isNaN(minX) || Float.isNaN(minY) || Float.isNaN(viewBoxWidth) || Float.isNaN(viewBoxHeight))
				throw new SvgParseException(stringTable[29]);

			if (viewBoxWidth < 0.0F || viewBoxHeight < 0.0F)
				throw new SvgParseException(stringTable[28]);

			return new RectF(minX, minY, viewBoxWidth + minX, viewBoxHeight + minY);
		}
		finally
		{
			scanner.release();
		}
	}

	/**
	 * Parses a font size: size keywords or a length.
	 */
	private final SvgLength parseLengthValue(String p_s) throws SvgParseException
	{
		SvgLength result;

		if (p_s.equals(stringTable[50]))
			result = new SvgLength(0.694F, LengthUnit.pt);
		else if (p_s.equals(stringTable[47]))
			result = new SvgLength(0.833F, LengthUnit.pt);
		else if (p_s.equals(stringTable[48]))
			result = new SvgLength(10.0F, LengthUnit.pt);
		else if (p_s.equals(stringTable[56]))
			result = new SvgLength(12.0F, LengthUnit.pt);
		else if (p_s.equals(stringTable[51]))
			result = new SvgLength(14.4F, LengthUnit.pt);
		else if (p_s.equals(stringTable[55]))
			result = new SvgLength(17.3F, LengthUnit.pt);
		else if (p_s.equals(stringTable[52]))
			result = new SvgLength(20.7F, LengthUnit.pt);
		else if (p_s.equals(stringTable[49]))
			result = new SvgLength(83.33F, LengthUnit.percent);
		else if (p_s.equals(stringTable[53]))
			result = new SvgLength(120.0F, LengthUnit.percent);
		else
		{
			result = parseLength(p_s);
			if (result == null)
				throw new SvgParseException(stringTable[54] + p_s);
		}
		return result;
	}

	/**
	 * Parse float value.
	 *
	 * @param p_s Value-String
	 */
	private final float parseFloatValue(String p_s) throws SvgParseException
	{
		float value;
		try
		{
			if (!StringUtils.isEmpty(p_s))
				value = Float.parseFloat(p_s);
			else
				throw new NumberFormatException();
		}
		catch (NumberFormatException e)
		{
			throw new SvgParseException(stringTable[92] + p_s);
		}
		return value;
	}

	/**
	 * Parses a visibility value; returns true only for the visible keyword.
	 *
	 * @param p_s  value argument string
	 */
	private final boolean parseVisibility(String p_s) throws SvgParseException
	{
		if (p_s.equals(stringTable[6]))
		{
			// valid
		}
		else if (p_s.equals(stringTable[7]) || p_s.equals(stringTable[8]))
		{
			// valid
		}
		else
			throw new SvgParseException(stringTable[5] + p_s);

		return p_s.equals(stringTable[6]);
	}

	/**
	 * Convert transform list string to device matrix.
	 */
	private Matrix parseTransform(String p_s) throws SvgParseException
	{
		Matrix matrix = new Matrix();
		SvgScanner s = getScanner(p_s);
		try
		{
			s.skipWhitespace();
			while (!s.isAtEnd())
			{
				String transformName = s.nextFunctionName();
				if (transformName == null)
					throw new SvgParseException(stringTable[81]);

				if (transformName.equals(stringTable[84]))
				{
					// six value transform matrix
					s.skipWhitespace();
					float xScale = s.nextFloat();
					s.skipCommaWhitespace();
					float ySkewLeft = s.nextFloat();
					s.skipCommaWhitespace();
					float xSkewRight = s.nextFloat();
					s.skipCommaWhitespace();
					float yScale = s.nextFloat();
					s.skipCommaWhitespace();
					float xTranslate = s.nextFloat();
					s.skipCommaWhitespace();
					float yTranslate = s.nextFloat();
					s.skipWhitespace();
					if (Float.isNaN(yTranslate) || !s.consume(')'))
						throw new SvgParseException(stringTable[89]);

					Matrix transform = new Matrix();
					transform.setValues(new float[]{xScale, xSkewRight, xTranslate, ySkewLeft, yScale, yTranslate, 0.0F, 0.0F, 1.0F});
					matrix.preConcat(transform);
				}
				else if (transformName.equals(stringTable[79]))
				{
					// translation, y defaults to 0
					s.skipWhitespace();
					float x = s.nextFloat();
					float y = s.nextOptionalFloat();
					s.skipWhitespace();

					if (Float.isNaN(x) || !s.consume(')'))
						throw new SvgParseException(stringTable[86]);

					if (Float.isNaN(y))
						y = 0.0F;
					matrix.preTranslate(x, y);
				}
				else if (transformName.equals(stringTable[78]))
				{
					// scale, y defaults to x
					s.skipWhitespace();
					float x = s.nextFloat();
					float y = s.nextOptionalFloat();
					s.skipWhitespace();
					if (Float.isNaN(x) || !s.consume(')'))
						throw new SvgParseException(stringTable[80]);

					if (Float.isNaN(y))
						y = x;
					matrix.preScale(x, y);
				}
				else if (transformName.equals(stringTable[88]))
				{
					// rotation with an optional center
					s.skipWhitespace();
					float angle = s.nextFloat();
					float x = s.nextOptionalFloat();
					float y = s.nextOptionalFloat();
					s.skipWhitespace();
					if (Float.isNaN(angle) || !s.consume(')'))
						throw new SvgParseException(stringTable[83]);

					if (Float.isNaN(x))
						matrix.preRotate(angle);
					else if (Float.isNaN(y))
						throw new SvgParseException(stringTable[83]);
					else
						matrix.preRotate(angle, x, y);
				}
				else if (transformName.equals(stringTable[87]))
				{
					// skew along x
					s.skipWhitespace();
					float angle = s.nextFloat();
					s.skipWhitespace();
					if (Float.isNaN(angle) || !s.consume(')'))
						throw new SvgParseException(stringTable[82]);

					matrix.preSkew((float) Math.tan(Math.toRadians(angle)), 0.0F);
				}
				else if (transformName.equals(stringTable[77]))
				{
					// skew along y
					s.skipWhitespace();
					float angle = s.nextFloat();
					s.skipWhitespace();
					if (Float.isNaN(angle) || !s.consume(')'))
						throw new SvgParseException(stringTable[85]);

					matrix.preSkew(0.0F, (float) Math.tan(Math.toRadians(angle)));
				}
				else if (transformName != null)
					throw new SvgParseException(stringTable[90]);

				s.skipWhitespace();
			}
		}
		finally
		{
			s.release();
		}
		return matrix;
	}

	/**
	 * Parses path data into a {@link Path}.
	 */
	private final Path parsePathData(String pathDataString) throws SvgParseException
	{
		Path path = new Path();
		if (!StringUtils.isEmpty(pathDataString))
		{
			// M - moveto, L - lineto, H - horizontal lineto, V - vertical lineto
			// C - curveto, S: smooth curveto, Q: quadratic Bézier curve
			// T: smooth quadratic Bézier curveto, A: elliptical arc, Z: closepath
			// Lower case commands are relative to the current point
			float startPathX = 0.0F; // start of the current subpath
			float startPathY = 0.0F;
			float ctrlX = 0.0F; // last control point, reflected by S and T
			float ctrlY = 0.0F;
			SvgScanner s = getScanner(pathDataString);
			try
			{
				int command = s.nextChar();

				if (command != 'M' && command != 'm')
					throw new SvgParseException(stringTable[94]);

				float curY = 0.0F; // current point
				float curX = 0.0F;
				while (true)
				{
					float endY;
					float endX;
					s.skipWhitespace();

					switch (command)
					{
						case 'A':
						case 'a':
						{
							float radiusX = s.nextFloat();
							s.skipCommaWhitespace();
							float radiusY = s.nextFloat();
							s.skipCommaWhitespace();
							float xAxisRotation = s.nextFloat();
							s.skipCommaWhitespace();
							boolean largeArcFlag = s.nextFlag() != 0;
							s.skipCommaWhitespace();
							boolean sweepFlag = s.nextFlag() != 0;
							s.skipCommaWhitespace();
							ctrlX = s.nextFloat();
							s.skipCommaWhitespace();
							ctrlY = s.nextFloat();
							if (Float.isNaN(ctrlY) || radiusX < 0.0F || radiusY < 0.0F)
							{
								DebugLog.log(stringTable[93]);
								return path;
							}
							if (command == 'a')
							{
								ctrlX += curX;
								ctrlY += curY;
							}
							addArc(curX, curY, radiusX, radiusY, xAxisRotation, largeArcFlag, sweepFlag, ctrlX, ctrlY, path);
							endY = ctrlY;
							endX = ctrlX;
							break;
						}
						case 'C':
						case 'S':
						case 'c':
						case 's':
						{
							boolean smooth = command == 'S' || command == 's';
							float ctrl1X;
							float ctrl1Y;
							if (smooth)
							{
								// First control point reflects the previous one
								ctrl1Y = 2.0F * curY - ctrlY;
								ctrl1X = 2.0F * curX - ctrlX;
							}
							else
							{
								ctrl1X = s.nextFloat();
								s.skipCommaWhitespace();
								ctrl1Y = s.nextFloat();
								s.skipCommaWhitespace();
							}
							ctrlX = s.nextFloat();
							s.skipCommaWhitespace();
							ctrlY = s.nextFloat();
							s.skipCommaWhitespace();
							endX = s.nextFloat();
							s.skipCommaWhitespace();
							endY = s.nextFloat();
							if (Float.isNaN(endY))
							{
								DebugLog.log(stringTable[93]);
								return path;
							}
							if (command == 'c' || command == 's')
							{
								endX += curX;
								endY += curY;
								if (!smooth)
								{
									ctrl1X += curX;
									ctrl1Y += curY;
								}
								ctrlX += curX;
								ctrlY += curY;
							}
							path.cubicTo(ctrl1X, ctrl1Y, ctrlX, ctrlY, endX, endY);
							break;
						}
						case 'H':
						case 'h':
							// Horizontal Line
							ctrlX = s.nextFloat();
							if (Float.isNaN(ctrlX))
							{
								DebugLog.log(stringTable[93]);
								return path;
							}
							if (command == 'h')
								ctrlX += curX;
							path.lineTo(ctrlX, curY);
							endY = curY;
							endX = ctrlX;
							break;
						case 'L':
						case 'l':
							// Line To
							ctrlX = s.nextFloat();
							s.skipCommaWhitespace();
							ctrlY = s.nextFloat();
							if (Float.isNaN(ctrlY))
							{
								DebugLog.log(stringTable[93]);
								return path;
							}
							if (command == 'l')
							{
								ctrlX += curX;
								ctrlY += curY;
							}
							path.lineTo(ctrlX, ctrlY);
							endY = ctrlY;
							endX = ctrlX;
							break;
						case 'M':
						case 'm':
							// Move To; following coordinates are line segments
							ctrlX = s.nextFloat();
							s.skipCommaWhitespace();
							ctrlY = s.nextFloat();
							if (Float.isNaN(ctrlY))
							{
								DebugLog.log(stringTable[93]);
								return path;
							}
							if (command == 'm' && !path.isEmpty())
							{
								ctrlX += curX;
								ctrlY += curY;
							}
							path.moveTo(ctrlX, ctrlY);
							command = command == 'm' ? 'l' : 'L';
							startPathY = ctrlY;
							startPathX = ctrlX;
							endY = ctrlY;
							endX = ctrlX;
							break;
						case 'Q':
						case 'T':
						case 'q':
						case 't':
						{
							boolean smooth = command == 'T' || command == 't';
							if (smooth)
							{
								ctrlX = 2.0F * curX - ctrlX;
								ctrlY = 2.0F * curY - ctrlY;
							}
							else
							{
								ctrlX = s.nextFloat();
								s.skipCommaWhitespace();
								ctrlY = s.nextFloat();
								s.skipCommaWhitespace();
							}
							endX = s.nextFloat();
							s.skipCommaWhitespace();
							endY = s.nextFloat();
							if (Float.isNaN(endY))
							{
								DebugLog.log(stringTable[93]);
								return path;
							}
							if (command == 'q' || command == 't')
							{
								endX += curX;
								endY += curY;
								if (!smooth)
								{
									ctrlX += curX;
									ctrlY += curY;
								}
							}
							path.quadTo(ctrlX, ctrlY, endX, endY);
							break;
						}
						case 'V':
						case 'v':
							// Vertical Line
							ctrlY = s.nextFloat();
							if (Float.isNaN(ctrlY))
							{
								DebugLog.log(stringTable[93]);
								return path;
							}
							if (command == 'v')
								ctrlY += curY;
							path.lineTo(curX, ctrlY);
							endY = ctrlY;
							endX = curX;
							break;
						case 'Z':
						case 'z':
							// Close
							path.close();
							ctrlY = startPathY;
							ctrlX = startPathX;
							endY = startPathY;
							endX = startPathX;
							break;
						default:
							DebugLog.log(stringTable[95]);
							return path;
					}

					s.skipWhitespace();
					if (s.isAtEnd())
						return path;

					if (s.isCommandNext())
						command = s.nextChar();
					curY = endY;
					curX = endX;
				}
			}
			finally
			{
				s.release();
			}
		}
		return path;
	}

	/**
	 * Parse a list of values (names) separated by space or comma.
	 *
	 * @param p_s  The string to parse
	 */
	private final List<String> parseNameList(String p_s) throws SvgParseException
	{
		List<String> arrayList = null;
		SvgScanner s = getScanner(p_s);
		try
		{
			while (!s.isAtEnd())
			{
				String name = s.nextQuotedString();
				if (name == null)
					name = s.nextToken(',');
				if (name == null)
					break;

				if (arrayList == null)
					arrayList = new LinkedList<String>();

				arrayList.add(name);
				s.skipCommaWhitespace();
			}
		}
		finally
		{
			s.release();
		}
		return arrayList;
	}

	/**
	 * Parses an opacity value, a number or a percentage.
	 *
	 * @param p_s  value argument string
	 */
	private final float parseOpacity(String p_s) throws SvgParseException
	{
		if (StringUtils.isEmpty(p_s))
			throw new SvgParseException(stringTable[69]);

		// Get percent value
		int l = p_s.length() - 1;
		boolean v = p_s.charAt(l) == '%';
		String str = v ? p_s.substring(0, l) : p_s;
		try
		{
			float value = Float.parseFloat(str);
			return Math.max(Math.min(1.0F, v ? value / 100.0F : value), 0.0F);
		}
		catch (NumberFormatException e)
		{
			throw new SvgParseException(stringTable[68]);
		}
	}

	/**
	 * Splits a dash array definition.
	 *
	 * @param p_s  value argument string
	 * @return  null for the none value, an empty list or a total length of 0
	 */
	private final SvgLength[] parseDashArray(String p_s) throws SvgParseException
	{
		SvgLength[] result = null;
		if (!p_s.equals(noneValue))
		{
			SvgScanner s = getScanner(p_s);
			try
			{
				s.skipWhitespace();
				if (!s.isAtEnd())
				{
					float total;
					SvgLength firstEntry = s.nextLength();
					if (firstEntry == null)
						return result;

					if ((total = firstEntry.getValue()) < 0.0F)
						throw new SvgParseException(stringTable[31]);

					List arrayList = new LinkedList();
					arrayList.add(firstEntry);
					while (!s.isAtEnd())
					{
						s.skipCommaWhitespace();
						SvgLength nextEntry = s.nextLength();
						if (nextEntry == null)
							throw new SvgParseException(stringTable[32] + p_s);

						float value;
						if ((value = nextEntry.getValue()) < 0.0F)
							throw new SvgParseException(stringTable[31]);

						arrayList.add(nextEntry);
						total += value;
					}

					if (total != 0.0F)
						result = (SvgLength[]) arrayList.toArray(new SvgLength[arrayList.size()]);
				}
			}
			finally
			{
				s.release();
			}
		}
		return result;
	}

	/**
	 * Parses a font style value into 0 or 2.
	 *
	 * @param  p_s  value argument string
	 */
	private final int parseFontStyleValue(String p_s) throws SvgParseException
	{
		int value;
		if (p_s.equals(stringTable[3]))
			value = 0;
		else if (p_s.equals(stringTable[37]) || p_s.equals(stringTable[39]))
			value = 2;
		else
			throw new SvgParseException(stringTable[38] + p_s);
		return value;
	}

	/**
	 * Parse int value.
	 */
	private final int parseInteger(String p_s) throws SvgParseException
	{
		int value;
		try
		{
			if (!StringUtils.isEmpty(p_s))
				value = Integer.parseInt(p_s);
			else
				throw new NumberFormatException();
		}
		catch (NumberFormatException e)
		{
			throw new SvgParseException(stringTable[74] + p_s);
		}
		return value;
	}

	// ========================================================================
	// String decoding
	// ========================================================================

	private static String decryptChars(char[] p_ca)
	{
		for (int i = 0, len = p_ca.length; len > i; )
		{
			char c = p_ca[i];
			switch (i % 5)
			{
				case 0:
					c = (char) (c ^ '{');
					break;
				case 1:
					c = (char) (c ^ '\t');
					break;
				case 2:
					c = (char) (c ^ '\022');
					break;
				case 3:
					c = (char) (c ^ '_');
					break;
				default:
					c = (char) (c ^ '$');
					break;
			}
			p_ca[i] = c;
			i++;
		}
		return (new String(p_ca)).intern();
	}

	private static char[] prepareKey(String p_deobf)
	{
		char[] ca = p_deobf.toCharArray();
		if (ca.length == 1)
			ca[0] = (char) (ca[0] ^ '$');
		return ca;
	}

	// ========================================================================
	// Public API
	// ========================================================================

	/**
	 * Parses an SVG document from an InputStream using the SAX API. The stream is always closed.
	 *
	 * @param p_inputStream  The input stream containing SVG data
	 * @param p_option       bit 1 stops parsing once the root element is complete
	 */
	public final SvgDocument parseDocument(InputStream p_inputStream, int p_option)
			throws SvgParseException
	{
		try
		{
			strictMode = (p_option & 1) > 0;
			try
			{
				SAXParserFactory factory = SAXParserFactory.newInstance();
				factory.setNamespaceAware(true);
				XMLReader xmlReader = factory.newSAXParser().getXMLReader();
				xmlReader.setContentHandler(this);
				// External entities are never resolved
				xmlReader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
				xmlReader.setProperty(stringTable[75], this);
				xmlReader.parse(new InputSource(p_inputStream));
				return document;
			}
			catch (SvgStopException e)
			{
				// Parsing stopped once the root element was complete
				if (document == null)
					throw new SvgParseException(stringTable[76]);
				return document;
			}
			catch (Exception e)
			{
				throw new SvgParseException(e.getMessage());
			}
		}
		finally
		{
			StreamUtils.closeQuietly((Closeable) p_inputStream);
		}
	}

	/**
	 * Releases the references kept from the last parsed document.
	 */
	public void reset()
	{
		this.document = null;
		this.currentParent = null;
		this.scanner = null;
		this.currentTagName = null;
		this.textBuffer = null;
	}

	// ========================================================================
	// SAX callbacks (DefaultHandler2 methods)
	// ========================================================================

	/**
	 * Collects text content.
	 *
	 * <p>Text of title and description elements is accumulated in {@link #textBuffer}; other text
	 * is appended to the last {@link SvgText} child of the current container, or added as a new one.
	 *
	 * @param p_charsBuffer array of characters
	 * @param offset start position in the array
	 * @param length number of chars to copy from the array
	 */
	@Override
	public void characters(char[] p_charsBuffer, int offset, int length) throws SAXException
	{
		if (!this.skipping)
		{
			if (this.inText)
			{
				if (this.textBuffer == null)
					this.textBuffer = new StringBuilder(length);
				this.textBuffer.append(p_charsBuffer, offset, length);
			}
			else
			{
				if (this.currentParent instanceof SvgContainerElement)
				{
					SvgContainerElement container = (SvgContainerElement) this.currentParent;
					SvgChildNode lastChild = container.getLastChild();
					if (lastChild instanceof SvgText)
						((SvgText) lastChild).appendText(new String(p_charsBuffer, offset, length));
					else
						container.addChild(new SvgText(new String(p_charsBuffer, offset, length)));
				}
			}
		}
	}

	/**
	 * Handles the end of an element.
	 *
	 * <p>The end of a title or description element stores the collected text in the document.
	 * Other elements close the current container; with {@link #strictMode} set, an
	 * {@link SvgStopException} stops parsing once the root element is known.
	 */
	@Override
	public void endElement(String p_uri, String p_localName, String p_qName) throws SAXException
	{
		super.endElement(p_uri, p_localName, p_qName);
		if (!this.skipping)
		{
			if (StringUtils.isEmpty(p_uri) || p_uri.equals(elementNamespaceUri))
			{
				if (this.inText && (p_localName.equals(titleElementName) || p_localName.equals(descriptionElementName)))
				{
					this.inText = false;
					if (this.textBuffer != null && this.currentTagName.equals(titleElementName))
						this.document.setTitle(this.textBuffer.toString());
					else if (this.currentTagName.equals(descriptionElementName) && this.textBuffer != null)
						this.document.setDescription(this.textBuffer.toString());
					this.textBuffer = null;
				}
				else
				{
					// Parent can now be closed
					SvgElementType elementByNameValue = SvgElementType.getElementByName(p_localName);
					if (elementByNameValue == SvgElementType.text)
						collapseWhitespace(this.currentParent, false, false);
					if (elementByNameValue.isContainer())
						this.currentParent = this.currentParent.getParent();
					if (this.strictMode && this.document.getRootElement() != null)
						throw new SvgStopException();
				}
			}
		}
		else
		{
			this.skipDepth--;
			if (this.skipDepth <= 0)
				this.skipping = false;
		}
	}

	/**
	 * Sets the document start values.
	 */
	@Override
	public void startDocument() throws SAXException
	{
		super.startDocument();
		DebugLog.assertTrue(this.document == null, stringTable[96]);
		this.document = new SvgDocument();
		this.currentParent = this.document;
		this.inText = false;
		this.currentTagName = null;
		this.textBuffer = null;
		this.skipping = false;
		this.skipDepth = 0;
	}

	/**
	 * Creates the element for a start tag and applies its attributes. Unsupported elements
	 * are skipped with their whole subtree.
	 */
	@Override
	public void startElement(String p_uri, String p_localName, String p_qName, Attributes p_attributes) throws SAXException
	{
		super.startElement(p_uri, p_localName, p_qName, p_attributes);
		if (this.skipping)
		{
			this.skipDepth++;
			return;
		}

		if (!StringUtils.isEmpty(p_uri) && !p_uri.equals(elementNamespaceUri))
			return;

		if (p_localName.equals(titleElementName) || p_localName.equals(descriptionElementName))
		{
			this.inText = true;
			this.currentTagName = p_localName;
			return;
		}

		SvgElementType elementByName = SvgElementType.getElementByName(p_localName);
		SvgAttributeSink svgAttributes = null;

		switch (SvgEnumMaps.elementMap[elementByName.ordinal()])
		{
			case 1:
				svgAttributes = new SvgRoot();
				break;
			case 2:
			case 3:
				svgAttributes = new SvgGroupElement();
				break;
			case 4:
				svgAttributes = new SvgPathElement();
				break;
			case 5:
				svgAttributes = new SvgCircleElement();
				break;
			case 6:
				svgAttributes = new SvgClipPathElement();
				break;
			case 7:
				svgAttributes = new SvgLineElement();
				break;
			case 8:
				svgAttributes = new SvgPolylineElement();
				break;
			case 9:
				svgAttributes = new SvgPolygonElement();
				break;
			case 10:
				svgAttributes = new SvgRectElement();
				break;
			case 11:
				svgAttributes = new SvgTextElement();
				break;
			case 12:
				svgAttributes = new SvgTransformGroup();
				break;
			case 13:
				svgAttributes = new SvgEllipseElement();
				break;
			case 14:
				svgAttributes = new SvgPositionAttrs();
				break;
			case 15:
				svgAttributes = new SvgSizeAttrs();
				break;
			case 16:
				svgAttributes = new SvgStopElement();
				break;
			case 17:
				svgAttributes = new SvgShapeElement();
				break;
			case 18:
				// unsupported element — skip subtree
				DebugLog.log(stringTable[30] + p_localName);
				this.skipping = true;
				this.skipDepth = 1;
				break;
			default:
				break;
		}
		if (svgAttributes != null)
		{
			this.document.attachTo(this.currentParent, svgAttributes);
			applyAttributes(svgAttributes, p_attributes);
			// Groups can have child elements, all other elements cannot
			if (svgAttributes instanceof SvgGroup)
				this.currentParent = (SvgGroup) svgAttributes;
		}
	}
}

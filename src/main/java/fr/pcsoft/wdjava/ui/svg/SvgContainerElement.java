/*
 * Base for SVG elements that collect repeated x, y, dx and dy lengths and accept only
 * transform-group members as children. Each setLengthAttribute call appends to a list that is
 * created on first use, so repeated values for one attribute accumulate in call order, while other
 * attributes are only logged. release first lets the base class free its own state, then walks all
 * four lists, releasing each length before dropping the list.
 */
package fr.pcsoft.wdjava.ui.svg;

import java.util.LinkedList;
import java.util.List;

import fr.pcsoft.wdjava.core.debug.DebugLog;

abstract class SvgContainerElement extends SvgElementBase {

    /**
     * Index 0 prefixes the log line for unsupported length attributes; index 1 is the exception
     * message for rejected children.
     */
    private static final String[] messages = new String[]{decrypt(prepare("")),
            decrypt(prepare(""))};

    /**
     * Null until the first dy length arrives, and reset to null by release; the same holds for the
     * other three lists.
     */
    public List<SvgLength> dyList;

	public List<SvgLength> dxList;

	public List<SvgLength> xList;

	public List<SvgLength> yList;

	// Déchiffrement des chaînes constantes
	private static String decrypt(char[] chars) {
		for (int idx = 0; idx < chars.length; idx++) {
			int key;
			switch (idx % 5) {
				case 0:
					key = 99;
					break;
				case 1:
					key = 115;
					break;
				case 2:
					key = 77;
					break;
				case 3:
					key = 66;
					break;
				default:
					key = 117;
					break;
			}
			chars[idx] = (char) (key ^ chars[idx]);
		}
		return new String(chars).intern();
	}

	private static char[] prepare(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x75;
		}
		return chars;
	}
	
	@Override
	public void release() {
        super.release();
		// Each list is cleared and nulled after its lengths are released, so a later
		// setLengthAttribute starts a fresh list.
		if(xList != null) {
			for(SvgLength length : xList) {
				length.release();
			}
			xList.clear();
			xList = null;
		}
		if(yList != null) {
			for(SvgLength length : yList) {
				length.release();
			}
			yList.clear();
			yList = null;
		}
		if(dxList != null) {
			for(SvgLength length : dxList) {
				length.release();
			}
			dxList.clear();
			dxList = null;
		}
		if(dyList != null) {
			for(SvgLength length : dyList) {
				length.release();
			}
			dyList.clear();
			dyList = null;
		}
    }

	@Override
	public void setLengthAttribute(SvgAttribute attr, SvgLength length) throws SvgParseException {
		// Example: two calls with attribute x append both lengths, leaving xList with two entries
		// in the order they were set.
		switch (attr) {
			case x:
				if (xList == null)
					xList = new LinkedList<SvgLength>();
				xList.add(length);
				break;
			case y:
				if (yList == null)
					yList = new LinkedList<SvgLength>();
				yList.add(length);
				break;
			case dx:
				if (dxList == null)
					dxList = new LinkedList<SvgLength>();
				dxList.add(length);
				break;
			case dy:
				if (dyList == null)
					dyList = new LinkedList<SvgLength>();
				dyList.add(length);
				break;
			default:
				DebugLog.log(messages[0] + attr.name());
		}

	}

	@Override
	public void addChild(SvgChildNode node)
			throws SvgParseException {
		// A child that is not an SvgTransformGroupMember throws before reaching the base class, so
		// it is never added.
		if(!(node instanceof SvgTransformGroupMember)) {
			throw new SvgParseException(messages[1]);
		}
		super.addChild(node);
	}
	

}

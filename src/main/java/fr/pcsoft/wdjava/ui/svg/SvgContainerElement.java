package fr.pcsoft.wdjava.ui.svg;

import java.util.LinkedList;
import java.util.List;

import fr.pcsoft.wdjava.core.debug.DebugLog;

abstract class SvgContainerElement extends SvgElementBase {

    private static final String[] messages = new String[]{decrypt(prepare("")),
            decrypt(prepare(""))};

    public List<SvgLength> children;

	public List<SvgLength> gradients;

	public List<SvgLength> transforms;

	public List<SvgLength> shapes;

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
		if(transforms != null) {
			for(SvgLength transform : transforms) {
				transform.release();
			}
			transforms.clear();
			transforms = null;
		}
		if(shapes != null) {
			for(SvgLength shape : shapes) {
				shape.release();
			}
			shapes.clear();
			shapes = null;
		}
		if(gradients != null) {
			for(SvgLength gradient : gradients) {
				gradient.release();
			}
			gradients.clear();
			gradients = null;
		}
		if(children != null) {
			for(SvgLength children2 : children) {
				children2.release();
			}
			children.clear();
			children = null;
		}
    }

	@Override
	public void setLengthAttribute(SvgAttribute attr, SvgLength length) throws SvgParseException {
		switch (attr) {
			case x:
				if (transforms == null)
					transforms = new LinkedList<SvgLength>();
				transforms.add(length);
				break;
			case y:
				if (shapes == null)
					shapes = new LinkedList<SvgLength>();
				shapes.add(length);
				break;
			case dx:
				if (gradients == null)
					gradients = new LinkedList<SvgLength>();
				gradients.add(length);
				break;
			case dy:
				if (children == null)
					children = new LinkedList<SvgLength>();
				children.add(length);
				break;
			default:
				DebugLog.log(messages[0] + attr.name());
		}

	}

	@Override
	public void addChild(SvgChildNode node)
			throws SvgParseException {
		if(!(node instanceof SvgTransformGroupMember)) {
			throw new SvgParseException(messages[1]);
		}
		super.addChild(node);
	}
	

}

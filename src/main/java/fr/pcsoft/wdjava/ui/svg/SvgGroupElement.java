/*
 * Group element that records which transform group it belongs to, resolved when its parent is set.
 * setParent first delegates to the base, then rejects any parent that is not an
 * SvgContainerElement. It then takes the transform group from the parent itself, or inherits the
 * one the parent already holds.
 */
package fr.pcsoft.wdjava.ui.svg;

final class SvgGroupElement extends SvgContainerElement implements SvgTransformGroupMember {

    private static final String errorMessage = decrypt(prepare(""));

    /**
     * Null until setParent or setTransformGroup runs, and again after release.
     */
    private SvgTransformGroup transformGroup = null;

    // Déchiffrement des chaînes constantes
    private static String decrypt(char[] chars) {
        for (int idx = 0; idx < chars.length; idx++) {
            int key;
            switch (idx % 5) {
                case 0:
                    key = 9;
                    break;
                case 1:
                    key = 122;
                    break;
                case 2:
                    key = 37;
                    break;
                case 3:
                    key = 67;
                    break;
                default:
                    key = 25;
                    break;
            }
            chars[idx] = (char) (key ^ chars[idx]);
        }
        return new String(chars).intern();
    }

    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x19;
        }
        return chars;
    }

    @Override
    public void release() {
        super.release();
        transformGroup = null;
    }
	
	@Override
	public void setTransformGroup(SvgTransformGroup transformGroup) {
		this.transformGroup = transformGroup;
	}
	
	@Override
	public SvgTransformGroup getTransformGroup() {
		return transformGroup;
	}

	@Override
	public void setParent(SvgGroup parent) throws SvgParseException {
		// The base setParent runs before the type check, so a rejected parent has already been
		// passed to it when the exception is thrown.
		super.setParent(parent);
		if(!(parent instanceof SvgContainerElement)) {
			throw new SvgParseException(errorMessage);
		}
		// Le groupe de référence est le parent lui-même ou celui du parent
		if(parent instanceof SvgTransformGroup) {
			setTransformGroup((SvgTransformGroup) parent);
		} else {
			// Example: for a group nested in another group, the inner one copies the outer one's
			// resolved transform group, so every nesting level shares the same group.
			setTransformGroup(((SvgTransformGroupMember) parent).getTransformGroup());
		}
	}
}

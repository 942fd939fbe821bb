/*
 * Gradient stop element that keeps only its offset value. Float attributes other than offset are
 * logged by name, children are ignored without error, and its stop list is always empty, so it
 * acts as a leaf in the tree.
 */
package fr.pcsoft.wdjava.ui.svg;

import java.util.Collections;
import java.util.List;

import fr.pcsoft.wdjava.core.debug.DebugLog;

final class SvgStopElement extends SvgElementBase {

    private static final String logPrefix = decrypt(prepare(""));

    /**
     * Starts at 0 and holds the last offset passed to setFloatAttribute, with no range check.
     */
    public float offset = 0.0f;

    // Déchiffrement des chaînes constantes
    private static String decrypt(char[] chars) {
        for (int idx = 0; idx < chars.length; idx++) {
            int key;
            switch (idx % 5) {
                case 0:
                    key = 20;
                    break;
                case 1:
                    key = 23;
                    break;
                case 2:
                    key = 79;
                    break;
                case 3:
                    key = 70;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[idx] = (char) (key ^ chars[idx]);
        }
        return new String(chars).intern();
    }

    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x30;
        }
        return chars;
    }

    @Override
    public void setFloatAttribute(SvgAttribute attr, float v) throws SvgParseException {
        switch (attr) {
            case offset:
                offset = v;
                break;
            default:
                DebugLog.log(logPrefix + attr.name());
                break;
        }

    }

    /**
     * The empty body discards any child node without throwing.
     */
    @Override
    public void addChild(SvgChildNode node) throws SvgParseException {
    }

    /**
     * Returns the immutable empty list from Collections, so callers cannot add to it.
     */
    @Override
    public List<SvgChildNode> getStops() {
        return Collections.emptyList();
    }
}

/*
 * Checks how the style classes answer getProperty. ComposedStyle hands back the font and attribute
 * objects it was built with, and it resolves a shadow font only when the flag is true.
 * IndexedStyle and FrameStyle drop their values on reset, and FrameStyle also invokes its frame
 * once.
 */
package fr.pcsoft.wdjava.ui.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import fr.pcsoft.wdjava.ui.attribute.StyleAttribute;
import fr.pcsoft.wdjava.ui.cadre.Frame;
import fr.pcsoft.wdjava.ui.cadre.FrameWrapper;
import fr.pcsoft.wdjava.ui.font.Font;
import fr.pcsoft.wdjava.ui.font.FontAttributes;
import fr.pcsoft.wdjava.ui.font.ResolvableFont;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StyleTest {

	@Test
	public void composedStyleGivesItsPartsAndResolvesAShadowFont() {
		// A style built without parts returns the default font.
		assertSame(Font.getDefault(), new ComposedStyle().getProperty(Style.PROP_FONT, true));
		// A dynamic proxy stands in for a ResolvableFont: resolve returns the default font,
		// isShadow returns true and every other method returns null.
		FontAttributes ombre = (FontAttributes) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {ResolvableFont.class},
				(o, m, args) -> m.getName().equals("resolve") ? Font.getDefault() : m.getName().equals("isShadow") ? Boolean.TRUE : null);
		StyleAttribute a = new StyleAttribute() {}, b = new StyleAttribute() {};
		ComposedStyle s = new ComposedStyle(ombre, a, b);
		// With true the shadow font is resolved to the default font, and with false the proxy
		// itself comes back.
		assertSame(Font.getDefault(), s.getProperty(Style.PROP_FONT, true));
		assertSame(ombre, s.getProperty(Style.PROP_FONT, false));
		// The two attributes map to the text and border style properties in constructor order, and
		// a property with no part gives null.
		assertSame(a, s.getProperty(Style.PROP_TEXT_STYLE, true));
		assertSame(b, s.getProperty(Style.PROP_BORDER_STYLE, true));
		assertNull(s.getProperty(Style.PROP_TEN_10, true));
	}

	@Test
	public void indexedAndFrameStylesResetTheirValues() {
		IndexedStyle i = new IndexedStyle(null, null, 3);
		assertEquals(3, i.getProperty(Style.PROP_INDEX, false));
		i.reset();
		assertNull(i.getProperty(Style.PROP_INDEX, false));
		// Counts calls to the frame's single method, which reset makes exactly once.
		final int[] liberes = {0};
		final Frame cadre = () -> liberes[0]++;
		FrameStyle f = new FrameStyle(new FrameWrapper() {
			public Frame getFrame() { return cadre; }
			public void release() {}
		}, null, null, null);
		assertSame(cadre, f.getProperty(Style.PROP_FRAME, false));
		// A frame given through a wrapper is reported as wrapped.
		assertEquals(Boolean.TRUE, f.getProperty(Style.PROP_FRAME_WRAPPED, false));
		f.reset();
		assertEquals(1, liberes[0]);
		assertNull(f.getProperty(Style.PROP_FRAME, false));
	}
}

package fr.pcsoft.wdjava.ui.champs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.ui.font.Font;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Polices des champs : tailles en points de la plateforme de conception, styles.
 */
@RunWith(RobolectricTestRunner.class)
public class mbTest
{
	@Test
	public void creerPolice()
	{
		assertEquals(20, mb.creerPolice("Tahoma", -11.0, 0).getSize(), 0);
		assertEquals(15, mb.creerPolice("Verdana", -8.0, 0).getSize(), 0);
		Font police = mb.creerPolice("Droid Sans", -9.0, 0);
		assertEquals(18, police.getSize(), 0);
		assertFalse(police.isBold() || police.isItalic());
		Font grasItalique = mb.creerPolice("Droid Sans", -9.0, 3);
		assertTrue(grasItalique.isBold() && grasItalique.isItalic() && !grasItalique.isUnderline());
	}
}

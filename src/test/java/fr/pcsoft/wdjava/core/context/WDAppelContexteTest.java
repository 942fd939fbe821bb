package fr.pcsoft.wdjava.core.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The call context: innermost owner and procedure name, one context per thread. */
public class WDAppelContexteTest
{
	@Test
	public void innermostOwnerAndNameWinAndEachThreadHasItsOwn() throws Exception
	{
		WDAppelContexte ctx = WDAppelContexte.getContexte();
		ctx.pushAppel("fenetre", "ploc_a", null);
		ctx.pushAppel(null, "pglb_b", null);
		assertEquals("fenetre", ctx.getProprietaire());
		assertEquals("pglb_b", ctx.getNomFonctionCourante());

		final Object[] autre = new Object[1];
		Thread t = new Thread(new Runnable() {
			public void run()
			{
				autre[0] = WDAppelContexte.getContexte().getProprietaire();
			}
		});
		t.start();
		t.join();
		assertNull(autre[0]);

		ctx.popAppel();
		assertEquals("ploc_a", ctx.getNomFonctionCourante());
		ctx.popAppel();
		assertNull(ctx.getProprietaire());
	}
}

/*
 * Tests several static helpers: hashing of strings, booleans and runtime values, bounded seeded
 * random numbers and UUID text, tasks that keep their result or error, and a pausable stopwatch.
 */
package fr.pcsoft.wdjava.core.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.pcsoft.wdjava.core.application.ProjetMinimal;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDDate;

import org.junit.Test;

public class HelpersTest {
    @Test
    public void hashCodesOfValues() {
        // With the flag false the hash equals String.hashCode: 97·31² + 98·31 + 99 = 96354. With
        // the flag true it differs.
        assertEquals(96354, HashCodes.hashString("abc", 0, false));
        assertEquals(-831204477, HashCodes.hashString("abc", 0, true));
        // 1231 is the value Boolean.TRUE.hashCode returns.
        assertEquals(1231, HashCodes.hashBoolean(true, false));
        // A null object hashes to 0.
        assertEquals(0, HashCodes.hashObject(null, 0, true, 19));
        // A length of 2 hashes only the first two characters, so "abc" hashes like "ab".
        assertEquals("ab".hashCode(), HashCodes.hashObject(new WDChaineA("abc"), 2, false, 19));
        // A date hashes as its text.
        assertEquals("20240115".hashCode(), HashCodes.hashObject(new WDDate("20240115"), 0, false, 24));
    }

    @Test
    public void randomNumbersStayInTheirSpan() {
        // Reseeding with the same value repeats the same first draw.
        RandomHelper.seedRandom(42);
        int first = RandomHelper.getRandomInt(1, 6);
        RandomHelper.seedRandom(42);
        assertEquals(first, RandomHelper.getRandomInt(1, 6));
        for (int i = 0; i < 100; i++) {
            int v = RandomHelper.getRandomInt(1, 6);
            // Both bounds are inclusive.
            assertTrue(v >= 1 && v <= 6);
            // The span from Integer.MIN_VALUE to 0 holds 2³¹ values, too many for an int to count,
            // yet every draw stays at or below 0.
            assertTrue(RandomHelper.getRandomInt(Integer.MIN_VALUE, 0) <= 0);
        }
        try {
            // A lower bound above the upper bound raises a WDException.
            RandomHelper.getRandomInt(6, 1);
            fail();
        } catch (WDException expected) {
        }
        // The braced form is the 36-character plain form plus two braces.
        assertEquals(38, RandomHelper.newUuid(RandomHelper.TYPE_UUID_BRACED).length());
        assertEquals(36, RandomHelper.newUuid(RandomHelper.TYPE_UUID_PLAIN).length());
    }

    @Test
    public void aTaskKeepsItsErrorAndARetryableOneRunsAgainAfterOutOfMemory() throws Exception {
        final Exception e = new Exception("x");
        // run catches what call throws, and getResult rethrows that same exception instance.
        ResultTask<String> failing = new NotifyingTask<String>() {
            public String call() throws Exception {
                throw e;
            }
        };
        failing.run();
        try {
            failing.getResult();
            fail();
        } catch (Exception thrown) {
            assertSame(e, thrown);
        }
        new ProjetMinimal();
        RetryableTask<Integer> retried = new RetryableTask<Integer>() {
            int runs = 0;
            public Integer call() {
                // Only the first call throws OutOfMemoryError. A result of 2 shows the task ran
                // call exactly twice.
                if (++runs == 1)
                    throw new OutOfMemoryError();
                return runs;
            }
        };
        retried.run();
        assertEquals(Integer.valueOf(2), retried.getResult());
    }

    @Test
    public void aPausedStopwatchKeepsItsTime() throws Exception {
        Stopwatch s = new Stopwatch(1);
        s.start();
        Thread.sleep(5);
        s.pause();
        // Once paused, the elapsed time stays frozen while the thread sleeps, and it grows again
        // only after resume.
        long elapsed = s.getElapsed();
        assertTrue(elapsed >= 5);
        Thread.sleep(5);
        assertEquals(elapsed, s.getElapsed());
        s.resume();
        Thread.sleep(5);
        assertTrue(s.getElapsed() >= elapsed + 5);
        // reset brings the elapsed time back to 0.
        s.reset();
        assertEquals(0, s.getElapsed());
    }
}

/*
 * Tests the growable deques of doubles and floats: adding past the initial capacity, removal at
 * both ends, indexing relative to the current front, and copies that keep their own storage.
 */
package fr.pcsoft.wdjava.core.date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class DequeTest {
    @Test
    public void doubleDequeGrowsAndRefusesAnIndexOutOfRange() {
        // The initial capacity of 2 is smaller than the five values added, so the deque must grow
        // and keep them in order.
        DoubleDeque d = new DoubleDeque(2);
        for (int i = 1; i <= 5; i++)
            d.add(i);
        assertEquals(5, d.size());
        assertEquals(1, d.min(), 0);
        assertEquals(5, d.max(), 0);
        // After removeFirst, index 0 refers to the next value, 2.
        assertEquals(1, d.removeFirst(), 0);
        assertEquals(2, d.get(0), 0);
        assertArrayEquals(new double[] { 2, 3, 4, 5 }, d.toArray(), 0);
        // After removeLast three values remain, so index 3 and index −1 must both throw
        // ArrayIndexOutOfBoundsException.
        d.removeLast();
        for (int idx : new int[] { -1, 3 }) {
            try {
                d.get(idx);
                fail("index " + idx);
            } catch (ArrayIndexOutOfBoundsException expected) {
            }
        }
    }

    @Test
    public void floatDequeRefusesAnIndexOutOfRange() {
        FloatDeque d = new FloatDeque(4);
        d.addLast(1);
        d.addLast(2);
        d.addLast(3);
        assertEquals(1, d.removeFirst(), 0);
        // Indexes count from the current front: once 1 is removed, index 1 is the value 3.
        assertEquals(3, d.get(1), 0);
        assertArrayEquals(new float[] { 2, 3 }, d.toArray(), 0);
        // With two values left, index 2 is just past the end.
        for (int idx : new int[] { -1, 2 }) {
            try {
                d.get(idx);
                fail("index " + idx);
            } catch (ArrayIndexOutOfBoundsException expected) {
            }
        }
    }

    @Test
    public void copiesDoNotShareTheirValues() {
        DoubleDeque d = new DoubleDeque(4);
        FloatDeque f = new FloatDeque(4);
        for (int i = 1; i <= 3; i++) {
            d.add(i);
            f.addLast(i);
        }
        // Writing to and shrinking each copy must leave the original's values 1, 2 and 3
        // untouched.
        DoubleDeque dc = d.copy();
        dc.setAt(99, 0);
        dc.removeLast();
        FloatDeque fc = f.copy();
        fc.setAt(99, 0);
        fc.removeLast();
        assertArrayEquals(new double[] { 1, 2, 3 }, d.toArray(), 0);
        assertArrayEquals(new float[] { 1, 2, 3 }, f.toArray(), 0);
    }
}

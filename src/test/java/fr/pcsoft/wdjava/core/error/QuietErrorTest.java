package fr.pcsoft.wdjava.core.error;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QuietErrorTest {
    @Test
    public void classWithHiddenTableLoadsAndGivesItsEmptyText() {
        assertEquals("", new QuietError().getMessage());
    }
}

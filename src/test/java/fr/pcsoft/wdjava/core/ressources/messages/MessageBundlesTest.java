package fr.pcsoft.wdjava.core.ressources.messages;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MessageBundlesTest {
    @Test
    public void loadsWithItsHiddenNamesEmptyAndEveryCallerFormGivesEmptyText() {
        assertEquals("", MessageBundles.formatMessage("k", "a"));
        assertEquals("", MessageBundles.formatMessage("k"));
        assertEquals("", MessageBundles.getMessage("k", "a"));
        assertEquals("", MessageBundles.getText("k"));
        assertEquals("", MessageBundles.getLabel("k"));
    }
}

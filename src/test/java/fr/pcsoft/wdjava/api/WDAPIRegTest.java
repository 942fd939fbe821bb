package fr.pcsoft.wdjava.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import fr.pcsoft.wdjava.core.types.WDChaineA;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

/** INI files: [section] then key=value lines. */
public class WDAPIRegTest {
    @Test
    public void iniWritesReadsBackAndKeepsTheOtherLines() throws Exception {
        Path dir = Files.createTempDirectory("ini");
        String ini = dir + "\\pidroid.ini";
        assertEquals("def", WDAPIReg.iniLit("PARAMETRE", "AdrWebservice", "def", ini).getString());
        WDAPIReg.iniEcrit("PARAMETRE", new WDChaineA("AdrWebservice"), new WDChaineA("http://localhost/pidroid/wspi.php"), ini);
        WDAPIReg.iniEcrit("AUTRE", new WDChaineA("k"), new WDChaineA("v"), ini);
        WDAPIReg.iniEcrit("PARAMETRE", new WDChaineA("CleWebservice"), new WDChaineA("KEY"), ini);
        WDAPIReg.iniEcrit("PARAMETRE", new WDChaineA("AdrWebservice"), new WDChaineA("http://127.0.0.1:8080/x"), ini);
        assertArrayEquals(new String[] {"[PARAMETRE]", "AdrWebservice=http://127.0.0.1:8080/x", "CleWebservice=KEY", "[AUTRE]", "k=v"},
                Files.readAllLines(new File(dir.toFile(), "pidroid.ini").toPath()).toArray());
        assertEquals("KEY", WDAPIReg.iniLit("parametre", "clewebservice", "", ini).getString());
        assertEquals("", WDAPIReg.iniLit("PARAMETRE", "k", "", ini).getString());
        assertEquals("v", WDAPIReg.iniLit("AUTRE", "k", "", ini).getString());
    }
}

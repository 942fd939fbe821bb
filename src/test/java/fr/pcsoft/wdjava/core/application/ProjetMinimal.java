package fr.pcsoft.wdjava.core.application;

import java.lang.reflect.Field;

/** Test helper: the smallest project that the runtime runs, 320 design pixels wide. */
public class ProjetMinimal extends WDProjet {
    @Override public void initProjet() {}
    @Override protected void declarerRessources() {}
    @Override public String getPackageRacine() { return "com.rendatro.pidroid"; }
    @Override public int getInfoPlateforme(EWDInfoPlateforme info) { return info == EWDInfoPlateforme.LARGEUR_ECRAN ? 320 : 0; }

    /** Makes a project current again: the test classes share one JVM, and each new project takes the place. */
    public static void rendreCourant(WDProjet projet) throws Exception {
        Field instance = WDProjet.class.getDeclaredField("ms_instance");
        instance.setAccessible(true);
        instance.set(null, projet);
    }
}

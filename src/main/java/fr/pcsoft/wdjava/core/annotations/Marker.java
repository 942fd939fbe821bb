/*
 * Annotation type with no members, so it can only act as a presence flag.
 */
package fr.pcsoft.wdjava.core.annotations;

import java.lang.annotation.Annotation;

public interface Marker extends Annotation {

}

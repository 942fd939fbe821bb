package fr.pcsoft.wdjava.core.annotations;

import java.lang.annotation.Annotation;

public interface ElementAnnotation extends Annotation {

	/**
	 * The only member, giving the AndroidVersion policy for the annotated element.
	 */
	AndroidVersion policy();
	
}

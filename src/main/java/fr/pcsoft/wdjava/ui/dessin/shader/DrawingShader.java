package fr.pcsoft.wdjava.ui.dessin.shader;

import android.graphics.Shader;

/**
 * Motif de remplissage d'un pinceau.
 */
public class DrawingShader extends Shader {

	public void release() {
	}
}

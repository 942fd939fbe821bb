package fr.pcsoft.wdjava.ui.cadre;

/**
 * Cadre qui en enveloppe un autre.
 */
public interface FrameWrapper extends Frame
{
	Frame getFrame();
}

/*
 * Contract for a drawable image surface, such as the BitmapSurface made by BitmapCanvas: cropping,
 * clipping, opacity, point filling, compositing another surface with an alpha, writing to a file
 * or a byte array in a given format and quality, and exposing the native object until release.
 */
package fr.pcsoft.wdjava.ui.dessin.paint;

import fr.pcsoft.wdjava.ui.ImageException;
import fr.pcsoft.wdjava.ui.draw.Clipper;

public interface Surface {

	public final static String FORMAT_JPG = "jpg";
	
	public final static String FORMAT_PNG = "png";

	public int getType();

	public Surface crop(int _x, int _y, int _width, int _height);

	public void setClipper(Clipper _clipper);

	public boolean setOpacity(int _width, double _height);

	public int getAlpha();

	public boolean fill(int _iX, int _iY, int _iColor);

	public boolean drawSurface(Surface _surface, int _alpha);

	public boolean saveTo(String _filePath, int _quality, int _profondeur, String _format) throws ImageException;

	public byte[] encode(int _quality, int _profondeur, String _format) throws ImageException;

	public Object getNative();

	public void release();

}

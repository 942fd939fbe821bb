/*
 * Path element that combines SvgMatrixNode behaviour with the SvgContainer marker.
 */
package fr.pcsoft.wdjava.ui.svg;

final class SvgPathElement extends SvgMatrixNode implements SvgContainer {

}

/*
 * Marker type that extends SvgNode and declares nothing of its own.
 */
package fr.pcsoft.wdjava.ui.svg;

interface SvgContainer extends SvgNode {

}

/*
 * Lookup tables that give each join, cap and dash style enum constant a fixed integer code,
 * indexed by the constant's ordinal.
 */
package fr.pcsoft.wdjava.ui.dessin.paint;

class PaintStyleMaps {

	/**
	 * Codes start at 1, and any constant not assigned below keeps 0; e.g.
	 * joinMap[JoinStyle.ROUND.ordinal()] is 2.
	 */
	final static int[] joinMap = new int[JoinStyle.values().length];
	static {
		// If a listed constant is absent from the enum at run time, the access throws
		// NoSuchFieldError and only that entry is skipped, so the rest of the table still fills.
		try {
		 	joinMap[JoinStyle.BEVEL.ordinal()] = 1;
		}
		catch (NoSuchFieldError e) {
		}
		try {
		 	joinMap[JoinStyle.ROUND.ordinal()] = 2;
		}
		catch (NoSuchFieldError e) {
		}
		try {
		 	joinMap[JoinStyle.MITER.ordinal()] = 3;
		}
		catch (NoSuchFieldError e) {
		}
	}

	final static int[] capMap = new int[CapStyle.values().length];
	static {
		try {
		 	capMap[CapStyle.BUTT.ordinal()] = 1;
		}
		catch (NoSuchFieldError e) {
		}

		try {
		 	capMap[CapStyle.ROUNDED.ordinal()] = 2;
		}
		catch (NoSuchFieldError e) {
		}
		try {
		 	capMap[CapStyle.SQUARE.ordinal()] = 3;
		}
		catch (NoSuchFieldError e) {
		}
	}

	/**
	 * DashStyle codes run from 1 to 8 in the order assigned here, with UNDEF last.
	 */
	final static int[] dashMap = new int[DashStyle.values().length];
	static {

		try {
		 	dashMap[DashStyle.DASH.ordinal()] = 1;
		}
		catch (NoSuchFieldError e) {
		}

		try {
		 	dashMap[DashStyle.DOTTED.ordinal()] = 2;
		}
		catch (NoSuchFieldError e) {
		}

		try {
		 	dashMap[DashStyle.DASH_AND_DOT.ordinal()] = 3;
		}
		catch (NoSuchFieldError e) {
		}

		try {
		 	dashMap[DashStyle.DOT_AND_DASH.ordinal()] = 4;
		}
		catch (NoSuchFieldError e) {
		}
		try {
		 	dashMap[DashStyle.DASH_AND_DOUBLE_DOT.ordinal()] = 5;
		}
		catch (NoSuchFieldError e) {
		}
		try {
		 	dashMap[DashStyle.CONTINUOUS.ordinal()] = 6;
		}
		catch (NoSuchFieldError e) {
		}
		try {
		 	dashMap[DashStyle.INVISIBLE.ordinal()] = 7;
		}
		catch (NoSuchFieldError e) {
		}
		try {
		 	dashMap[DashStyle.UNDEF.ordinal()] = 8;
		}
		catch (NoSuchFieldError e) {
		}
	}
}

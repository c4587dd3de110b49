package com.dradaza.fbprofilepiceditor.instasquare;

public final class Manifest {
	public static final class permission {
		/**
		 * Holds the package-scoped name of the C2D_MESSAGE permission.
		 */
		public static final String C2D_MESSAGE = "com.dradaza.fbprofilepiceditor.instasquare.permission.C2D_MESSAGE";
	}
}

// Stand-in for the engine's HorizontalAlign (org.andengine.e.b_2); see README.
package org.andengine.e;

public enum b_2 {
	/**
	 * Only LEFT here; AndEngine also has CENTER and RIGHT.
	 */
	LEFT
}

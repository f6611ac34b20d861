// Stand-in for the engine's Color (org.andengine.e.d.a); see README.
package org.andengine.e.d;

public class a {
	/** WHITE */
	public static final a b_3 = new a(1f, 1f, 1f, 1f);

	/** Text colour only shows when drawn, and nothing is drawn. */
	public a(float red, float green, float blue, float alpha) {
	}
}

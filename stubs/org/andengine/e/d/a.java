// Stand-in for the engine's Color (org.andengine.e.d.a); see README.
package org.andengine.e.d;

public class a {
	/** WHITE */
	public static final a b_3 = new a(1f, 1f, 1f, 1f);

	private final float red, green, blue, alpha;

	public a(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}
}

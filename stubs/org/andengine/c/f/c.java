// Stand-in for the engine's TextOptions (org.andengine.c.f.c); see README.
package org.andengine.c.f;

public class c {
	private final org.andengine.e.b_2 align;

	public c(org.andengine.e.b_2 align) {
		this.align = align;
	}

	public org.andengine.e.b_2 getHorizontalAlign() {
		return align;
	}
}

// Stand-in for the engine's DelayModifier (org.andengine.c.a.c); see README.
package org.andengine.c.a;

/** Waits its duration; subclasses use the a(Object) finished hook. */
public class c extends EntityModifier {
	public c(float duration) {
		super(duration);
	}
}

// Stand-in for the engine's IOnSceneTouchListener (org.andengine.c.c.c); see README.
package org.andengine.c.c;

public interface c {
	/** onSceneTouchEvent */
	boolean a(e scene, org.andengine.input.a.a_2 event);
}

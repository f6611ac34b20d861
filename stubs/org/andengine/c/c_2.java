// Stand-in for the engine's IEntity (org.andengine.c.c_2); see README.
package org.andengine.c;

public interface c_2 {
	/** setVisible */
	void a(boolean visible);
}

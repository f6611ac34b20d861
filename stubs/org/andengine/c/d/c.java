// Stand-in for the engine's IShape (org.andengine.c.d.c); see README.
package org.andengine.c.d;

/** A shape is an entity (as IShape extends IEntity in the engine). */
public interface c extends org.andengine.c.c_2 {
	/** collidesWith */
	boolean a(c other);

	/** getX */
	float h();

	/** getY */
	float i();
}

// Stand-in for the engine's IUpdateHandler (parameter of Scene.a(..)); see README.
package org.andengine.b.b;

/** Updated by the scene it is registered on, once per engine step, while that scene is current. */
public interface UpdateHandler {
	/**
	 * Unlike the engine's IUpdateHandler, it has no reset() and receives the scene with each
	 * update.
	 */
	void onUpdate(double seconds, org.andengine.c.c.e scene);
}

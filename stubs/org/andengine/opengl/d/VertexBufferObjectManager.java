// Stand-in for the engine's VertexBufferObjectManager (returned by BaseGameActivity.n()); see README.
package org.andengine.opengl.d;

/** Only passed to entity constructors; nothing is drawn. */
public class VertexBufferObjectManager {
}

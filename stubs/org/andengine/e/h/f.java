// Stand-in for the engine's IModifier (org.andengine.e.h.f); see README.
package org.andengine.e.h;

public interface f<T> {
}

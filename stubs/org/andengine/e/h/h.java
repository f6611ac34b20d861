// Stand-in for the engine's IModifierListener (org.andengine.e.h.h); see README.
package org.andengine.e.h;

public interface h<T> {
	/** onModifierFinished */
	void a(f<T> modifier, T item);

	/** onModifierStarted */
	void b(f<T> modifier, T item);
}

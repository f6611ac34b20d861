// Stand-in for the engine's IAnimationListener (org.andengine.c.e.b); see README.
package org.andengine.c.e;

public interface b {
	/** onAnimationStarted(sprite, initialLoopCount): on the first update after animate(). */
	void a(a_2 sprite, int initialLoopCount);

	/** onAnimationFrameChanged(sprite, oldFrameIndex, newFrameIndex) */
	void a(a_2 sprite, int oldFrameIndex, int newFrameIndex);

	/** onAnimationLoopFinished(sprite, remainingLoopCount, initialLoopCount) */
	void b(a_2 sprite, int remainingLoopCount, int initialLoopCount);

	/** onAnimationFinished: after the last pass of a finite animation. */
	void a(a_2 sprite);
}

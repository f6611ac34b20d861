// Stand-in for the engine's ITimerCallback (org.andengine.b.b.b.a); see README.
package org.andengine.b.b.b;

public interface a {
	/** onTimePassed */
	void a(b timer);
}

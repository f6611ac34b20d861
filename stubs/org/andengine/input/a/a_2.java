// Stand-in for the engine's TouchEvent (org.andengine.input.a.a_2); see README.
package org.andengine.input.a;

import android.view.MotionEvent;

/** A touch in camera coordinates with the MotionEvent action (masked). */
public class a_2 {
	private final int action;
	private final float x, y;

	public a_2(int action, float x, float y) {
		this.action = action;
		this.x = x;
		this.y = y;
	}

	/** getX (camera coordinates) */
	public float b() {
		return x;
	}

	/** getY (camera coordinates) */
	public float c() {
		return y;
	}

	/** isActionDown */
	public boolean f() {
		return action == MotionEvent.ACTION_DOWN;
	}

	/** isActionUp */
	public boolean g() {
		return action == MotionEvent.ACTION_UP;
	}

	/** isActionMove */
	public boolean h() {
		return action == MotionEvent.ACTION_MOVE;
	}

	/** isActionCancel */
	public boolean i() {
		return action == MotionEvent.ACTION_CANCEL;
	}

	/** isActionOutside */
	public boolean j() {
		return action == MotionEvent.ACTION_OUTSIDE;
	}
}

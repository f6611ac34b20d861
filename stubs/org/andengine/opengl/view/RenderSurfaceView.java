// Stand-in for the engine's RenderSurfaceView (org.andengine.opengl.view.RenderSurfaceView); see README.
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A plain View, not a GLSurfaceView: the renderer is not rebuilt and nothing is drawn. It only turns
 * each MotionEvent into camera coordinates (800x480 letterboxed: scale = min(w/800, h/480), centred; a
 * view without size passes the coordinates unchanged) and hands it to the engine, which gives it to the
 * current scene's touch listener on the main thread.
 */
public class RenderSurfaceView extends View {
	private org.andengine.b.Engine engine;

	public RenderSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEngine(org.andengine.b.Engine engine) {
		this.engine = engine;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (engine == null) {
			return false;
		}
		float[] p = engine.toCamera(getWidth(), getHeight(), event.getX(), event.getY());
		engine.onTouch(event.getActionMasked(), p[0], p[1]);
		return true;
	}
}

// Stand-in for the engine's SimpleLayoutGameActivity (org.andengine.d.a.h); see README.
package org.andengine.d.a;

/** Uses layout d() as the content view and view e() (a RenderSurfaceView) as the touch surface. */
public abstract class h extends b {
	/** getLayoutID */
	protected abstract int d();

	/** getRenderSurfaceViewID */
	protected abstract int e();

	@Override
	protected void onSetContentView() {
		setContentView(d());
		org.andengine.opengl.view.RenderSurfaceView view = (org.andengine.opengl.view.RenderSurfaceView) findViewById(e());
		view.setEngine(m());
	}
}

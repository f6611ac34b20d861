// Stand-in for the engine's BaseGameActivity (org.andengine.d.a.b); see README.
package org.andengine.d.a;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * On create: engine options from a(), content view (onSetContentView), resources b(), scene c() made
 * current, then the engine's update loop starts. The loop runs until the activity is destroyed.
 */
public abstract class b extends a {
	private org.andengine.b.Engine engine;
	private final org.andengine.opengl.d.VertexBufferObjectManager vertexBufferObjectManager = new org.andengine.opengl.d.VertexBufferObjectManager();
	private final org.andengine.opengl.c.e textureManager = new org.andengine.opengl.c.e();
	private final org.andengine.opengl.a.FontManager fontManager = new org.andengine.opengl.a.FontManager();
	private final org.andengine.a.b.SoundManager soundManager = new org.andengine.a.b.SoundManager();

	/** onCreateEngineOptions */
	public abstract org.andengine.b.c.b a();

	/** onCreateResources */
	protected abstract void b();

	/** onCreateScene */
	protected abstract org.andengine.c.c.e c();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		org.andengine.b.c.b options = a();
		engine = new org.andengine.b.Engine(options);
		if (options.getOrientation() == org.andengine.b.c.e.LANDSCAPE_FIXED) {
			// Unlike AndEngine, which builds resources and the scene on its GL thread once the
			// render surface exists, this stub builds them synchronously here, inside onCreate on
			// the main thread.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		onSetContentView();
		b();
		engine.a(c());
		engine.start();
	}

	/** Sets the content view; SimpleLayoutGameActivity sets its layout. */
	protected abstract void onSetContentView();

	@Override
	protected void onDestroy() {
		if (engine != null) {
			engine.stop();
		}
		super.onDestroy();
	}

	/** getEngine */
	public org.andengine.b.Engine m() {
		return engine;
	}

	/** getVertexBufferObjectManager */
	public org.andengine.opengl.d.VertexBufferObjectManager n() {
		return vertexBufferObjectManager;
	}

	/** getTextureManager */
	public org.andengine.opengl.c.e o() {
		return textureManager;
	}

	/** getFontManager */
	public org.andengine.opengl.a.FontManager p() {
		return fontManager;
	}

	/** getSoundManager */
	public org.andengine.a.b.SoundManager r() {
		return soundManager;
	}
}

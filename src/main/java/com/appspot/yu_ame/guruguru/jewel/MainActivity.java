/*
 * AndEngine activity that uses an 800×480 camera with fixed landscape orientation, returns
 * TitleScene as its first scene and owns the banner view. The AdLoader, AdShower and AdHider
 * runnables read and write that view through the static accessors below.
 */
package com.appspot.yu_ame.guruguru.jewel;

import cn.dorravan.R;

import org.andengine.b.c.b;

import com.google.android.gms.ads.AdView;

public class MainActivity extends org.andengine.d.a.h {

	private int cameraWidth = 800;
	private int cameraHeight = 480;

	/** The banner, stored by AdLoader on its first run. */
	private AdView adView;

	/**
	 * Static package-level accessors let the ad runnables reach the private field; the value stays
	 * null until AdLoader's first run.
	 */
	static AdView getAdView(MainActivity activity) {
		return activity.adView;
	}

	static void setAdView(MainActivity activity, AdView view) {
		activity.adView = view;
	}

	@Override
	public b a() {
		org.andengine.b.a.a_2 camera = new org.andengine.b.a.a_2(0, 0, cameraWidth, cameraHeight);

		final b engineOptions = new b(true,
				org.andengine.b.c.e.LANDSCAPE_FIXED, new org.andengine.b.c.a.c(cameraWidth,
						cameraHeight), camera);

		engineOptions.d().a(true);
		// Stores this activity in StringResources' static field; the skill constructors get their
		// names through StringResources.getString.
		StringResources.activity = this;
		return engineOptions;
	}

	/** Full-screen scenes hide the banner; the others load it once and show it. */
	public void setFullscreen(boolean fullscreen) {
		// runOnUiThread keeps the order of the posted runnables, so AdShower sees the view that
		// AdLoader stored.
		if (fullscreen) {
			runOnUiThread(new AdHider(this));
		} else {
			runOnUiThread(new AdLoader(this));
			runOnUiThread(new AdShower(this));
		}
	}

	@Override
	protected void b() {
	}

	@Override
	protected org.andengine.c.c.e c() {
		org.andengine.a.b.b.a("mfx/");
		org.andengine.opengl.c.a.a.b.a("gfx/");
		SpriteCache.reset();
		return new TitleScene(this);
	}

	@Override
	protected int d() {
		return R.layout.activity_main;
	}

	@Override
	protected int e() {
		return R.id.renderview;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}

/*
 * Shows a tutorial background with a second image, tutorialImage, on top that starts with
 * a(false), and steps through them by touch. A touch passing g() while tutorialImage.d() is false
 * calls a(true) on the image. The next such touch, with d() true, builds a GameScene with "1" and
 * false.
 */
package com.appspot.yu_ame.guruguru.jewel;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.d.a.b;

public class TutorialScene extends org.andengine.c.c.e implements org.andengine.c.c.c {
	private b activity;
	org.andengine.c.e.e background;
	org.andengine.c.e.e tutorialImage;
	
	public TutorialScene(b activity) {
		d(true);
		this.activity = activity;
		
		initScene();
	}
	
	
	public void initScene() {
		((MainActivity)activity).setFullscreen(false);
		
		org.andengine.opengl.c.a.a.b.a("gfx/");
		org.andengine.opengl.c.a.a.a_2 textureAtlas = new org.andengine.opengl.c.a.a.a_2(
				activity.o(),
				1024,
				512,
				org.andengine.opengl.c.f.f);
		activity.o().a(textureAtlas);
		
		org.andengine.opengl.c.c.d backgroundTextureRegion =
				org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "tutorial.png", 0, 0);
		background = new org.andengine.c.e.e(0, 0, backgroundTextureRegion, activity.n());
		background.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		background.a(true);
		
		c(background);
		
		// Kept in a field because the touch handler checks and changes it on each touch.
		tutorialImage = SpriteCache.createSprite(activity, "tutorial2.png", 0, 0, 800, 480);
		tutorialImage.a(false);
		tutorialImage.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		c(tutorialImage);
		
		this.a((org.andengine.c.c.c) this);
	}
	
	
	@Override
	public boolean a(org.andengine.c.c.e pScene, org.andengine.input.a.a_2 pSceneTouchEvent) {
		if (pSceneTouchEvent.g()) {
			if(tutorialImage.d()) {
				GameScene nextScene = new GameScene(activity, "1", false);
				activity.m().a(nextScene);
			} else {
				tutorialImage.a(true);
			}
		}
		
		// Returns true for every event.
		return true;
	}
	
}

/*
 * Shows the title image and moves on in two ways. A touch that passes the g() check builds a
 * BattleMenuScene. A timer made with 10, false and a TitleTimerHandler runs that handler, which
 * builds a CreditScene instead.
 */
package com.appspot.yu_ame.guruguru.jewel;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.d.a.b;

/**
 * タイトル画面を表示する
 * 一定時間が経つと次の画面へ強制的に移行
 * 
 *
 */
public class TitleScene extends org.andengine.c.c.e implements org.andengine.c.c.c {
	b activity;
	
	public TitleScene(b activity) {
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
				org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "title.jpg", 0, 0);
		org.andengine.c.e.e background = new org.andengine.c.e.e(0, 0, backgroundTextureRegion, activity.n());
		background.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		c(background);
		
		// TitleTimerHandler reads this scene's activity field, so that field has to stay visible
		// within the package.
		org.andengine.b.b.b.b timer = new org.andengine.b.b.b.b(10, false, new TitleTimerHandler(this));
		
		this.a((org.andengine.c.c.c) this);
		this.a(timer);
	}

	
	@Override
	public boolean a(org.andengine.c.c.e scene, org.andengine.input.a.a_2 sceneTouchEvent) {
		if (sceneTouchEvent.g()) {
			BattleMenuScene nextScene = new BattleMenuScene(activity);
			activity.m().a(nextScene);
		}
		
		return true;
	}
}

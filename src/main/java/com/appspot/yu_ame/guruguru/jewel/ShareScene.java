/*
 * Shows a share screen with a background, a prompt text, a share button text and a back sprite,
 * then reacts to touches on it. A touch inside the share text's bounds opens a tweet intent built
 * from two URL-encoded string resources. While StageConfig's tweeted flag is unset, that touch
 * also adds 10 status points and saves them. A touch inside the back sprite's bounds builds a
 * BattleMenuScene. Both hit tests use the same touch point and run independently of each other.
 */
package com.appspot.yu_ame.guruguru.jewel;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;

import cn.dorravan.R;

import com.appspot.yu_ame.guruguru.jewel.data.StageConfig;

import java.net.URLEncoder;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.d.a.b;
import org.andengine.e.d.a;

public class ShareScene extends org.andengine.c.c.e implements org.andengine.c.c.c {
	private b activity;
	private org.andengine.c.e.e backButton;
	org.andengine.c.f.b_2 tweetButton;
	
	public ShareScene(b activity) {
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
				org.andengine.opengl.c.a.a.b.a(textureAtlas, activity, "status_bg.jpg", 0, 0);
		org.andengine.c.e.e background = new org.andengine.c.e.e(0, 0, backgroundTextureRegion, activity.n());
		background.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		c(background);
		
		
		org.andengine.opengl.c.a.a.a_2 statTextureAtlas = new org.andengine.opengl.c.a.a.a_2(
				activity.o(), 480, 800,
				org.andengine.opengl.c.f.f);
		org.andengine.opengl.a.a_2 font = new org.andengine.opengl.a.a_2(activity.p(), statTextureAtlas, Typeface.DEFAULT_BOLD, 30, true, a.b_3);
		activity.o().a(statTextureAtlas);
		activity.p().a(font);
		
		
		String tweetString = activity.getResources().getString(R.string.tweet);
		org.andengine.c.f.b_2 tweetText = new org.andengine.c.f.b_2(100, 100, font, tweetString, tweetString.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
		c(tweetText);
		
		
		
		String tweetButtonString = activity.getResources().getString(R.string.tweetBt);
		// Kept in a field because the touch handler reads its h(), i(), v() and w() to build the
		// hit rectangle; tweetText needs no such test.
		tweetButton = new org.andengine.c.f.b_2(350, 250, font, tweetButtonString, tweetButtonString.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT), activity.n());
		c(tweetButton);
		
		
		
		backButton = SpriteCache.createSprite(activity, "back.png", 675, 380, 100, 75);
		c(backButton);
		
		k();
		
		this.a((org.andengine.c.c.c) this);
	}
	
	
	@Override
	public boolean a(org.andengine.c.c.e scene, org.andengine.input.a.a_2 sceneTouchEvent) {
		if (sceneTouchEvent.g()) {
			float x = sceneTouchEvent.b();
			float y = sceneTouchEvent.c();
			
			// Left and top come from h() and i(), right and bottom from those plus v() and w(),
			// all truncated to int. Rect.contains includes the left and top edges but excludes the
			// right and bottom ones, so with h() 350 and v() 120, x values 350 through 469 hit.
			Rect tweetRect = new Rect((int)tweetButton.h(), (int)tweetButton.i(), (int)(tweetButton.h() + tweetButton.v()), (int)(tweetButton.i() + tweetButton.w()));
			if(tweetRect.contains((int)x, (int)y)) {

				String url = "";
				// URLEncoder.encode with UTF-8 percent-encodes the message and link resources so
				// spaces and symbols survive as query parameters; a thrown exception is only
				// printed.
				try {
					url = "https://twitter.com/intent/tweet?text="
			               + URLEncoder.encode(activity.getResources().getString(R.string.tweetC), "UTF-8")
			               + "&url="
			               + URLEncoder.encode(activity.getResources().getString(R.string.tweetCU), "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
           
	            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	            activity.startActivity(intent);
	            
	            //初回のみポイントを付与する
	            StageConfig stageConfig = StageConfig.getInstance(activity);
	            // The flag is set and saved in the same block as the grant, so later taps still
	            // open the intent but add no more points.
	            if(!stageConfig.isTweeted()) {
	            	stageConfig.setStatusPoints(stageConfig.getStatusPoints() + 10);
			        stageConfig.setTweeted();
			        stageConfig.save();
	            }
			}
			
			
			Rect backRect = new Rect((int)backButton.h(), (int)backButton.i(), (int)(backButton.h() + backButton.v()), (int)(backButton.i() + backButton.w()));
			if(backRect.contains((int)x, (int)y)) {
				BattleMenuScene nextScene = new BattleMenuScene(activity);
				activity.m().a(nextScene);
			}
			
		}
		
		// Returns true for every event, hit or not.
		return true;
	}

}

/*
 * Shows the tall ending.png image and plays end.mp3, then registers an EndingTimerListener built
 * with 1/30 and true. That listener moves the sprite and sets finished once it has gone past
 * -1550. Until then, touches do nothing. After that, a touch whose g() check holds stops the music
 * and hands a new TitleScene on.
 */
package com.appspot.yu_ame.guruguru.jewel;

import android.util.Log;

import java.io.IOException;

import org.andengine.d.a.b;

public class EndingScene extends org.andengine.c.c.e implements org.andengine.c.c.c{
	private b context;
	/**
	 * Package-private so that EndingTimerListener can set it. It is shared state between the two
	 * classes.
	 */
	boolean finished=false;
	org.andengine.c.e.e endingSprite;
	private org.andengine.a.b.a_2 music;
	public EndingScene(b _context){
		d(true);
		context=_context;
		buildScene();
	}
	public void buildScene(){
		((MainActivity)context).setFullscreen(false);
		org.andengine.opengl.c.a.a.b.a("gfx/");
		
		// The atlas is 2048 high to hold the tall image, which is placed at 0,0.
		org.andengine.opengl.c.a.a.a_2 atlas = new org.andengine.opengl.c.a.a.a_2(
                context.o(), 1024, 2048, org.andengine.opengl.c.f.f);
		
		context.o().a(atlas);

		org.andengine.opengl.c.c.d bgTex = org.andengine.opengl.c.a.a.b.a(atlas, context, "ending.png", 0, 0);
		
		endingSprite = new org.andengine.c.e.e(0, 0, bgTex, context.n());
		c(endingSprite);
		
		org.andengine.b.b.b.b timer=new org.andengine.b.b.b.b(1.0f/30f,true,new EndingTimerListener(this)); 
		
		try {
			// On IOException the failure is only logged, and the scene still builds.
			music = org.andengine.a.b.b.a(context.r(), context, "end.mp3");
			music.a(true);
			music.d();
		} catch (IOException e) {
			Log.e("error", "b="+e.toString());
		}
		k();
		this.a((org.andengine.c.c.c)this);
		a(timer);
	}
	
	
	  @Override
	  public boolean a(org.andengine.c.c.e pScene, org.andengine.input.a.a_2 touchEvent) {
	    if (touchEvent.g()) {
	    	if(finished){
		    	music.e();
		    	music.f();
		    	TitleScene titleScene=new TitleScene(context);
		        context.m().a(titleScene);
	    	}
	    }
	    return true;
	  }

}

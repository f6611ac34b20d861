/*
 * Builds a scene from credit_bg.jpg, loaded into a 1024x512 atlas. It registers a
 * CreditTimerListener, built with 10 and false, and registers itself as the event handler. The
 * listener moves on to a TitleScene. A touch event whose g() check holds hands a new
 * BattleMenuScene to context.m().a instead.
 */
package com.appspot.yu_ame.guruguru.jewel;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.d.a.b;

public class CreditScene extends org.andengine.c.c.e implements org.andengine.c.c.c{
	b context;
	public CreditScene(b _context){
		d(true);
		context=_context;
		buildScene();
	}
	public void buildScene(){
		org.andengine.opengl.c.a.a.b.a("gfx/");
		
		org.andengine.opengl.c.a.a.a_2 atlas = new org.andengine.opengl.c.a.a.a_2(
                context.o(), 1024, 512, org.andengine.opengl.c.f.f);
		
		context.o().a(atlas);

		// The image is placed at atlas origin 0,0, so it has to fit within 1024x512.
		org.andengine.opengl.c.c.d bgTex = org.andengine.opengl.c.a.a.b.a(atlas, context, "credit_bg.jpg", 0, 0);
		
		org.andengine.c.e.e face = new org.andengine.c.e.e(0, 0, bgTex, context.n());
		face.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		c(face);
		
		org.andengine.b.b.b.b timer=new org.andengine.b.b.b.b(10,false,new CreditTimerListener(this)); 
		a(timer);
		this.a((org.andengine.c.c.c)this);
	}
	
	
	  @Override
	  public boolean a(org.andengine.c.c.e pScene, org.andengine.input.a.a_2 touchEvent) {
	    if (touchEvent.g()) {
	    	
	    	BattleMenuScene nextScene=new BattleMenuScene(context);
	        context.m().a(nextScene);

	    }
	    // Returns true for every event, including those that fail the g() check.
	    return true;
	  }
	
}

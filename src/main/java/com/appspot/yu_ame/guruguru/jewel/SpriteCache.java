/*
 * Keeps one loaded texture region per source path in a static singleton, using one map for plain
 * images and one for tiled images. The create methods load a path on first request, then build a
 * new sprite from the stored region on every call. Atlases are sized up to powers of two. reset
 * swaps in a fresh instance with empty maps, so later calls load every path again.
 */
package com.appspot.yu_ame.guruguru.jewel;

import javax.microedition.khronos.opengles.GL10;

import java.util.HashMap;

import org.andengine.d.a.b;

public class SpriteCache {
	private static SpriteCache instance=new SpriteCache();
	/**
	 * Keyed by path alone. A later request for the same path with a different size reuses the
	 * first atlas.
	 */
	private HashMap textureRegions;
	private HashMap tiledRegions;
	
	private SpriteCache(){
		textureRegions=new HashMap();
		tiledRegions=new HashMap();
	}

	/**
	 * Returns the smallest power of two that is at least (int)in, but never less than 2. For
	 * example, 500 gives 512, 128 gives 128, 129 gives 256, 128.9 gives 128 and 1 gives 2.
	 */
	private static int toPowerOfTwo(float in){
		int d=2;
		while(d<(int)in){
			d*=2;
		}
		return d;
	}
	
	public static org.andengine.c.e.a_2 createTiledSprite(b activity,String src,int columns,int rows,float x,float y,float width,float height){
		loadTiledTexture(activity, src, columns, rows, width, height);
		
		org.andengine.opengl.c.c.f region=(org.andengine.opengl.c.c.f)instance.tiledRegions.get(src);

		org.andengine.c.e.a_2 sprite = new org.andengine.c.e.a_2(x, y, region, activity.n());
		// Tiled sprites are given GL_SRC_COLOR and GL_ONE, unlike the alpha factors used in
		// createSprite.
		sprite.a(GL10.GL_SRC_COLOR, GL10.GL_ONE);
		return sprite;
	}
	
	public static org.andengine.c.e.e createSprite(b activity,String src,float x,float y,float width,float height){
		loadTexture(activity,src,width,height);
		org.andengine.opengl.c.c.b region=(org.andengine.opengl.c.c.b)instance.textureRegions.get(src);

		org.andengine.c.e.e sprite = new org.andengine.c.e.e(x, y, region,activity.n());
		sprite.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		return sprite;
	}
	
	public static void reset(){
		instance=null;
		instance=new SpriteCache();
		
	}
	
	public static void loadTexture(b activity,String src,float width,float height){
		// Only a missing entry triggers loading, so repeated paths skip making an atlas. The image
		// goes at atlas origin 0,0.
		if(instance.textureRegions.get(src)==null){
			org.andengine.opengl.c.e eng=activity.o();
			org.andengine.opengl.c.a.a.a_2 atlas = new org.andengine.opengl.c.a.a.a_2(
	                eng, toPowerOfTwo(width), toPowerOfTwo(height), org.andengine.opengl.c.f.f);
			eng.a(atlas);
		
			org.andengine.opengl.c.c.d tr = org.andengine.opengl.c.a.a.b.a(atlas, activity, src, 0, 0);
			instance.textureRegions.put(src, tr);
				
		}
	}
	
	
	public static void loadTiledTexture(b activity,String src,int columns,int rows,float width,float height){
		if(instance.tiledRegions.get(src)==null){
			org.andengine.opengl.c.e eng=activity.o();
			org.andengine.opengl.c.a.a.a_2 atlas = new org.andengine.opengl.c.a.a.a_2(
	                eng, toPowerOfTwo(columns*width), toPowerOfTwo(rows*height), org.andengine.opengl.c.f.f);
			eng.a(atlas);
		
			org.andengine.opengl.c.c.f tr=org.andengine.opengl.c.a.a.b.a(atlas, activity, src, 0, 0, columns, rows);
			instance.tiledRegions.put(src, tr);
		}
	}
}

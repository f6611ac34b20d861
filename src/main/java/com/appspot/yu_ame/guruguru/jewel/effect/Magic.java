/*
 * Plays a spell over 16 updates counted by frame, using two static tiled sprites that initEffects
 * must create first. At frame 0 it shifts the caster's sprites 3 and 6 and starts the magic sprite
 * above the caster. At frame 5 it scales the unit and starts the energy sprite, with a
 * TouchController bound to the unit. At frame 15 it calls a(false) on the magic sprite, restores
 * state and finishes.
 */
package com.appspot.yu_ame.guruguru.jewel.effect;

import android.opengl.GLES20;

import com.appspot.yu_ame.guruguru.jewel.SpriteCache;
import com.appspot.yu_ame.guruguru.jewel.TouchController;

import org.andengine.c.e.a_2;

public class Magic extends com.appspot.yu_ame.guruguru.jewel.Attack {
	protected static a_2 magicSprite;
	protected static a_2 energySprite;
	private int frame = 0;
	/**
	 * One array reused on every cast, passed at frame 5 together with 3, 7 and 60.
	 */
	private long[] durations = {70, 70, 70, 70, 70};
	private TouchController trail = new TouchController();

	public static void initEffects(org.andengine.d.a.b engine, org.andengine.c.c.e scene){
		magicSprite = SpriteCache.createTiledSprite(engine, 
    		"effect/magic.png", 8, 1, 0.0F, 0.0F, 120.0F, 120.0F);
		magicSprite.g(2.0F);
		magicSprite.a(false);
		magicSprite.a(200);
		scene.c(magicSprite);
		
		energySprite = SpriteCache.createTiledSprite(engine,
    		"effect/energy.png", 10, 1, 0.0F, 0.0F, 120.0F, 120.0F);
		energySprite.a(GLES20.GL_ZERO, GLES20.GL_SRC_COLOR);
		energySprite.g(2.0F);
		energySprite.a(false);
		energySprite.a(200);
		scene.c(energySprite);
	}
	
    @Override
    public void update() {
    	if(!locked){
    		if(frame == 0){
    			org.andengine.c.e.e[] sprites = unit.getCharacter().getSprites();
    			// Indexes 3 and 6 follow Player's parts order, where they are the right hand and
    			// the weapon. The hand moves by 0 and +28, the weapon by +15 and -15, from their
    			// current h() and i() values.
    			sprites[3].d(70.0F);
    			sprites[3].b(sprites[3].h() + 0.0F);
    			sprites[3].c(sprites[3].i() + 28.0F);
    			sprites[6].d(70.0F);
    			sprites[6].b(sprites[6].h() + 15.0F);
    			sprites[6].c(sprites[6].i() - 15.0F);
    			// Placed 60 above the caster's y.
    			magicSprite.a(
    				unit.getCharacter().getX(), 
    				unit.getCharacter().getY() - 60.0F);
    			magicSprite.a(true);
    			magicSprite.a(100L, false);
    		}
    		if (frame == 5) {
    			unit.getParams().setScale(1.25F);
    			energySprite.a(
    				unit.getCharacter().getX(),
    				unit.getCharacter().getY());
    			energySprite.a(true);
    			// trail is told about the unit before it is handed to the energy animation.
    			trail.setBattle(unit);
    			energySprite.a(durations, 3, 7, 60, trail);
    		}
    		if(frame == 15){
    			magicSprite.a(false);
    			// Here restoreState runs before finish, the reverse of the order used by the melee
    			// attacks.
    			restoreState();
    			finish();
    		}
    		frame++;
    	}
    }
    
    @Override
    public void stop(){
    	super.stop();
		// Repeats the frame-15 cleanup except finish, so an interrupted cast still restores state.
		restoreState();
		magicSprite.a(false); // 非表示
    }
    
    @Override
    public void reset(){
    	super.reset();
    	// Setting frame to 0 makes the next unlocked update restart the cast from the sprite
    	// shifts.
    	frame = 0;
    	finished = true;
    	cancelable = true;
    }
}

/*
 * Builds a battle result screen from constructor values. It places a background and a panel, then
 * a Player figure rebuilt from GameDefaults and StageConfig. Text lines differ by mode: record
 * mode shows kills and clear frames, normal mode shows gained exp, bonus and exp progress. A drop
 * line follows, then either a row of monster-part icons or the drop's own icon. The handler a
 * tests touch coordinates against the back and level-up sprites to pick EndingScene,
 * BattleMenuScene or StatusScene.
 */
package com.appspot.yu_ame.guruguru.jewel;

import javax.microedition.khronos.opengles.GL10;

import android.graphics.Rect;
import android.graphics.Typeface;

import cn.dorravan.R;

import com.appspot.yu_ame.guruguru.jewel.data.GameDefaults;
import com.appspot.yu_ame.guruguru.jewel.data.PartNames;
import com.appspot.yu_ame.guruguru.jewel.data.StageConfig;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.andengine.d.a.b;

public class ResultScene extends org.andengine.c.c.e implements org.andengine.c.c.c{
	private b activity;
	private org.andengine.c.e.e backButton;
	private org.andengine.c.e.e levelUpButton;
	private Battle battle;
	/**
	 * A raw list of Map entries, each read through its "kind" and "id" String keys. It is walked
	 * only outside record mode.
	 */
	private List monsterParts;
	/**
	 * An empty string means nothing dropped. It must not be null, because equals is called on it.
	 */
	private String dropPart;
	private String dropId;
	private int gainedExp=0;
	private int finishBonus=0;
	private boolean levelUp=false;
	private boolean recordMode=false;
	private int killedMonsters=0;
	/**
	 * Zero or below is shown as "--" in record mode.
	 */
	private int clearFrames=0;
	/**
	 * When set, touching back opens EndingScene in place of BattleMenuScene.
	 */
	private boolean showEnding=false;
	
	public ResultScene(b _activity, String _dropPart,String _dropId,List _monsterParts,int _gainedExp, int _finishBonus,boolean _levelUp,boolean _recordMode,int _killedMonsters,int _clearFrames,boolean _showEnding){
		
		d(true);
		activity=_activity;
		dropPart=_dropPart;
		dropId=_dropId;
		gainedExp=_gainedExp;
		finishBonus=_finishBonus;
		levelUp=_levelUp;
		recordMode=_recordMode;
		killedMonsters=_killedMonsters;
		clearFrames=_clearFrames;
		monsterParts=_monsterParts;
		showEnding=_showEnding;
		// Called last, so every field that buildLayout reads is already assigned.
		buildLayout();
	}
	
	public void buildLayout(){
		
		((MainActivity)activity).setFullscreen(false);
		org.andengine.opengl.c.a.a.b.a("gfx/");
		org.andengine.opengl.c.a.a.a_2 myBitmapTextureAtlas = new org.andengine.opengl.c.a.a.a_2(
                activity.o(), 1024, 512, org.andengine.opengl.c.f.f);
		activity.o().a(myBitmapTextureAtlas);
		org.andengine.opengl.c.c.d backgroundTextureRegion = 
			      org.andengine.opengl.c.a.a.b.a(myBitmapTextureAtlas, 
			                             activity, 
			                             "default_bg.jpg", 
			                             0, 0);
		  org.andengine.c.e.e face = 
			   new org.andengine.c.e.e (0, 0, backgroundTextureRegion, activity.n());
		face.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		c(face);
		
		
		
		// The panel is 500x400, so SpriteCache gives it a 512x512 atlas.
		org.andengine.c.e.e backSprite=SpriteCache.createSprite(activity, "battle_end_back.jpg", 40, 40	, 500, 400);
		
		c(backSprite);
		
		GameDefaults def=GameDefaults.getInstance(activity);
		// A 128x128 figure at 600,100, equipped with the saved default part ids.
		Player player=new Player(600, 100, 128, 128,def.getHead(),def.getBody(),def.getHand(),def.getFoot(),def.getWeapon());
		player.loadSprites(activity, "human/");
		StageConfig conf=StageConfig.getInstance(activity);
		
		Weapon w =new Weapon(def.getWeapon());
		// Stats come from StageConfig. The weight is taken from the default weapon.
		HeroStats params=new HeroStats(conf.getLevel(),conf.getHpStat(),conf.getPowerStat(),conf.getSkillStat(),0,conf.getStaminaStat(),w.getWeight(),conf.getExp(),conf.getStatusPoints());
		
		// This Battle supplies the exp and level for the progress line, and the character sprites
		// attached next.
		battle=new Battle(player);
		battle.setParams(params);
		org.andengine.c.e.e[] sprites=battle.getCharacter().getSprites();
		for(int i=0;i<sprites.length;i++){
			c(sprites[i]);	
		}
		
        // A separate 480x800 atlas holds the glyphs of a 30-point bold font that every text line
        // shares.
        org.andengine.opengl.c.a.a.a_2 fontTexture = new org.andengine.opengl.c.a.a.a_2(activity.o(),480, 800, org.andengine.opengl.c.f.f);
        
	    org.andengine.opengl.a.a_2 font= new org.andengine.opengl.a.a_2(activity.p(), fontTexture, Typeface.DEFAULT_BOLD, 30, true, org.andengine.e.d.a.b_3); 
	    activity.o().a(fontTexture);
	    activity.p().a(font);
	    String resultText;
	    if(recordMode){
	    	resultText=StringResources.getString(R.string.recordKilledMonsters)+killedMonsters;
		    // Each text object's capacity is set to its initial string length.
		    org.andengine.c.f.b_2 countText=new org.andengine.c.f.b_2(80,80, font,resultText,resultText.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT),activity.n());
			c(countText);
			String framesValue=clearFrames>0?""+clearFrames:"--";
			resultText=StringResources.getString(R.string.recordClearFrames)+framesValue;
		    org.andengine.c.f.b_2 framesText=new org.andengine.c.f.b_2(80,130, font,resultText,resultText.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT),activity.n());
			c(framesText);
	    }else{
		    resultText=StringResources.getString(R.string.finishGETEXP)+" +"+gainedExp;
		    org.andengine.c.f.b_2 countText=new org.andengine.c.f.b_2(80,80, font,resultText,resultText.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT),activity.n());
			c(countText);
	
			resultText=StringResources.getString(R.string.finishBonus)+" +"+finishBonus;
		    org.andengine.c.f.b_2 bonusText=new org.andengine.c.f.b_2(80,130, font,resultText,resultText.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT),activity.n());
			c(bonusText);
			
			// Shows current exp against ExperienceTable.totalExp for the current level.
			resultText=StringResources.getString(R.string.finishEXP)+" "+battle.getParams().getExp()+"/"+ExperienceTable.totalExp(battle.getParams().getLevel());
		    org.andengine.c.f.b_2 expText=new org.andengine.c.f.b_2(80,180, font,resultText,resultText.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT),activity.n());
			c(expText);
	    }
		
	    resultText=StringResources.getString(R.string.finishDrop)+":";
	    // Each known kind appends a name. "head" appends a fixed " head " text rather than a
	    // looked-up label. Any other kind appends nothing, which leaves only the prefix and colon.
	    if(!dropPart.equals("")){
			if(dropPart.equals("hand")){
				HandArmor h=new HandArmor(dropId);
				resultText+=" "+h.label;
			}
			if(dropPart.equals("foot")){
				LegArmor l=new LegArmor(dropId);
				resultText+=" "+l.label;
			}
			if(dropPart.equals("body")){
				BodyArmor b=new BodyArmor(dropId);
				resultText+=" "+b.label;
			}
			if(dropPart.equals("head")){
				resultText+=" "+" head ";
			}
			if(dropPart.equals("weapon")){
				Weapon w2=new Weapon(dropId);
				resultText+=" "+w2.getName();
			}
	    }else{
	    	resultText+=" "+StringResources.getString(R.string.finishNoDrop);
	    }
	    org.andengine.c.f.b_2 drop=new org.andengine.c.f.b_2(80,230, font,resultText,resultText.length(), new org.andengine.c.f.c(org.andengine.e.b_2.LEFT),activity.n());
		c(drop);
		
		if(!recordMode){
			//monster parts
			PartNames partNames=PartNames.getInstance(activity);
			int xpos=0;
			
			// xpos counts entries, so each icon sits 128 pixels right of the last. The first is at
			// x 100 and the third at x 356. An entry of an unknown kind adds no sprite but still
			// uses up a slot.
			for(Iterator it=monsterParts.iterator();it.hasNext();xpos++){
				Map part=(Map) it.next();
				int xPartsStart=100+xpos*128;
				org.andengine.c.e.e sprite=null,sprite2=null;
				
				String kind=(String)part.get("kind");
				String item=(String)part.get("id");
				
				// Hand and foot kinds give a right and a left sprite at the same place. Body, head
				// and weapon give one sprite each.
				if(kind.equals("hand")){
					sprite=SpriteCache.createSprite(activity, "human/"+item+"/right_hand.png", xPartsStart, 280, 128, 128);
					sprite2=SpriteCache.createSprite(activity, "human/"+item+"/left_hand.png", xPartsStart, 280, 128, 128);
				}
				if(kind.equals("foot")){
					sprite=SpriteCache.createSprite(activity, "human/"+item+"/right_foot.png", xPartsStart, 280, 128, 128);
					sprite2=SpriteCache.createSprite(activity, "human/"+item+"/left_foot.png", xPartsStart, 280, 128, 128);
				}
				
				if(kind.equals("body")){
					sprite=SpriteCache.createSprite(activity, "human/"+item+"/body.png", xPartsStart, 280, 128, 128);
				}
				
				if(kind.equals("head")){
					sprite=SpriteCache.createSprite(activity, "human/head/"+item+".png", xPartsStart, 280, 128, 128);
				}
				
				if(kind.equals("weapon")){
					Weapon w2=new Weapon(item);
					// The weapon image is centred in the 128 box. A width of 64 shifts it 32
					// pixels right.
					sprite=SpriteCache.createSprite(activity, "weapon/"+item+".png", xPartsStart+(128-w2.width)/2, 280+(128-w2.height)/2, w2.width, w2.height);
				}
				// parts neither just dropped nor already owned are shown as black silhouettes
				if(!(dropPart.equals(kind)&&dropId.equals(item)) && !partNames.has(kind, item)){
					if(sprite!=null){
						sprite.a(0, 0, 0);
					}
					if(sprite2!=null)sprite2.a(0, 0, 0);
				}
				if(sprite!=null)c(sprite);
				if(sprite2!=null)c(sprite2);
				
				
			}
		}else{
			//drop item
			if(!dropPart.equals("")){
				org.andengine.c.e.e sprite=null;
				if(dropPart.equals("body")){
					sprite=SpriteCache.createSprite(activity, "human/"+dropId+"/body.png", 100, 280, 128, 128);
				}
				
				if(dropPart.equals("weapon")){
					Weapon w2=new Weapon(dropId);
					sprite=SpriteCache.createSprite(activity, "weapon/"+dropId+".png", 100+(128-w2.width)/2, 280+(128-w2.height)/2, w2.width, w2.height);
				}
				if(sprite!=null)c(sprite);
			}
		}
		//back sprite
	    backButton=SpriteCache.createSprite(activity, "back.png", 675, 380, 100, 75);
	    c(backButton);
	    
	    if(levelUp&&!recordMode){
		    // The level-up button appears only outside record mode: 244x103 at 400,50.
		    levelUpButton=SpriteCache.createSprite(activity, "lvup.png", 400, 50, 122*2, 103);
		    c(levelUpButton);
	    }
	    k();
		a((org.andengine.c.c.c)this);

	}
	
	@Override
	public boolean a(org.andengine.c.c.e pScene, org.andengine.input.a.a_2 touchEvent) {
		if (touchEvent.g()) {
			float x = touchEvent.b();
			float y = touchEvent.c();
			// The Rect edges come from h() and i(), with v() and w() added. Rect.contains counts
			// the left and top edges but not the right and bottom ones.
			Rect bRect=new Rect((int)backButton.h(), (int)backButton.i(), (int)(backButton.h()+backButton.v()), (int)(backButton.i()+backButton.w()));
			if(bRect.contains((int)x,(int)y)){
				// There is no return after this switch, so the level-up test below still runs for
				// the same touch.
				if(showEnding){
					EndingScene endingScene=new EndingScene(activity);
					activity.m().a(endingScene);					
				}else{
					BattleMenuScene bms=new BattleMenuScene(activity);
					activity.m().a(bms);
				}
			}
			
			// levelUpButton stays null when it was not created, and this check skips the second
			// hit test in that case.
			if(levelUpButton!=null){
				bRect=new Rect((int)levelUpButton.h(), (int)levelUpButton.i(), (int)(levelUpButton.h()+levelUpButton.v()), (int)(levelUpButton.i()+levelUpButton.w()));
				if(bRect.contains((int)x,(int)y)){
					StatusScene statusScene=new StatusScene(activity);
					activity.m().a(statusScene);
				}
			}
		}
		
	    // Every event is reported as handled.
	    return true;
	}
	
	

}

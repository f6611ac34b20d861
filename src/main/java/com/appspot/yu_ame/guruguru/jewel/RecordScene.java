/*
 * Builds a scrollable records screen: a background image, a bold 30-point font, and a column of
 * left-aligned texts listing overall attack records, the 50Monsters records and three lines per
 * stage, plus a back sprite. All setup happens in initScene, called once from the constructor; the
 * text array it fills is then read by the input handler a, which shifts every text by the same
 * amount during a drag and hands a new BattleMenuScene to activity.m() when the back sprite's
 * bounds contain the touch.
 */
package com.appspot.yu_ame.guruguru.jewel;

import javax.microedition.khronos.opengles.GL10;

import android.graphics.Rect;
import android.graphics.Typeface;

import cn.dorravan.R;

import com.appspot.yu_ame.guruguru.jewel.data.BattleStats;
import com.appspot.yu_ame.guruguru.jewel.data.BattleRecord;

import java.math.BigDecimal;

import org.andengine.d.a.b;
import org.andengine.e.d.a;

public class RecordScene extends org.andengine.c.c.e implements org.andengine.c.c.c {
    private b activity;
    /**
     * Holds every text in display order; index 0 must be the topmost and textCount-1 the
     * bottommost, because the scroll limits test only those two.
     */
    private org.andengine.c.f.b_2 recordTexts[];
    private float contentHeight = 0f;
    private org.andengine.c.e.e backSprite;
    private int textCount = 0;
    private float scrollOffset = 0f;
    /**
     * Set when the event's f() is true and kept for the whole drag, so scroll amounts are measured
     * from that point.
     */
    private float touchStartY = 0f;
    private org.andengine.opengl.a.a_2 font;
    public RecordScene(b anActivity) {
        super();
        this.d(true);
        this.activity = anActivity;
        this.initScene();
    }
    public void initScene() {
        ((MainActivity)activity).setFullscreen(true);

        org.andengine.opengl.c.a.a.b.a("gfx/"); 
        org.andengine.opengl.c.a.a.a_2 bgTexture = new org.andengine.opengl.c.a.a.a_2(activity.o(), 1024, 512,
                org.andengine.opengl.c.f.f);
        activity.o().a(bgTexture);
        org.andengine.opengl.c.c.d bgTextureRegion = org.andengine.opengl.c.a.a.b.a(bgTexture, activity,
                "status_bg.jpg", 0, 0);
        org.andengine.c.e.e bgSprite = new org.andengine.c.e.e(0, 0, bgTextureRegion, activity.n());
        bgSprite.a(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        this.c(bgSprite);
        
        org.andengine.opengl.c.a.a.a_2 aFontTexture = new org.andengine.opengl.c.a.a.a_2(activity.o(), 480, 800,
                org.andengine.opengl.c.f.f);
        font = new org.andengine.opengl.a.a_2(
                activity.p(), aFontTexture, 
                Typeface.DEFAULT_BOLD, 
                30f, true, a.b_3);
        activity.o().a(aFontTexture);
        activity.p().a(font);
        
        BattleRecord record = BattleRecord.getInstance(activity);
        BattleStats stats = BattleStats.getInstance(activity);
        // attack stats
        textCount = (stats.getStageCount()-1) * 3 + 7;
        // The array size must equal the entries written below: 7 fixed ones plus 3 for each stage
        // from 1 to count-1. With getStageCount() of 5 that is 4*3+7=19, slots 0 to 18; the extra
        // 3 here pair with count being raised to 16, which writes 15 stage blocks.
        if(stats.hasCleared(15)) {
            textCount += 3;
        }
        recordTexts = new org.andengine.c.f.b_2[textCount];
        String text = StringResources.getString(R.string.recordAttack);
        recordTexts[0] = new org.andengine.c.f.b_2(
                30, 100, font,
                text, text.length(), 
                new org.andengine.c.f.c(org.andengine.e.b_2.LEFT),
                activity.n());
        text = StringResources.getString(R.string.recordMaxDamage)+": "+
               record.getMaxDamage();
        recordTexts[1] = new org.andengine.c.f.b_2(
                50, 140, font,
                text, text.length(), 
                new org.andengine.c.f.c(org.andengine.e.b_2.LEFT),
                activity.n());
        text = StringResources.getString(R.string.recordMaxCombos)+": "+
               record.getMaxCombos();
        recordTexts[2] = new org.andengine.c.f.b_2(
                50, 180, font,
                text, text.length(), 
                new org.andengine.c.f.c(org.andengine.e.b_2.LEFT),
                activity.n());
        text = StringResources.getString(R.string.recordMaxSumDamage)+": "+
               record.getMaxSumDamage();
        recordTexts[3] = new org.andengine.c.f.b_2(
                50, 220, font,
                text, text.length(), 
                new org.andengine.c.f.c(org.andengine.e.b_2.LEFT),
                activity.n());
        text = "50Monsters";
        recordTexts[4] = new org.andengine.c.f.b_2(
                30, 270, font,
                text,text.length(),
                new org.andengine.c.f.c(org.andengine.e.b_2.LEFT),
                activity.n());
        text = StringResources.getString(R.string.recordKilledMonsters)+": "+
               record.getKilledMonsters();
        recordTexts[5] = new org.andengine.c.f.b_2(
                50, 310, font,
                text, text.length(), 
                new org.andengine.c.f.c(org.andengine.e.b_2.LEFT),
                activity.n());
        // The overall clear time prints frames times 0.03 as a raw double, unlike the per-stage
        // lines, which are cut to two decimals.
        text = StringResources.getString(R.string.recordClearFrames)+": "+
               record.getClearFrames()+"("+
               record.getClearFrames() * 0.03 + "sec)";
        recordTexts[6] = new org.andengine.c.f.b_2(
                50, 350, font,
                text, text.length(), 
                new org.andengine.c.f.c(org.andengine.e.b_2.LEFT),
                activity.n());
        // each stage stats
        int count = stats.getStageCount();
        if(stats.hasCleared(15)) {
            count = 16;
        }
        // c starts at the last fixed slot and is pre-incremented, so the first stage text lands in
        // slot 7; h is the y of the block above, so stage 1 sits at 400, 440 and 480 and stage 2
        // at 530, 570 and 610.
        int c = 6;
        float h = 350;
        for(int i=1; i<count; i++) {
            text = "Stage "+i;
            recordTexts[++c] = new org.andengine.c.f.b_2(30, 50+h, font, 
                    text, text.length(), 
                    new org.andengine.c.f.c(org.andengine.e.b_2.LEFT),
                    activity.n());
            text = StringResources.getString(R.string.recordClearStatusPoints)+": "+
                   record.getStatusPoints(i);
            recordTexts[++c] = new org.andengine.c.f.b_2(50, 90+h, font, 
                    text, text.length(), 
                    new org.andengine.c.f.c(org.andengine.e.b_2.LEFT),
                    activity.n());
            // setScale with ROUND_DOWN truncates rather than rounds, so 12.349 seconds shows as
            // 12.34.
            BigDecimal sec = new BigDecimal(record.getClearFrames(i) * 0.03);
            text =  StringResources.getString(R.string.recordClearFrames)+": "+
            record.getClearFrames(i)+"("+
                    sec.setScale(2, BigDecimal.ROUND_DOWN).doubleValue()+"sec)";
            
            recordTexts[++c] = new org.andengine.c.f.b_2(50, 130+h, font, 
                    text, text.length(), 
                    new org.andengine.c.f.c(org.andengine.e.b_2.LEFT),
                    activity.n());
            h += 130;
        }
        
        for(int i=0; i<textCount; i++) {
            c(recordTexts[i]);
        }
        contentHeight = h;

        backSprite = SpriteCache.createSprite(activity,"back.png", 675, 380, 100, 75);
        c(backSprite);

        
        k();
        this.a((org.andengine.c.c.c)this);
    }

    @Override
    public boolean a(org.andengine.c.c.e aScene, org.andengine.input.a.a_2 anEvent) {
        float touchedX = anEvent.b();
        float touchedY = anEvent.c();
        if(anEvent.f()) {
            touchStartY = touchedY;
        }
        if(anEvent.h()) {
            // touchStartY is not updated while moving, so each event shifts by a third of the
            // whole distance from the first touch: starting at 500 and now at 470 lowers every
            // text's i() by 10 on each such event.
            float scrollOffset = (touchStartY-touchedY)/3f;
            // Positive offsets are refused once the last text's i() is at most 440, negative ones
            // once the first text's i() is at least 100, so the list stops at its ends; returning
            // true here skips the shift for that event.
            if(scrollOffset  > 0f && recordTexts[textCount-1].i() <= 440f ||
               scrollOffset  < 0f && recordTexts[0].i() >= 100f) {
                return true;
            }
            for(int i=0; i<textCount; i++) {
                recordTexts[i].c(recordTexts[i].i()-scrollOffset);
            }
        }
        if(anEvent.g()) {
            // Rect.contains counts the left and top edges but not the right and bottom ones, and
            // the int casts drop fractions of the sprite bounds.
            Rect area = new Rect(
                    (int)backSprite.h(),
                    (int)backSprite.i(),
                    (int)(backSprite.h() + backSprite.v()), 
                    (int)(backSprite.i() + backSprite.w()));
            if(area.contains((int)touchedX, (int)touchedY)) {
                BattleMenuScene aNewScene = new BattleMenuScene(activity);
                activity.m().a(aNewScene);
            }
        }

        // True is returned for every event, including ones that hit nothing.
        return true;
    }
}

/*
 * Game button that builds one sprite from a named PNG through SpriteCache and a fixed 120 by 120
 * touch area placed from the button's bounds, and reports zero for cut rate, weight and equip
 * weight. load must run before updateLayout, onTouch or getShape, since sprite and touchArea stay
 * null until then; updateLayout moves both to match the current x and y.
 */
package com.appspot.yu_ame.guruguru.jewel;

import org.andengine.c.b.b;

public class ButtonEntity extends BaseEntity {
    private b touchArea;
    private org.andengine.c.e.e sprite;
    /**
     * One-element array returned by getSprites, so callers iterating it reach the sprite that load
     * creates.
     */
    org.andengine.c.e.e[] sprites = new org.andengine.c.e.e[1];
    public ButtonEntity(float ax, float ay, float aw, float ah) {
        super(ax, ay, aw, ah);
    }
    public void load(org.andengine.d.a.b activity, String textureName) {
        sprite = SpriteCache.createSprite(activity, textureName+".png", this.x, this.y, this.width, this.height);
        sprite.a(100); 
        sprites[0] = sprite;
        
        // touch area is anchored at the bottom centre of the button
        float touchAreaWidth = 120f;
        float touchAreaHeight = 120f;
        // With x=0, width=200 and height=200 the area's left is 0+100-60=40 and its top
        // 0+200-120=80; a button shorter than 120 puts the top above y.
        touchArea = new b(this.x + (this.width/2f - touchAreaWidth/2f),
                          this.y + (this.height - touchAreaHeight),
                          touchAreaWidth, touchAreaHeight, activity.n());
    }
    public void setFlipped(boolean flag) {
        flipped = flag;
        // Only a true flag touches the sprites; passing false just stores the flag and leaves each
        // sprite as it was.
        if (flipped) { 
            for (org.andengine.c.e.e dwsprite : this.getSprites()) {
                dwsprite.e(true);
            }

            updateLayout();
        }else {
            return;
        }
    }
    @Override
    public boolean onTouch(org.andengine.c.d.c ev) {
        return touchArea.a(ev);
    }
    @Override
    public double getCutRate() {
        return 0f;
    }

    @Override
    public double getWeight() {
        return 0;
    }
    @Override
    public double getEquipWeight() {
        return 0f;
    }
    @Override
    public org.andengine.c.e.e[] getSprites() { 
        return sprites;
    }
    @Override
    public void updateLayout() { 
        sprite.a(this.x, this.y);
        float touchAreaWidth = 120f;
        // Uses the same offsets as load, so both must change together or the area drifts away from
        // the sprite.
        touchArea.a(this.x + (this.width/2f - touchAreaWidth/2f),
                    this.y + (this.height - 120f));
    }

    @Override
    public org.andengine.c.d.c getShape() {
        return touchArea;
    }
}

/*
 * Abstract entity with a position and a size. setX, setY and move each change the coordinates and
 * then call updateLayout, so a subclass can re-place its sprites from the new x and y. Subclasses
 * supply the weight, cut rate, sprites, touch handling and shape.
 */
package com.appspot.yu_ame.guruguru.jewel;

public abstract class BaseEntity {
	public float x = 0;
	public float y = 0;
	/**
	 * Captured once in the constructor. setX, setY and move never change these.
	 */
	protected float startX = 0;
	protected float startY = 0;
	protected float width = 0;
	protected float height = 0;
	
	protected boolean flipped = false;

	public BaseEntity(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.startX = x;
		this.startY = y;
		this.width = width;
		this.height = height;
	}
	
	public void onEnter() {
		
	}
	
	public void setX(float x) {
		this.x = x;
		this.updateLayout();
	}
	
	public void move(float dx, float dy) {
		this.x += dx;
		this.y += dy;
		this.updateLayout();
	}
	
	public void setY(float y) {
		this.y = y;
		this.updateLayout();
	}
	
	public void onExit() {
		
	}
	
	public void onReset() {
		
	}
	
	/**
	 * Returns null unless a subclass overrides it.
	 */
	public org.andengine.c.e.e[] getChildSprites() {
		return null;
	}
	
	public float getX() {
		return x;
	}
	
	public float getStartX() {
		return startX;
	}

	public float getStartY() {
		return startY;
	}
	
	/**
	 * Center measured from the left edge: x 50 and width 128 give 114.
	 */
	public float getCenterX() {
		return x + width / 2;
	}
	
	public float getY() {
		return y;
	}
	
	public float getWidth() {
		return width;
	}
	
	public float getHeight() {
		return height;
	}

	public abstract double getCutRate();
	
	public abstract double getWeight();
	
	public abstract double getEquipWeight();

	public abstract org.andengine.c.e.e[] getSprites();
	
	public abstract void updateLayout();
	
	public abstract boolean onTouch(org.andengine.c.d.c event);
	
	public abstract org.andengine.c.d.c getShape();
}

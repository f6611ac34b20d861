/*
 * Turns a stream of touch events into a list of straight-swipe codes: 1 left, 2 right, 3 up, 4
 * down. handleTouch starts a new list and origin in its f() branch, runs a small state machine in
 * its h() branch, and clears swiping and the state in its g()/i()/j() branch. getGestures and
 * isSwiping expose the result.
 */
package com.appspot.yu_ame.guruguru.jewel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SwipeDetector {
	private float startX = 0, startY = 0;
	private boolean swiping = false;
	private final float swipeDistance = 50;
	private final float swipeStep = 50;
	/**
	 * 49 is the most the cross axis may stray while a swipe still counts.
	 */
	private final float maxDrift = swipeDistance - 1;
	private int state = 0;
	private float lastX = 0, lastY = 0;
	
	public HashMap directionNames = new HashMap();
	
	private List gestures = new ArrayList();
	
	public SwipeDetector() {
		directionNames.put(new Integer(1), "left");
		directionNames.put(new Integer(2), "right");
		directionNames.put(new Integer(3), "up");
		directionNames.put(new Integer(4), "down");
		directionNames.put(new Integer(6), "right_up");
		directionNames.put(new Integer(8), "right_down");
		directionNames.put(new Integer(5), "left_up");
		directionNames.put(new Integer(7), "left_down");
	}
	
	public void handleTouch(org.andengine.input.a.a_2 pSceneTouchEvent) {
		float x = pSceneTouchEvent.b();
		float y = pSceneTouchEvent.c();
		
		float directionX = x - startX;
		float directionY = y - startY;
		
		if(pSceneTouchEvent.f()) {
			swiping = true;
			gestures.clear();
			
			startX = x;
			startY = y;
		} else if(pSceneTouchEvent.h()) {
			
			// State 0 records a code once one axis passes 50 from the origin while the other stays
			// under 49, then holds that state so the same swipe is not recorded again. A
			// cross-axis drift of 49 or a step back against lastX/lastY moves the origin to the
			// current point and returns to state 0. Example: origin (100,200) and point (40,210)
			// give dx -60 and dy 10, so 1 is added; a next point at (45,210) moved right, so the
			// origin becomes (45,210).
			if(state == 0 && directionX < -swipeDistance && Math.abs(directionY) < maxDrift) {
				gestures.add(Integer.valueOf(1));
				state = 1;
				
			} else if(state == 1 && (Math.abs(directionY) >= maxDrift || x - lastX > 0)) {
				//startXをリセット
				startX = x;
				startY = y;
				state = 0;
				
			} else if(state == 0 && directionX > swipeDistance && Math.abs(directionY) < maxDrift) {
				gestures.add(Integer.valueOf(2));
				state = 2;
				
			} else if(state == 2 && (Math.abs(directionY) >= maxDrift || x - lastX < 0)) {
				startX = x;
				startY = y;
				state = 0;
				
			} else if(state == 0 && directionY < -swipeDistance && Math.abs(directionX) < maxDrift) {
				gestures.add(Integer.valueOf(3));
				state = 3;
				
			} else if(state == 3 && (Math.abs(directionX) >= maxDrift || y - lastY > 0)) {
				startX = x;
				startY = y;
				state = 0;
				
			} else if(state == 0 && directionY > swipeDistance && Math.abs(directionX) < maxDrift) {
				gestures.add(Integer.valueOf(4));
				state = 4;
				
			} else if(state == 4 && (Math.abs(directionX) >= maxDrift || y - lastY < 0)) {
				startX = x;
				startY = y;
				state = 0;
				
			}
			
		} else if(pSceneTouchEvent.g() || pSceneTouchEvent.i() || pSceneTouchEvent.j()) {
			swiping = false;
			state = 0;
		}
		// Stored after every event so the next call can compare against the latest step.
		lastX = x;
		lastY = y;
	}
	
	public boolean isSwiping() {
		return swiping;
	}
	
	/**
	 * Returns the live list, which the next f() branch clears.
	 */
	public List getGestures() {
		return gestures;
	}
}

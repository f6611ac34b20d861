/*
 * Lazily created singleton holding a busy flag that activate sets and deactivate clears;
 * deactivate also calls b(false) on every registered a_2 listener and then drops them all.
 */
package com.appspot.yu_ame.guruguru.jewel;

import java.util.ArrayList;
import java.util.List;

public class EffectRegistry {
	private static EffectRegistry instance = null;
	private boolean busy = false;
	private List listeners = new ArrayList();
	
	private EffectRegistry() {
		
	}
	
	public static EffectRegistry getInstance() {
		if(instance == null) {
			instance = new EffectRegistry();
		}
		
		return instance;
	}
	
	public void addListener(org.andengine.c.e.a_2 listener) {
		// Duplicates are skipped, so each listener gets one b(false) per deactivate.
		if(listeners.contains(listener) == false) {
			listeners.add(listener);
		}
	}
	
	public boolean isBusy() {
		return busy;
	}
	
	public void activate() {
		busy = true;
	}
	
	public void deactivate() {
		busy = false;
		
		for(int i = 0; i < listeners.size(); i++) {
			((org.andengine.c.e.a_2)listeners.get(i)).b(false);
		}
		listeners.clear();
	}
}

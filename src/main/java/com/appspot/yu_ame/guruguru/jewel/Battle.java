/*
 * Pairs a character with its stats and at most one current Attack. updateAction runs that attack
 * on each call and clears it once isFinished reports true.
 */
package com.appspot.yu_ame.guruguru.jewel;

public class Battle {
	private BaseEntity character;
	private Attack action = null;
	private HeroStats actionParams;
	
	public Battle(BaseEntity c) {
		character = c;
	}
	
	public BaseEntity getCharacter() {
		return character;
	}
	
	/**
	 * a replaces the current action only when none is set or the current one's finished flag, set
	 * by stop, is true. Otherwise a is ignored.
	 */
	public void setAction(Attack a) {
		if ((action == null) || action.finished) {
			if (action != null) {
				action.stop();
			}
			action = a;
		}
	}
	
	public void setParams(HeroStats cs) {
		actionParams = cs;
	}
	
	public HeroStats getParams() {
		return actionParams;
	}
	
	public Attack getAction() {
		return action;
	}
	
	public boolean isActing() {
		if (action == null) {
			return false;
		} else {
			return action.done;
		}
	}
	
	public void updateAction() {
		if (action != null) {
			action.update();
			if (action.isFinished()) {
				action = null;
			}
		}
	}
}

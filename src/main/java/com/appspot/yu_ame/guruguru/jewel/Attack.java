/*
 * Base class for a unit's actions. start binds the Battle unit and remembers the character's
 * position, and reset clears every flag and marks the action running again. finish and stop both
 * hand the character to onReset. Battle calls update and then isFinished each step, and drops the
 * action once running is false. Subclasses fill in the empty hooks such as update and registerHit.
 */
package com.appspot.yu_ame.guruguru.jewel;

public abstract class Attack {
	public Battle unit;
	protected Battle target;
	
	private float savedX;
	private float savedY;
	// set by markRunning(), cleared by finish()
	protected boolean running = false;
	protected boolean done = false;
	// set by stop()
	public boolean finished = false;
	
	protected boolean locked = false;
	protected boolean cancelable = false;
	protected boolean hit = false;
	
	public boolean active = true;
	/**
	 * Starts at 1, and start puts it back to 1. getSpeedFactor is a separate constant 1 and does
	 * not read it.
	 */
	private double speedRate = 1;

	public boolean isCancelable = false;
	public boolean bossAttack = false;
	public boolean onHit = false;
	public org.andengine.a.b.a_2 sound = null;
	
	public Attack() {
	}
	
	public double getSpeedFactor() {
		return 1;
	}
	
	public void setSpeedRate(double d) {
		speedRate = d;
	}
	
	/**
	 * Must run before finish, stop, restoreState or resetSprites, because each of those reads the
	 * unit set here.
	 */
	public void start(Battle unit) {
		this.unit = unit;
		
		// Position that restoreState moves the character back to.
		savedX = unit.getCharacter().getX();
		savedY = unit.getCharacter().getY();
		
		finished = false;
		speedRate = 1;
		
		this.markRunning();
	}
	
	public void markRunning() {
		running = true;
	}
	
	public void setTarget(Battle target) {
		this.target = target;
	}
	
	/**
	 * Re-running an action is just reset, so after execute the action counts as running again.
	 */
	public void execute() {
		reset();
	}
	
	public void finish() {
		unit.getCharacter().onReset();
		running = false;
	}
	
	public void lock () {
		locked = true;
	}
	
	public void unlock () {
		locked = false;
	}
	
	public void update() {
		
	}

	/**
	 * Calls d(0) on each sprite, as resetSprites does, and also returns the character to the
	 * position saved by start.
	 */
	public void restoreState() {
		for (org.andengine.c.e.e sp: unit.getCharacter().getSprites()) {
			sp.d(0);
		}
		unit.getCharacter().setX(savedX);
		unit.getCharacter().setY(savedY);
	}
	
	public void resetSprites() {
		for (org.andengine.c.e.e sp: unit.getCharacter().getSprites()) {
			sp.d(0);
		}
	}
	
	/**
	 * Reads running, not finished. stop sets finished but leaves running true, so a stopped action
	 * still reports unfinished here until finish runs.
	 */
	public boolean isFinished() {
		return !running;
	}
	
	public boolean isLocked() {
		return cancelable;
	}
	
	public void stop() {
		// mark as finished and reset the character
		finished = true;
		unit.getCharacter().onReset();
	}
	
	public double getSpeedRate() {
		return speedRate;
	}
	
	public void registerHit() {
		
	}
	
	public boolean isBlocked() {
		return false;
	}
	
	/**
	 * Ends with markRunning, so isFinished is false afterwards. unit, target, speedRate and the
	 * saved position are left as they were.
	 */
	public void reset() {
		running = false;
		done = false;
		finished = false;
		locked = false;
		cancelable = false;
		hit = false;
		this.onHit = false;
		this.isCancelable = false;
		this.markRunning();
	}
}

/*
 * Boots the Main activity through Robolectric and plays it by dispatching MotionEvents to the
 * render view and advancing the paused main looper. start must come first, because every helper
 * reads app or controller; openStage writes progress before calling it so that the app loads the
 * saved stage. touch and swipe only send events, and time passes only through run, which tap calls
 * for 50 ms.
 */
package com.appspot.yu_ame.guruguru.jewel;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.dorravan.Main;
import cn.dorravan.R;

/**
 * Starts cn.dorravan.Main as Android does and drives it as a player: touches go in as
 * MotionEvents on the render view (an 800x480 screen, so view and scene coordinates agree), and
 * time goes on by advancing the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected ActivityController<Main> controller;
	protected Main app;

	protected static Context context() {
		// The application context, usable before start to write preferences that the app then
		// loads.
		return RuntimeEnvironment.getApplication();
	}

	protected void start() {
		// setup takes the activity through create, start and resume, so the first scene is up when
		// this returns.
		controller = Robolectric.buildActivity(Main.class).setup();
		app = controller.get();
	}

	/** Lets the game run for the given time. */
	protected void run(long millis) {
		// idleFor moves the looper clock forward and runs every queued task due within that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected org.andengine.c.c.e scene() {
		return app.m().getScene();
	}

	protected void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now; the last argument is the meta state.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		app.findViewById(R.id.renderview).dispatchTouchEvent(event);
		// recycle hands the event back to the pool once dispatch is finished with it.
		event.recycle();
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		run(50);
	}

	/** One continuous touch through the given points (x0,y0,x1,y1,...), moving 10 px a step. */
	protected void swipe(float... points) {
		// points needs at least one x,y pair, and no time passes between the touches, so the whole
		// swipe happens at one instant.
		touch(MotionEvent.ACTION_DOWN, points[0], points[1]);
		for (int i = 2; i < points.length; i += 2) {
			float fromX = points[i - 2], fromY = points[i - 1];
			float dx = points[i] - fromX, dy = points[i + 1] - fromY;
			// Steps are the longer axis over 10, rounded up: a 180 px left swipe (500 to 320)
			// gives 18 MOVEs, the last landing exactly on the end point.
			int steps = (int) Math.ceil(Math.max(Math.abs(dx), Math.abs(dy)) / 10f);
			for (int s = 1; s <= steps; s++) {
				touch(MotionEvent.ACTION_MOVE, fromX + dx * s / steps, fromY + dy * s / steps);
			}
		}
		touch(MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]);
	}

	/** The strings of the current scene's texts. */
	protected java.util.List<String> texts() {
		java.util.List<String> texts = new java.util.ArrayList<String>();
		for (Object child : scene().getChildren()) {
			// Only direct children of the scene of class b_2 are collected; nothing nested below
			// them is searched.
			if (child instanceof org.andengine.c.f.b_2) {
				texts.add(((org.andengine.c.f.b_2) child).getText().toString());
			}
		}
		return texts;
	}

	/**
	 * Starts the app and opens the stage from the menu, as a player would: earlier stages are
	 * saved as cleared, so it is the selected card; stage 1 goes through the tutorial.
	 */
	protected GameScene openStage(int stage) {
		// Marking stage n-1 cleared makes stage n the last open stage; stage 1 needs no saved
		// progress.
		if (stage > 1) {
			com.appspot.yu_ame.guruguru.jewel.data.BattleStats progress =
					com.appspot.yu_ame.guruguru.jewel.data.BattleStats.getInstance(context());
			progress.markCleared(stage - 1);
			progress.save();
		}
		start();
		// The first tap leaves the title, as NavigationTest checks, and the second hits the card
		// at (325, 175).
		tap(400, 240);
		tap(325, 175);
		if (stage == 1) {
			tap(400, 240);
			tap(400, 240);
		}
		return (GameScene) scene();
	}

	/** Attacks with left swipes until the battle is left. */
	protected void playToResult(int stage) {
		openStage(stage);
		// Stops after 150 rounds of one swipe and one second of waiting, or as soon as the scene
		// is no longer a GameScene.
		for (int i = 0; i < 150 && scene() instanceof GameScene; i++) {
			swipe(500, 240, 320, 240);
			run(1000);
		}
	}

	protected boolean bannerShown() {
		View banner = app.findViewById(R.id.adView);
		return banner.getVisibility() == View.VISIBLE;
	}

	/** Reads a field of the game's own objects, private ones included. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		try {
			Field f = findField(owner.getClass(), name);
			f.setAccessible(true);
			// Unchecked cast: a wrong T fails with ClassCastException at the caller's assignment,
			// not here.
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			// Reflection failures become assertion errors, so tests need no throws clauses.
			throw new AssertionError(e);
		}
	}

	private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
		// Walks up the superclasses and returns the nearest declared field of that name, so a
		// subclass field hides an inherited one.
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
}

// Stand-in for the engine's SoundManager (returned by BaseGameActivity.r()); see README.
package org.andengine.a.b;

/** Sounds are created through it; nothing is played. */
public class SoundManager {
}

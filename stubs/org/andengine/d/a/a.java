// Stand-in for the engine's BaseActivity (org.andengine.d.a.a); see README.
package org.andengine.d.a;

public abstract class a extends android.app.Activity {
}

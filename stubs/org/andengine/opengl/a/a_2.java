// Stand-in for the engine's Font (org.andengine.opengl.a.a_2); see README.
package org.andengine.opengl.a;

import android.graphics.Paint;
import android.graphics.Typeface;

/** Keeps the typeface and size used to measure Text. */
public class a_2 {
	private final Typeface typeface;
	private final float size;
	private final boolean antiAlias;

	public a_2(FontManager manager, org.andengine.opengl.c.a.a.a_2 atlas, Typeface typeface, float size, boolean antiAlias,
			org.andengine.e.d.a color) {
		this.typeface = typeface;
		this.size = size;
		this.antiAlias = antiAlias;
	}

	public Paint newPaint() {
		Paint paint = new Paint();
		paint.setTypeface(typeface);
		paint.setTextSize(size);
		paint.setAntiAlias(antiAlias);
		return paint;
	}

	/** Line height from the font metrics (the size if the metrics are empty). */
	public float getLineHeight() {
		Paint.FontMetrics m = newPaint().getFontMetrics();
		float h = m.descent - m.ascent;
		return h > 0 ? (float) Math.ceil(h) : size;
	}
}

// Stand-in for the engine's Text (org.andengine.c.f.b_2); see README.
package org.andengine.c.f;

import android.graphics.Paint;

/**
 * Immutable text. Width = widest line measured with the font's typeface and size (Paint.measureText);
 * height = number of lines x the font's line height.
 */
public class b_2 extends org.andengine.c.d.Shape {
	private final CharSequence text;

	public b_2(float x, float y, org.andengine.opengl.a.a_2 font, CharSequence text, int maxCharacters, c options,
			org.andengine.opengl.d.VertexBufferObjectManager vbom) {
		// maxCharacters and options are ignored here; AndEngine throws OutOfCharactersException
		// when the text needs more characters than that maximum.
		super(x, y, 0, 0);
		this.text = text;
		Paint paint = font.newPaint();
		String[] lines = text.toString().split("\n", -1);
		float w = 0;
		for (String line : lines) {
			w = Math.max(w, paint.measureText(line));
		}
		width = w;
		height = lines.length * font.getLineHeight();
	}

	public CharSequence getText() {
		return text;
	}
}

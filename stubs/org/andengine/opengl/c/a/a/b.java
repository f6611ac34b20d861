// Stand-in for the engine's BitmapTextureAtlasTextureRegionFactory (org.andengine.opengl.c.a.a.b); see README.
package org.andengine.opengl.c.a.a;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * Creates regions from assets/&lt;base path&gt;&lt;path&gt;. Only the image's pixel size is read; a missing or
 * unreadable image throws IllegalArgumentException.
 */
public final class b {
	private static String basePath = "";

	private b() {
	}

	/** setAssetBasePath */
	public static void a(String path) {
		basePath = path;
	}

	/** createFromAsset */
	public static org.andengine.opengl.c.c.d a(a_2 atlas, Context context, String path, int x, int y) {
		// Unlike the engine, nothing is added to the atlas here, so x, y and the atlas size go
		// unchecked and an image too big for its atlas is not rejected.
		int[] size = readSize(context, basePath + path);
		return new org.andengine.opengl.c.c.d(atlas, basePath + path, x, y, size[0], size[1]);
	}

	/** createTiledFromAsset */
	public static org.andengine.opengl.c.c.f a(a_2 atlas, Context context, String path, int x, int y, int columns, int rows) {
		int[] size = readSize(context, basePath + path);
		return new org.andengine.opengl.c.c.f(atlas, basePath + path, size[0], size[1], columns, rows);
	}

	private static int[] readSize(Context context, String assetPath) {
		try {
			InputStream in = context.getAssets().open(assetPath);
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(in, null, options);
				if (options.outWidth <= 0 || options.outHeight <= 0) {
					throw new IOException("not an image");
				}
				return new int[] { options.outWidth, options.outHeight };
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading texture from asset: " + assetPath, e);
		}
	}
}

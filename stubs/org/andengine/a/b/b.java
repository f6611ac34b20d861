// Stand-in for the engine's SoundFactory (org.andengine.a.b.b); see README.
package org.andengine.a.b;

import java.io.IOException;
import java.io.InputStream;

/** Creates sounds from assets/&lt;base path&gt;&lt;path&gt;; the asset must exist. */
public final class b {
	private static String basePath = "";

	private b() {
	}

	/** setAssetBasePath */
	public static void a(String path) {
		basePath = path;
	}

	/** createSoundFromAsset: throws IOException when the asset is missing. */
	public static a_2 a(SoundManager manager, android.content.Context context, String path) throws IOException {
		String full = basePath + path;
		InputStream in = context.getAssets().open(full);
		in.close();
		return new a_2();
	}
}

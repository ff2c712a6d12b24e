/*
 * Lazily loads each typeface from the app assets on its first request and keeps it in a static
 * field for the life of the process. Every other getter is an alias of these two.
 */
package garteto.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The two fonts of the Android dialogs, loaded once from the assets: the title font and the body
 * font.
 */
public class FontLoader {
	private static Typeface titleTypeface;
	private static Typeface bodyTypeface;

	public static Typeface getTitleTypeface(Context context) {
		// The context is used only on the first call; later calls return the cached typeface.
		if (titleTypeface == null) {
			titleTypeface = Typeface.createFromAsset(context.getAssets(), "HIPHD.ttf");
		}
		return titleTypeface;
	}

	public static Typeface getBodyTypeface(Context context) {
		if (bodyTypeface == null) {
			bodyTypeface = Typeface.createFromAsset(context.getAssets(), "impressbt.ttf");
		}
		return bodyTypeface;
	}

	public static Typeface loadTitleFont(Context context) {
		return getTitleTypeface(context);
	}

	public static Typeface load(Context context) {
		return getBodyTypeface(context);
	}

	public static Typeface loadBodyFont(Context context) {
		return getBodyTypeface(context);
	}

	public static Typeface getTypeface(Context context) {
		return getBodyTypeface(context);
	}

	/** The given font, or the body font when none is loaded yet. */
	public static Typeface loadFont(Typeface typeface) {
		// bodyTypeface stays null until some call has loaded the body font, so this can return
		// null.
		return typeface != null ? typeface : bodyTypeface;
	}
}

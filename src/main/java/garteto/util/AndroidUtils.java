/*
 * Pure delegation to ToastUtil: a screenshot of the GL frame, a plain toast from a string
 * resource, and an exception's message text.
 */
package garteto.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.badlogic.gdx.graphics.GL20;

/**
 * ToastUtil's screenshot, toast and error text under the name some of the game's files use.
 */
public class AndroidUtils {

	public static Bitmap takeScreenshot(int width, int height, GL20 gl) {
		return ToastUtil.takeScreenshot(width, height, gl);
	}

	public static void showToast(Context context, int resId, int duration) {
		ToastUtil.show(context, resId, duration);
	}

	public static String describeError(Exception e) {
		return ToastUtil.getErrorMessage(e);
	}
}

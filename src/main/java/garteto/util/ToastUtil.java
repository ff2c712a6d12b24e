/*
 * Static helpers around Android toasts and StyledAlertDialog, keyed by the same message codes
 * through messageFor. They also make cache names from URLs, parse dates and referrer strings, pick
 * the screen-size bucket, build a share intent and read the GL framebuffer into a Bitmap. The only
 * shared state is the context from init, which showInternetErrorMsg needs.
 */
package garteto.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.badlogic.gdx.graphics.GL20;
import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import garteto.shop.ExitConfirmDialog;
import garteto.shop.StyledAlertDialog;

/**
 * Android helpers of the game: message toasts and dialogs by code (0 server error, 1 data error,
 * 3 download failed, 4 no connection), cache file names, dates, the screen size bucket, sharing
 * and screenshots.
 */
public class ToastUtil {
	private static Context context;

	public static void init(Context appContext) {
		context = appContext;
	}

	/**
	 * Codes other than 1, 3 and 4, including 0 and 2, all get the server error text.
	 */
	private static int messageFor(int code) {
		switch (code) {
		case 1:
			return R.string.data_error_data;
		case 3:
			return R.string.data_error_download;
		case 4:
			return R.string.data_no_connection;
		default:
			return R.string.data_error_server;
		}
	}

	/**
	 * makeToast and createToast below are aliases; all three return a long toast that the caller
	 * still has to show.
	 */
	public static Toast makeText(Context context, int code) {
		return Toast.makeText(context, messageFor(code), Toast.LENGTH_LONG);
	}

	public static Toast makeToast(Context context, int code) {
		return makeText(context, code);
	}

	public static Toast createToast(Context context, int code) {
		return makeText(context, code);
	}

	public static void show(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}

	public static void show(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public static void show(Context context, int resId, int duration, boolean center) {
		Toast toast = Toast.makeText(context, resId, duration);
		if (center) {
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		toast.show();
	}

	public static void showToast(Context context, int resId, int duration, boolean center) {
		show(context, resId, duration, center);
	}

	/**
	 * init must have run first, since this uses the stored context instead of taking one.
	 */
	public static void showInternetErrorMsg() {
		Toast.makeText(context, R.string.data_no_connection, Toast.LENGTH_LONG).show();
	}

	/**
	 * The message dialog of a code. Code 4 (no connection) offers Retry, which checks the
	 * connection again, and Exit; the others close with OK.
	 */
	public static StyledAlertDialog createDialog(final Context context, int code) {
		final StyledAlertDialog dialog = new StyledAlertDialog(context);
		dialog.setMessageResource(messageFor(code));
		if (code == 4) {
			// Back cannot close this dialog, so the player has to pick Retry or Exit.
			dialog.setCancelable(false);
			dialog.setPositiveButtonResource(R.string.data_retry, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					BirdGame.getInstance().checkConnection(false);
				}
			});
			dialog.setNegativeButtonResource(R.string.data_exit, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					// With a context that is not an Activity, Exit only closes the dialog.
					if (context instanceof Activity) {
						((Activity) context).finish();
					}
				}
			});
		} else {
			dialog.setPositiveButtonResource(R.string.data_ok, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
		}
		return dialog;
	}

	/** The exit confirmation that the back key shows. */
	public static Dialog createDialog(Activity activity) {
		return new ExitConfirmDialog(activity, R.style.DialogTheme);
	}

	/** The cache file name of a URL: the MD5 hex of the URL and the URL's extension. */
	public static String hash(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps a negative byte at two hex digits, e.g. byte -1 gives
				// "ff"; the 16 digest bytes give 32 hex characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			// For a URL ending in a.png?x=1 the name is 32 hex characters plus .png; a different
			// query gives a different hash with the same extension.
			return sb.append(getExtension(url)).toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 and UTF-8 are required on every Java platform, so these two catches only turn
			// checked exceptions into unchecked ones.
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String hashName(String url) {
		return hash(url);
	}

	public static String toFileName(String url) {
		return hash(url);
	}

	public static String fileNameFor(String url) {
		return hash(url);
	}

	/** The URL's own file name (its last path part): a downloaded pack keeps the name it is opened by. */
	public static String cacheFileName(String url) {
		// Everything after the last slash, query included: "p/x.zip?v=2" gives "x.zip?v=2", and a
		// string with no slash comes back whole.
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/** ".png" for ".../a.png?x=1", "" when the last path part has no extension. */
	public static String getExtension(String url) {
		String path = url;
		int cut = path.indexOf('?');
		if (cut >= 0) path = path.substring(0, cut);
		String name = path.substring(path.lastIndexOf('/') + 1);
		// Only the last path part counts: "d.v/file" gives "", "a.tar.gz" gives ".gz" and ".cfg"
		// gives ".cfg".
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot);
	}

	public static String stackTraceToString(Throwable t) {
		StringWriter writer = new StringWriter();
		t.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	public static String getErrorMessage(Exception e) {
		return e.getMessage() != null ? e.getMessage() : e.toString();
	}

	/** Dates "y-m-d": 1 when b is a later day than a, 0 when the same, -1 otherwise. */
	public static int compareDates(String a, String b) {
		String[] x = a.split("-");
		String[] y = b.split("-");
		// Year, then month, then day are compared as numbers, and the first part that differs
		// decides, so "3-1-9" against "3-2-1" gives 1 because the month is later; leading zeros
		// and spaces around parts don't matter.
		for (int i = 0; i < 3; i++) {
			// Fewer than three parts, or a part that is not a number, makes this method throw.
			int d = Integer.parseInt(y[i].trim()) - Integer.parseInt(x[i].trim());
			if (d != 0) return d > 0 ? 1 : -1;
		}
		return 0;
	}

	/** "k=v&k2=v2", URL-encoded, as a map; null when it cannot be read. */
	public static HashMap parseReferrer(String referrer) {
		try {
			HashMap map = new HashMap();
			// The whole string is decoded before it is split, so an encoded & or = inside a value
			// also acts as a separator.
			for (String pair : URLDecoder.decode(referrer, "UTF-8").split("&")) {
				int eq = pair.indexOf('=');
				// Pairs with no = or an empty key are skipped, and the value is everything after
				// the first =, so "a=b=c" maps a to "b=c"; a repeated key keeps its last value.
				if (eq > 0) {
					map.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
			return map;
		} catch (Exception e) {
			return null;
		}
	}

	/** The art's screen bucket {short side, long side}: {320,480} below 400 px, else {480,800}. */
	public static int[] getScreenSize(Context context) {
		return bucket(context.getResources().getDisplayMetrics());
	}

	public static int[] getScreenSize() {
		return bucket(Resources.getSystem().getDisplayMetrics());
	}

	private static int[] bucket(DisplayMetrics metrics) {
		// The shorter side decides, so orientation doesn't matter: 360x640 gives index 0 and
		// 480x800 gives index 1.
		int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
		// Cloned, so a caller that changes the array leaves NameData's shared row alone.
		return (int[]) NameData.screenSizes[shortSide < 400 ? 0 : 1].clone();
	}

	public static void shareAppInspace(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.data_share_text,
				"https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
		activity.startActivity(Intent.createChooser(intent, null));
	}

	/** The GL frame as a Bitmap, turned right way up. */
	public static Bitmap takeScreenshot(int width, int height, GL20 gl) {
		// Four bytes per pixel for RGBA; glReadPixels reads the current GL context, so this must
		// run on the GL thread.
		ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
		gl.glReadPixels(0, 0, width, height, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, buffer);
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int i = (y * width + x) * 4;
				int r = buffer.get(i) & 0xff, g = buffer.get(i + 1) & 0xff, b = buffer.get(i + 2) & 0xff, a = buffer.get(i + 3) & 0xff;
				// GL rows start at the bottom and Bitmap rows at the top, so with height 2 GL row
				// 0 fills Bitmap row 1; the RGBA bytes are repacked into the ARGB int that
				// ARGB_8888 takes.
				pixels[(height - 1 - y) * width + x] = (a << 24) | (r << 16) | (g << 8) | b;
			}
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}
}

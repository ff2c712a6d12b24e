/*
 * Stand-in for the Google+ app check of Google Play services, which Maven Central does not
 * serve. The Google+ app is never installed here.
 */
package com.google.android.gms.plus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlusUtil {
    /** The Google+ app is missing. */
    public static final int APP_MISSING = 1;

    private GooglePlusUtil() {
    }

    public static int checkGooglePlusApp(Context context) {
        return APP_MISSING;
    }

    /**
     * Ignores errorCode and requestCode, unlike the library, whose dialog varies by error code.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("The Google+ app is not installed.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}

/*
 * Stand-in for the Google+ "+1" button of Google Play services, which Maven Central does not
 * serve. It is a plain view: without a connected client a tap records nothing.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlusOneButton extends FrameLayout {

    public interface OnPlusOneClickListener {
        void onPlusOneClick(Intent intent);
    }

    public PlusOneButton(Context context) {
        super(context);
    }

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both initialize overloads ignore their arguments; the library's sets up the +1 for url.
     */
    public void initialize(PlusClient client, String url, int requestCode) {
    }

    public void initialize(PlusClient client, String url, OnPlusOneClickListener listener) {
    }
}

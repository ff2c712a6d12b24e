/*
 * Stand-in for the Facebook SDK's login and share activity, which Maven Central does not serve.
 * No Facebook is reachable here: it answers "cancelled" at once, so nothing is connected or
 * shared.
 */
package com.taldetor.android.game.fishadventure.activity;

import android.app.Activity;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}

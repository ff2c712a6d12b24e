/*
 * Stand-in for the Heyzap SDK, which Maven Central does not serve. No ad or social network is
 * reachable here, so loading it does nothing.
 */
package com.heyzap.sdk;

import android.content.Context;

public final class HeyzapLib {
    private HeyzapLib() {
    }

    public static void load(Context context) {
    }
}

/*
 * Stand-in for the Tapjoy SDK's connection, which Maven Central does not serve. The game calls
 * it under the SDK's shipped (shortened) names. No offer network is reachable here: connecting
 * only keeps the app id and the user id, and no points are ever granted.
 */
package com.tapjoy;

import android.content.Context;

public final class e {
    private static e instance;

    final String appId;
    String userId;

    private e(String appId) {
        this.appId = appId;
    }

    /** Connects the app. */
    public static void a(Context context, String appId, String secretKey) {
        instance = new e(appId);
    }

    /** The connection made by a(Context, String, String). */
    public static e a() {
        return instance;
    }

    /** Sets the user the offers are for. */
    public void a(String userId) {
        this.userId = userId;
    }
}

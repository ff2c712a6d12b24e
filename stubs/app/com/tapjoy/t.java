/*
 * Stand-in for the Tapjoy SDK's logging switch, which Maven Central does not serve. The game
 * calls it under the SDK's shipped (shortened) name.
 */
package com.tapjoy;

public final class t {
    static boolean logging;

    private t() {
    }

    /** Turns the SDK's logging on or off. */
    public static void a(boolean enabled) {
        logging = enabled;
    }
}

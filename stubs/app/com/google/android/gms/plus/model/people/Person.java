/*
 * Stand-in for a Google+ person of Google Play services, which Maven Central does not serve.
 */
package com.google.android.gms.plus.model.people;

/**
 * Declares three of the library's many Person getters.
 */
public interface Person {
    String getDisplayName();

    String getId();

    int getGender();
}

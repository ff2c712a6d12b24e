/*
 * Stand-in for the Google+ client of Google Play services, which Maven Central does not serve.
 * There is no sign-in service here: the client never connects, and every connect or person
 * request answers "sign-in required".
 */
package com.google.android.gms.plus;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.model.people.Person;

public class PlusClient {

    public interface OnPersonLoadedListener {
        void onPersonLoaded(ConnectionResult status, Person person);
    }

    public static class Builder {
        private final GooglePlayServicesClient.OnConnectionFailedListener failedListener;

        public Builder(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
                GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
            this.failedListener = failedListener;
        }

        public Builder setScopes(String... scopes) {
            return this;
        }

        public Builder setVisibleActivities(String... activities) {
            return this;
        }

        public PlusClient build() {
            return new PlusClient(failedListener);
        }
    }

    private final GooglePlayServicesClient.OnConnectionFailedListener failedListener;

    PlusClient(GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
        this.failedListener = failedListener;
    }

    public void connect() {
        // Fails within connect itself, with null where a resolution intent goes; the library
        // connects asynchronously and calls the callbacks given to the Builder, which are dropped
        // here.
        failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, null));
    }

    public void disconnect() {
    }

    public boolean isConnected() {
        return false;
    }

    public void clearDefaultAccount() {
    }

    public void loadPerson(OnPersonLoadedListener listener, String personId) {
        listener.onPersonLoaded(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, null), null);
    }
}

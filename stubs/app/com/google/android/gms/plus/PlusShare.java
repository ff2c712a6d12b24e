/*
 * Stand-in for the Google+ share builder of Google Play services, which Maven Central does not
 * serve. It builds a plain text share intent.
 */
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class PlusShare {
    private PlusShare() {
    }

    public static class Builder {
        private final Intent intent = new Intent(Intent.ACTION_SEND);

        public Builder(Activity activity) {
        }

        public Builder setType(String type) {
            intent.setType(type);
            return this;
        }

        /**
         * Drops deepLinkId and thumbnail; the library's builder attaches them to the Google+
         * share.
         */
        public Builder setContentDeepLinkId(String deepLinkId, String title, String description, Uri thumbnail) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, description);
            return this;
        }

        public Intent getIntent() {
            return intent;
        }
    }
}

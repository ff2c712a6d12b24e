/*
 * Carries a bitmap to the UI thread and, when run, sets the pet row's image to the result of
 * flipHorizontally instead of the bitmap itself.
 */
package com.taldetor.android.view.flingview;

import android.graphics.Bitmap;

/**
 * On the UI thread: shows the downloaded image of a pet row mirrored, the pet facing the other way.
 */
class PetLabAltUpdater implements Runnable {
    final PetLabItem item;
    private final Bitmap bitmap;

    PetLabAltUpdater(PetLabItem item, Bitmap bitmap) {
        this.item = item;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        item.setImage(item.flipHorizontally(bitmap));
    }
}

/*
 * Carries a bitmap to the UI thread and sets it unchanged as the pet row's image; PetLabAltUpdater
 * is the mirrored form.
 */
package com.taldetor.android.view.flingview;

import android.graphics.Bitmap;

/**
 * On the UI thread: shows the downloaded image of a pet row.
 */
class PetLabMainUpdater implements Runnable {
    final PetLabItem item;
    private final Bitmap bitmap;

    PetLabMainUpdater(PetLabItem item, Bitmap bitmap) {
        this.item = item;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        item.setImage(bitmap);
    }
}

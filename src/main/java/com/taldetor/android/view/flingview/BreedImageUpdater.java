/*
 * Runnable built with a row, a bitmap and a view id. When run, it passes the bitmap, mirrored by
 * the row's flipHorizontally when flip is set, to setImageInto for that view.
 */
package com.taldetor.android.view.flingview;

import android.graphics.Bitmap;

/**
 * On the UI thread: puts a downloaded image into a view of a breed log row, mirrored when asked.
 */
class BreedImageUpdater implements Runnable {
    final BreedLogItem item;
    private final boolean flip;
    private final Bitmap bitmap;
    private final int viewId;

    BreedImageUpdater(BreedLogItem item, boolean flip, Bitmap bitmap, int viewId) {
        this.item = item;
        this.flip = flip;
        this.bitmap = bitmap;
        this.viewId = viewId;
    }

    @Override
    public void run() {
        item.setImageInto(flip ? item.flipHorizontally(bitmap) : bitmap, viewId);
    }
}

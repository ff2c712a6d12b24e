/*
 * Carries one bitmap to the UI thread and passes it unchanged to the elixir row's setImage when
 * run.
 */
package com.taldetor.android.view.flingview;

import android.graphics.Bitmap;

/**
 * On the UI thread: shows the downloaded image of an elixir row.
 */
class ElixirImageUpdater implements Runnable {
    final ElixirItem item;
    private final Bitmap bitmap;

    ElixirImageUpdater(ElixirItem item, Bitmap bitmap) {
        this.item = item;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        item.setImage(bitmap);
    }
}

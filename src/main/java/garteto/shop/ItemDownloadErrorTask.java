/*
 * Runs on the UI thread after an item purchase request fails. It shows a toast on the shop
 * dialog's activity unless that activity is finishing.
 */
package garteto.shop;

import garteto.util.ToastUtil;

class ItemDownloadErrorTask implements Runnable {
    final ItemDownloadCallback parent;
    
    ItemDownloadErrorTask(final ItemDownloadCallback parent) {
        this.parent = parent;
    }
    
    @Override
    public void run() {
        if (!this.parent.owner.owner.isActivityFinishing()) {
            ToastUtil.makeToast(this.parent.owner.owner.activity, 0).show();
        }
    }
}

/*
 * Posted when an item purchase reply cannot be parsed. It shows a toast on the shop dialog's
 * activity unless that activity is finishing.
 */
package garteto.shop;

import garteto.util.ToastUtil;

class JsonErrorTask implements Runnable {
    final ItemDownloadCallback parent;
    
    JsonErrorTask(final ItemDownloadCallback parent) {
        this.parent = parent;
    }
    
    @Override
    public void run() {
        if (!this.parent.owner.owner.isActivityFinishing()) {
            ToastUtil.makeToast(this.parent.owner.owner.activity, 0).show();
        }
    }
}

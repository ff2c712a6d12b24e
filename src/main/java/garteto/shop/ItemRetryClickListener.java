/*
 * Keeps the shop dialog and one of its alert dialogs. A click hands that alert to the shop
 * dialog's dismissSafely, and no request is sent again.
 */
package garteto.shop;

import android.view.View;

/**
 * A retry click does nothing beyond dismissing its dialog.
 */
class ItemRetryClickListener implements View.OnClickListener {
    final ShopDialog owner;
    private final StyledAlertDialog item;
    
    ItemRetryClickListener(final ShopDialog owner, final StyledAlertDialog item) {
        this.owner = owner;
        this.item = item;
    }
    
    @Override
    public void onClick(final View view) {
        this.owner.dismissSafely(this.item);
    }
}

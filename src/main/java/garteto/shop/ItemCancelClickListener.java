/*
 * Keeps the shop dialog and one of its alert dialogs. On a click it hands that alert to the shop
 * dialog's dismissSafely.
 */
package garteto.shop;

import android.view.View;

/**
 * Cancel clicks dismiss their dialog and do nothing more.
 */
class ItemCancelClickListener implements View.OnClickListener {
    final ShopDialog owner;
    private final StyledAlertDialog item;
    
    ItemCancelClickListener(final ShopDialog owner, final StyledAlertDialog item) {
        this.owner = owner;
        this.item = item;
    }
    
    @Override
    public void onClick(final View view) {
        this.owner.dismissSafely(this.item);
    }
}

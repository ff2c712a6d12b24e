package garteto.shop;

import android.view.View;

/**
 * A retry click does nothing beyond handing its dialog to access$2300.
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
        ShopDialog.access$2300(this.owner, this.item);
    }
}

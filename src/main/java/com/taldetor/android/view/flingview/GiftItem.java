/*
 * A RelativeLayout row that only carries one Gift: setGift stores it and getGift returns it, and
 * nothing here changes the views.
 */
package com.taldetor.android.view.flingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import garteto.birdland.Gift;

public class GiftItem extends RelativeLayout {


    private Gift gift;

    private Context context;
    public GiftItem(Context context) {
        super(context);
        this.context = context;
    }

    public GiftItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public Gift getGift() {
        return gift;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    
    }
}

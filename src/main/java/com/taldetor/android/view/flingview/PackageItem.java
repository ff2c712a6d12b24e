/*
 * A RelativeLayout row that only holds one DrawableHolder through getPkg and setPkg, without
 * changing any views. The context field is stored only by the one-argument constructor.
 */
package com.taldetor.android.view.flingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import garteto.birdland.DrawableHolder;

public class PackageItem extends RelativeLayout {

    private DrawableHolder pkg;
    private Context context;

    public DrawableHolder getPkg() {
        return pkg;
    }

    public void setPkg(DrawableHolder pkg) {
        this.pkg = pkg;
    }

    public PackageItem(Context context) {
        super(context);
        this.context = context;
    }

    public PackageItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PackageItem(Context context,AttributeSet attrs) {
        super(context,attrs);
    }
}

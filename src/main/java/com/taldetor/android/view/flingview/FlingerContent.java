/*
 * A LinearLayout container whose touch handling is exactly LinearLayout's: the override passes
 * every event to the superclass and returns its result.
 */
package com.taldetor.android.view.flingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class FlingerContent extends LinearLayout{

    public FlingerContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    
    @Override
    public boolean onTouchEvent(MotionEvent event){
        return super.onTouchEvent(event);
    }
}

/*
 * The type FlingerItem.bindContent accepts as content; it asks only for a title getter.
 */
package com.taldetor.android.view.flingview;

public interface Titled {

    
    public String getTitle();
}

/*
 * Orders shop items by ascending level for Collections.sort; each element is cast to Titled and
 * then to ShopItem.
 */
package garteto.data;

import java.util.Comparator;

import com.taldetor.android.view.flingview.Titled;
import garteto.birdland.ShopItem;

class ItemComparator implements Comparator
{

    final ShopManager shop;
    ItemComparator(final ShopManager shop) {
		this.shop = shop;
	}
    
    @Override
    public int compare(Object o1, Object o2)
    {
        return compareItems((Titled)o1, (Titled)o2);
    }

    public  int compareItems(Titled first, Titled second)
    {
        ShopItem firstItem = (ShopItem)first;
        ShopItem secondItem = (ShopItem)second;
        // Levels 4 and 2 give 1, so level 2 sorts first; equal levels give 0, and Collections.sort
        // keeps their list order.
        return firstItem.getLevel() < secondItem.getLevel() ? -1 : firstItem.getLevel() > secondItem.getLevel() ? 1 : 0;
    }
    
}

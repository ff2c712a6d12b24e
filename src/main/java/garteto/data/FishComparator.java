/*
 * Orders parrot entries by ascending level for Collections.sort; each element is cast to Titled
 * and then to ParrotItem.
 */
package garteto.data;

import java.util.Comparator;

import com.taldetor.android.view.flingview.Titled;
import garteto.birdland.ParrotItem;

class FishComparator implements Comparator
{

    final ShopManager shop;
    FishComparator(final ShopManager shop) {
		this.shop = shop;
	}
    
    @Override
    public int compare(Object o1, Object o2)
    {
        return compareFish((Titled)o1, (Titled)o2);
    }

    public int compareFish(Titled first, Titled second)
    {
        ParrotItem firstFish = (ParrotItem)first;
        ParrotItem secondFish = (ParrotItem)second;
        // Levels 3 and 5 give -1, so level 3 sorts first; equal levels give 0, and
        // Collections.sort keeps their list order.
        return firstFish.getLevel() < secondFish.getLevel() ? -1 : firstFish.getLevel() > secondFish.getLevel() ? 1 : 0;
    }
}

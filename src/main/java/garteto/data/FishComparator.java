package garteto.data;

import java.util.Comparator;

import com.taldetor.android.view.flingview.Titled;
import garteto.birdland.ParrotItem;

/**
 * Orders parrots by ascending level. For example, levels 3 and 5 give -1.
 */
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

    /**
     * Both arguments must be ParrotItem, or the cast throws ClassCastException.
     */
    public int compareFish(Titled np1, Titled np2)
    {
        ParrotItem pi1 = (ParrotItem)np1;
        ParrotItem pi2 = (ParrotItem)np2;
        return pi1.getLevel() < pi2.getLevel() ? -1 : pi1.getLevel() > pi2.getLevel() ? 1 : 0;
    }
}

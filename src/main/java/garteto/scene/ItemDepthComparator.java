/*
 * Comparator that orders draggable items so every type 3 item comes before every other item. Type
 * 3 items tie with each other, and the rest are sorted by descending scale.
 */
package garteto.scene;

import java.util.Comparator;

import garteto.actor.DraggableActor;

class ItemDepthComparator implements Comparator {
    final AquariumScreen screen;
    
    ItemDepthComparator(final AquariumScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public int compare(final Object first, final Object second) {
        // Raw comparator: the casts throw ClassCastException if anything other than a
        // DraggableActor is compared.
        return this.compareItems((DraggableActor)first, (DraggableActor)second);
    }
    
    public int compareItems(final DraggableActor first, final DraggableActor second) {
        int result = 1;
        // Case first type 3, second not: returns -1, so the first item sorts earlier.
        if (first.type == 3 && second.type != 3) {
            result = -1;
        }
        else if (second.type != 3 || first.type == 3) {
            if (first.type != 3 || second.type != 3) {
                // Neither item is type 3 here, so they are ordered by scale.
                if (second.scale == first.scale) {
                    return 0;
                }
                // A larger scale sorts first. For example, first 0.5 and second 0.8 gives 0.3 > 0,
                // which returns 1, so the 0.8 item goes ahead.
                if (second.scale - first.scale > 0.0f) {
                    return 1;
                }
                return -1;
            }
            else {
                // Both items are type 3, so they compare equal.
                result = 0;
            }
        }
        return result;
    }
}

package garteto.scene;

import java.util.Comparator;

import garteto.actor.DraggableActor;

/**
 * Sort order for items: type 3 items come before all others and two type 3 items compare equal.
 * Otherwise the larger scale comes first, so scale 1.2 sorts ahead of 0.8.
 */
class ItemDepthComparator implements Comparator {
    final AquariumScreen screen;
    
    ItemDepthComparator(final AquariumScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public int compare(final Object o, final Object o2) {
        return this.compareItems((DraggableActor)o, (DraggableActor)o2);
    }
    
    public int compareItems(final DraggableActor draggableActor, final DraggableActor draggableActor2) {
        int n = 1;
        if (draggableActor.type == 3 && draggableActor2.type != 3) {
            n = -1;
        }
        else if (draggableActor2.type != 3 || draggableActor.type == 3) {
            if (draggableActor.type != 3 || draggableActor2.type != 3) {
                // Uses exact float equality, so scales that differ only slightly still get an
                // order.
                if (draggableActor2.scale == draggableActor.scale) {
                    return 0;
                }
                if (draggableActor2.scale - draggableActor.scale > 0.0f) {
                    return 1;
                }
                return -1;
            }
            else {
                n = 0;
            }
        }
        return n;
    }
}

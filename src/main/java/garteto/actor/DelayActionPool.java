package garteto.actor;

import garteto.actions.ObjectPool;

/**
 * Pool that fills itself with fresh DelayAction instances.
 */
class DelayActionPool extends ObjectPool {
    DelayActionPool(int init, int max) {
        super(init, max);
    }

    @Override
    protected Object newObject() {
        return newDelayAction();
    }

    protected DelayAction newDelayAction() {
        return new DelayAction();
    }
}

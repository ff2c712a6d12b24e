/*
 * Pool that builds DelayAction instances; newDelayAction is the single place a fresh one is
 * created.
 */
package garteto.actor;

import com.badlogic.gdx.utils.Pool;

class DelayActionPool extends Pool {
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

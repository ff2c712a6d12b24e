/*
 * Fired by the shocking fish's shock timer, it sets the behavior to state 2, which starts a new
 * random move.
 */
package garteto.actor;

class TimerCallback implements garteto.util.GameTimerListener {
    final ShockingFish owner;

    TimerCallback(final ShockingFish owner) {
        this.owner = owner;
    }

    @Override
    public void onTimer(final garteto.util.GameTimer gameTimer) {
        this.owner.stateMachine.setState(2);
    }
}

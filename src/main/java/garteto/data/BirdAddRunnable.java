/*
 * Runs on the game thread after ItemResponseListener queues it through queueTask. It adds the
 * parrot to the given screen with addFish and appends it to the session's parrot list.
 */
package garteto.data;

import garteto.birdland.Parrot;
import garteto.screen.GameScreen;

class BirdAddRunnable implements Runnable {
    private final GameScreen birdCatalog;
    private final Parrot bird;
    final ItemResponseListener owner;

    BirdAddRunnable(ItemResponseListener owner, GameScreen birdCatalog, Parrot bird) {
        this.owner = owner;
        this.birdCatalog = birdCatalog;
        this.bird = bird;
    }

    @Override
    public void run() {
        this.birdCatalog.addFish(bird);
        GameSession.getInstance().getData().parrots.add(bird);
    }
}

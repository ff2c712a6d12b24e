/*
 * BirdDownloadRunnable queues this once a parrot's resources have downloaded. It adds the parrot
 * to the given screen through addFish and appends it to the session's parrot list.
 */
package garteto.data;

import garteto.birdland.Parrot;
import garteto.screen.GameScreen;

class BirdAddedRunnable implements Runnable {
    private final GameScreen birdCatalog;
    private final Parrot bird;
    final BirdDownloadRunnable owner;

    BirdAddedRunnable(BirdDownloadRunnable owner, GameScreen birdCatalog, Parrot bird) {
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

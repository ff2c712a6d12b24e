/*
 * Does the same work as AddBirdTask, but DownloadItemTask queues it once the bird's resources have
 * downloaded. The bird goes onto the screen first, then into the session data's parrot list.
 */
package garteto.shop;

import garteto.birdland.Parrot;
import garteto.data.GameSession;
import garteto.screen.GameScreen;

class AddFishTask implements Runnable {
    final DownloadItemTask task;
    private final Parrot bird;
    private final GameScreen screen;

    AddFishTask(final DownloadItemTask outer, final GameScreen screen, final Parrot bird) {
        this.task = outer;
        this.screen = screen;
        this.bird = bird;
    }

    @Override
    public void run() {
        this.screen.addFish(this.bird);
        GameSession.getInstance().getData().parrots.add(this.bird);
    }
}

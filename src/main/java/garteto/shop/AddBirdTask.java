/*
 * Queued by ItemResponseHandler when a gift parrot needs no download. It adds the bird to the game
 * screen through addFish, then appends it to the session data's parrot list.
 */
package garteto.shop;

import garteto.birdland.Parrot;
import garteto.data.GameSession;
import garteto.screen.GameScreen;

class AddBirdTask implements Runnable {
    final ItemResponseHandler outer;
    private final GameScreen screen;
    private final Parrot bird;

    AddBirdTask(final ItemResponseHandler outer, final GameScreen screen, final Parrot bird) {
        this.outer = outer;
        this.screen = screen;
        this.bird = bird;
    }

    @Override
    public void run() {
        this.screen.addFish(this.bird);
        GameSession.getInstance().getData().parrots.add(this.bird);
    }
}

/*
 * Runnable that does nothing when run; it only keeps a screen.
 */
package garteto.scene;

class EmptyTask implements Runnable {
    final AquariumScreen stage;

    EmptyTask(AquariumScreen stage) {
        this.stage = stage;
    }

    @Override
    public void run() {
    }
}

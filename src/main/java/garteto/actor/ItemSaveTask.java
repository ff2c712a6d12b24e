/*
 * Runnable posted by a held item; it sends message 4 with the owner's state bundle to the
 * activity.
 */
package garteto.actor;

class ItemSaveTask implements Runnable {
    final DraggableActor owner;

    ItemSaveTask(final DraggableActor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        com.taldetor.android.game.fishadventure.BirdGame.getInstance().activity.sendMessage(4, this.owner.state);
    }
}

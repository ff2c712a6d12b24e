/*
 * Runnable that shows the activity's loading indicator with a fixed cage-loading text; the stored
 * GameScreen is never used.
 */
package garteto.screen;

import com.taldetor.android.game.fishadventure.BirdGame;

class CageLoadingMessage implements Runnable
{
    final GameScreen cageScreen;
    
    CageLoadingMessage(final GameScreen cageScreen) {
        super();
        this.cageScreen = cageScreen;
    }
    
    @Override
    public void run() {
        BirdGame.getInstance().activity.showLoading("Loading cage...");
    }
}

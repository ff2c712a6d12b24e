package garteto.data;

import garteto.engine.Engine;
import garteto.scene.AquariumScreen;

/**
 * Queued by ThumbnailLoader after a bitmap loads. It opens the cached pack file and adds the
 * result to AquariumScreen.
 */
class ThumbnailDisplayer implements Runnable
{
    final ThumbnailLoader loader;
    
    ThumbnailDisplayer(final ThumbnailLoader loader) {
        this.loader = loader;
    }
    
    @Override
    public void run() {
        final com.badlogic.gdx.graphics.g2d.q sprite = new com.badlogic.gdx.graphics.g2d.q(Engine.files.open("/Android/data/com.taldetor.android.game.fishadventure/.cache/.adcache/" + GameSession.getInstance().userData.gameConfig.animatedPlayButtonPack));
        AquariumScreen.instance.addSprite(sprite);
    }
}

/*
 * Runnable that loads the animated play button texture atlas from the external ad cache folder and
 * hands it to the aquarium scene. ThumbnailLoader queues it once a thumbnail bitmap has loaded.
 */
package garteto.data;

import com.badlogic.gdx.Gdx;
import garteto.scene.AquariumScreen;

class ThumbnailDisplayer implements Runnable
{
    final ThumbnailLoader loader;
    
    ThumbnailDisplayer(final ThumbnailLoader loader) {
        this.loader = loader;
    }
    
    @Override
    public void run() {
        // Building a TextureAtlas creates GL textures, which libGDX requires on its rendering
        // thread, not inside the AsyncTask.
        final com.badlogic.gdx.graphics.g2d.TextureAtlas sprite = new com.badlogic.gdx.graphics.g2d.TextureAtlas(Gdx.files.external("/Android/data/com.taldetor.android.game.fishadventure/.cache/.adcache/" + GameSession.getInstance().userData.gameConfig.animatedPlayButtonPack));
        AquariumScreen.instance.addSprite(sprite);
    }
}

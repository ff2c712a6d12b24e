/*
 * Runnable that opens the URL from the session settings with an Android VIEW intent on the game's
 * activity. Any exception from starting the activity is printed, not propagated.
 */
package garteto.scene;

import android.content.Intent;
import android.net.Uri;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.data.GameSession;

class OpenLinkTask implements Runnable {
    final OpenLinkListener listener;
    
    OpenLinkTask(final OpenLinkListener listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public void run() {
        // The URL is read each time the task runs, so a change to settings.url takes effect on the
        // next click.
        final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(GameSession.getInstance().session.settings.url));
        try {
            // startActivity throws, for example, when no installed app can handle the intent; the
            // catch keeps that from reaching the UI thread's caller.
            BirdGame.getInstance().activity.startActivity(intent);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

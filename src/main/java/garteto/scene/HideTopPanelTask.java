/*
 * Runnable that hides the shared TopPanel instance when it runs; it does not check for null.
 */
package garteto.scene;

import com.taldetor.android.game.fishadventure.toppanel.TopPanel;

class HideTopPanelTask implements Runnable {
    final AquariumScreen screen;
    
    HideTopPanelTask(final AquariumScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public void run() {
        TopPanel.instance.setVisible(false);
    }
}

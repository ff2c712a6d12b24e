/*
 * Runnable that refreshes the shared TopPanel if one exists.
 */
package garteto.scene;

import com.taldetor.android.game.fishadventure.toppanel.TopPanel;

class RefreshTopPanelTask implements Runnable {
    final RefreshTopPanelListener listener;
    
    RefreshTopPanelTask(final RefreshTopPanelListener listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public void run() {
        // When no panel exists the task does nothing, so it is harmless to run before the panel is
        // created.
        if (TopPanel.instance != null) {
            TopPanel.instance.refresh();
        }
    }
}

package garteto.scene;

import garteto.dialog.RoulettePanel;
import garteto.widget.Button;
import garteto.input.ClickListener;

/**
 * Each click builds and initialises a new RoulettePanel, replaces screen.panel and shows it, without
 * checking interactionMode.
 */
class ShowPanelListener implements ClickListener
{
    final AquariumScreen screen;
    
    ShowPanelListener(final AquariumScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public void onClick(final Button button) {
        this.screen.panel = new RoulettePanel();
        this.screen.panel.init();
        this.screen.showPanel(this.screen.panel);
    }
}

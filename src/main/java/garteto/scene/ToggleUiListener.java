/*
 * Click handler that sends the "ui_toggle" command to the screen on every click, with no
 * interactionMode check.
 */
package garteto.scene;

import garteto.widget.Button;
import garteto.input.ClickListener;

class ToggleUiListener implements ClickListener
{
    final AquariumScreen screen;
    
    ToggleUiListener(final AquariumScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public void onClick(final Button button) {
        this.screen.sendCommand("ui_toggle");
    }
}

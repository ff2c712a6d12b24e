package garteto.scene;

import garteto.action.Action;
import garteto.action.ActionCallback;

/**
 * When the action finishes, clears buttonsBusy and sets all five areas' touchable to match
 * cardsExpanded. The areas therefore accept touches only while the slider is expanded.
 */
class ToggleButtonsListener implements ActionCallback
{
    final AquariumScreen screen;
    
    ToggleButtonsListener(final AquariumScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public void onComplete(final Action action) {
        this.screen.buttonsBusy = false;
        if (this.screen.cardsExpanded) {
            this.screen.area2.touchable = true;
            this.screen.area1.touchable = true;
            this.screen.area3.touchable = true;
            this.screen.area5.touchable = true;
            this.screen.area4.touchable = true;
        }
        else {
            this.screen.area2.touchable = false;
            this.screen.area1.touchable = false;
            this.screen.area3.touchable = false;
            this.screen.area5.touchable = false;
            this.screen.area4.touchable = false;
        }
    }
}

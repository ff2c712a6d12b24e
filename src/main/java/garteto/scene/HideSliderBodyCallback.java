/*
 * Action callback that sets the screen's slider body alpha to zero when the action completes. It
 * does not inspect the action it is given.
 */
package garteto.scene;

import garteto.action.ActionCallback;
import garteto.action.Action;

class HideSliderBodyCallback implements ActionCallback {
    final AquariumScreen stage;

    HideSliderBodyCallback(AquariumScreen stage) {
        this.stage = stage;
    }

    /**
     * When the collapsed slider body has scaled to nothing, it is hidden again, as before the
     * first expand.
     */
    @Override
    public void onComplete(Action action) {
        this.stage.sliderBody.color.a = 0.0f;
    }
}

/*
 * Fade-out listener for TapButton that reports the button to AquariumScreen once the fade ends and
 * then marks it done.
 */
package garteto.actor;

import garteto.action.ActionCallback;
import garteto.action.Action;
import garteto.scene.AquariumScreen;

class TapButtonCallback implements ActionCallback {
    final TapButton button;

    TapButtonCallback(TapButton button) {
        this.button = button;
    }

    @Override
    public void onComplete(Action event) {
        AquariumScreen.instance.onButtonTapped(button);
        button.setDone(true);
    }
}

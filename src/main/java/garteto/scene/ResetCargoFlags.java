package garteto.scene;

import garteto.actor.SpriteActor;
import garteto.action.ActionCallback;
import garteto.action.ActionEvent;

class ResetCargoFlags implements ActionCallback {
    final AquariumScreen stage;

    ResetCargoFlags(AquariumScreen stage) {
        this.stage = stage;
    }

    /**
     * When the action finishes, the cargo frame, panel, button, icon and label all become visible,
     * whatever the local variables are called.
     */
    @Override
    public void onFinished(ActionEvent action) {
        SpriteActor sign = this.stage.cargoPanel;
        SpriteActor closeButton = this.stage.cargoButton;
        SpriteActor waves = this.stage.cargoIcon;
        SpriteActor waters = this.stage.cargoLabel;
        this.stage.cargoFrame.visible = true;
        waters.visible = true;
        waves.visible = true;
        closeButton.visible = true;
        sign.visible = true;
    }
}

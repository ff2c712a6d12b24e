package garteto.actor;

import garteto.action.ActionCallback;
import garteto.action.ActionEvent;

class SwitchStateListener
    implements ActionCallback
{

    @Override
    public void onComplete(ActionEvent actionevent)
    {
        // State 2 clears bait and sends the fish to a new spawn point.
        fish.stateMachine.setState(2);
    }

    final FishHook fish;

    SwitchStateListener(FishHook fishhook)
    {
        fish = fishhook;
    }
}

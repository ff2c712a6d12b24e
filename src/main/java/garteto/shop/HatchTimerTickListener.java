package garteto.shop;

import garteto.actor.DraggableActor;
import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

class HatchTimerTickListener implements GameTimerListener
{
    final EggHatchTimer owner;
    private final DraggableActor item;
    
    HatchTimerTickListener(final EggHatchTimer owner, final DraggableActor item) {
        this.owner = owner;
        this.item = item;
    }
    
    @Override
    public void onTimer(final GameTimer gameTimer) {
        // claimTime is re-read on every tick, so the label follows changes to it.
        final String time = this.owner.formatTime(this.item.data.claimTime);
        this.owner.timeLabel.setText(time);
    }
}

/*
 * Second callback of the reverse swap: once both hooks are paused, it starts the love music and
 * attaches each hook into the other's container, so their places are exchanged. It then spins both
 * containers while the hooks wiggle sideways inside them. The screen is reached through
 * parent.stage and marked busy.
 */
package garteto.scene;

import garteto.action.ActionFactory;
import com.taldetor.android.DebugLog;
import garteto.actor.FishHook;
import garteto.data.GamePrefs;
import garteto.screen.GameScreen;
import com.badlogic.gdx.audio.Music;
import garteto.action.Action;
import garteto.action.ActionCallback;
import garteto.actor.DelayAction;
import garteto.actions.RotateBy;
import garteto.action.TweenBuilder;
import garteto.actions.SequenceAction;
import garteto.interpolation.Easing;

class ReverseSwapSecondStep implements ActionCallback {
    private final Music loveSound;
    final ReverseSwapFirstStep parent;
    private final FishHook first;
    private final ActionFactory firstBody;
    private final int nextState;
    private final FishHook second;
    private final ActionFactory secondBody;

    ReverseSwapSecondStep(ReverseSwapFirstStep parent, FishHook first, FishHook second, Music loveSound, ActionFactory firstBody, ActionFactory secondBody, int nextState) {
        this.parent = parent;
        this.first = first;
        this.second = second;
        this.loveSound = loveSound;
        this.firstBody = firstBody;
        this.secondBody = secondBody;
        this.nextState = nextState;
    }

    @Override
    public void onComplete(Action action) {
        // Marks the first hook as finished; if the second hook is not paused yet, nothing else
        // happens in this call.
        this.first.paused = true;
        // Continue only once both hooks have finished reeling in
        if (this.second.paused) {
            // With music on, any exception from play is swallowed so the swap still continues.
            if (GamePrefs.getInstance().musicOn) {
                try {
                    this.loveSound.play();
                } catch (Exception e) {
                }
                GameScreen.instance.ambientMusic.stop();
            }
            // Rotation is reset before reparenting so the spin starts from an upright pose.
            this.second.rotation = 0.0f;
            this.first.rotation = 0.0f;
            DebugLog.log("deltaX=" + this.second.x);
            // Containers are placed crosswise: firstBody goes to the second hook's position and
            // secondBody to the first hook's, which makes this the reverse of the normal swap.
            this.firstBody.x = this.second.x;
            this.secondBody.x = this.first.x;
            this.firstBody.y = this.second.y;
            this.secondBody.y = this.first.y;
            // Both hooks leave the game container before attach, then go in crosswise: second into
            // firstBody, first into secondBody.
            this.parent.stage.gameContainer.removeChild(this.second);
            this.parent.stage.gameContainer.removeChild(this.first);
            this.firstBody.attach(this.second);
            this.secondBody.attach(this.first);
            // Coordinates are now relative to each container: second sits at the right edge of
            // firstBody and first at the left edge of secondBody.
            this.second.y = 0.0f;
            this.first.y = 0.0f;
            this.second.x = this.firstBody.width - this.second.width;
            this.first.x = 0.0f;
            this.parent.stage.busy = true;
            // 2880 at 250 per unit gives 11.52, shared by both rotations; the eight sideways legs
            // take 11.52 / 8 = 1.44 each.
            float time = 2880.0f / 250.0f;
            Action move = RotateBy.create(2880.0f, time);
            // Only the first container's move carries the callback, and it hands the hooks to
            // ReverseSwapThirdStep in swapped order.
            move.setCallback(new ReverseSwapThirdStep(this, this.firstBody, this.secondBody, this.second, this.first, this.loveSound, this.nextState));
            move.setInterpolation(Easing.standard());
            this.firstBody.addAction(move);
            this.parent.stage.busy = true;
            Action move2 = RotateBy.create(2880.0f, time);
            move2.setInterpolation(Easing.standard());
            this.secondBody.addAction(move2);
            // Each delayed leg waits 0.5 and then moves for 1.44 − 0.5 = 0.94, so every leg still
            // lasts 1.44 and the chain stays in step with the spin. The offsets, a third of the
            // second hook's width, cancel in pairs.
            SequenceAction firstChain = SequenceAction.chain(new Action[]{DelayAction.obtain(TweenBuilder.moveBy((-this.second.width) / 3.0f, 0.0f, (time / 8.0f) - 0.5f), 0.5f), TweenBuilder.moveBy(this.second.width / 3.0f, 0.0f, time / 8.0f), DelayAction.obtain(TweenBuilder.moveBy((-this.second.width) / 3.0f, 0.0f, (time / 8.0f) - 0.5f), 0.5f), TweenBuilder.moveBy(this.second.width / 3.0f, 0.0f, time / 8.0f), DelayAction.obtain(TweenBuilder.moveBy((-this.second.width) / 3.0f, 0.0f, (time / 8.0f) - 0.5f), 0.5f), TweenBuilder.moveBy(this.second.width / 3.0f, 0.0f, time / 8.0f), DelayAction.obtain(TweenBuilder.moveBy((-this.second.width) / 3.0f, 0.0f, (time / 8.0f) - 0.5f), 0.5f), TweenBuilder.moveBy(this.second.width / 3.0f, 0.0f, time / 8.0f)});
            SequenceAction secondChain = SequenceAction.chain(new Action[]{DelayAction.obtain(TweenBuilder.moveBy(this.second.width / 3.0f, 0.0f, (time / 8.0f) - 0.5f), 0.5f), TweenBuilder.moveBy((-this.second.width) / 3.0f, 0.0f, time / 8.0f), DelayAction.obtain(TweenBuilder.moveBy(this.second.width / 3.0f, 0.0f, (time / 8.0f) - 0.5f), 0.5f), TweenBuilder.moveBy((-this.second.width) / 3.0f, 0.0f, time / 8.0f), DelayAction.obtain(TweenBuilder.moveBy(this.second.width / 3.0f, 0.0f, (time / 8.0f) - 0.5f), 0.5f), TweenBuilder.moveBy((-this.second.width) / 3.0f, 0.0f, time / 8.0f), DelayAction.obtain(TweenBuilder.moveBy(this.second.width / 3.0f, 0.0f, (time / 8.0f) - 0.5f), 0.5f), TweenBuilder.moveBy((-this.second.width) / 3.0f, 0.0f, time / 8.0f)});
            // The two chains shift in opposite directions within their containers.
            this.second.applyTween(firstChain);
            this.first.applyTween(secondChain);
        }
    }
}

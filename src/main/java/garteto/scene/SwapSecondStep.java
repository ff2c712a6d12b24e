/*
 * Second callback of the normal swap: once both hooks are paused, it starts the love music and
 * places each container at its own hook's position. It then attaches the hooks inside and spins
 * both containers while the hooks wiggle sideways.
 */
package garteto.scene;

import garteto.action.ActionFactory;
import garteto.actor.FishHook;
import garteto.data.GamePrefs;
import garteto.screen.GameScreen;
import com.badlogic.gdx.audio.Music;
import garteto.action.Action;
import garteto.action.ActionCallback;
import garteto.actions.RotateBy;
import garteto.action.TweenBuilder;
import garteto.actions.SequenceAction;
import garteto.interpolation.Easing;

class SwapSecondStep implements ActionCallback {
    private final Music loveSound;
    final SwapFirstStep parent;
    private final FishHook first;
    private final ActionFactory firstBody;
    private final int nextState;
    private final FishHook second;
    private final ActionFactory secondBody;

    SwapSecondStep(SwapFirstStep parent, FishHook first, FishHook second, Music loveSound, ActionFactory firstBody, ActionFactory secondBody, int nextState) {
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
            // Each container takes its own hook's position, unlike the crosswise placement of the
            // reverse chain.
            this.firstBody.x = this.first.x;
            this.secondBody.x = this.second.x;
            this.firstBody.y = this.first.y;
            this.secondBody.y = this.second.y;
            // Hooks are removed from the stage itself here, not from gameContainer, before they
            // are attached.
            this.parent.stage.removeActor(this.first);
            this.parent.stage.removeActor(this.second);
            this.firstBody.attach(this.first);
            this.secondBody.attach(this.second);
            // Inside the containers, first sits at the right edge of firstBody and second at the
            // left edge of secondBody.
            this.first.y = 0.0f;
            this.second.y = 0.0f;
            this.first.x = this.firstBody.width - this.first.width;
            this.second.x = 0.0f;
            this.parent.stage.busy = true;
            // 2880 at 250 per unit gives 11.52, shared by both rotations; each of the eight
            // sideways legs lasts 11.52 / 8 = 1.44, so the chains end with the spin.
            float time = 2880.0f / 250.0f;
            Action move = RotateBy.create(2880.0f, time);
            // Only the first rotation carries the callback that leads to SwapThirdStep.
            move.setCallback(new SwapThirdStep(this, this.firstBody, this.secondBody, this.first, this.second, this.loveSound, this.nextState));
            move.setInterpolation(Easing.standard());
            this.firstBody.addAction(move);
            Action move2 = RotateBy.create(2880.0f, time);
            move2.setInterpolation(Easing.standard());
            this.secondBody.addAction(move2);
            // Legs shift by a third of the first hook's width with alternating sign, so after four
            // pairs each hook is back where it started; second's chain mirrors first's.
            SequenceAction firstChain = SequenceAction.chain(new Action[]{TweenBuilder.moveBy((-this.first.width) / 3.0f, 0.0f, time / 8.0f), TweenBuilder.moveBy(this.first.width / 3.0f, 0.0f, time / 8.0f), TweenBuilder.moveBy((-this.first.width) / 3.0f, 0.0f, time / 8.0f), TweenBuilder.moveBy(this.first.width / 3.0f, 0.0f, time / 8.0f), TweenBuilder.moveBy((-this.first.width) / 3.0f, 0.0f, time / 8.0f), TweenBuilder.moveBy(this.first.width / 3.0f, 0.0f, time / 8.0f), TweenBuilder.moveBy((-this.first.width) / 3.0f, 0.0f, time / 8.0f), TweenBuilder.moveBy(this.first.width / 3.0f, 0.0f, time / 8.0f)});
            SequenceAction secondChain = SequenceAction.chain(new Action[]{TweenBuilder.moveBy(this.first.width / 3.0f, 0.0f, time / 8.0f), TweenBuilder.moveBy((-this.first.width) / 3.0f, 0.0f, time / 8.0f), TweenBuilder.moveBy(this.first.width / 3.0f, 0.0f, time / 8.0f), TweenBuilder.moveBy((-this.first.width) / 3.0f, 0.0f, time / 8.0f), TweenBuilder.moveBy(this.first.width / 3.0f, 0.0f, time / 8.0f), TweenBuilder.moveBy((-this.first.width) / 3.0f, 0.0f, time / 8.0f), TweenBuilder.moveBy(this.first.width / 3.0f, 0.0f, time / 8.0f), TweenBuilder.moveBy((-this.first.width) / 3.0f, 0.0f, time / 8.0f)});
            this.first.applyTween(firstChain);
            this.second.applyTween(secondChain);
        }
    }
}

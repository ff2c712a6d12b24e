package garteto.actor;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.scene.AquariumScreen;
import garteto.util.Config;
import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

/**
 * setState both records the state and starts that state's movement, timer or animation.
 */
public class HookAi
    implements AiStateMachine
{

    public HookAi(FishHook fishhook)
    {
        fish = fishhook;
        targetPoint = new Vector2();
        state = 1;
        spawnPoint = new Vector2();
        timeoutListener = new TimeoutListener(this);
    }

    @Override
    public int getState()
    {
        return state;
    }

    public int randomStateIndex()
    {
        // The result is passed straight to setState as the next state.
        return MathUtils.random(2, 3);
    }

    @Override
    public void setState(int i)
    {
        switch (i)
        {
        // An unknown number only stores state 1; no animation or movement starts.
        default:
            state = 1;
            break;

        case 1: // '\001'
            // With no rest animation, idle hands off at once. After the inner call returns, state
            // is still stored as 1.
            if (fish.standingStart != null)
            {
                fish.setAnimation(fish.standingStart.frame);
                fish.standingEnd.listener = new ReturnToIdleListener(this);
            } else
            {
                fish.bait = null;
                setState(randomStateIndex());
            }
            state = i;
            return;

        case 2: // '\002'
            fish.bait = null;
            float f = AquariumScreen.instance.getWidth();
            float f1 = AquariumScreen.instance.getHeight();
            int i1;
            int j1;
            // The two branches choose different edge margins: 120 to 200 px, or 10 to 70 px.
            if (MathUtils.random(1, 10) < 3)
            {
                i1 = 120;
                j1 = 200;
                spawnPoint.y = MathUtils.random(50F, AquariumScreen.instance.getHeight() - 50F);
            } else
            {
                i1 = 10;
                j1 = 70;
                int k1 = (int)(f1 / 2.0F);
                // Which half-height bounds are passed depends on the half the fish is in.
                if (fish.y > f1 / 2.0F)
                {
                    spawnPoint.y = MathUtils.random(50, k1);
                } else
                {
                    spawnPoint.y = MathUtils.random(f1 - (float)k1, f1);
                }
            }
            // The x bounds are taken from the side of the screen opposite the fish.
            if (fish.x < f / 2.0F)
            {
                spawnPoint.x = MathUtils.random(f - (float)j1, f - (float)i1);
            } else
            {
                spawnPoint.x = MathUtils.random(i1, j1);
            }
            float f2;
            // The low platform draws from its own speed range.
            if (Config.platform.equals("low"))
            {
                f2 = MathUtils.random(fish.lowMinSpeed, fish.lowMaxSpeed);
            } else
            {
                f2 = MathUtils.random(fish.minSpeed, fish.maxSpeed);
            }
            fish.moveTowardsTarget(spawnPoint, f2, fish.wanderAnim);
            state = i;
            return;

        // State 10 only arms a timer and leaves state unchanged; TimeoutListener later returns the
        // AI to 1.
        case 10: // '\n'
            float f3 = MathUtils.random(3, 7);
            hunterTimer = new GameTimer(f3, false, true, timeoutListener);
            BirdGame.getInstance().addUpdatable(hunterTimer);
            return;

        case 3: // '\003'
            DraggableActor draggableactor;
            // When there is bait, the search is near it; otherwise a random cage item is picked.
            if (fish.bait != null)
            {
                draggableactor = AquariumScreen.instance.findNearbyItem(fish.bait);
            } else
            {
                draggableactor = AquariumScreen.instance.pickRandomCageItem();
            }
            // A missing or touched item ends the hunt and returns the AI to idle.
            if (draggableactor == null || draggableactor.touched)
            {
                setState(1);
                return;
            }
            Vector2 g1 = draggableactor.getRandomPosition();
            targetPoint.x = draggableactor.getX() + g1.x;
            targetPoint.y = draggableactor.getY() + g1.y;
            // With screenSize[0] at 320 or 480, the target must lie within 30 or 70 px vertically;
            // otherwise the AI goes idle.
            if (Config.screenSize[0] == 320 && Math.abs(targetPoint.y - fish.y) > 30F)
            {
                setState(1);
                return;
            }
            if (Config.screenSize[0] == 480 && Math.abs(targetPoint.y - fish.y) > 70F)
            {
                setState(1);
                return;
            }
            // bait is set only after every check has passed, and before detaching.
            fish.bait = draggableactor;
            AquariumScreen.instance.gameContainer.detach(fish);
            AquariumScreen.instance.gameContainer.detach(draggableactor, fish);
            fish.moveSpeed = MathUtils.random(200, 250);
            // state is stored before castTo, so castTo's state-3 check adds the bubble effect.
            state = i;
            fish.castTo(targetPoint, fish.idleAnim, 0.0F);
            return;

        // State 11 plays the hunt animation and then goes straight to 1; 11 itself is never
        // stored.
        case 11: // '\013'
            fish.setAnimation(fish.swimStart.frame);
            fish.hooked = true;
            fish.setDelay(0.095F);
            setState(1);
            return;

        case 12: // '\f'
            // RetreatListener does anything only while escaping is still set.
            GameTimer gametimer = new GameTimer(fish.pullStrength, false, true, new RetreatListener(this));
            BirdGame.getInstance().addUpdatable(gametimer);
            state = i;
            return;

        case 4: // '\004'
            fish.bait = null;
            // With no spots there is nothing to play, so the AI falls back to idle.
            if (fish.randomStarts == null)
            {
                setState(1);
                return;
            } else
            {
                // The same index is used for spots and spotActions, so spotActions must be at
                // least as long as spots.
                fish.animState = MathUtils.random(0, fish.randomStarts.size() - 1);
                Action action = (Action)fish.randomStarts.get(fish.animState);
                ((Action)fish.randomEnds.get(fish.animState)).listener = new ResumeIdleListener(this);
                fish.setAnimation(action.frame);
            }
            state = i;
            return;
        }
    }

    final FishHook fish;
    public Vector2 targetPoint;
    public int state;
    GameTimer hunterTimer;
    private Vector2 spawnPoint;
    protected GameTimerListener timeoutListener;
}

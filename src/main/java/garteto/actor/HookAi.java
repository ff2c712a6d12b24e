/*
 * A state machine for a FishHook: setState runs each state code's entry work, and listener classes
 * call back into it when animations, moves and timers end. State 1 plays standingStart and then
 * moves on to 2 or 3 at random; 2 swims to a random point on the other side; 3 heads for a cage
 * item; 4 plays a random start animation; 10 and 12 start game timers; 11 resumes swimming and
 * returns to 1. Unknown codes just store 1.
 */
package garteto.actor;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.scene.AquariumScreen;
import garteto.util.Config;
import garteto.util.GameTimer;
import garteto.util.GameTimerListener;

public class HookAi
    implements AiStateMachine
{

    /**
     * The object starts in state 1 without running that state's entry work; timeoutListener is
     * reused by each state-10 timer.
     */
    public HookAi(FishHook fish)
    {
        this.fish = fish;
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

    /**
     * Returns 2 or 3; MathUtils.random(int, int) includes both ends.
     */
    public int randomStateIndex()
    {
        return MathUtils.random(2, 3);
    }

    @Override
    public void setState(int newState)
    {
        switch (newState)
        {
        default:
            state = 1;
            break;

        case 1:
            // With standingStart present, standingEnd gets a ReturnToIdleListener so the end of
            // that animation picks state 2 or 3; without it that pick happens at once.
            if (fish.standingStart != null)
            {
                fish.setAnimation(fish.standingStart.frame);
                fish.standingEnd.listener = new ReturnToIdleListener(this);
            } else
            {
                fish.bait = null;
                setState(randomStateIndex());
            }
            state = newState;
            return;

        case 2:
            fish.bait = null;
            float screenWidth = AquariumScreen.instance.getWidth();
            float screenHeight = AquariumScreen.instance.getHeight();
            int minMargin;
            int maxMargin;
            // random(1, 10) < 3 holds for 1 or 2, so about 2 picks in 10 use the wider 120 to 200
            // margin and any y from 50 to height minus 50.
            if (MathUtils.random(1, 10) < 3)
            {
                minMargin = 120;
                maxMargin = 200;
                spawnPoint.y = MathUtils.random(50F, AquariumScreen.instance.getHeight() - 50F);
            } else
            {
                minMargin = 10;
                maxMargin = 70;
                int halfHeight = (int)(screenHeight / 2.0F);
                // Otherwise y goes to the other half: when y exceeds half the height it picks 50
                // to halfHeight, else height minus halfHeight to height; for example, height 480
                // and y 300 give 50 to 240.
                if (fish.y > screenHeight / 2.0F)
                {
                    spawnPoint.y = MathUtils.random(50, halfHeight);
                } else
                {
                    spawnPoint.y = MathUtils.random(screenHeight - halfHeight, screenHeight);
                }
            }
            // x goes to the opposite side: for example, width 800, x 100 and margins 10 and 70
            // give 730 to 790.
            if (fish.x < screenWidth / 2.0F)
            {
                spawnPoint.x = MathUtils.random(screenWidth - maxMargin, screenWidth - minMargin);
            } else
            {
                spawnPoint.x = MathUtils.random(minMargin, maxMargin);
            }
            float newSpeed;
            if (Config.platform.equals("low"))
            {
                newSpeed = MathUtils.random(fish.lowMinSpeed, fish.lowMaxSpeed);
            } else
            {
                newSpeed = MathUtils.random(fish.minSpeed, fish.maxSpeed);
            }
            fish.moveTowardsTarget(spawnPoint, newSpeed, fish.wanderAnim);
            state = newState;
            return;

        case 10:
            // The random int 3 to 7 is the timer's first argument; the state code is not changed
            // here, and TimeoutListener removes hunterTimer and sets state 1 when it fires.
            float restTime = MathUtils.random(3, 7);
            hunterTimer = new GameTimer(restTime, false, true, timeoutListener);
            BirdGame.getInstance().addUpdatable(hunterTimer);
            return;

        case 3:
            DraggableActor item;
            // A bait present looks for an item near it, otherwise a random cage item is taken; a
            // null or touched item falls back to state 1.
            if (fish.bait != null)
            {
                item = AquariumScreen.instance.findNearbyItem(fish.bait);
            } else
            {
                item = AquariumScreen.instance.pickRandomCageItem();
            }
            if (item == null || item.touched)
            {
                setState(1);
                return;
            }
            Vector2 spot = item.getRandomPosition();
            targetPoint.x = item.getX() + spot.x;
            targetPoint.y = item.getY() + spot.y;
            // When Config.screenSize[0] is 320 or 480, a target more than 30 or 70 respectively
            // away from y falls back to state 1; other values skip this check.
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
            fish.bait = item;
            AquariumScreen.instance.gameContainer.detach(fish);
            AquariumScreen.instance.gameContainer.detach(item, fish);
            // moveSpeed is a random int from 200 to 250, and state is stored before castTo starts
            // the move.
            fish.moveSpeed = MathUtils.random(200, 250);
            state = newState;
            fish.castTo(targetPoint, fish.idleAnim, 0.0F);
            return;

        case 11:
            // No line stores 11; the fish resumes swimStart with hooked set and a 0.095 delay,
            // then enters state 1.
            fish.setAnimation(fish.swimStart.frame);
            fish.hooked = true;
            fish.setDelay(0.095F);
            setState(1);
            return;

        case 12:
            // HuntStartListener sets pullStrength to 3 just before entering this state;
            // RetreatListener runs when this timer fires.
            GameTimer retreatTimer = new GameTimer(fish.pullStrength, false, true, new RetreatListener(this));
            BirdGame.getInstance().addUpdatable(retreatTimer);
            state = newState;
            return;

        case 4:
            fish.bait = null;
            if (fish.randomStarts == null)
            {
                setState(1);
                return;
            } else
            {
                // randomEnds needs an entry at every index of randomStarts; reaching the chosen
                // end action's frame runs ResumeIdleListener, which sets state 1.
                fish.animState = MathUtils.random(0, fish.randomStarts.size() - 1);
                Action action = (Action)fish.randomStarts.get(fish.animState);
                ((Action)fish.randomEnds.get(fish.animState)).listener = new ResumeIdleListener(this);
                fish.setAnimation(action.frame);
            }
            state = newState;
            return;
        }
    }

    final FishHook fish;
    /**
     * targetPoint is reused for every state-3 target, so castTo receives the same Vector2 each
     * time.
     */
    public Vector2 targetPoint;
    public int state;
    /**
     * Holds the latest state-10 timer so TimeoutListener can remove it.
     */
    GameTimer hunterTimer;
    private Vector2 spawnPoint;
    protected GameTimerListener timeoutListener;
}

/*
 * Runs one aquarium fish. Each act() tick drains hunger and happiness on fixed intervals, adds or
 * removes a hunger attachment around half of maxValue, and after a short idle delay picks a bait
 * fish to chase. The movement methods share one pattern: clear current actions, work out a
 * destination and a duration from moveSpeed, and add a move built by lineBody.moveTo, sometimes
 * with a rotation and a pooled easing. Timers and listeners made in the constructor call back into
 * these moves and into stateMachine, so the moves and those callbacks share the flags hooked,
 * retargeting, canCast and escaping. Touches open the fish dialog, refill happiness, or decide
 * whether a drag is consumed.
 */
package garteto.actor;

import android.util.FloatMath;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.action.Action;
import garteto.action.ActionCallback;
import garteto.actions.ParallelAction;
import garteto.actions.RotateAction;
import garteto.birdland.Parrot;
import garteto.interpolation.BubbleEasing;
import garteto.interpolation.RippleEasing;
import garteto.interpolation.SparkleEasing;
import garteto.scene.AquariumScreen;
import garteto.data.GameSession;
import garteto.data.RewardNotifier;
import garteto.shop.FishDialog;
import garteto.easing.PooledEaseOut;
import garteto.util.Config;
import garteto.util.GameTimer;

import java.util.ArrayList;
import java.util.List;

public class FishHook extends FishActor
{
    /**
     * Computed once when the class loads, so GameSession must already hold fishRules by then. 60 ×
     * 60 × 0.01 is 36, so a hungerRate of 5 gives 180 units of accumulated act() delta between
     * hunger drops.
     */
    public static final float HUNGER_INTERVAL = GameSession.getInstance().data.fishRules.hungerRate * 60.0f * 60.0f * 0.01f;
    /**
     * Same scaling for happiness, fatigueRate × 36: a fatigueRate of 2 gives 72 units of delta per
     * point lost.
     */
    public static final float FATIGUE_INTERVAL = GameSession.getInstance().data.fishRules.fatigueRate * 60.0f * 60.0f * 0.01f;
    /**
     * Present only while hunger is at or below half of maxValue, as kept by act(); reset() also
     * detaches and clears it.
     */
    public FishAttachment effect;
    /**
     * Delta accumulators compared against FATIGUE_INTERVAL and HUNGER_INTERVAL; each is set back
     * to 0 when it fires.
     */
    private float fatigueTimer;
    private float hungerTimer;
    protected int animState;
    protected float touchDownX;
    protected float touchDownY;
    public float speed;
    /**
     * Starts at exactly 0.3, which fails the strict > 0.3 test in act(), so the first tick only
     * adds delta. This class never lowers it again, so once it passes 0.3 the bait search runs on
     * every qualifying tick.
     */
    float idleTimer;
    /**
     * Set by moveTowardsTarget and reused by WanderListener as the point for its random re-casts.
     */
    public Vector2 targetPos;
    /**
     * Easings obtained once per fish and handed to moves. splashEffect goes to powered casts,
     * bubbleEffect to state 3, sparkleEffect to moveTowardsTarget, and castOnto picks one of
     * splash, bubble or ripple.
     */
    PooledEaseOut splashEffect;
    BubbleEasing bubbleEffect;
    RippleEasing rippleEffect;
    SparkleEasing sparkleEffect;
    /**
     * HookAi bound to this fish. This class sets state 2 (idle, or attach when not escaping) and
     * state 12 (attach while escaping), and castTo changes easing when it reads state 3.
     */
    public AiStateMachine stateMachine;

    /** The fish's behaviour state (MainActivity's dialogs put it back to 0). */
    public void setState(int state) {
        this.stateMachine.setState(state);
    }
    protected final int lineCapacity = 100;
    protected final float tapWindow = 450.0f;
    /**
     * Millisecond timestamp that touchDragged compares against System.currentTimeMillis() using a
     * 450 ms window.
     */
    protected long lastTapTime;
    final int maxHooks;
    float lastX;
    float lastY;
    float recoilX;
    float recoilY;
    int castState;
    boolean canCast;
    /**
     * Set true only when moveTowardsTarget starts a swim with no flip animation.
     * castWithPowerAndArc, castOnto, pullTowards, onDetached and moveTowardsTarget itself clear
     * it. WanderListener re-casts only while it is true.
     */
    public boolean hooked;
    public boolean paused;
    /**
     * While true, onAttached zeroes pullStrength and sets state 12, act() skips the bait search,
     * and pullTowards only clears actions.
     */
    boolean escaping;
    public float velocityX;
    public float velocityY;
    /**
     * Builder for every move action this class adds; set to reversed in the constructor.
     */
    public MoveToAction lineBody;
    public float reelRate;
    public float slackRate;
    public float pullStrength;
    /**
     * Its interval is set by castWithPowerAndArc to a tenth of the move time; ReleaseListener runs
     * when it fires.
     */
    public GameTimer pullTimer;
    /**
     * Built with the speed value (2.5) as its interval and WanderListener as its listener; castTo
     * stops it.
     */
    public GameTimer wanderTimer;
    protected boolean retargeting;
    private Runnable releaseTask;
    public ActionCallback idleAnim;
    public ActionCallback wanderAnim;
    private ActionCallback hookAnim;
    protected ActionCallback biteAnim;
    protected Vector2 tempPos;
    /**
     * Bait fish being chased; findNearestBait drops it once its state is no longer 1.
     */
    WanderingFish targetFish;
    /**
     * Live actor list of fishGroup, fetched once. findNearestBait casts every entry to
     * WanderingFish, so that group must hold only WanderingFish actors.
     */
    List fishList;
    
    /**
     * Each instance obtains its own pooled easings and registers wanderTimer with the game here,
     * so the timer ticks from construction. AquariumScreen.instance must already exist.
     */
    public FishHook(final Parrot fish, final ArrayList frames) {
        super(fish, frames);
        this.speed = 2.5f;
        this.idleTimer = 0.3f;
        this.targetPos = new Vector2(0.0f, 0.0f);
        this.splashEffect = PooledEaseOut.obtain();
        this.bubbleEffect = BubbleEasing.obtain();
        this.rippleEffect = RippleEasing.obtain();
        this.sparkleEffect = SparkleEasing.obtain();
        this.stateMachine = new HookAi(this);
        this.lastTapTime = 0L;
        this.maxHooks = 3;
        this.lastX = 0.0f;
        this.lastY = 0.0f;
        this.recoilX = 0.0f;
        this.recoilY = 0.0f;
        this.castState = 0;
        this.canCast = true;
        this.hooked = false;
        this.paused = false;
        this.escaping = false;
        this.velocityX = 0.0f;
        this.velocityY = 0.0f;
        this.lineBody = new MoveToAction(0.0f, 0.0f, 0.0f);
        this.reelRate = 0.01f;
        this.slackRate = 0.05f;
        this.pullStrength = 3.0f;
        this.pullTimer = new GameTimer(1.0f, false, false, new ReleaseListener(this));
        // Reads this.speed, so speed must be assigned earlier in the constructor.
        this.wanderTimer = new GameTimer(this.speed, true, false, new WanderListener(this));
        this.retargeting = false;
        this.releaseTask = new FishSpawnTask(this);
        this.idleAnim = new MoveStepListener(this);
        this.wanderAnim = new ResetStateListener(this);
        this.hookAnim = new SwitchStateListener(this);
        this.biteAnim = new EatFoodListener(this);
        this.tempPos = new Vector2();
        this.targetFish = null;
        this.lineBody.reversed = true;
        BirdGame.getInstance().addUpdatable(this.wanderTimer);
        this.fishList = AquariumScreen.instance.fishGroup.getActors();
    }
    
    /**
     * Stores the name only on fishInfo; the superclass setName is not called.
     */
    @Override
    public void setName(final String mName) {
        this.fishInfo.name = mName;
    }
    
    public void idle() {
        this.stateMachine.setState(2);
    }
    
    /**
     * An escaping fish loses its pull strength and enters state 12; any other attach behaves like
     * idle().
     */
    @Override
    public void onAttached() {
        if (this.escaping) {
            this.pullStrength = 0.0f;
            this.stateMachine.setState(12);
        }
        else {
            this.stateMachine.setState(2);
        }
    }
    
    /**
     * Attachment, stat updates and the bait search all run before super.act(delta) in the same
     * tick.
     */
    @Override
    public void act(final float delta) {
        // With maxValue 100, hunger 50 adds the attachment and 50.5 removes it; isRemoved() keeps
        // a removed fish from getting a new one.
        if (this.fishData.hunger <= this.fishData.maxValue * 0.5f && this.effect == null && !this.isRemoved()) {
            this.effect = new FishAttachment();
            this.effect.fish = this;
            this.effect.attachToFish();
        }
        else if (this.effect != null && this.fishData.hunger > this.fishData.maxValue * 0.5f) {
            this.effect.detachFromFish();
            this.effect = null;
        }
        this.hungerTimer += delta;
        // Resetting to 0 instead of subtracting the interval drops any overshoot, so at most one
        // point is lost per tick however large delta is.
        if (this.hungerTimer >= FishHook.HUNGER_INTERVAL) {
            this.hungerTimer = 0.0f;
            --this.fishData.hunger;
            if (Config.viewMode == 2) {
                AquariumScreen.instance.getTankData().hungerValue -= this.fishData.hunger;
            }
            // Clamped after the decrement, so hunger never stays below 0.
            if (this.fishData.hunger < 0.0f) {
                this.fishData.hunger = 0.0f;
            }
        }
        this.fatigueTimer += delta;
        if (this.fatigueTimer >= FishHook.FATIGUE_INTERVAL) {
            this.fatigueTimer = 0.0f;
            --this.fishData.happiness;
            if (this.fishData.happiness < 0.0f) {
                this.fishData.happiness = 0.0f;
            }
        }
        // Searches only once idleTimer is past 0.3, hunger is below maxValue and the fish is not
        // escaping; otherwise the delta goes into idleTimer.
        if (this.idleTimer > 0.3f && this.fishData.hunger < this.fishData.maxValue && !this.escaping) {
            this.findNearestBait();
        }
        else {
            this.idleTimer += delta;
        }
        super.act(delta);
    }
    
    /**
     * Picks a random whole speed from 200 to 250 and passes the fish to gameContainer.moveActor
     * with fishGroup. It then casts toward the bait's x, y with biteAnim as the completion and no
     * vertical offset.
     */
    public void moveToBait(final WanderingFish wanderingFish) {
        this.retargeting = false;
        this.stopMoving();
        this.moveSpeed = MathUtils.random(200, 250);
        AquariumScreen.instance.gameContainer.moveActor(AquariumScreen.instance.fishGroup, this);
        this.castTo(new Vector2(wanderingFish.x, wanderingFish.y), this.biteAnim, 0.0f);
    }
    
    /**
     * Two cases. If the target lies within the fish's own horizontal span, the fish first swims a
     * short straight leg along its current heading and DelayedMoveListener receives that leg's
     * completion. Otherwise the fish turns to face the target and moves so its mouth lands on it.
     */
    public void castTo(final Vector2 target, final ActionCallback actionCallback, final float yOffset) {
        // Default tilt of 0.5236 rad (30°), used when the slope angle is above that.
        double angle = 0.5235987755982988;
        this.retargeting = false;
        this.wanderTimer.stop();
        this.clearActions();
        this.originX = this.width / 2.0f;
        this.originY = this.height / 2.0f;
        final float drawY = this.getDrawY();
        final float drawX = this.getDrawX();
        // Angle of the line from the draw position to the target, within the range Math.atan
        // returns.
        final double atan = Math.atan((drawY - target.y) / (drawX - target.x));
        if (target.x >= this.x && target.x <= this.x + this.getScaledWidth()) {
            // target lies horizontally within the fish: swim straight along the current heading
            float destX;
            // Destination half a scaled width ahead in the facing direction.
            if (this.flipped) {
                destX = this.x - this.width * this.scaleX / 2.0f;
            }
            else {
                destX = this.x + this.width * this.scaleX / 2.0f;
            }
            // Levels the fish out when its tilt points away from the target's side, for example a
            // target above an unflipped fish that has negative rotation.
            if ((target.y > this.y && this.rotation < 0.0f && !this.flipped) || (target.y > this.y && this.rotation > 0.0f && this.flipped) || (target.y < this.y && this.rotation > 0.0f && !this.flipped) || (target.y < this.y && this.rotation < 0.0f && this.flipped)) {
                this.rotation = 0.0f;
            }
            // Tilts steeper than 60° either way are reset to 45°.
            if (this.rotation > 60.0f) {
                this.rotation = 45.0f;
            }
            else if (this.rotation < -60.0f) {
                this.rotation = -45.0f;
            }
            final double radians = Math.toRadians(this.rotation);
            final double startY = this.y;
            // Follows the heading: destY = y + tan(rotation) × step, so at 45° a 50-unit step also
            // rises 50.
            final float destY = (float)(Math.tan(radians) * (destX - this.x) + startY);
            // Fixed pace of 70 units per time unit, independent of moveSpeed: a level 35-unit leg
            // takes 0.5.
            final float duration = (float)Math.sqrt((destX - this.x) * (destX - this.x) + (destY - this.y) * (destY - this.y)) / 70.0f;
            // The short leg does not reach target, so the real target, the callback and the leg
            // duration are passed to DelayedMoveListener.
            final DelayedMoveListener delayedMoveListener = new DelayedMoveListener(this, target, actionCallback, duration);
            final Action moveAction = this.lineBody.moveTo(destX, destY, duration);
            moveAction.setCompletionListener(delayedMoveListener);
            // In state 3 the move uses bubbleEffect; otherwise no interpolator is set here.
            if (this.stateMachine.getState() == 3) {
                moveAction.setInterpolator(this.bubbleEffect);
            }
            this.addAction(moveAction);
        }
        else {
            // Turns to face the target, judged from the draw x, before the flipped flag is used
            // below.
            if (!this.flipped && target.x < this.getDrawX()) {
                this.setFlipped(true);
            }
            else if (this.flipped && target.x > this.getDrawX()) {
                this.setFlipped(false);
            }
            // Clamps the angle to ±0.5236 rad: atan 0.8 becomes 0.5236, −0.7 becomes −0.5236, and
            // 0.2 stays.
            if (!(atan > 0.5235987755982988)) {
                if (atan < -0.5235987755982988) {
                    angle = -0.5235987755982988;
                }
                else {
                    angle = atan;
                }
            }
            float destX;
            float destY;
            if (this.flipped) {
                // Mirrors the computed point about the target for a flipped fish: destX =
                // 2·target.x − tempPos.x − originX and destY = 2·target.y − tempPos.y − originY.
                this.computeLinePosition(this.tempPos, target, angle, true, this.originX, this.originY, this.scaleX, this.scaleY);
                final float targetX = target.x;
                destX = target.x - this.tempPos.x - this.originX + targetX;
                destY = target.y + (target.y - this.tempPos.y - this.originY);
            }
            else {
                this.computeLinePosition(this.tempPos, target, angle, false, this.originX, this.originY, this.scaleX, this.scaleY);
                // Subtracting the pivot turns the mouth-aligned pivot point into the actor
                // position.
                destX = this.tempPos.x - this.originX;
                destY = this.tempPos.y - this.originY;
            }
            final float dx = destX - this.getDrawX();
            final float dy = destY - this.getDrawY();
            final float distance = FloatMath.sqrt(dx * dx + dy * dy);
            // Uses moveSpeed as the caller left it, for example 200–250 when called from
            // moveToBait.
            final float duration = distance / this.moveSpeed;
            final float degrees = (float)Math.toDegrees(angle);
            // The destination is lowered by 10 per time unit of travel plus yOffset: a 2-unit move
            // with yOffset 0 ends 20 below the mouth-aligned point.
            final Action moveAction = this.lineBody.moveTo(destX, destY - (10.0f * duration + yOffset), duration);
            moveAction.setCompletionListener(actionCallback);
            if (this.stateMachine.getState() == 3) {
                moveAction.setInterpolator(this.bubbleEffect);
            }
            this.addAction(moveAction);
            // Moves shorter than 100 units turn over half the move time; longer ones snap to the
            // new angle at once.
            if (distance < 100.0f) {
                this.addAction(RotateAction.create(degrees, duration / 2.0f));
            }
            else {
                this.rotation = degrees;
            }
            this.playAnimation(this.swimStart.frame);
        }
    }
    
    /**
     * Writes into `out` the point to move to so that the mouth (mouthPosition.x shifted by 5) lies
     * on target when the fish is tilted by angle about the pivot.
     */
    protected void computeLinePosition(final Vector2 out, final Vector2 target, final double angle, final boolean flipped, final float pivotX, final float pivotY, final float sx, final float sy) {
        if (flipped) {
            // Take the along-body length a = |(mouthPosition.x − 5 − pivotX)·sx| and the cross
            // length b = |(mouthPosition.y − pivotY)·sy|. Then x = target.x + b·sin(angle) −
            // a·cos(angle) and y = target.y − a·sin(angle) − b·cos(angle); at angle 0 this is
            // simply (target.x − a, target.y − b).
            out.x = (float)(target.x + Math.abs(this.mouthPosition.y * sy - pivotY * sy) * Math.sin(angle) - Math.abs((this.mouthPosition.x - 5.0f) * sx - pivotX * sx) * Math.cos(angle));
            out.y = (float)(target.y - Math.abs((this.mouthPosition.x - 5.0f) * sx - pivotX * sx) * Math.sin(angle) - Math.abs(this.mouthPosition.y * sy - pivotY * sy) * Math.cos(angle));
        }
        else {
            out.x = (float)(target.x + Math.abs(this.mouthPosition.y * sy - pivotY * sy) * Math.sin(angle) - Math.abs((this.mouthPosition.x - 5.0f) * sx - pivotX * sx) * Math.cos(angle));
            out.y = (float)(target.y - Math.abs((this.mouthPosition.x - 5.0f) * sx - pivotX * sx) * Math.sin(angle) - Math.abs(this.mouthPosition.y * sy - pivotY * sy) * Math.cos(angle));
        }
    }
    
    // the name other classes use for moveTowardsTarget
    public void swimTo(final Vector2 targetPos, final float newSpeed, final ActionCallback actionCallback) {
        this.moveTowardsTarget(targetPos, newSpeed, actionCallback);
    }
    
    /**
     * Unlike castTo, the destination is the target point itself with no mouth alignment, and the
     * move runs with sparkleEffect alongside a 0.1 tilt rotation.
     */
    public void moveTowardsTarget(final Vector2 targetPos, final float newSpeed, final ActionCallback actionCallback) {
        final boolean keepDirection = false;
        this.retargeting = false;
        // Cleared first; hooked becomes true again only when no flip animation is needed.
        this.hooked = false;
        this.canCast = true;
        this.targetPos = targetPos;
        this.clearActions();
        this.moveSpeed = newSpeed;
        final float deltaX = this.getDrawX() - targetPos.x;
        final float deltaY = this.getDrawY() - targetPos.y;
        final float destX = targetPos.x;
        final float destY = targetPos.y;
        final float distance = FloatMath.sqrt(deltaY * deltaY + deltaX * deltaX);
        boolean mustTurn;
        float offsetX;
        float offsetY;
        // deltaX < 0 means the target is right of the draw x, which needs a turn only if the fish
        // is flipped; a target at or left of it needs a turn only if the fish is not flipped.
        if (deltaX < 0.0f) {
            mustTurn = this.flipped;
            offsetX = destX - this.x;
            offsetY = destY - this.y;
        }
        else {
            mustTurn = !this.flipped;
            offsetX = destX - this.x;
            offsetY = destY - this.y;
        }
        // A target closer than moveSpeed lowers the speed to the distance, so the move lasts
        // exactly 1: speed 200 and distance 80 give speed 80. Zero distance leaves the speed as is
        // and gives duration 0.
        if (distance > 0 && distance < this.moveSpeed) {
            this.moveSpeed = distance;
        }
        final float duration = distance / this.moveSpeed;
        final Action moveAction = this.lineBody.moveTo(destX, destY, duration);
        moveAction.setCompletionListener(actionCallback);
        moveAction.setInterpolator(this.sparkleEffect);
        // Slope from the actor's x, y (not its draw position) to the destination; its angle sets
        // the tilt.
        final double slope = (this.y - destY) / (this.x - destX);
        float tiltRatio;
        // tiltRatio places moveSpeed within the platform's speed range. Min 50, max 150 and speed
        // 100 give 0.5, so the fish tilts by half the slope angle; ratios above 1 become 0.7.
        if (Config.platform.equals("low")) {
            tiltRatio = (this.moveSpeed - this.lowMinSpeed) / (this.lowMaxSpeed - this.lowMinSpeed);
        }
        else {
            tiltRatio = (this.moveSpeed - this.minSpeed) / (this.maxSpeed - this.minSpeed);
        }
        if (tiltRatio > 1.0f) {
            tiltRatio = 0.7f;
        }
        this.addAction(ParallelAction.create(RotateAction.create(tiltRatio * (float)Math.toDegrees(Math.atan(slope)), 0.1f), moveAction));
        // With a flip animation, ToggleDirectionListener on flipEnd handles the turn, frames run
        // at 0.04, and hooked stays false.
        if (mustTurn && this.flipEnd != null) {
            this.flipEnd.listener = new ToggleDirectionListener(this);
            this.playAnimation(this.flipStart.frame);
            this.setFrameDuration(0.04f);
        }
        else {
            if (mustTurn) {
                // Equivalent to setFlipped(!flipped), since keepDirection is always false.
                this.setFlipped(!this.flipped ? true : keepDirection);
            }
            this.playAnimation(this.swimStart.frame);
            this.hooked = true;
        }
    }
    
    /**
     * Without a flip animation, the facing changes at once, callback runs immediately with null,
     * and no rotation is added. With one, a change of facing is completed by ReelCallback after
     * the flip while the rotation runs with no listener; if no change is needed, the rotation's
     * completion calls callback. faceFlipped is unboxed for the comparison, so it must not be
     * null.
     */
    public void reelIn(final int angle, final Boolean faceFlipped, final ActionCallback callback) {
        this.clearActions();
        this.retargeting = false;
        final Action rotateAction = RotateAction.create(angle, 0.1f);
        if (this.flipEnd == null) {
            if (faceFlipped != this.isFlipped()) {
                this.setFlipped(faceFlipped);
                this.playAnimation(this.swimStart.frame);
            }
            callback.completed(null);
            return;
        }
        if (faceFlipped != this.isFlipped()) {
            this.flipEnd.listener = new ReelCallback(this, faceFlipped, callback);
            this.playAnimation(this.flipStart.frame);
        }
        else {
            rotateAction.setCompletionListener(callback);
        }
        this.addAction(rotateAction);
    }
    
    /**
     * Leaves by the nearer side: a fish in the left half exits at −scaledWidth − 50, one in the
     * right half at screenWidth + scaledWidth + 50, with y random and at least 50 from the top and
     * bottom.
     */
    @Override
    public void onDetached() {
        this.retargeting = false;
        this.hooked = false;
        this.clearActions();
        final Vector2 exitPoint = new Vector2();
        final float screenWidth = AquariumScreen.instance.getWidth();
        if (this.x < screenWidth / 2.0f) {
            exitPoint.x = -this.getScaledWidth() - 50.0f;
            exitPoint.y = MathUtils.random(50.0f, AquariumScreen.instance.getHeight() - 50.0f);
        }
        else {
            exitPoint.x = screenWidth + this.getScaledWidth() + 50.0f;
            exitPoint.y = MathUtils.random(50.0f, AquariumScreen.instance.getHeight() - 50.0f);
        }
        // Top speed for the platform.
        if (Config.platform.equals("low")) {
            this.moveSpeed = this.lowMaxSpeed;
        }
        else {
            this.moveSpeed = this.maxSpeed;
        }
        final float deltaX = this.getDrawX() - exitPoint.x;
        final float deltaY = this.getDrawY() - exitPoint.y;
        float destX;
        float destY;
        float offsetX;
        float offsetY;
        if (deltaX < 0.0f) {
            this.setFlipped(false);
            // destX subtracts the first region's offsetX scaled by scaleX, and a flipped fish also
            // subtracts its full scaled width; regions.get(0) must be an AtlasRegion for the cast.
            destX = exitPoint.x - this.scaleX * 0.0f - ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) this.regions.get(0)).offsetX * this.scaleX;
            destY = exitPoint.y - this.scaleY * 0.0f - this.getOffsetY();
            offsetX = destX - this.x;
            offsetY = destY - this.y;
        }
        else {
            this.setFlipped(true);
            destX = exitPoint.x - (this.width * this.scaleX - this.scaleX * 0.0f) - ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) this.regions.get(0)).offsetX * this.scaleX;
            destY = exitPoint.y - this.scaleY * 0.0f - this.getOffsetY();
            offsetX = destX - this.x;
            offsetY = destY - this.y;
        }
        final float distance = FloatMath.sqrt(offsetY * offsetY + offsetX * offsetX);
        if (distance > 0 && distance < this.moveSpeed) {
            this.moveSpeed = distance;
        }
        // The move gets half the computed duration: 600 units at speed 300 gives duration 2 and a
        // 1-unit move. No completion listener is attached.
        final float duration = distance / this.moveSpeed;
        this.rotation = (float)Math.toDegrees(Math.atan((this.y - destY) / (this.x - destX)));
        this.addAction(this.lineBody.moveTo(destX, destY, duration / 2.0f));
        this.playAnimation(this.swimStart.frame);
    }
    
    /**
     * retargeting stays true until pullTimer fires and ReleaseListener clears it.
     */
    public void castWithPowerAndArc(final Vector2 target, final float power, final ActionCallback actionCallback, final boolean rotate) {
        this.clearActions();
        this.retargeting = true;
        this.hooked = false;
        this.canCast = true;
        if (Config.platform.equals("low")) {
            this.moveSpeed = MathUtils.random(this.lowMinSpeed, this.lowMaxSpeed);
        }
        else {
            this.moveSpeed = MathUtils.random(this.minSpeed, this.maxSpeed);
        }
        final float deltaX = this.getDrawX() - target.x;
        final float deltaY = this.getDrawY() - target.y;
        float destX;
        float destY;
        float offsetX;
        float offsetY;
        // Uses the same destination offsets as onDetached, and the fish faces the way it moves.
        if (deltaX < 0.0f) {
            this.setFlipped(false);
            destX = target.x - this.scaleX * 0.0f - ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) this.regions.get(0)).offsetX * this.scaleX;
            destY = target.y - this.scaleY * 0.0f - this.getOffsetY();
            offsetX = destX - this.x;
            offsetY = destY - this.y;
        }
        else {
            this.setFlipped(true);
            destX = target.x - (this.width * this.scaleX - this.scaleX * 0.0f) - ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) this.regions.get(0)).offsetX * this.scaleX;
            destY = target.y - this.scaleY * 0.0f - this.getOffsetY();
            offsetX = destX - this.x;
            offsetY = destY - this.y;
        }
        final float distance = FloatMath.sqrt(offsetY * offsetY + offsetX * offsetX);
        if (distance > 0 && distance < this.moveSpeed) {
            this.moveSpeed = distance;
        }
        final float duration = distance / this.moveSpeed;
        // power scales the slope before atan, so weak pulls tilt less: slope 1 with power 0.5
        // gives atan(0.5), about 26.6°.
        float tilt = (float)Math.toDegrees(Math.atan((this.y - destY) / (this.x - destX) * power));
        // The tilt is capped at 30° either way.
        if (tilt > 30.0f) {
            tilt = 30.0f;
        }
        else if (tilt < -30.0f) {
            tilt = -30.0f;
        }
        // stronger pulls shorten the move
        final float speedUp = 2.0f * (1.0f - (1.0f - power) * (1.0f - power)) + 1.0f;
        final Action moveAction = this.lineBody.moveTo(destX, destY, duration / speedUp);
        moveAction.setCompletionListener(actionCallback);
        moveAction.setInterpolator(this.splashEffect);
        ParallelAction parallelAction;
        // With rotate, the tilt animates over 0.2. Without it, rotation snaps and the move runs
        // alone inside the ParallelAction.
        if (rotate) {
            parallelAction = ParallelAction.create(RotateAction.create(tilt, 0.2f), moveAction);
        }
        else {
            this.rotation = tilt;
            parallelAction = ParallelAction.create(new Action[] { moveAction });
        }
        this.addAction(parallelAction);
        if (rotate) {
            this.playAnimation(this.swimStart.frame);
        }
        // Fires after a tenth of the shortened move (0.08 for a 0.8 move) and switches frames back
        // from the fast 0.03 set below.
        this.pullTimer.interval = duration / speedUp * 0.1f;
        this.pullTimer.reset();
        this.pullTimer.start();
        this.setFrameDuration(0.03f);
        BirdGame.getInstance().addUpdatable(this.pullTimer);
    }
    
    /**
     * Powered cast with the tilt animated.
     */
    public void castWithPower(final Vector2 target, final float power, final ActionCallback actionCallback) {
        this.castWithPowerAndArc(target, power, actionCallback, true);
    }
    
    /**
     * Leaves retargeting and canCast untouched. The move goes straight to target in 1/1.2 of
     * distance/moveSpeed and picks one of three easings at random, each with a one-in-three
     * chance.
     */
    public void castOnto(final Vector2 target, final ActionCallback actionCallback) {
        this.hooked = false;
        this.clearActions();
        if (Config.platform.equals("low")) {
            this.moveSpeed = MathUtils.random(this.lowMinSpeed, this.lowMaxSpeed);
        }
        else {
            this.moveSpeed = MathUtils.random(this.minSpeed, this.maxSpeed);
        }
        final float deltaX = this.getDrawX() - target.x;
        final float deltaY = this.getDrawY() - target.y;
        final float destX = target.x;
        final float destY = target.y;
        final float distance = FloatMath.sqrt(deltaX * deltaX + deltaY * deltaY);
        if (distance > 0 && distance < this.moveSpeed) {
            this.moveSpeed = distance;
        }
        final float duration = distance / this.moveSpeed;
        final Action moveAction = this.lineBody.moveTo(destX, destY, duration / 1.2f);
        moveAction.setCompletionListener(actionCallback);
        final int choice = MathUtils.random(1, 3);
        if (choice == 1) {
            moveAction.setInterpolator(this.splashEffect);
        }
        else if (choice == 2) {
            moveAction.setInterpolator(this.bubbleEffect);
        }
        else if (choice == 3) {
            moveAction.setInterpolator(this.rippleEffect);
        }
        this.addAction(moveAction);
        this.playAnimation(this.swimStart.frame);
    }
    
    /**
     * Consumed only in interaction mode 1, when the point hits the fish within 450 ms of
     * lastTapTime and the drag stays within 100 of touchDownX or touchDownY on at least one axis.
     */
    @Override
    public boolean touchDragged(final float touchX, final float touchY, final int pointer) {
        return AquariumScreen.interactionMode == 1 && this.hit(touchX, touchY) != null && System.currentTimeMillis() - this.lastTapTime < 450.0f && (Math.abs(touchX - this.touchDownX) < 100.0f || Math.abs(touchY - this.touchDownY) < 100.0f);
    }
    
    /**
     * Touch-up is never consumed.
     */
    @Override
    public boolean onTouchUp(final float touchX, final float touchY, final int pointer) {
        return false;
    }
    
    /**
     * Pushes the fish away from a touch, with closer touches giving a stronger pull.
     */
    public void pullTowards(final float touchX, final float touchY) {
        float strength = 1.0f;
        this.clearActions();
        if (!this.escaping) {
            this.hooked = false;
            final Vector2 destination = new Vector2();
            final float screenWidth = AquariumScreen.instance.getWidth();
            AquariumScreen.instance.getHeight();
            final float deltaX = this.getDrawX() - touchX;
            final float deltaY = this.getDrawY() - touchY;
            // closeness = 1 − distance/120: a touch 30 away gives 0.75, and one 90 or more away
            // gives 0.25 or less, which is raised to 0.26 below.
            final float closeness = 1.0f - FloatMath.sqrt(deltaX * deltaX + deltaY * deltaY) / 120.0f;
            if (!(closeness > 1.0f)) {
                strength = closeness;
            }
            if (strength <= 0.25) {
                strength = 0.26f;
            }
            // The horizontal goal sits 25 from an edge. Touches within 120 of the right edge send
            // the fish left; touches within 120 of the left edge, or left of scaledWidth + 120,
            // send it right. Otherwise it heads away from whichever side of its centre the touch
            // is on.
            if (Math.abs(screenWidth - touchX) < 120.0f) {
                destination.x = 25.0f;
            }
            else if (Math.abs(0.0f - touchX) < 120.0f) {
                destination.x = screenWidth - 25.0f;
            }
            else if (touchX < this.width * this.scaleX + 120.0f) {
                destination.x = screenWidth - 25.0f;
            }
            else if (this.getDrawX() + this.width * this.scaleX / 2.0f < touchX) {
                destination.x = 25.0f;
            }
            else {
                destination.x = screenWidth - 25.0f;
            }
            // A touch above the centre puts the goal up to 80·strength lower; otherwise the goal
            // is up to 80·strength higher.
            if (this.getDrawY() + this.height * this.scaleY / 2.0f < touchY) {
                destination.y = MathUtils.random(this.y - 80.0f * strength, this.y);
            }
            else {
                destination.y = MathUtils.random(this.y, this.y + 80.0f * strength);
            }
            // Only a strength share of the horizontal gap is travelled: drawX 400, goal 25 and
            // strength 0.5 give x 212.5.
            destination.x = this.getDrawX() - (this.getDrawX() - destination.x) * strength;
            this.castWithPower(destination, strength, this.wanderAnim);
        }
    }
    
    /**
     * In mode 2 a hit opens FishDialog. In mode 1, a hit below 90% happiness emits 3 splash
     * particles, shows a reward item at the fish's centre and refills happiness to maxValue. A
     * mode-1 hit is consumed even when nothing changes; misses and other modes are not.
     */
    @Override
    public boolean touchDown(final float touchX, final float touchY, final int pointer) {
        if (this.hit(touchX, touchY) != null) {
            if (AquariumScreen.interactionMode == 2) {
                FishDialog.getInstance().showFishInfo(this);
                return true;
            }
            if (AquariumScreen.interactionMode == 1) {
                if (this.fishData.happiness < this.fishData.maxValue * 0.9f) {
                    SplashParticle.emitSplash(this.getDrawX(), this.getDrawY(), this.getScaledWidth(), this.getScaledHeight(), 3);
                    RewardNotifier.getInstance().showRewardItemAt(2, this.fishData, this.getDrawX() + this.getScaledWidth() * 0.5f, this.getDrawY() + this.getScaledHeight() * 0.5f);
                    this.fishData.happiness = this.fishData.maxValue;
                }
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void onRecycle() {
        // Actions are cleared before the superclass recycles the fish.
        this.clearActions();
        super.onRecycle();
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void reset() {
        super.reset();
        if (this.effect != null) {
            this.effect.detachFromFish();
            this.effect = null;
        }
    }
    
    /**
     * Showing the fish makes the attachment fully transparent; onHide sets its alpha back to 1.
     */
    @Override
    public void onShow() {
        if (this.effect != null) {
            this.effect.color.a = 0.0f;
        }
    }
    
    @Override
    public void onHide() {
        if (this.effect != null) {
            this.effect.color.a = 1.0f;
        }
    }
    
    /**
     * A target whose state is still 1 is kept and no new chase starts; only a fresh pick calls
     * moveToBait.
     */
    private void findNearestBait() {
        float nearestDistance = Float.MAX_VALUE;
        WanderingFish nearest = null;
        if (this.targetFish != null && this.targetFish.getState() != 1) {
            this.targetFish = null;
        }
        if (this.targetFish == null) {
            WanderingFish closestVertical = null;
            WanderingFish closestHorizontal = null;
            float minDy = Float.MAX_VALUE;
            float minDx = Float.MAX_VALUE;
            for (int i = 0; i < this.fishList.size(); ++i) {
                final WanderingFish candidate = (WanderingFish)this.fishList.get(i);
                // Only fish in state 1 count. The loop tracks the smallest |dx|, the smallest |dy|
                // and the smallest squared distance separately.
                if (candidate.getState() == 1) {
                    final float dx = Math.abs(this.x - candidate.x);
                    final float dy = Math.abs(this.y - candidate.y);
                    final float squaredDistance = dx * dx + dy * dy;
                    if (dx < minDx) {
                        closestHorizontal = candidate;
                        minDx = dx;
                    }
                    if (dy < minDy) {
                        closestVertical = candidate;
                        minDy = dy;
                    }
                    if (squaredDistance < nearestDistance) {
                        nearest = candidate;
                        nearestDistance = squaredDistance;
                    }
                }
            }
            // The horizontally closest fish wins if it is within 250 on x. Otherwise the nearest
            // one wins if its squared distance is under 122500, that is within 350 units.
            if (minDx < 250.0f) {
                this.targetFish = closestHorizontal;
            }
            else if (nearestDistance < 122500.0f) {
                this.targetFish = nearest;
            }
            else if (nearestDistance < 150.0f) {
                this.targetFish = closestVertical;
            }
            if (this.targetFish != null) {
                this.moveToBait(this.targetFish);
            }
        }
    }
}

/*
 * Runs the tank scene: a stage that builds the bottom bar of counters and tool buttons, holds one
 * tank's decor items and fishes, and turns touches into cleaning, feeding, fish pulling and
 * breeding. Items are clamped into a band set by the bottom corners, the top corners, the area
 * between them or a side wall. Their place among gameContainer's children is kept so that nearer
 * items draw later, with the theme sprite at index 0 behind them. Fishes and food items are copied
 * into snapshot lists when added and after each sync, and syncTankToServer sends only values that
 * drifted from those copies, together with pending rewards. The static interactionMode chosen by
 * the tool buttons steers onTouchDown and onLongPress, and mode 6 limits input to the skip button
 * during breeding. The constructor builds the UI, registers three timers with the host and takes
 * the input processor, which dispose hands back; setTankData must supply tankData before the dirt,
 * feeding and theme code reads it.
 */
package garteto.scene;

import garteto.action.ActionFactory;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Time;
import android.util.SparseArray;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.taldetor.android.DebugLog;
import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;
import android.widget.Toast;
import com.taldetor.android.game.fishadventure.GameHost;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import garteto.actions.FadeIn;
import garteto.actions.FadeOut;
import garteto.actor.MoveToAction;
import garteto.actions.ParallelAction;
import garteto.actions.RotateBy;
import garteto.actions.ScaleToAction;
import garteto.actions.SequenceAction;
import garteto.actor.Action;
import garteto.actor.Actor;
import garteto.actor.AnimatedActor;
import garteto.actor.BatchWrappedSprite;
import garteto.actor.DraggableActor;
import garteto.actor.FishActor;
import garteto.actor.FishHook;
import garteto.actor.FrozenActor;
import garteto.actor.ActorFactory;
import garteto.actor.PulsingItem;
import garteto.actor.TapButton;
import garteto.actor.WanderingFish;
import garteto.api.FishApi;
import com.badlogic.gdx.audio.Music;
import aurelienribon.tweenengine.equations.Quad;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import garteto.data.GameSession;
import garteto.manager.OfferManager;
import garteto.data.StatsTracker;
import garteto.data.AdIconManager;
import garteto.data.SoundSwitch;
import garteto.data.RewardNotifier;
import garteto.data.GamePrefs;
import garteto.manager.Settings;
import garteto.data.ShopListener;
import garteto.data.ShopManager;
import garteto.dialog.RoulettePanel;
import garteto.birdland.AnimationParser;
import garteto.birdland.Parrot;
import garteto.birdland.GameSettings;
import garteto.data.Offer;
import garteto.birdland.Gift;
import garteto.birdland.CageItem;
import garteto.birdland.Cage;
import garteto.birdland.UserData;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import garteto.screen.GameScreen;
import garteto.shop.EggHatchTimer;
import garteto.shop.FishDialog;
import garteto.shop.ShopView;
import garteto.action.ActionCallback;
import garteto.theme.ThemeCache;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import garteto.animation.TweenTargetAccessor;
import garteto.util.ActorLayout;
import garteto.util.Config;
import garteto.util.AtlasRegions;
import garteto.util.GameTimer;
import garteto.util.NameData;
import garteto.util.ToastUtil;
import garteto.widget.Button;
import garteto.widget.Image;
import garteto.widget.Label;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AquariumScreen extends BaseStage implements NameData
{
    // tempvec3
    Vector3 tmpVec3;

    // plane
    com.badlogic.gdx.math.Plane plane;

    /**
     * Set in the constructor to the most recently built screen, so static callers reach the live
     * tank through it.
     */
    public static AquariumScreen instance;
    public static int stateCounter;

    // interaction mode: 1 touches fishes, 4 cleans, 5 feeds, 6 plays the breeding animation
    public static int interactionMode = 1;
    // the mode to restore when the home button leaves a friend's tank
    public static int previousMode = 1;

    /**
     * World layer. It holds the theme sprite at index 0, frozen actors at index 1 after
     * refreshItemOrder, then the items, fishes and fishGroup. Every UI layer is added to the stage
     * after it, so the UI draws on top.
     */
    public ActionFactory gameContainer;
    public AnimationParser animationParser;

    // set while the ui is moved out of the screen
    private boolean uiVisible;

    // last synced copies, used to find the modified ones
    private ArrayList<CageItem> savedItems;
    private ArrayList<Parrot> savedFishes;

    /**
     * Every decor item of the tank, in the order sortItems leaves them; each one listed here is
     * also a child of gameContainer.
     */
    public ArrayList<DraggableActor> items;
    ArrayList<FishActor> fishes;
    private ArrayList tempList;
    /**
     * Holds the food pieces dropped by feeding taps. addItem re-adds it last so food draws above
     * items, and clearAllSprites empties it.
     */
    public ActionFactory fishGroup;
    /**
     * Layer drawn above the world; updateItemAnimations empties it after restarting the item
     * animations.
     */
    public ActionFactory effectsGroup;
    /**
     * Group of all counters and tool buttons. Its origin is the stage center, so scaling it to 3
     * in handleUiEvent pushes every child away from the center: a point 100 px from the center
     * ends 300 px away, off the screen for most of the bar.
     */
    ActionFactory bottomBar;

    /**
     * Tank hunger ratio read on each feeding tap. Outside viewMode 2 it is set to 0, so the feed
     * bonus, which needs more than 0.95, can only fire in a friend's tank.
     */
    public float feederFill;

    // corners of the tank floor (bottom) and ceiling (top) areas
    public final Vector2 topLeft, topRight, topLeftLimit, topRightLimit;
    public final Vector2 bottomLeft, bottomRight, bottomLeftLimit, bottomRightLimit;
    public int counter;
    public com.badlogic.gdx.graphics.g2d.BitmapFont impressFont;
    public com.badlogic.gdx.graphics.g2d.BitmapFont cooperFont;
    /**
     * Both copies are built by setupFontFilters from impressFont's data and regions.
     */
    public com.badlogic.gdx.graphics.g2d.BitmapFont impressFontCopy;
    public com.badlogic.gdx.graphics.g2d.BitmapFont cooperFontCopy;
    /**
     * UI atlas for the screen size chosen in buildUi; the overlay, sponge, dirt, goal and lab
     * regions also come from it, and dispose releases it.
     */
    public com.badlogic.gdx.graphics.g2d.TextureAtlas atlas;

    // tank info
    public Cage tankData;

    /**
     * Loaded on the first breeding and kept, so later breedings reuse the same skip button and
     * texture.
     */
    private Texture skipTexture;

    /*
    * ui elements
    */
    public ShopView uiStage;

    public Button photoButton;
    public Button fullscreenButton;
    public Button settingsButton;

    private Image expBg;
    private Image toolsArrow;

    Button specialOfferButton;
    /**
     * Tool currently selected. updateSliderButtons compares it with the five icon buttons to
     * choose which big tool button to show when the slider closes.
     */
    Button currentTab;
    Button shopButton;
    private Button labButton;
    private Button homeButton;
    Button fingerButton;
    Button fishButton;
    Button fingerIconButton;
    // the five tool icons by the number of their interaction mode
    Button area1, area2, area3, area4, area5;
    Button fishIconButton;
    Button decorIconButton;
    Button decorButton;
    Button cleanCageButton;
    Button feederButton;
    Button cleanCageIconButton;
    Button feederIconButton;
    private Image sliderHead;
    Image sliderBody;
    private Label titleLabel;
    public Label rouletteCountLabel;
    /**
     * Resting y of the tool icons, saved in buildUi; closing the slider moves every icon back to
     * it.
     */
    private float iconBaseY;
    /**
     * Resting y of the slider head, restored when the slider closes.
     */
    private float sliderHeadY;
    Button goalButton;
    /**
     * Laid-out x of the goal button. hideGoalButton slides back to it, and showGoalButton only
     * starts while the button sits at or right of it.
     */
    private float goalButtonX;
    private Image friendNameBg;
    private Label friendNameLabel;
    private Button rouletteButton;
    private Button cagesButton;
    private Button friendsButton;
    public Button goalPanel;
    // the roulette panel, opened by the roulette button
    public RoulettePanel panel;
    public boolean busy;
    /**
     * Background sprite of the current theme. loadTheme replaces it and disposes the old one's
     * texture, and dispose releases the last one.
     */
    private BatchWrappedSprite themeSprite;

    private com.badlogic.gdx.graphics.g2d.ParticleEffect breedEffect;
    private Image blackOverlay;

    Button skipButton;
    private Button puppyButton;
    private Label featherLabel;
    private Label coinLabel;
    private Image hungerBg;
    private Image happyBg;
    private Label levelLabel;
    private Label expLabel;

    // arrow images handed to the draggable items
    private Image floorArrowFront;
    private Image floorArrowBack;
    private Image ceilingArrowFront;
    private Image ceilingArrowBack;
    private Image leftWallArrowFront;
    private Image leftWallArrowBack;
    private Image rightWallArrowFront;
    private Image rightWallArrowBack;

    /**
     * Dirt tiles of a dirty tank; null before createDirtTiles runs and after the tank is cleaned.
     */
    private ArrayList<TapButton> dirtTiles;
    /**
     * Image that follows a long press in cleaning mode; onTouchUp removes it and sets this back to
     * null.
     */
    private Image sponge;
    private ActionFactory spongeGroup;

    public Image hintImage;
    public Image tipImage;
    public Image pointerImage;
    /**
     * Meeting points queued by startBreeding. addNestItem takes the first one as the x of the next
     * nest item and then drops it.
     */
    private ArrayList<Vector2> swimTargets;
    public Offer currentGoal;
    ShopListener shopListener;
    /**
     * Registered with GameHost in the constructor and removed in dispose, with intervals of 10 s,
     * 5 s and 60 s for these three timers.
     */
    private GameTimer saveTimer;
    private GameTimer statusBarsTimer;
    private GameTimer refreshTimer;
    /**
     * True while the tool slider is open. It is a boxed Boolean, so each test unboxes it.
     */
    Boolean cardsExpanded;
    Boolean buttonsBusy;
    /**
     * Heart particle effects of the running breeding; startBreeding replaces the whole list each
     * time.
     */
    public ArrayList<com.badlogic.gdx.graphics.g2d.ParticleEffect> heartEffects;
    boolean active;
    public int syncRetries;
    /**
     * Completion listener put on every icon's slide animation in updateSliderButtons, both when
     * opening and when closing.
     */
    private ActionCallback actionCallback;

    // touch position in the local coordinates of each button
    private Vector2 popupLocal;
    private Vector2 fingerIconLocal;
    private Vector2 decorIconLocal;
    private Vector2 fishIconLocal;
    private Vector2 fingerLocal;
    private Vector2 decorLocal;
    private Vector2 fishLocal;
    private Vector2 shopLocal;
    private Vector2 friendsLocal;
    private Vector2 cagesLocal;
    private Vector2 feederIconLocal;
    private Vector2 cleanCageIconLocal;
    private Vector2 feederLocal;
    private Vector2 cleanCageLocal;
    private Vector2 spareLocal;
    /**
     * Scratch vector for the touch point in stage coordinates; every touch handler overwrites it.
     */
    private Vector2 touchPos;
    /**
     * Posted to the UI thread at the start of every touch outside breeding mode.
     */
    Runnable hideBarRunnable;

    public AquariumScreen(float width, float height, final AnimationParser animationParser, final boolean stretch) {
        super(width, height, stretch);
        this.uiVisible = false;
        this.items = new ArrayList<DraggableActor>(30);
        this.fishes = new ArrayList<FishActor>(50);
        this.tempList = new ArrayList(4);
        // The top band runs 150 px down from 10 px under the top. The bottom band rises 150 px per
        // 480 of height from 10 px over the bottom. At height 480 the bottom band is y 10..160 and
        // the top band y 320..470. All four left corners sit at x 10 and all right corners at
        // width - 10.
        this.topLeft = new Vector2(10.0f, this.getHeight() - 10.0f);
        this.topRight = new Vector2(this.getWidth() - 10.0f, this.getHeight() - 10.0f);
        this.topLeftLimit = new Vector2(this.topLeft.x + 0.0f, this.topLeft.y - 150.0f);
        this.topRightLimit = new Vector2(this.topRight.x - 0.0f, this.topRight.y - 150.0f);
        this.bottomLeft = new Vector2(10.0f, 10.0f);
        this.bottomRight = new Vector2(this.getWidth() - 10.0f, 10.0f);
        this.bottomLeftLimit = new Vector2(this.bottomLeft.x + 0.0f, this.bottomLeft.y + 150.0f * this.getHeight() / 480.0f);
        this.bottomRightLimit = new Vector2(this.bottomRight.x - 0.0f, this.bottomRight.y + 150.0f * this.getHeight() / 480.0f);
        this.counter = 0;
        this.savedItems = new ArrayList<CageItem>();
        this.savedFishes = new ArrayList<Parrot>();
        this.spongeGroup = new ActionFactory("spongeBubbles");
        this.goalButtonX = 0.0f;
        this.hintImage = null;
        this.tipImage = null;
        this.pointerImage = null;
        this.swimTargets = new ArrayList<Vector2>();
        this.currentGoal = null;
        this.shopListener = new ShopReadyListener(this);
        this.saveTimer = new GameTimer(10.0f, true, true, new SaveItemsCallback(this));
        this.skipButton = null;
        this.statusBarsTimer = new GameTimer(5.0f, true, true, new StatusBarsUpdater(this));
        this.refreshTimer = new GameTimer(60.0f, true, true, new FishAgeTimerListener(this));
        this.cardsExpanded = false;
        this.buttonsBusy = false;
        this.heartEffects = new ArrayList<com.badlogic.gdx.graphics.g2d.ParticleEffect>();
        this.active = false;
        this.plane = new com.badlogic.gdx.math.Plane(new Vector3(), new Vector3(1.0f, 0.0f, 0.0f), new Vector3(0.0f, 1.0f, 0.0f));
        this.tmpVec3 = new Vector3();
        this.actionCallback = new ToggleButtonsListener(this);
        this.popupLocal = new Vector2();
        this.fingerIconLocal = new Vector2();
        this.decorIconLocal = new Vector2();
        this.fishIconLocal = new Vector2();
        this.fingerLocal = new Vector2();
        this.decorLocal = new Vector2();
        this.fishLocal = new Vector2();
        this.shopLocal = new Vector2();
        this.friendsLocal = new Vector2();
        this.cagesLocal = new Vector2();
        this.feederIconLocal = new Vector2();
        this.cleanCageIconLocal = new Vector2();
        this.feederLocal = new Vector2();
        this.cleanCageLocal = new Vector2();
        this.spareLocal = new Vector2();
        this.touchPos = new Vector2();
        this.hideBarRunnable = new HideTopPanelTask(this);
        // gameContainer is added before effectsGroup and the bar, so every world actor draws under
        // the UI.
        this.gameContainer = new ActionFactory("GameContainer");
        this.addActor(this.gameContainer);
        this.getRoot().clearActions();
        // Published before buildUi and the timers run, so code reached from them can already use
        // instance.
        AquariumScreen.instance = this;
        this.animationParser = animationParser;
        // These timers stay registered until dispose removes them, even if the screen is replaced
        // without a dispose call.
        GameHost.get().addUpdatable(this.saveTimer);
        GameHost.get().addUpdatable(this.statusBarsTimer);
        GameHost.get().addUpdatable(this.refreshTimer);
        // The stage takes all input from here on; dispose sets the processor back to null.
        Gdx.input.setInputProcessor(this);
        this.fishGroup = new ActionFactory();
        this.gameContainer.addActor(this.fishGroup);
        this.effectsGroup = new ActionFactory();
        this.addActor(this.effectsGroup);
        // buildUi must run before the labels below are written, because it creates them together
        // with the fonts and atlas.
        this.buildUi();
        AquariumScreen.interactionMode = 1;
        final UserData user = GameSession.getInstance().user;
        // Negative experience is raised to 0 and the level to at least 1, so that
        // levelingThresholds[level - 1] below is a valid index. At level 1 the bar's bounds are
        // thresholds 0 and 1.
        if (user.experience < 0) {
            user.experience = 0;
        }
        if (user.level < 1) {
            user.level = 1;
        }
        this.updateLevelLabels(user.experience, user.gameConfig.levelingThresholds[user.level], user.gameConfig.levelingThresholds[user.level - 1], user.level);
        this.coinLabel.setText("" + user.money);
        this.coinLabel.color.r = 1.0f;
        this.coinLabel.color.b = 0.0f;
        this.coinLabel.color.g = 0.8f;
        this.featherLabel.setText("" + user.feather);
        this.onScreenEntered();
        // The shop listener is set last, once every button it may touch exists; dispose clears it
        // again.
        ShopManager.getInstance().setListener(this.shopListener);
    }
    
    public void showBlackOverlay() {
        // A fresh overlay on each call, sized to the stage and starting fully transparent so the
        // tween fades it in.
        this.blackOverlay = new Image("", this.atlas.findRegion("blackPixel"));
        this.blackOverlay.width = this.width;
        this.blackOverlay.height = this.height;
        this.addActor(this.blackOverlay);
        this.blackOverlay.color.set(0.0f, 0.0f, 0.0f, 0.0f);
        // Not touchable, so taps pass through to the stage while it shows.
        this.blackOverlay.touchable = false;
        if (GameHost.get().tweenManager.containsTarget(this.blackOverlay)) {
            GameHost.get().tweenManager.killTarget(this.blackOverlay);
        }
        // Input returns to touch mode while the overlay plays.
        AquariumScreen.interactionMode = 1;
        // Fades to alpha 0.43 in 0.75 s, holds 2.5 s, fades out in 0.75 s and waits 3 s more, so
        // the callback fires 7 s after the start.
        Timeline.createSequence().push(Tween.to(this.blackOverlay, TweenTargetAccessor.ALPHA, 0.75f).target(0.43f).ease(Quad.OUT))
                .pushPause(2.5f).push(Tween.to(this.blackOverlay, TweenTargetAccessor.ALPHA, 0.75f).target(0.0f).ease(Quad.IN)).pushPause(3.0f)
                .setCallback(new BlackOverlayFinishedCallback(this)).start(GameHost.get().tweenManager);
        // The particle effect is drawn by GameScreen rather than by this stage, so
        // hideBlackOverlay has to remove it there.
        this.breedEffect = new com.badlogic.gdx.graphics.g2d.ParticleEffect();
        this.breedEffect.load(Gdx.files.getFileHandle("gfx/breed_anim/maleFemaleBg", FileType.Internal), Gdx.files.getFileHandle("gfx/breed_anim", FileType.Internal));
        this.breedEffect.start();
        GameScreen.instance.addDrawable(this.breedEffect);
    }
    
    final void hideBlackOverlay() {
        // The null check lets a second call skip the overlay removal; the particle effect is still
        // handed to removeDrawable each time.
        if (this.blackOverlay != null) {
            this.blackOverlay.remove();
            this.blackOverlay = null;
        }
        GameScreen.instance.removeDrawable(this.breedEffect);
    }
    
    public void handleUiEvent(final String event) {
        // Events are dropped while the bar is still tweening, so a fast second tap cannot start an
        // opposite tween halfway through the first.
        if (!GameHost.get().tweenManager.containsTarget(this.bottomBar)) {
            // ui_toggle flips by uiVisible: scaling the bar to 3 about the stage center pushes its
            // children out while the fullscreen button rises by its own height, and scale 1 with a
            // move down brings both back, each in 0.3 s.
            if (event.equals("ui_toggle")) {
                if (!this.uiVisible) {
                    Tween.to(this.bottomBar, TweenTargetAccessor.SCALE_XY, 0.3f).target(3.0f, 3.0f).ease(Quad.IN).start(BirdGame.getInstance().tweenManager);
                    Tween.to(this.fullscreenButton, TweenTargetAccessor.POSITION_XY, 0.3f).targetRelative(0.0f, this.fullscreenButton.height).ease(Quad.INOUT).start(BirdGame.getInstance().tweenManager);
                    this.uiVisible = true;
                }
                else {
                    Tween.to(this.bottomBar, TweenTargetAccessor.SCALE_XY, 0.3f).target(1.0f, 1.0f).ease(Quad.OUT).start(BirdGame.getInstance().tweenManager);
                    Tween.to(this.fullscreenButton, TweenTargetAccessor.POSITION_XY, 0.3f).targetRelative(0.0f, -this.fullscreenButton.height).ease(Quad.INOUT).start(BirdGame.getInstance().tweenManager);
                    this.uiVisible = false;
                }
            }
            else if (event.equals("ui_visible")) {
                // The move is relative: ui_visible always lowers the fullscreen button by its
                // height and fades it to full alpha, so it expects the raised state left by
                // ui_invisible or ui_toggle.
                Timeline.createParallel().push(Tween.to(this.bottomBar, TweenTargetAccessor.SCALE_XY, 0.3f).target(1.0f, 1.0f).ease(Quad.IN)).push(Tween.to(this.fullscreenButton, TweenTargetAccessor.POSITION_XY, 0.3f).targetRelative(0.0f, -this.fullscreenButton.height).ease(Quad.INOUT)).push(Tween.to(this.fullscreenButton, TweenTargetAccessor.ALPHA, 0.3f).target(1.0f).ease(Quad.INOUT)).start(BirdGame.getInstance().tweenManager);
                this.uiVisible = false;
                this.fullscreenButton.touchable = true;
            }
            else if (event.equals("ui_invisible")) {
                // Same motion as hiding by toggle, plus a fade of the fullscreen button to alpha
                // 0; the button takes no touches until ui_visible.
                Timeline.createParallel().push(Tween.to(this.bottomBar, TweenTargetAccessor.SCALE_XY, 0.3f).target(3.0f, 3.0f).ease(Quad.IN)).push(Tween.to(this.fullscreenButton, TweenTargetAccessor.POSITION_XY, 0.3f).targetRelative(0.0f, this.fullscreenButton.height).ease(Quad.INOUT)).push(Tween.to(this.fullscreenButton, TweenTargetAccessor.ALPHA, 0.3f).target(0.0f).ease(Quad.INOUT)).start(BirdGame.getInstance().tweenManager);
                this.uiVisible = true;
                this.fullscreenButton.touchable = false;
            }
        }
    }
    
    @Override
    public void update(final float delta) {
        super.update(delta);
    }
    
    public ArrayList<DraggableActor> getItems() {
        return this.items;
    }
    
    public ArrayList<FishActor> getFishes() {
        return this.fishes;
    }
    
    public void addItem(final DraggableActor draggableActor) {
        // The item joins the list and the container first, because placeItem then moves it among
        // the container's children.
        this.items.add(draggableActor);
        this.gameContainer.addActor(draggableActor);
        DebugLog.debug(new StringBuilder("itemX: ").append(draggableActor.getX()).append(" itemY: ").append(draggableActor.getY()).toString());
        // Clamps the item into its band and moves it in draw order for its depth.
        this.placeItem(draggableActor, draggableActor.getX(), draggableActor.getY());
        DebugLog.debug(new StringBuilder("after itemX: ").append(draggableActor.getX()).append(" itemY: ").append(draggableActor.getY()).toString());
        // Gives the item the arrow images of its band.
        this.setItemArrows(draggableActor);
        // Only food items get a snapshot, because syncTankToServer compares only food values.
        if (draggableActor.data.isFood) {
            this.savedItems.add(draggableActor.data.copy());
        }
        // keeps the fish group above the items
        this.gameContainer.removeActor(this.fishGroup);
        this.gameContainer.addActor(this.fishGroup);
    }
    
    public void addItemCentered(final CageItem itemData, final com.badlogic.gdx.graphics.g2d.TextureAtlas itemAtlas, final boolean shadowFlag) {
        // The item starts at the stage center and placeItem in addItem clamps it into its band: at
        // height 480 an item using the bottom corners drops from y 240 to 160.
        itemData.posX = this.getWidth() / 2.0f;
        itemData.posY = this.getHeight() / 2.0f;
        itemData.textureRegion = itemAtlas;
        this.addItem(ActorFactory.createFish(itemData, AtlasRegions.find(itemAtlas, itemData.itemId)));
    }
    
    public void addItemFromAtlas(final CageItem itemData, final com.badlogic.gdx.graphics.g2d.TextureAtlas itemAtlas) {
        // The item keeps its stored position; only the atlas is attached before the actor is
        // built.
        itemData.textureRegion = itemAtlas;
        this.addItem(ActorFactory.createFish(itemData, AtlasRegions.find(itemAtlas, itemData.itemId)));
    }
    
    /**
     * x of the left edge of the floor band at height y, on the line from bottomLeft to
     * bottomLeftLimit. Both corners share x 10, so the result is 10 for any y.
     */
    public float floorLeftX(final float y) {
        return (y - this.bottomLeft.y) * (this.bottomLeftLimit.x - this.bottomLeft.x) / (this.bottomLeftLimit.y - this.bottomLeft.y) + this.bottomLeft.x;
    }
    
    /**
     * Right edge of the bottom band at height y. Both right corners share x width - 10, so the
     * result is 790 at width 800 for any y.
     */
    public float floorRightX(final float y) {
        return (y - this.bottomRight.y) * (this.bottomRightLimit.x - this.bottomRight.x) / (this.bottomRightLimit.y - this.bottomRight.y) + this.bottomRight.x;
    }
    
    /**
     * y is the height, x the x to clamp and width the item's width. The item is kept between the
     * left edge and the right edge less its width: at width 800 and item width 100, x falls in
     * 10..690.
     */
    public float clampFloorX(final float y, final float x, final float width) {
        final float minX = this.floorLeftX(y);
        final float maxX = this.floorRightX(y) - width;
        float result = x;
        if (x < minX) {
            result = minX;
        }
        else if (x > maxX) {
            result = maxX;
        }
        return result;
    }
    
    /**
     * Keeps y in the bottom band, from bottomLeft.y up to bottomLeftLimit.y: at height 480, y 200
     * becomes 160 and y 0 becomes 10.
     */
    public float clampBottomY(final float y) {
        final float maxY = this.bottomLeftLimit.y;
        final float minY = this.bottomLeft.y;
        float result = y;
        if (y > maxY) {
            result = maxY;
        }
        else if (y < minY) {
            result = minY;
        }
        return result;
    }
    
    /**
     * x of the left ceiling edge at height y.
     */
    public float ceilingLeftX(final float y) {
        return (y - this.topLeftLimit.y) * (this.topLeft.x - this.topLeftLimit.x) / (this.topLeft.y - this.topLeftLimit.y) + this.topLeftLimit.x;
    }
    
    /**
     * x of the right ceiling edge at height y.
     */
    public float ceilingRightX(final float y) {
        return (y - this.topRightLimit.y) * (this.topRight.x - this.topRightLimit.x) / (this.topRight.y - this.topRightLimit.y) + this.topRightLimit.x;
    }
    
    /**
     * Ceiling counterpart of clampFloorX. y is the height of the item's top edge, x the x to clamp
     * and width the item's width.
     */
    public float clampCeilingX(final float y, final float x, final float width) {
        final float minX = this.ceilingLeftX(y);
        final float maxX = this.ceilingRightX(y) - width;
        float result = x;
        if (x < minX) {
            result = minX;
        }
        else if (x > maxX) {
            result = maxX;
        }
        return result;
    }
    
    /**
     * Both bounds are topLeftLimit.y, so any y comes out as that value, 320 at height 480.
     */
    public float clampTopEdge(final float y, final float height) {
        final float maxY = this.topLeftLimit.y;
        final float minY = this.topLeftLimit.y;
        float result = y;
        if (y > maxY) {
            result = maxY;
        }
        else if (y < minY) {
            result = minY;
        }
        return result;
    }
    
    /**
     * Keeps x between bottomLeft.x and bottomLeftLimit.x. Both are 10, so every x comes out as 10.
     */
    public float clampBottomX(final float x) {
        float result;
        if (this.bottomLeft.x > x) {
            result = this.bottomLeft.x;
        }
        else if (this.bottomLeftLimit.x < x) {
            result = this.bottomLeftLimit.x;
        }
        else {
            result = x;
        }
        return result;
    }
    
    /**
     * y of the line from topLeftLimit to topLeft at x.
     */
    public float topLeftSlopeY(final float x) {
        return (this.topLeft.y - this.topLeftLimit.y) / (this.topLeft.x - this.topLeftLimit.x) * (x - this.topLeftLimit.x) + this.topLeftLimit.y;
    }
    
    /**
     * y of the line from bottomLeft to bottomLeftLimit at x.
     */
    public float bottomLeftSlopeY(final float x) {
        return (this.bottomLeftLimit.y - this.bottomLeft.y) / (this.bottomLeftLimit.x - this.bottomLeft.x) * (x - this.bottomLeft.x) + this.bottomLeft.y;
    }
    
    /**
     * x is the item's x and height its height. The item's y is kept between the bottom line and
     * the top line less its height.
     */
    public float clampYOnSlope(final float y, final float x, final float height) {
        final float maxY = this.topLeftSlopeY(x) - height;
        final float minY = this.bottomLeftSlopeY(x);
        float result;
        if (y < minY) {
            result = minY;
        }
        else if (y > maxY) {
            result = maxY;
        }
        else {
            result = y;
        }
        return result;
    }
    
    /**
     * width is the item width. Both bounds give the x that puts the right edge on the wall, so the
     * result is bottomRight.x - width: 690 at width 800 and item width 100.
     */
    public float clampRightX(final float x, final float width) {
        float result;
        if (this.bottomRight.x - width < x) {
            result = this.bottomRight.x - width;
        }
        else if (this.bottomRightLimit.x - width > x) {
            result = this.bottomRightLimit.x - width;
        }
        else {
            result = x;
        }
        return result;
    }
    
    /**
     * y of the line from topRightLimit to topRight at x, from the slope between those two corners.
     */
    public float topRightSlopeY(final float x) {
        return (this.topRight.y - this.topRightLimit.y) / (this.topRight.x - this.topRightLimit.x) * (x - this.topRightLimit.x) + this.topRightLimit.y;
    }
    
    /**
     * y of the line from bottomRight to bottomRightLimit at x, from the slope between those two
     * corners.
     */
    public float bottomRightSlopeY(final float x) {
        return (this.bottomRightLimit.y - this.bottomRight.y) / (this.bottomRightLimit.x - this.bottomRight.x) * (x - this.bottomRight.x) + this.bottomRight.y;
    }
    
    /**
     * Like clampYOnSlope, but the lines are evaluated at the item's right edge, x + width.
     */
    public float clampYOnRight(final float y, final float x, final float height, final float width) {
        final float maxY = this.topRightSlopeY(x + width) - height;
        final float minY = this.bottomRightSlopeY(x + width);
        float result;
        if (y < minY) {
            result = minY;
        }
        else if (y > maxY) {
            result = maxY;
        }
        else {
            result = y;
        }
        return result;
    }
    
    /**
     * Middle-area x range: from bottomLeftLimit.x up to bottomRightLimit.x less the item width,
     * 10..690 at width 800 for a 100 px item.
     */
    public float clampXInBounds(final float x, final float width) {
        float result = x;
        if (x < this.bottomLeftLimit.x) {
            result = this.bottomLeftLimit.x;
        }
        else if (x > this.bottomRightLimit.x - width) {
            result = this.bottomRightLimit.x - width;
        }
        return result;
    }
    
    /**
     * Middle-area y range: from the top of the bottom band up to the bottom of the top band less
     * the item height. At height 480 a 50 px item stays in 160..270.
     */
    public float clampYInBounds(final float y, final float height) {
        float result = y;
        if (y < this.bottomLeftLimit.y) {
            result = this.bottomLeftLimit.y;
        }
        else if (y > this.topLeftLimit.y - height) {
            result = this.topLeftLimit.y - height;
        }
        return result;
    }
    
    public void placeItem(final DraggableActor item, final float x, final float y) {
        // item.type picks the band. Type 1 uses the bottom corners, 2 the top corners, 3 the area
        // between them and 4 the left or right side. Each branch clamps x and y and stores a depth
        // value in item.scale, which the loop below uses for ordering.
        final int type = item.type;
        if (type == 3) {
            // Type 3 items skip depth sorting. Each is put right after the type 3 item highest in
            // draw order, so the last one placed draws above the others of its kind.
            final float clampedY = this.clampYInBounds(y, item.height);
            item.setX(this.clampXInBounds(x, item.width));
            item.setY(clampedY);
            // findTopNestIndex runs after the removal, so the item itself is not counted; with no
            // other type 3 child the index is -1 and the item goes to position 0.
            if (item != this.findTopNest()) {
                this.gameContainer.removeActor(item);
                this.gameContainer.addActorAt(this.findTopNestIndex() + 1, item);
            }
        }
        else {
            if (type == 1) {
                final float clampedY = this.clampBottomY(y);
                item.setX(this.clampFloorX(clampedY, x, item.width));
                item.setY(clampedY);
                // Depth is the fraction of the way up the bottom band: at height 480, y 85 gives
                // (85 - 10) / 150 = 0.5.
                item.scale = (clampedY - this.bottomLeft.y) / (this.bottomLeftLimit.y - this.bottomLeft.y);
            }
            else if (type == 2) {
                // clampTopEdge returns topLeftLimit.y, so the depth becomes height / (150 -
                // height) at any stage height: 0.5 for a 50 px item.
                final float clampedY = this.clampTopEdge(y, item.height);
                final float clampedX = this.clampCeilingX(item.height + clampedY, x, item.width);
                item.scale = (item.height + clampedY - this.topLeftLimit.y) / (this.topLeft.y - (item.height + this.topLeftLimit.y));
                item.setX(clampedX);
                item.setY(clampedY);
            }
            else if (type == 4) {
                // A wall item switches side when it is dragged past the middle of the stage, and
                // it gets the arrows of its new wall.
                if (item.isOnRight() && x < this.getWidth() * 0.5f) {
                    item.setOnRight(false);
                    item.setLimits(this.leftWallArrowBack, this.leftWallArrowFront, null, null);
                }
                else if (!item.isOnRight() && x > this.getWidth() * 0.5f) {
                    item.setOnRight(true);
                    item.setLimits(this.rightWallArrowFront, this.rightWallArrowBack, null, null);
                }
                float clampedX;
                float clampedY;
                if (item.isOnRight()) {
                    clampedX = this.clampRightX(x, item.width);
                    clampedY = this.clampYOnRight(y, clampedX, item.height, item.width);
                    // On the walls, depth is the fraction of the way from the front corner to the
                    // back corner along x, taken at the item's right edge on the right wall and at
                    // its left edge on the left wall.
                    item.scale = (item.width + clampedX - this.bottomRight.x) / (this.bottomRightLimit.x - this.bottomRight.x);
                }
                else {
                    clampedX = this.clampBottomX(x);
                    clampedY = this.clampYOnSlope(y, clampedX, item.height);
                    item.scale = (clampedX - this.bottomLeft.x) / (this.bottomLeftLimit.x - this.bottomLeft.x);
                }
                item.setY(clampedY);
                item.setX(clampedX);
            }
            // moves the item in the draw order so that items nearer to the viewer are drawn later
            float depth = 0.0f;
            // Only gameContainer's children change inside this loop, not items, so iterating items
            // is not disturbed. Type 3 neighbours are skipped, and when the item meets itself the
            // two values are equal, so it does not move.
            for (final DraggableActor other : this.items) {
                if (other.data.positionType == 1) {
                    depth = (other.getY() - this.bottomLeft.y) / (this.bottomLeftLimit.y - this.bottomLeft.y);
                }
                else if (other.data.positionType == 2) {
                    depth = (other.height + other.getY() - this.topLeftLimit.y) / (this.topLeft.y - (other.height + this.topLeftLimit.y));
                }
                else if (other.data.positionType == 4) {
                    if (other.isOnRight()) {
                        depth = (other.getX() + other.width - this.bottomRight.x) / (this.bottomRightLimit.x - this.bottomRight.x);
                    }
                    else {
                        depth = (other.getX() - this.bottomLeft.x) / (this.bottomLeftLimit.x - this.bottomLeft.x);
                    }
                }
                else if (other.data.positionType == 3) {
                    continue;
                }
                // A smaller value means nearer the front. An item nearer than other but drawn
                // before it moves to just after other; the reverse case moves it to just before
                // other.
                if (item.scale < depth && this.gameContainer.getChildren().indexOf(item) < this.gameContainer.getChildren().indexOf(other)) {
                    this.gameContainer.removeActor(item);
                    this.gameContainer.addActorAfter(other, item);
                    continue;
                }
                if (item.scale > depth && this.gameContainer.getChildren().indexOf(item) > this.gameContainer.getChildren().indexOf(other)) {
                    this.gameContainer.removeActor(item);
                    this.gameContainer.addActorBefore(other, item);
                }
            }
        }
    }
    
    /**
     * Only fish under 90% of maxHappiness gain amount, and the gain has no cap: with max 100, a
     * fish at 89 gaining 20 ends at 109.
     */
    public void increaseHappiness(final float amount) {
        if (this.fishes.size() > 0) {
            for (int i = 0; i < this.fishes.size(); ++i) {
                final FishActor fishActor = this.fishes.get(i);
                if (fishActor.fishData.happiness < fishActor.fishData.maxValue * 0.9f) {
                    fishActor.data.happiness += amount;
                }
            }
        }
    }
    
    public void updateItemAnimations() {
        for (int i = 0; i < this.items.size(); ++i) {
            if (this.items.get(i).data.animated || this.items.get(i).data.isBubbler) {
                this.items.get(i).onRelease();
            }
        }
        this.effectsGroup.clear();
    }
    
    /**
     * Clamps every item into its band like placeItem and refreshes its depth value, but leaves the
     * container order alone; refreshItemOrder applies the sorted order.
     */
    public void sortItems() {
        for (final DraggableActor item : this.items) {
            final float x = item.getX();
            final float y = item.getY();
            if (item.type == 3) {
                final float clampedY = this.clampYInBounds(y, item.height);
                item.setX(this.clampXInBounds(x, item.width));
                item.setY(clampedY);
                // Middle-area items get depth 0 here.
                item.scale = 0.0f;
            }
            else if (item.type == 1) {
                final float clampedY = this.clampBottomY(y);
                item.setX(this.clampFloorX(clampedY, x, item.width));
                item.setY(clampedY);
                item.scale = (clampedY - this.bottomLeft.y) / (this.bottomLeftLimit.y - this.bottomLeft.y);
            }
            else if (item.type == 2) {
                final float clampedY = this.clampTopEdge(y, item.height);
                final float clampedX = this.clampCeilingX(item.height + clampedY, x, item.width);
                item.scale = (item.height + clampedY - this.topLeftLimit.y) / (this.topLeft.y - (item.height + this.topLeftLimit.y));
                item.setX(clampedX);
                item.setY(clampedY);
            }
            else if (item.type == 4) {
                if (item.isOnRight() && x < this.getWidth() * 0.5f) {
                    item.setOnRight(false);
                }
                else if (!item.isOnRight() && x > this.getWidth() * 0.5f) {
                    item.setOnRight(true);
                }
                float clampedX;
                float clampedY;
                if (item.isOnRight()) {
                    clampedX = this.clampRightX(x, item.width);
                    clampedY = this.clampYOnRight(y, clampedX, item.height, item.width);
                    // On the right wall this depth is taken at clampedX, the item's left edge,
                    // while placeItem adds the width.
                    item.scale = (clampedX - this.bottomRight.x) / (this.bottomRightLimit.x - this.bottomRight.x);
                }
                else {
                    clampedX = this.clampBottomX(x);
                    clampedY = this.clampYOnSlope(y, clampedX, item.height);
                    item.scale = (clampedX - this.bottomLeft.x) / (this.bottomLeftLimit.x - this.bottomLeft.x);
                }
                item.setY(clampedY);
                item.setX(clampedX);
            }
        }
        // ItemDepthComparator then orders the list by the values set above.
        Collections.sort(this.items, new ItemDepthComparator(this));
    }
    
    public void refreshItemOrder() {
        this.sortItems();
        final Iterator<DraggableActor> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            // Every item leaves the container so the loop below can re-add them in sorted order.
            // Fishes and fishGroup keep their places, so the items re-added at the end draw above
            // them.
            this.gameContainer.removeActor(iterator.next());
        }
        for (int i = 0; i < this.items.size(); ++i) {
            final DraggableActor draggableActor = this.items.get(i);
            // Frozen actors go to index 1, just above the theme sprite at index 0. Each later one
            // is inserted at 1 too, so frozen actors end up in reverse list order.
            if (draggableActor instanceof FrozenActor) {
                this.gameContainer.addActorAt(1, draggableActor);
            }
            else {
                this.gameContainer.addActor(draggableActor);
            }
        }
    }
    
    public DraggableActor findTopNest() {
        // Scans items for type 3 actors and keeps the largest child index; the result is the type
        // 3 item drawn last, or null when there is none.
        final List children = this.gameContainer.getChildren();
        final int size = this.items.size();
        int topIndex = -1;
        for (int i = 0; i < size; ++i) {
            final DraggableActor item = this.items.get(i);
            int index = topIndex;
            if (item.type == 3) {
                index = topIndex;
                if (children.indexOf(item) > topIndex) {
                    index = children.indexOf(item);
                }
            }
            topIndex = index;
        }
        DraggableActor topNest;
        if (topIndex == -1) {
            topNest = null;
        }
        else {
            topNest = (DraggableActor) children.get(topIndex);
        }
        return topNest;
    }
    
    public int findTopNestIndex() {
        // Same scan as findTopNest, returning the index itself, or -1 when no type 3 item is a
        // child.
        final List children = this.gameContainer.getChildren();
        final int size = this.items.size();
        int topIndex = -1;
        for (int i = 0; i < size; ++i) {
            final DraggableActor item = this.items.get(i);
            int index = topIndex;
            if (item.type == 3) {
                if (children.indexOf(item) > topIndex) {
                    index = children.indexOf(item);
                }
                else {
                    index = topIndex;
                }
            }
            topIndex = index;
        }
        return topIndex;
    }
    
    public void removeItem(final DraggableActor draggableActor) {
        this.items.remove(draggableActor);
        this.gameContainer.removeActor(draggableActor);
        // Items with isGrammophon set get onInit once they have left the list and the container.
        if (draggableActor.data.isGrammophon) {
            draggableActor.onInit();
        }
    }
    
    public void addFish(final FishActor fishActor) {
        this.fishes.add(fishActor);
        this.gameContainer.addActor(fishActor);
        this.onFishListChanged();
        // The copy taken here is the baseline syncTankToServer compares this fish against.
        this.savedFishes.add(fishActor.data.copy());
    }
    
    public void removeParrot(final String userParrotId) {
        // Removes the first parrot with this id from the tank data only; any actor stays. The loop
        // breaks at once, since the removal shifts the list under the cached size.
        for (int size = this.tankData.parrots.size(), i = 0; i < size; ++i) {
            if (((Parrot) this.tankData.parrots.get(i)).userParrotId.equals(userParrotId)) {
                this.tankData.parrots.remove(i);
                break;
            }
        }
    }
    
    public void addNestItem(final PulsingItem pulsingItem) {
        // Needs a frozen actor in items, because the nest's position and size are read below.
        final FrozenActor nest = this.findNest();
        DebugLog.debug(new StringBuilder("nest : ").append(nest).toString());
        if (this.swimTargets.size() > 0) {
            // After a breeding the item takes the x of the first meeting point; otherwise x falls
            // between 10% and 80% of the nest's width. y lies in the nest's height less the item's
            // width, times a random 0..0.7: a nest at y 100, 200 px high, with a 40 px item gives
            // y 100..212.
            pulsingItem.x = this.swimTargets.get(0).x;
            pulsingItem.y = nest.y + (nest.getHeight() - pulsingItem.getWidth()) * MathUtils.random() * 0.7f;
        }
        else {
            pulsingItem.x = nest.x + nest.getWidth() * 0.1f + nest.getWidth() * MathUtils.random() * 0.7f;
            pulsingItem.y = nest.y + (nest.getHeight() - pulsingItem.getWidth()) * MathUtils.random() * 0.7f;
        }
        // addFish appends the item to the container; it is then moved to just after the nest so it
        // draws right above it.
        this.addFish(pulsingItem);
        this.gameContainer.removeActor(pulsingItem);
        this.gameContainer.addActorAfter(nest, pulsingItem);
        if (this.swimTargets.size() > 0) {
            this.swimTargets.remove(0);
        }
    }
    
    /**
     * When nearBottom is set the cage lands near the bottom, at y 50 to 100, with 80 px side
     * margins. Otherwise it can go anywhere with a 50 px margin.
     */
    public void placeFish(final FishHook fishHook, final boolean nearBottom) {
        // The fish is added before it is positioned, then set idle with its wander timer resumed.
        this.addFish(fishHook);
        if (nearBottom) {
            fishHook.x = MathUtils.random(80.0f, this.getWidth() - 80.0f);
            fishHook.y = MathUtils.random(50, 100);
        }
        else {
            fishHook.x = MathUtils.random(50.0f, this.getWidth() - 50.0f);
            fishHook.y = MathUtils.random(50.0f, this.getHeight() - 50.0f);
        }
        fishHook.idle();
        fishHook.wanderTimer.resume();
        this.onFishListChanged();
    }
    
    public void removeFish(final FishActor fishActor) {
        this.fishes.remove(fishActor);
        // Hooks are reset before they leave the container.
        if (fishActor instanceof FishHook) {
            ((FishHook)fishActor).reset();
        }
        this.gameContainer.removeActor(fishActor);
        this.onFishListChanged();
        final Parrot data = fishActor.fishData;
        // Drops the fish's snapshot so the next sync no longer compares it.
        for (int i = 0; i < this.savedFishes.size(); ++i) {
            final Parrot saved = this.savedFishes.get(i);
            if (saved.userParrotId.equals(data.userParrotId)) {
                this.savedFishes.remove(saved);
            }
        }
    }
    
    public FishActor removeFishById(final String id) {
        for (final FishActor fishActor : this.fishes) {
            if (fishActor.fishData.userParrotId.equals(id)) {
                // Returns right after the removal: removeFish changes fishes, and the for-each
                // iterator would throw on its next step.
                this.removeFish(fishActor);
                return fishActor;
            }
        }
        return null;
    }
    
    public DraggableActor removeItemById(final String id) {
        for (final DraggableActor item : this.items) {
            if (item.data.userItemId.equals(id)) {
                // Returns at once for the same reason as removeFishById, since removeItem changes
                // items.
                this.removeItem(item);
                return item;
            }
        }
        return null;
    }
    
    public DraggableActor findItemById(final String id) {
        // Linear search by userItemId; null when no item matches.
        for (final DraggableActor item : this.items) {
            if (item.data.userItemId.equals(id)) {
                return item;
            }
        }
        return null;
    }
    
    public FishActor findFishById(final String id) {
        // Linear search by userParrotId; null when no fish matches.
        for (final FishActor fishActor : this.fishes) {
            if (fishActor.fishData.userParrotId.equals(id)) {
                return fishActor;
            }
        }
        return null;
    }
    
    /**
     * Candidates are adults (age 3) of the given gender and specie that can breed. Each candidate
     * is taken at once with chance 1/3, since random(0, 2) includes both ends. If none is taken the
     * last candidate wins, and the result is null when there are no candidates.
     */
    public FishActor findFishForBreeding(final int gender, final String specie) {
        FishActor lastMatch = null;
        final Iterator<FishActor> iterator = this.fishes.iterator();
        FishActor result;
        while (true) {
            result = lastMatch;
            if (!iterator.hasNext()) {
                break;
            }
            final FishActor fish = iterator.next();
            if (fish.fishData.gender == gender && fish.fishData.stage == 3 && fish.fishData.specie.equals(specie) && fish.fishData.canBreed) {
                // picks a matching fish at random, else the last one found
                if (MathUtils.random(0, 2) == 1) {
                    result = fish;
                    break;
                }
                lastMatch = fish;
            }
        }
        return result;
    }
    
    /**
     * True as soon as one fish is an adult, stage 3, of the gender and specie. Unlike
     * findFishForBreeding it does not test canBreed.
     */
    public boolean hasBreedingFish(final int gender, final String specie) {
        boolean found = false;
        final Iterator<FishActor> iterator = this.fishes.iterator();
        FishActor fish;
        do {
            if (!iterator.hasNext()) {
                return found;
            }
            fish = iterator.next();
        } while (fish.fishData.gender != gender || fish.fishData.stage != 3 || !fish.fishData.specie.equals(specie));
        found = true;
        return found;
    }
    
    /**
     * Counts the FishHook actors among the fishes; other actor kinds in the list are not counted.
     */
    public int countCages() {
        int count = 0;
        for (int i = 0; i < this.fishes.size(); ++i) {
            if (this.fishes.get(i) instanceof FishHook) {
                ++count;
            }
        }
        return count;
    }
    
    public boolean changeFishAge(final FishActor fishActor, final int newAge) {
        DebugLog.info(new StringBuilder().append("changeFishAge  oldAge:").append(fishActor.fishData.stage).append(" newAge:").append(newAge));
        // Leaving stage 1 rebuilds the actor. The old one is removed, and a copy of its data,
        // already carrying the new stage, goes to GameScreen.addFish, which must put an actor with
        // the same id into fishes for findFishById below.
        if (fishActor.fishData.stage == 1 && newAge != 1) {
            fishActor.fishData.stage = newAge;
            FishDialog.getInstance().hide(false);
            this.removeFish(fishActor);
            final Parrot copy = fishActor.fishData.copy();
            // A refusal returns false with the old actor already removed; updateFishAges then
            // advances the stage on the data itself.
            if (!GameScreen.instance.addFish(copy)) {
                return false;
            }
            // The new stage's countdown starts at teenPeriod in seconds, at least 1: teenPeriod
            // 90000 ms gives 90, and 500 ms gives 0, which is raised to 1.
            copy.age = (int)(fishActor.fishData.teenPeriod / 1000L);
            if (copy.age <= 0) {
                copy.age = 1;
            }
            final FishActor fishById = this.findFishById(copy.userParrotId);
            // The new actor takes the old one's position and is refreshed, and the fish profile
            // opens on the UI thread.
            fishById.setX(fishActor.x);
            fishById.setY(fishActor.y);
            fishById.refresh();
            GameHost.get().postToUiThread(new OpenFishProfileTask(this, fishActor));
        }
        else if (fishActor.fishData.stage == 2 && newAge != 2) {
            fishActor.fishData.stage = newAge;
            fishActor.data.canBreed = true;
            fishActor.scaleX = 1.0f;
            fishActor.scaleY = 1.0f;
            fishActor.refresh();
            if (FishDialog.getInstance().dialogOpen) {
                FishDialog.getInstance().showFishInfo(fishActor);
            }
        }
        // Also true when neither branch applies, for example a stage 3 fish or an unchanged stage.
        return true;
    }

    public void loadTheme(final String themeBackPath, final boolean isLoacalTheme, final String oldTheme, final String targetTheme) {
        // Music is settled first from the old and new theme ids, whether or not the picture loads.
        this.setThemeMusic(oldTheme, targetTheme);
        int i = 0;
        // two attempts; a broken cached file is deleted after a failure
        while (i < 2) {
            try {
                if (!isLoacalTheme) {
                    // Downloaded themes are checked in the cache before use; embedded ones load
                    // from the asset directory.
                    ThemeCache.verify(themeBackPath);
                }
                this.tankData.backgroundPath = themeBackPath;
                this.tankData.fromEmbed = isLoacalTheme;
                Texture originalTexture;
                if (isLoacalTheme) {
                    DebugLog.debug("theme from embed: path: " + Config.assetDir + this.tankData.backgroundPath);
                    originalTexture = new Texture(Gdx.files.internal(Config.assetDir + this.tankData.backgroundPath));
                }
                else {
                    originalTexture = new Texture(Gdx.files.external("/Android/data/com.taldetor.android.game.fishadventure/.cache/" + this.tankData.backgroundPath));
                }
                originalTexture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
                originalTexture.setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
                // Only the region of Config.screenSize[1] by Config.screenSize[0] pixels from the
                // texture's corner is drawn.
                final BatchWrappedSprite themeSprite = new BatchWrappedSprite("", new com.badlogic.gdx.graphics.g2d.TextureRegion(originalTexture, 0, 0, Config.screenSize[1], Config.screenSize[0]));
                // The old sprite is removed and its texture disposed only after the new texture
                // has loaded, so a failed attempt keeps the old background on screen.
                if (this.themeSprite != null) {
                    this.gameContainer.removeActor(this.themeSprite);
                    this.themeSprite.region.getTexture().dispose();
                }
                // Index 0 puts the background behind every other world actor.
                this.gameContainer.addActorAt(0, themeSprite);
                this.themeSprite = themeSprite;
                // Setting i to 2 ends the loop after a success.
                i = 2;
            }
            catch (Exception ex) {
                ex.printStackTrace();
                i++;
                // After each failure the cached file at the current backgroundPath is deleted;
                // once both attempts have failed, ThemeLoadFailedTask is posted to the UI thread
                // with the last exception.
                new File(Environment.getExternalStorageDirectory()
                        + "/Android/data/com.taldetor.android.game.fishadventure/.cache/" + this.tankData.backgroundPath).delete();
                if (i == 2) {
                    GameHost.get().postToUiThread(new ThemeLoadFailedTask(this, ex));
                }
            }
        }
    }
    
    /**
     * This acts only when no music is loaded yet, or when the theme changes and either id is in
     * halloweenThemes. Music and ambience are replaced
     * only when crossing into or out of that list, or when the old id is empty.
     */
    public void setThemeMusic(final String oldThemeId, final String newThemeId) {
        DebugLog.info(new StringBuilder().append(" setThemeMusic , oldId ").append(oldThemeId).append(" newId ").append(newThemeId));
        final List halloweenThemes = NameData.halloweenThemes;
        // Worked case: with tracks already playing, going from an id outside halloweenThemes to
        // one inside stops the tracks, loads the halloween pair and plays it by the music and
        // sound switches. Going between two ids outside the list changes nothing.
        if (GameScreen.instance.ambientMusic == null || !newThemeId.equals(oldThemeId) && (halloweenThemes.contains(newThemeId) || halloweenThemes.contains(oldThemeId))) {
            if (GameScreen.instance.ambientMusic == null) {
                if (halloweenThemes.contains(newThemeId)) {
                    this.loadMusic("snd/HalloweenTheme.ogg", "snd/CreepySounds.ogg");
                }
                else {
                    this.loadMusic("snd/AquariumMusic01.ogg", "snd/underwaterSounds.ogg");
                }
            }
            if (halloweenThemes.contains(newThemeId) && !halloweenThemes.contains(oldThemeId) || GameScreen.instance.ambientMusic == null && halloweenThemes.contains(newThemeId)) {
                this.stopThemeMusic();
                this.loadMusic("snd/HalloweenTheme.ogg", "snd/CreepySounds.ogg");
            }
            else if (!halloweenThemes.contains(newThemeId) && (halloweenThemes.contains(oldThemeId) || oldThemeId.equals(""))) {
                this.stopThemeMusic();
                this.loadMusic("snd/AquariumMusic01.ogg", "snd/underwaterSounds.ogg");
            }
            // The logging branch is taken only when ambientMusic is still null and the new id is
            // outside the list; every other path sets playback from the stored switches.
            if (GameScreen.instance.ambientMusic == null && (GameScreen.instance.ambientMusic != null || !halloweenThemes.contains(newThemeId))) {
                DebugLog.debug("music is null");
            }
            else {
                this.setPlaying(GameScreen.instance.ambientMusic, GamePrefs.getInstance().musicOn);
                this.setPlaying(GameScreen.instance.underwaterMusic, GamePrefs.getInstance().soundOn);
            }
        }
    }
    
    public void stopThemeMusic() {
        // Tests only ambientMusic, because loadMusic always sets both tracks together and this
        // clears both together.
        if (GameScreen.instance.ambientMusic != null) {
            GameScreen.instance.ambientMusic.dispose();
            GameScreen.instance.underwaterMusic.dispose();
            GameScreen.instance.ambientMusic = null;
            GameScreen.instance.underwaterMusic = null;
        }
    }
    
    public void loadMusic(final String musicPath, final String ambiencePath) {
        // Overwrites both fields without releasing the old tracks, so callers run stopThemeMusic
        // first when tracks are already loaded.
        GameScreen.instance.ambientMusic = Gdx.audio.newMusic(Gdx.files.getFileHandle(musicPath, FileType.Internal));
        GameScreen.instance.underwaterMusic = Gdx.audio.newMusic(Gdx.files.getFileHandle(ambiencePath, FileType.Internal));
    }
    
    public void setPlaying(final Music music, final boolean playing) {
        // Looping is set on every call. In libGDX stop, unlike pause, rewinds the track, so
        // switching music back on starts it from the beginning.
        music.setLooping(true);
        if (playing) {
            music.play();
        }
        else {
            music.stop();
        }
    }
    
    public void clearAllSprites() {
        // Food pieces go first, then the fishes and items.
        if (this.fishGroup.getChildren().size() > 0) {
            this.fishGroup.clear();
        }
        // Removes from the front until empty, because removeFish and removeItem shrink the lists
        // being walked; each fish is reset before its removal.
        while (this.fishes.size() != 0) {
            this.fishes.get(0).reset();
            this.removeFish(this.fishes.get(0));
        }
        while (this.items.size() != 0) {
            this.removeItem(this.items.get(0));
        }
        // Dirt tiles leave the container too; the list itself is kept, now empty.
        this.clearDirtTiles();
    }
    
    /**
     * Config.viewMode 2 selects the layout that shows a friend's name and a home button and hides
     * the special offer and shop. Any other value shows the shop instead. The ApiClient ids are
     * set here for later requests.
     */
    public void setTankData(final Cage tankData) {
        this.tankData = tankData;
        // A dirty tank gets its dirt tiles before the rest of the layout is switched.
        if (this.tankData.dirty) {
            this.createDirtTiles();
        }
        if (Config.viewMode == 2) {
            if (this.specialOfferButton != null) {
                this.specialOfferButton.visible = (this.specialOfferButton.touchable = false);
            }
            if (this.bottomBar.getChildren().contains(this.shopButton)) {
                this.bottomBar.removeActor(this.shopButton);
            }
            if (!this.bottomBar.getChildren().contains(this.homeButton)) {
                this.bottomBar.addActor(this.homeButton);
            }
            // decor mode is not allowed in a friend's tank
            if (this.currentTab == this.decorIconButton) {
                AquariumScreen.interactionMode = 1;
                this.currentTab.pressed = false;
                this.currentTab = this.fingerIconButton;
                this.fingerIconButton.pressed = true;
                // the bar shows the finger's big button, as updateSliderButtons does for it
                this.decorButton.color.a = 0.0f;
                this.decorButton.touchable = false;
                this.fingerButton.color.a = 1.0f;
                this.fingerButton.touchable = true;
            }
        }
        else {
            // the decor icon hides itself when tapped in a friend's tank
            this.decorIconButton.visible = true;
            if (this.specialOfferButton != null) {
                this.specialOfferButton.visible = (this.specialOfferButton.touchable = true);
            }
            if (this.bottomBar.getChildren().contains(this.homeButton)) {
                this.bottomBar.removeActor(this.homeButton);
            }
            if (!this.bottomBar.getChildren().contains(this.shopButton)) {
                this.bottomBar.addActor(this.shopButton);
            }
        }
        FishApi.userId = this.tankData.userId;
        FishApi.cageId = this.tankData.userCageId;
        // Titles count tanks from 1, so index 0 shows Tank 1, while selectedCageIndex keeps the
        // 0-based index.
        this.setTitle("Tank " + (tankData.index + 1));
        GameSession.getInstance().userData.selectedCageIndex = tankData.index;
        if (Config.viewMode == 2) {
            // The friend's name plate is shown or hidden by alpha alone; it stays on the bar
            // either way.
            this.friendNameLabel.color.a = 1.0f;
            this.friendNameBg.color.a = 1.0f;
            this.friendNameLabel.setText(GameSession.getInstance().user.user.name);
        }
        else {
            this.friendNameLabel.color.a = 0.0f;
            this.friendNameBg.color.a = 0.0f;
        }
        // The lab button depends on the view mode, so it is refreshed last.
        this.updateHungerButton();
    }
    
    public void setTitle(final String str) {
        // Titles over 11 characters are cut to 11 and end in three dots: Tank 123456789 becomes
        // Tank 123456...
        if (str.length() > 11) {
            this.titleLabel.setText(str.substring(0, 11) + "...");
        }
        else {
            this.titleLabel.setText(str);
        }
    }
    
    /**
     * Called after each fish is added, placed or removed; it has no body.
     */
    public void onFishListChanged() {
    }
    
    /**
     * Called at the end of the constructor; it has no body.
     */
    public void onScreenEntered() {
    }
    
    private void buildUi() {
        com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region = null;
        this.bottomBar = new ActionFactory("bottomBar");
        this.bottomBar.originX = this.width / 2.0f;
        this.bottomBar.originY = this.height / 2.0f;

        // Config.screenSize[0] must be 320 or 480: those are the only values that load the fonts
        // and atlas the rest of the method uses.
        if (Config.screenSize[0] == 320) {
            this.impressFont = new com.badlogic.gdx.graphics.g2d.BitmapFont(Gdx.files.internal("gfx/font_320_480/impressbt.fnt"), Gdx.files.internal("gfx/font_320_480/impressbt.png"), false);
            this.cooperFont = new com.badlogic.gdx.graphics.g2d.BitmapFont(Gdx.files.internal("gfx/font_320_480/cooperstd.fnt"), Gdx.files.internal("gfx/font_320_480/cooperstd.png"), false);
            this.atlas = new com.badlogic.gdx.graphics.g2d.TextureAtlas(Gdx.files.getFileHandle("gfx/ui_pack_320_480/pack", FileType.Internal));
        }
        else if (Config.screenSize[0] == 480) {
            this.impressFont = new com.badlogic.gdx.graphics.g2d.BitmapFont(Gdx.files.internal("gfx/font_480_800/impressbt.fnt"), Gdx.files.internal("gfx/font_480_800/impressbt.png"), false);
            this.cooperFont = new com.badlogic.gdx.graphics.g2d.BitmapFont(Gdx.files.internal("gfx/font_480_800/cooperstd.fnt"), Gdx.files.internal("gfx/font_480_800/cooperstd.png"), false);
            this.atlas = new com.badlogic.gdx.graphics.g2d.TextureAtlas(Gdx.files.getFileHandle("gfx/ui_pack_480_800/pack", FileType.Internal));
        }

        this.setupFontFilters();
        this.impressFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        this.cooperFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

        region = this.atlas.findRegion("fotoBar");
        this.photoButton = new Button("photoButton", region);
        ActorLayout.layoutActor(this.photoButton, region, 0.0f);
        this.photoButton.clickListener = new PhotoButtonListener(this);
        region = this.atlas.findRegion("headerBg");
        final Image headerBg = new Image("headerBg", region);
        ActorLayout.layoutActor(headerBg, region, 0.0f);
        // Each label is laid out at the atlas position of a hint region, not of a region it draws.
        this.levelLabel = new Label("lvlLabel", this.cooperFont, "3");
        this.levelLabel.alignment = 2;
        ActorLayout.layoutActor(this.levelLabel, this.atlas.findRegion("levelHint"), 0.0f);
        this.featherLabel = new Label("featherLabel", this.impressFont, "0");
        this.featherLabel.alignment = 2;
        ActorLayout.layoutActor(this.featherLabel, this.atlas.findRegion("shellHint"), 0.0f);
        this.featherLabel.color.r = 0.84f;
        this.featherLabel.color.g = 0.84f;
        this.featherLabel.color.b = 1.0f;
        this.coinLabel = new Label("coinLabel", this.impressFont, "10");
        this.coinLabel.alignment = 2;
        ActorLayout.layoutActor(this.coinLabel, this.atlas.findRegion("coinHint"), 0.0f);
        this.coinLabel.color.r = 1.0f;
        this.coinLabel.color.b = 0.0f;
        this.coinLabel.color.g = 0.8f;
        this.titleLabel = new Label("", this.impressFont, "Tank");
        this.titleLabel.alignment = 2;
        ActorLayout.layoutActor(this.titleLabel, this.atlas.findRegion("tankHint"), 0.0f);
        // The exp, hunger and happiness bars get origin 0, 0, so scaling their x grows them from
        // the left edge.
        region = this.atlas.findRegion("expBg");
        (this.expBg = new Image("", region)).originX = 0.0f;
        this.expBg.originY = 0.0f;
        ActorLayout.layoutActor(this.expBg, region, 0.0f);
        this.expLabel = new Label("", this.impressFont, "exp");
        this.expLabel.alignment = 2;
        ActorLayout.layoutActor(this.expLabel, this.atlas.findRegion("expHint"), 0.0f);
        region = this.atlas.findRegion("hungerBg");
        (this.hungerBg = new Image("hungerBg", region)).originX = 0.0f;
        this.hungerBg.originY = 0.0f;
        ActorLayout.layoutActor(this.hungerBg, region, 0.0f);
        region = this.atlas.findRegion("happyBg");
        (this.happyBg = new Image("happyBg", region)).originX = 0.0f;
        this.happyBg.originY = 0.0f;
        ActorLayout.layoutActor(this.happyBg, region, 0.0f);
        region = this.atlas.findRegion("upBg");
        final Image upBg = new Image("upBg", region);
        ActorLayout.layoutActor(upBg, region, 0.0f);
        region = this.atlas.findRegion("footerShadow");
        final Image footerShadow = new Image("footerShadow", region);
        ActorLayout.layoutActor(footerShadow, region, 0.0f);
        region = this.atlas.findRegion("toolsArrow");
        this.toolsArrow = new Image("toolsArrowImg", region);
        ActorLayout.layoutActor(this.toolsArrow, region, 0.0f);
        region = this.atlas.findRegion("finger");
        this.fingerButton = new Button("finger", region, this.atlas.findRegion("finger"));
        ActorLayout.layoutActor(this.fingerButton, region, 0.0f);
        this.fingerButton.clickListener = new AreaOneSwitchListener(this);
        region = this.atlas.findRegion("rouletteBtn");
        this.rouletteButton = new Button("", region, this.atlas.findRegion("rouletteBtnPressed"));
        // The roulette button and its count label exist only when the user's config enables the
        // roulette; the later adds to the bar test the same flag.
        if (GameSession.getInstance().user.config.rouletteEnabled) {
            this.rouletteCountLabel = new Label("", this.cooperFont, "5");
            region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
            ActorLayout.layoutActor(this.rouletteButton, region, 0.0f);
            this.rouletteButton.clickListener = new RouletteListener(this);
            final String lastDate = Settings.getInstance().getLastRouletteDate();
            final Time time = new Time();
            time.setToNow();
            // Today's key is year-month-day without padding, from android.text.format.Time, where
            // month runs from 0.
            final String today = new StringBuilder(String.valueOf(time.year)).append("-").append(time.month).append("-").append(time.monthDay).toString();
            // a new day resets the used roulette spins
            if (ToastUtil.compareDates(lastDate, today) == 1) {
                Settings.getInstance().setLastRouletteDate(today);
                Settings.getInstance().setRouletteSpins(0);
            }
            // Region sizes are ints, so these offsets divide as integers: a 102 px wide region
            // puts the label 51 + 6 = 57 px right of the button's x, and a 60 px high one 30 - 6 =
            // 24 px above its y.
            this.rouletteCountLabel.x = this.rouletteButton.x + this.rouletteButton.region.getRegionWidth() / 2 + this.rouletteButton.region.getRegionWidth() / 17;
            this.rouletteCountLabel.y = this.rouletteButton.y + this.rouletteButton.region.getRegionHeight() / 2 - this.rouletteButton.region.getRegionHeight() / 10;
            this.rouletteCountLabel.alignment = 2;
            // Shows the spins left today: the configured maximum less the spins already used.
            this.rouletteCountLabel.setText(new StringBuilder().append(GameSession.getInstance().user.config.rouletteMaxSpins - Settings.getInstance().getRouletteSpins()).toString());
        }
        region = this.atlas.findRegion("fullscreenBtn");
        this.fullscreenButton = new Button("", region, this.atlas.findRegion("fullscreenBtnPressed"));
        ActorLayout.layoutActor(this.fullscreenButton, region, 0.0f);
        this.fullscreenButton.clickListener = new ToggleUiListener(this);
        region = this.atlas.findRegion("settingsIcon");
        this.settingsButton = new Button("", region, this.atlas.findRegion("settingsIconPressed"));
        // The settings button sits 5 px right of the fullscreen button and one button height plus
        // 8 px below it; unlike the other buttons it is not laid out from the atlas.
        this.settingsButton.x = this.fullscreenButton.x + 5.0f;
        this.settingsButton.y = this.fullscreenButton.y - (this.fullscreenButton.height + 8.0f);
        this.settingsButton.originX = this.fullscreenButton.x - 150.0f;
        this.settingsButton.clickListener = new ToppanelRefreshListener(this);
        region = this.atlas.findRegion("sliderHead");
        this.sliderHead = new Image("", region);
        ActorLayout.layoutActor(this.sliderHead, region, 0.0f);
        this.sliderHeadY = this.sliderHead.y;
        this.sliderHead.touchable = false;
        region = this.atlas.findRegion("sliderBody");
        this.sliderBody = new Image("", region);
        ActorLayout.layoutActor(this.sliderBody, region, 0.0f);
        this.sliderBody.touchable = false;
        // The slider body starts transparent with origin 0, 0, so opening scales it upward from
        // its bottom edge.
        this.sliderBody.originX = 0.0f;
        this.sliderBody.originY = 0.0f;
        this.sliderBody.color.a = 0.0f;
        region = this.atlas.findRegion("fish");
        this.fishButton = new Button("fish", region, this.atlas.findRegion("fish"));
        ActorLayout.layoutActor(this.fishButton, region, 0.0f);
        // The big tool buttons other than the finger start hidden and untouchable;
        // updateSliderButtons reveals the one for the selected tool.
        this.fishButton.color.a = 0.0f;
        this.fishButton.touchable = false;
        this.fishButton.clickListener = new AreaTwoSwitchListener(this);
        region = this.atlas.findRegion("decor");
        this.decorButton = new Button("decor", region, this.atlas.findRegion("decor"));
        ActorLayout.layoutActor(this.decorButton, region, 0.0f);
        this.decorButton.color.a = 0.0f;
        this.decorButton.touchable = false;
        this.decorButton.clickListener = new AreaThreeSwitchListener(this);
        region = this.atlas.findRegion("sponge");
        this.cleanCageButton = new Button("cleanCageImg", region, region);
        ActorLayout.layoutActor(this.cleanCageButton, region, 0.0f);
        this.cleanCageButton.color.a = 0.0f;
        this.cleanCageButton.touchable = false;
        this.cleanCageButton.clickListener = new AreaFourSwitchListener(this);
        region = this.atlas.findRegion("feeder");
        this.feederButton = new Button("feederImg", region, region);
        ActorLayout.layoutActor(this.feederButton, region, 0.0f);
        this.feederButton.color.a = 0.0f;
        this.feederButton.touchable = false;
        this.feederButton.clickListener = new AreaFiveSwitchListener(this);
        region = this.atlas.findRegion("feederIcon");
        this.feederIconButton = new Button("feederIconBtn", region, region);
        ActorLayout.layoutActor(this.feederIconButton, region, 0.0f);
        // Each tool icon starts stacked at one fifth of the slider's width and at the finger
        // button's height, hidden and untouchable until the slider opens.
        this.feederIconButton.x = this.sliderBody.x + this.sliderBody.width / 5.0f;
        this.feederIconButton.y = this.fingerButton.y;
        this.feederIconButton.color.a = 0.0f;
        this.feederIconButton.touchable = false;
        this.feederIconButton.clickListener = new AreaFiveSwitchSoundListener(this);
        region = this.atlas.findRegion("spongeIcon");
        this.cleanCageIconButton = new Button("cleanCageButton", region, region);
        ActorLayout.layoutActor(this.cleanCageIconButton, region, 0.0f);
        this.cleanCageIconButton.x = this.sliderBody.x + this.sliderBody.width / 5.0f;
        this.cleanCageIconButton.y = this.fingerButton.y;
        this.cleanCageIconButton.color.a = 0.0f;
        this.cleanCageIconButton.touchable = false;
        this.cleanCageIconButton.clickListener = new AreaFourSwitchSoundListener(this);
        region = this.atlas.findRegion("fishIcon");
        this.fishIconButton = new Button("fishIcon", region, this.atlas.findRegion("fishIcon"));
        this.fishIconButton.x = this.sliderBody.x + this.sliderBody.width / 5.0f;
        this.fishIconButton.y = this.fingerButton.y;
        // The fish icon's start y is saved as the rest position every icon returns to.
        this.iconBaseY = this.fishIconButton.y;
        this.fishIconButton.color.a = 0.0f;
        this.fishIconButton.touchable = false;
        this.fishIconButton.clickListener = new AreaTwoSwitchSoundListener(this);
        region = this.atlas.findRegion("decorIcon");
        this.decorIconButton = new Button("decorIcon", region, this.atlas.findRegion("decorIcon"));
        this.decorIconButton.x = this.sliderBody.x + this.sliderBody.width / 5.0f;
        this.decorIconButton.y = this.fingerButton.y;
        this.decorIconButton.color.a = 0.0f;
        this.decorIconButton.touchable = false;
        this.decorIconButton.clickListener = new AreaThreeSwitchSoundListener(this);
        // Index 0 never becomes the current goal; a positive index loads that offer and, if the
        // config says so, starts it at once.
        final int goalIndex = OfferManager.getInstance().getCurrentIndex();
        if (goalIndex > 0) {
            this.currentGoal = (Offer) OfferManager.getInstance().getOffers().get(goalIndex);
            if (GameSession.getInstance().user.config.goalAutoStart) {
                OfferManager.getInstance().start(this.currentGoal);
            }
        }
        PackageInfo packageInfo = null;
        // When ads are enabled and the configured package is not installed, getPackageInfo throws,
        // packageInfo stays null and the icon is downloaded.
        if (GameSession.getInstance().user.config.adEnabled) {
            try {
                packageInfo = GameHost.get().activity.getApplication().getPackageManager().getPackageInfo(GameSession.getInstance().user.config.adPackage, 0);
            }
            catch (PackageManager.NameNotFoundException ex) {}
            if (packageInfo == null) {
                new AdIconManager().download(Config.serverUrl + "assets/apps/game/images/ad_icon/" + GameSession.getInstance().userData.gameConfig.animatedPlayButtonIcon);
            }
        }
        region = this.atlas.findRegion("fingerIcon");
        this.fingerIconButton = new Button("fingerIcon", region, this.atlas.findRegion("fingerIcon"));
        this.fingerIconButton.x = this.sliderBody.x + this.sliderBody.width / 5.0f;
        this.fingerIconButton.y = this.fingerButton.y;
        this.fingerIconButton.color.a = 0.0f;
        this.fingerIconButton.touchable = false;
        this.fingerIconButton.clickListener = new AreaOneSwitchSoundListener(this);
        this.area1 = this.fingerIconButton;
        this.area2 = this.fishIconButton;
        this.area3 = this.decorIconButton;
        this.area4 = this.cleanCageIconButton;
        this.area5 = this.feederIconButton;
        region = this.atlas.findRegion("shop");
        this.shopButton = new Button("shophomeBtn", region, this.atlas.findRegion("shopPressed"));
        // Shop-dependent buttons are drawn at half alpha until the shop has loaded.
        if (!ShopManager.loaded) {
            this.shopButton.color.a = 0.5f;
        }
        ActorLayout.layoutActor(this.shopButton, region, 0.0f);
        this.shopButton.clickListener = new ShopButtonListener(this);
        region = this.atlas.findRegion("labBtn");
        this.labButton = new Button("labBtn", region, this.atlas.findRegion("labBtnPressed"));
        // The lab button draws labBtn but takes the position of the puppyBtn region.
        ActorLayout.layoutActor(this.labButton, this.atlas.findRegion("puppyBtn"), 0.0f);
        this.labButton.clickListener = new PetLabDialogGate(this);
        region = this.atlas.findRegion("home");
        this.homeButton = new Button("home", region, this.atlas.findRegion("homePressed"));
        ActorLayout.layoutActor(this.homeButton, region, 0.0f);
        this.homeButton.clickListener = new HomeButtonListener(this);
        if (GameSettings.packageDialogEnabled) {
            region = this.atlas.findRegion("specialOfferBtn");
            this.specialOfferButton = new Button("", region, this.atlas.findRegion("specialOfferBtnPressed"));
            ActorLayout.layoutActor(this.specialOfferButton, region, 0.0f);
            if (!ShopManager.loaded) {
                this.specialOfferButton.color.a = 0.5f;
            }
            this.specialOfferButton.clickListener = new PurchaseCheck(this);
        }
        region = this.atlas.findRegion("cages");
        this.cagesButton = new Button("cagesBtn", region, this.atlas.findRegion("cagesPressed"));
        ActorLayout.layoutActor(this.cagesButton, region, 0.0f);
        this.cagesButton.clickListener = new FishDialogGate(this);
        region = this.atlas.findRegion("friends");
        this.friendsButton = new Button("friendsBtn", region, this.atlas.findRegion("friendsPressed"));
        ActorLayout.layoutActor(this.friendsButton, region, 0.0f);
        this.friendsButton.clickListener = new FriendsDialogGate(this);
        if (!StatsTracker.getInstance().goalsHidden) {
            region = this.atlas.findRegion("goalBtn");
            this.goalButton = new Button("", region, this.atlas.findRegion("goalBtnPressed"));
            if (!ShopManager.loaded) {
                this.goalButton.color.a = 0.5f;
            }
            ActorLayout.layoutActor(this.goalButton, region, 0.0f);
            this.goalButtonX = this.goalButton.x;
            this.goalButton.clickListener = new GoalButtonListener(this);
        }
        region = this.atlas.findRegion("friendNameBg");
        this.friendNameBg = new Image("", region);
        ActorLayout.layoutActor(this.friendNameBg, region, 0.0f);
        this.friendNameLabel = new Label("", this.impressFont, "exp");
        ActorLayout.layoutActor(this.friendNameLabel, this.atlas.findRegion("friendNameHint"), 0.0f);
        // Children are added in draw order: backgrounds and counters first, then the slider, the
        // icons, the big tool buttons and the navigation buttons, with the optional buttons last.
        this.bottomBar.addActor(headerBg);
        this.bottomBar.addActor(footerShadow);
        footerShadow.touchable = false;
        this.bottomBar.addActor(this.happyBg);
        this.bottomBar.addActor(this.hungerBg);
        this.bottomBar.addActor(this.expBg);
        this.bottomBar.addActor(this.expLabel);
        this.bottomBar.addActor(this.levelLabel);
        this.bottomBar.addActor(this.coinLabel);
        this.bottomBar.addActor(this.titleLabel);
        this.bottomBar.addActor(this.featherLabel);
        this.bottomBar.addActor(this.photoButton);
        this.bottomBar.addActor(upBg);
        this.bottomBar.addActor(this.toolsArrow);
        this.bottomBar.addActor(this.sliderHead);
        this.bottomBar.addActor(this.sliderBody);
        this.bottomBar.addActor(this.shopButton);
        this.bottomBar.addActor(this.fishIconButton);
        this.bottomBar.addActor(this.decorIconButton);
        this.bottomBar.addActor(this.feederIconButton);
        this.bottomBar.addActor(this.cleanCageIconButton);
        this.bottomBar.addActor(this.fingerIconButton);
        this.bottomBar.addActor(this.fingerButton);
        this.bottomBar.addActor(this.fishButton);
        this.bottomBar.addActor(this.decorButton);
        this.bottomBar.addActor(this.cleanCageButton);
        this.bottomBar.addActor(this.feederButton);
        this.bottomBar.addActor(this.cagesButton);
        this.bottomBar.addActor(this.friendsButton);
        this.bottomBar.addActor(this.labButton);
        // Runs once the lab button exists, to set its alpha and touchability from the view mode
        // and config.
        this.updateHungerButton();
        this.bottomBar.addActor(this.friendNameBg);
        this.bottomBar.addActor(this.friendNameLabel);
        if (GameSession.getInstance().user.config.rouletteEnabled) {
            this.bottomBar.addActor(this.rouletteButton);
            this.bottomBar.addActor(this.rouletteCountLabel);
        }
        if (!StatsTracker.getInstance().goalsHidden) {
            this.bottomBar.addActor(this.goalButton);
        }
        if (GameSettings.packageDialogEnabled) {
            this.bottomBar.addActor(this.specialOfferButton);
        }
        this.bottomBar.x = 0.0f;
        this.bottomBar.y = 0.0f;
        // The finger big button starts as currentTab, a button none of the icon branches in
        // updateSliderButtons match.
        this.currentTab = this.fingerButton;
        this.currentTab.pressed = true;
        // The bar goes on the stage after gameContainer and effectsGroup, and the fullscreen and
        // settings buttons after the bar, so they draw on top of it.
        this.addActor(this.bottomBar);
        this.addActor(this.fullscreenButton);
        this.addActor(this.settingsButton);
    }
    
    /**
     * The lab button shows and takes touches only when viewMode is not 2 and labEnabled is 1.
     */
    public void updateHungerButton() {
        if (this.labButton != null && Config.viewMode != 2 && GameSession.getInstance().user.config.labEnabled == 1) {
            this.labButton.color.a = 1.0f;
            this.labButton.touchable = true;
        }
        else {
            this.labButton.color.a = 0.0f;
            this.labButton.touchable = false;
        }
    }
    
    public void updateSliderButtons() {
        // Running animations are cleared first, so a tap during a slide starts the new slide from
        // where the actors are.
        this.fishIconButton.clearActions();
        this.decorIconButton.clearActions();
        this.fingerIconButton.clearActions();
        this.feederIconButton.clearActions();
        this.cleanCageIconButton.clearActions();
        this.sliderBody.clearActions();
        this.sliderHead.clearActions();
        // Closing: the icons stop taking touches at once, the body shrinks to zero height, the
        // head returns to its rest y and each icon slides back to the stack point while fading
        // out, all in 0.2 s.
        if (this.cardsExpanded) {
            this.cardsExpanded = false;
            this.cleanCageIconButton.touchable = false;
            this.feederIconButton.touchable = false;
            this.fingerIconButton.touchable = false;
            this.decorIconButton.touchable = false;
            this.fishIconButton.touchable = false;
            // HideSliderBodyCallback runs when the body has finished shrinking.
            this.sliderBody.addAction(ScaleToAction.obtain(1.0f, 0.0f, 0.2f).setCompletionListener(new HideSliderBodyCallback(this)));
            this.sliderHead.addAction(MoveToAction.obtain(this.sliderHead.x, this.sliderHeadY, 0.2f));
            final ParallelAction fishIconAction = ParallelAction.obtain(MoveToAction.obtain(this.sliderBody.x + this.sliderBody.width / 5.0f, this.iconBaseY, 0.2f), FadeOut.obtain(0.2f));
            fishIconAction.setCompletionListener(this.actionCallback);
            this.fishIconButton.addAction(fishIconAction);
            final ParallelAction decorIconAction = ParallelAction.obtain(MoveToAction.obtain(this.sliderBody.x + this.sliderBody.width / 5.0f, this.iconBaseY, 0.2f), FadeOut.obtain(0.2f));
            decorIconAction.setCompletionListener(this.actionCallback);
            this.decorIconButton.addAction(decorIconAction);
            final ParallelAction fingerIconAction = ParallelAction.obtain(MoveToAction.obtain(this.sliderBody.x + this.sliderBody.width / 5.0f, this.iconBaseY, 0.2f), FadeOut.obtain(0.2f));
            fingerIconAction.setCompletionListener(this.actionCallback);
            this.fingerIconButton.addAction(fingerIconAction);
            final ParallelAction feederIconAction = ParallelAction.obtain(MoveToAction.obtain(this.sliderBody.x + this.sliderBody.width / 5.0f, this.iconBaseY, 0.2f), FadeOut.obtain(0.2f));
            feederIconAction.setCompletionListener(this.actionCallback);
            this.feederIconButton.addAction(feederIconAction);
            final ParallelAction cleanCageIconAction = ParallelAction.obtain(MoveToAction.obtain(this.sliderBody.x + this.sliderBody.width / 5.0f, this.iconBaseY, 0.2f), FadeOut.obtain(0.2f));
            cleanCageIconAction.setCompletionListener(this.actionCallback);
            this.cleanCageIconButton.addAction(cleanCageIconAction);
            // The tools arrow fades back in as the slider closes.
            this.toolsArrow.addAction(FadeIn.obtain(0.2f));
            // shows the big button of the selected tool
            if (this.currentTab == this.fishIconButton) {
                this.fishButton.color.a = 1.0f;
                this.fishButton.touchable = true;
                this.fingerButton.color.a = 0.0f;
                this.fingerButton.touchable = false;
                this.decorButton.color.a = 0.0f;
                this.decorButton.touchable = false;
                this.feederButton.color.a = 0.0f;
                this.feederButton.touchable = false;
                this.cleanCageButton.color.a = 0.0f;
                this.cleanCageButton.touchable = false;
            }
            else if (this.currentTab == this.fingerIconButton) {
                this.fingerButton.color.a = 1.0f;
                this.fingerButton.touchable = true;
                this.fishButton.color.a = 0.0f;
                this.fishButton.touchable = false;
                this.decorButton.color.a = 0.0f;
                this.decorButton.touchable = false;
                this.feederButton.color.a = 0.0f;
                this.feederButton.touchable = false;
                this.cleanCageButton.color.a = 0.0f;
                this.cleanCageButton.touchable = false;
            }
            else if (this.currentTab == this.decorIconButton) {
                this.decorButton.color.a = 1.0f;
                this.decorButton.touchable = true;
                this.fingerButton.color.a = 0.0f;
                this.fingerButton.touchable = false;
                this.fishButton.color.a = 0.0f;
                this.fishButton.touchable = false;
                this.feederButton.color.a = 0.0f;
                this.feederButton.touchable = false;
                this.cleanCageButton.color.a = 0.0f;
                this.cleanCageButton.touchable = false;
            }
            else if (this.currentTab == this.cleanCageIconButton) {
                this.cleanCageButton.color.a = 1.0f;
                this.cleanCageButton.touchable = true;
                this.decorButton.color.a = 0.0f;
                this.decorButton.touchable = false;
                this.fingerButton.color.a = 0.0f;
                this.fingerButton.touchable = false;
                this.fishButton.color.a = 0.0f;
                this.fishButton.touchable = false;
                this.feederButton.color.a = 0.0f;
                this.feederButton.touchable = false;
            }
            else if (this.currentTab == this.feederIconButton) {
                this.feederButton.color.a = 1.0f;
                this.feederButton.touchable = true;
                this.cleanCageButton.color.a = 0.0f;
                this.cleanCageButton.touchable = false;
                this.decorButton.color.a = 0.0f;
                this.decorButton.touchable = false;
                this.fingerButton.color.a = 0.0f;
                this.fingerButton.touchable = false;
                this.fishButton.color.a = 0.0f;
                this.fishButton.touchable = false;
            }
        }
        else {
            // Opening: the body shows at once and grows to (280 + icon height) times screen size
            // over 480. With 60 px icons on a 320 screen that is 340 * 320 / 480 = 226.7 px, and
            // the head moves to that height above the body's y.
            this.sliderBody.color.a = 1.0f;
            final float iconHeight = this.cleanCageIconButton.height;
            final float expandedHeight = (280.0f + iconHeight) * (Config.screenSize[0] / 480.0f);
            this.sliderHead.addAction(MoveToAction.obtain(this.sliderHead.x, this.sliderBody.y + expandedHeight, 0.2f));
            this.sliderBody.addAction(ScaleToAction.obtain(1.0f, expandedHeight / this.sliderBody.height, 0.2f));
            // The icons stack one icon height apart starting from baseY: finger lowest, then clean
            // cage, feeder and decor, with fish 4 heights up.
            final float baseY = 2.0f * this.sliderHead.height - 10.0f;
            final ParallelAction fishIconAction = ParallelAction.obtain(MoveToAction.obtain(this.sliderBody.x + 4.0f, 4.0f * iconHeight + baseY, 0.2f), FadeIn.obtain(0.2f));
            fishIconAction.setCompletionListener(this.actionCallback);
            this.fishIconButton.addAction(fishIconAction);
            final ParallelAction decorIconAction = ParallelAction.obtain(MoveToAction.obtain(this.sliderBody.x + 4.0f, 3.0f * iconHeight + baseY, 0.2f), FadeIn.obtain(0.2f));
            decorIconAction.setCompletionListener(this.actionCallback);
            this.decorIconButton.addAction(decorIconAction);
            final ParallelAction feederIconAction = ParallelAction.obtain(MoveToAction.obtain(this.sliderBody.x + 4.0f, 2.0f * iconHeight + baseY, 0.2f), FadeIn.obtain(0.2f));
            feederIconAction.setCompletionListener(this.actionCallback);
            this.feederIconButton.addAction(feederIconAction);
            final ParallelAction cleanCageIconAction = ParallelAction.obtain(MoveToAction.obtain(this.sliderBody.x + 4.0f, iconHeight + baseY, 0.2f), FadeIn.obtain(0.2f));
            cleanCageIconAction.setCompletionListener(this.actionCallback);
            this.cleanCageIconButton.addAction(cleanCageIconAction);
            final ParallelAction fingerIconAction = ParallelAction.obtain(MoveToAction.obtain(this.sliderBody.x + 4.0f, baseY, 0.2f), FadeIn.obtain(0.2f));
            fingerIconAction.setCompletionListener(this.actionCallback);
            this.fingerIconButton.addAction(fingerIconAction);
            // The tools arrow hides at once while the slider is open.
            this.toolsArrow.color.a = 0.0f;
            this.cardsExpanded = true;
        }
    }
    
    public void showGoalButton() {
        // Slides the goal button to x -150 over 3 s, unless it is already left of its laid-out x.
        if (this.goalButton != null && !(this.goalButton.x < this.goalButtonX)) {
            this.goalButton.clearActions();
            this.goalButton.addAction(MoveToAction.obtain(-150.0f, this.goalButton.y, 3.0f));
        }
    }
    
    public void hideGoalButton() {
        // Slides the goal button back to its laid-out x over 3 s, only when its x is 0 or less.
        if (this.goalButton != null && !(this.goalButton.x > 0.0f)) {
            this.goalButton.clearActions();
            this.goalButton.addAction(MoveToAction.obtain(this.goalButtonX, this.goalButton.y, 3.0f));
        }
    }
    
    /**
     * Scales happyBg's width by scale over 0.2 s. Its origin x is 0, so it grows from the left
     * edge.
     */
    public void fadeInHappiness(final float scale) {
        this.happyBg.addAction(ScaleToAction.obtain(scale, 1.0f, 0.2f));
    }
    
    public void shakeGoalButton() {
        this.goalButton.clearActions();
        // Rotation resets to 0 first so an interrupted shake does not leave the button tilted.
        this.goalButton.rotation = 0.0f;
        try {
            // The rotations cancel in groups of four, so the button ends at 0 degrees after 0.84
            // s: four steps of 0.1 s, four of 0.05 s and eight of 0.03 s, with the swing narrowing
            // from 10 to 2 degrees.
            this.goalButton.addAction(SequenceAction.obtain(RotateBy.obtain(-10.0f, 0.1f), RotateBy.obtain(10.0f, 0.1f), RotateBy.obtain(10.0f, 0.1f), RotateBy.obtain(-10.0f, 0.1f), RotateBy.obtain(-6.0f, 0.05f), RotateBy.obtain(6.0f, 0.05f), RotateBy.obtain(-6.0f, 0.05f), RotateBy.obtain(6.0f, 0.05f), RotateBy.obtain(-4.0f, 0.03f), RotateBy.obtain(4.0f, 0.03f), RotateBy.obtain(-4.0f, 0.03f), RotateBy.obtain(4.0f, 0.03f), RotateBy.obtain(-2.0f, 0.03f), RotateBy.obtain(2.0f, 0.03f), RotateBy.obtain(-2.0f, 0.03f), RotateBy.obtain(2.0f, 0.03f)));
        }
        catch (NullPointerException ex) {
            this.goalButton.clearActions();
            this.goalButton.rotation = 0.0f;
        }
    }
    
    /**
     * Scales hungerBg's width by scale over 0.2 s, growing from its left edge.
     */
    public void fadeInHunger(final float scale) {
        this.hungerBg.addAction(ScaleToAction.obtain(scale, 1.0f, 0.2f));
    }
    
    /**
     * nextLevelExp is the next level's threshold and levelExp the current one's. The bar scales to
     * (exp - levelExp) / (nextLevelExp - levelExp) over 1 s, so 150 exp between 100 and 200 gives
     * 0.5.
     */
    public void updateLevelLabels(final int exp, final int nextLevelExp, final int levelExp, final int level) {
        this.expLabel.setText(exp + "/" + nextLevelExp);
        this.expBg.addAction(ScaleToAction.obtain((float) (exp - levelExp) / (nextLevelExp - levelExp), 1.0f, 1.0f));
        this.levelLabel.setText(new StringBuilder().append(level).toString());
    }
    
    public float getExpBarX() {
        // Center of the exp bar in stage coordinates, from its position plus the bottom bar's
        // offset; the bottom bar's scale is not applied.
        return this.bottomBar.x + this.expBg.x + this.expBg.width * 0.5f;
    }
    
    public float getExpBarY() {
        return this.bottomBar.y + this.expBg.y + this.expBg.height * 0.5f;
    }
    
    public float getBottomBarX() {
        return this.bottomBar.x;
    }
    
    public float getFeatherX() {
        return this.bottomBar.x + this.featherLabel.x;
    }
    
    public float getCoinY() {
        return this.bottomBar.y + this.coinLabel.y;
    }
    
    public void setCoinCount(final int coins) {
        this.coinLabel.setText(new StringBuilder().append(coins).toString());
    }
    
    public void setFeatherCount(final int feathers) {
        this.featherLabel.setText(new StringBuilder().append(feathers).toString());
    }
    
    @Override
    public boolean onTouchDown(final int x, final int y, final int pointer, final int button) {
        // The touch is turned into stage coordinates here; later branches convert it again from
        // the same screen point.
        this.screenToStage(x, y, this.touchPos);
        boolean handled;
        if (AquariumScreen.interactionMode == 6) {
            // during the breeding animation only the skip button reacts
            ActionFactory.toActorCoords(this.skipButton, this.touchPos.x, this.touchPos.y, this.fishIconLocal);
            // fishIconLocal is reused as scratch for the skip button's local point. Returning
            // false without calling super keeps the touch from every other actor.
            this.skipButton.touchDown(this.fishIconLocal.x, this.fishIconLocal.y, button);
            handled = false;
        }
        else {
            boolean tappedOutside = false;
            // Every touch outside breeding mode posts the bar-hiding task.
            GameHost.get().postToUiThread(this.hideBarRunnable);
            this.screenToStage(x, y, this.touchPos);
            // Each button gets the touch in its own local coordinates, where hit returns null when
            // the point lies outside it.
            ActionFactory.toActorCoords(this.fishIconButton, this.touchPos.x, this.touchPos.y, this.fishIconLocal);
            ActionFactory.toActorCoords(this.fingerIconButton, this.touchPos.x, this.touchPos.y, this.fingerIconLocal);
            ActionFactory.toActorCoords(this.decorIconButton, this.touchPos.x, this.touchPos.y, this.decorIconLocal);
            ActionFactory.toActorCoords(this.feederIconButton, this.touchPos.x, this.touchPos.y, this.feederIconLocal);
            ActionFactory.toActorCoords(this.cleanCageIconButton, this.touchPos.x, this.touchPos.y, this.cleanCageIconLocal);
            ActionFactory.toActorCoords(this.fishButton, this.touchPos.x, this.touchPos.y, this.fishLocal);
            ActionFactory.toActorCoords(this.fingerButton, this.touchPos.x, this.touchPos.y, this.fingerLocal);
            ActionFactory.toActorCoords(this.decorButton, this.touchPos.x, this.touchPos.y, this.decorLocal);
            ActionFactory.toActorCoords(this.feederButton, this.touchPos.x, this.touchPos.y, this.feederLocal);
            ActionFactory.toActorCoords(this.cleanCageButton, this.touchPos.x, this.touchPos.y, this.cleanCageLocal);
            ActionFactory.toActorCoords(this.shopButton, this.touchPos.x, this.touchPos.y, this.shopLocal);
            ActionFactory.toActorCoords(this.cagesButton, this.touchPos.x, this.touchPos.y, this.cagesLocal);
            ActionFactory.toActorCoords(this.friendsButton, this.touchPos.x, this.touchPos.y, this.friendsLocal);
            // Only touches that miss all five big tool buttons go further. With the slider open, a
            // touch that misses every icon closes it; updateSliderButtons clears cardsExpanded
            // right away, so the same touch also reaches the next test and counts as outside if it
            // misses shop, cages and friends.
            if (this.fishButton.hit(this.fishLocal.x, this.fishLocal.y) == null && this.fingerButton.hit(this.fingerLocal.x, this.fingerLocal.y) == null && this.decorButton.hit(this.decorLocal.x, this.decorLocal.y) == null
                    && this.feederButton.hit(this.feederLocal.x, this.feederLocal.y) == null && this.cleanCageButton.hit(this.cleanCageLocal.x, this.cleanCageLocal.y) == null) {
                if (this.cardsExpanded && this.fishIconButton.hit(this.fishIconLocal.x, this.fishIconLocal.y) == null && this.fingerIconButton.hit(this.fingerIconLocal.x, this.fingerIconLocal.y) == null && this.decorIconButton.hit(this.decorIconLocal.x, this.decorIconLocal.y) == null
                        && this.feederIconButton.hit(this.feederIconLocal.x, this.feederIconLocal.y) == null && this.cleanCageIconButton.hit(this.cleanCageIconLocal.x, this.cleanCageIconLocal.y) == null) {
                    this.updateSliderButtons();
                }
                if (!this.cardsExpanded && this.shopButton.hit(this.shopLocal.x, this.shopLocal.y) == null && this.cagesButton.hit(this.cagesLocal.x, this.cagesLocal.y) == null && this.friendsButton.hit(this.friendsLocal.x, this.friendsLocal.y) == null) {
                    tappedOutside = true;
                }
            }
            // An open EggHatchTimer or fish dialog takes the touch first: a tap outside it closes
            // it, and no tool acts on that touch.
            if (EggHatchTimer.getInstance().visible) {
                this.screenToStage(x, y, this.touchPos);
                ActionFactory.toActorCoords(EggHatchTimer.getInstance().overlay, this.touchPos.x, this.touchPos.y, this.popupLocal);
                if (EggHatchTimer.getInstance().overlay.hit(this.popupLocal.x, this.popupLocal.y) == null) {
                    EggHatchTimer.getInstance().hide();
                }
            }
            else if (FishDialog.getInstance().dialogOpen) {
                this.screenToStage(x, y, this.touchPos);
                ActionFactory.toActorCoords(FishDialog.getInstance().activeGroup, this.touchPos.x, this.touchPos.y, this.popupLocal);
                if (FishDialog.getInstance().activeGroup.hit(this.popupLocal.x, this.popupLocal.y) == null) {
                    FishDialog.getInstance().hide(true);
                }
            }
            else if (AquariumScreen.interactionMode == 4 && tappedOutside) {
                SoundSwitch.playIfEnabled(GameScreen.instance.cleanSound);
                GameScreen.instance.underwaterMusic.setVolume(0.0f);
            }
            else if (AquariumScreen.interactionMode == 5 && tappedOutside) {
                boolean canPay = false;
                // Feeding costs feedCost when viewMode is 1, else friendFeedCost. Coins equal to
                // the cost are enough.
                if (Config.viewMode == 1) {
                    if (GameSession.getInstance().userData.money - GameSession.getInstance().userData.gameConfig.feederMoney >= 0) {
                        canPay = true;
                    }
                }
                else if (GameSession.getInstance().userData.money - GameSession.getInstance().userData.gameConfig.friendFeederMoney >= 0) {
                    canPay = true;
                }
                if (Config.viewMode == 2) {
                    try {
                        // In a friend's tank the fill is hunger over its maximum; any exception
                        // leaves it 0.
                        this.feederFill = this.tankData.hungerValue / this.tankData.maxHunger;
                    }
                    catch (Exception ex) {
                        this.feederFill = 0.0f;
                    }
                }
                else {
                    this.feederFill = 0.0f;
                }
                if (canPay) {
                    this.screenToStage(x, y, this.touchPos);
                    float offsetX = 0.0f;
                    // Drops four food pieces 8 px apart, from the touch x to x + 24.
                    for (int i = 0; i < 4; ++i) {
                        final WanderingFish food = new WanderingFish("asd");
                        this.fishGroup.addActor(food);
                        food.setPosition(this.touchPos.x + offsetX, this.touchPos.y);
                        offsetX += 8.0f;
                    }
                    // The bonus needs a fill above 0.95, an unused reward on the tank and a
                    // positive feedBonus; clearing the tank's flag keeps it to one payout. 96
                    // hunger of 100 gives 0.96 and qualifies.
                    if (this.feederFill > 0.95 && this.tankData.feedRewardAvailable && GameSession.getInstance().user.config.feedBonus > 0) {
                        this.tankData.feedRewardAvailable = false;
                        RewardNotifier.getInstance().showReward(1, null, true, this.width / 2.0f, this.height / 2.0f);
                        GameHost.get().postToUiThread(new ShowDialog21Task(this));
                    }
                }
                else {
                    ToastUtil.show(GameHost.get().activity, R.string.not_enough_coins_to_feed, Toast.LENGTH_SHORT, true);
                }
            }
            else if (AquariumScreen.interactionMode == 1) {
                // Touch mode pulls each fish within 120 px of the touch, measured from the middle
                // of its scaled width at its y; 14400 is 120 squared. A fish at x 150, y 100 with
                // scaled width 100 is measured from 200, 100; a touch at 272, 196 lies 72 and 96
                // away, exactly 120, and still pulls.
                for (final FishActor fishActor : this.fishes) {
                    if (!(fishActor instanceof PulsingItem)) {
                        this.screenToStage(x, y, this.touchPos);
                        // Every fish that is not a PulsingItem must be a FishHook, or the cast
                        // below throws.
                        if (Math.pow(fishActor.getX() + fishActor.width * fishActor.scaleX / 2.0f - this.touchPos.x, 2.0) + Math.pow(fishActor.getY() - this.touchPos.y, 2.0) <= 14400.0) {
                            ((FishHook)fishActor).pullTowards(this.touchPos.x, this.touchPos.y);
                        }
                    }
                }
            }
            // Outside breeding mode the stage's own handling always runs after these branches, so
            // actors still receive the touch.
            handled = super.onTouchDown(x, y, pointer, button);
        }
        return handled;
    }
    
    @Override
    public boolean onTouchUp(final int x, final int y, final int pointer, final int button) {
        // Restores the underwater volume muted by a cleaning tap, when the track exists, and
        // removes the sponge of a long press.
        if (GameScreen.instance.underwaterMusic != null) {
            GameScreen.instance.underwaterMusic.setVolume(1.0f);
        }
        if (this.sponge != null) {
            this.removeActor(this.sponge);
            this.sponge = null;
        }
        return super.onTouchUp(x, y, pointer, button);
    }
    
    @Override
    public boolean onLongPress(final int x, final int y, final int pointer) {
        if (AquariumScreen.interactionMode == 4) {
            // The bubble group is added once and found by its name on later presses.
            if (this.findActor(this.spongeGroup.name) == null) {
                this.addActor(this.spongeGroup);
            }
            this.screenToStage(x, y, this.touchPos);
            // The sponge fades in on the first call and then follows the finger, its right edge at
            // the touch x.
            if (this.sponge == null) {
                (this.sponge = new Image("cleanSponge", this.atlas.findRegion("cleanSponge"))).color.a = 0.0f;
                ActorLayout.layoutActor(this.sponge, this.atlas.findRegion("cleanSponge"), this.touchPos.x - this.sponge.width, this.touchPos.y);
                this.addActor(this.sponge);
                this.sponge.addAction(FadeIn.obtain(0.1f));
            }
            else {
                this.sponge.x = this.touchPos.x - this.sponge.width;
                this.sponge.y = this.touchPos.y;
            }
            GameHost.get().queueTask(new EmptyTask(this));
            // One bubble per call, up to 20 px either side of the sponge's left edge and 20 to 40
            // px above the touch; when Actor.obtain gives null no bubble is added.
            for (int i = 0; i < 1; ++i) {
                final Actor bubble = Actor.obtain();
                if (bubble != null) {
                    bubble.x = this.touchPos.x - this.sponge.width + MathUtils.random(-20, 20);
                    bubble.y = this.touchPos.y + MathUtils.random(20, 40);
                    this.spongeGroup.addActor(bubble);
                    bubble.start();
                }
            }
        }
        return super.onLongPress(x, y, pointer);
    }
    
    public void createDirtTiles() {
        this.dirtTiles = new ArrayList<TapButton>(25);
        final com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion webRegion = this.atlas.findRegion("dirtweb");
        final com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion dirt1Region = this.atlas.findRegion("dirt1");
        final com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion dirt2Region = this.atlas.findRegion("dirt2");
        // One web tile at the top left corner, then 50 dirt tiles, each dirt1 or dirt2 with equal
        // chance, at random spots at least 50 px from the left and bottom and with their far edges
        // at least 30 px from the right and top.
        final TapButton webTile = new TapButton("", webRegion);
        webTile.x = 0.0f;
        webTile.y = this.getHeight() - webTile.height;
        this.gameContainer.addActor(webTile);
        this.dirtTiles.add(webTile);
        // The list grows past its starting capacity of 25, since it ends with 51 tiles.
        for (int i = 0; i < 50; ++i) {
            final TapButton dirtTile = new TapButton("", (MathUtils.random(0, 1) != 0) ? dirt2Region : dirt1Region);
            dirtTile.x = MathUtils.random(50.0f, this.getWidth() - dirtTile.width - 30.0f);
            dirtTile.y = MathUtils.random(50.0f, this.getHeight() - dirtTile.height - 30.0f);
            this.gameContainer.addActor(dirtTile);
            this.dirtTiles.add(dirtTile);
        }
    }
    
    public void onDirtCleaned(final TapButton tapButton) {
        // Each cleaned tile leaves the list. At 5 or fewer left the tank counts as clean, so from
        // 51 tiles the 46th cleaned tile finishes it.
        this.dirtTiles.remove(tapButton);
        if (this.dirtTiles.size() <= 5) {
            // The remaining tiles are removed, a reward shows, the list is dropped, the cage is
            // marked clean locally and on the server, and a dialog carrying the cage id opens on
            // the UI thread.
            this.clearDirtTiles();
            RewardNotifier.getInstance().showRewardCentered(9, true);
            this.dirtTiles = null;
            final Bundle bundle = new Bundle();
            bundle.putString("user.cage.id", this.tankData.userCageId);
            this.tankData.dirty = false;
            FishApi.cleanCage(null);
            GameHost.get().postToUiThread(new ShowStageDialogTask(this, bundle));
        }
    }
    
    public void clearDirtTiles() {
        // The null check covers tanks that were never dirty or are already clean.
        if (this.dirtTiles != null) {
            while (this.dirtTiles.size() > 0) {
                this.gameContainer.removeActor(this.dirtTiles.remove(0));
            }
        }
    }
    
    @Override
    public void dispose() {
        // The shop listener is cleared first so no shop event reaches a disposed screen.
        ShopManager.getInstance().setListener(null);
        // The try covers a screen whose theme never loaded, when themeSprite is still null.
        try {
            this.themeSprite.region.getTexture().dispose();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // The three timers were registered in the constructor; removing them stops GameHost from
        // updating this screen.
        GameHost.get().removeUpdatable(this.saveTimer);
        GameHost.get().removeUpdatable(this.statusBarsTimer);
        GameHost.get().removeUpdatable(this.refreshTimer);
        this.atlas.dispose();
        Gdx.input.setInputProcessor(null);
        FishDialog.getInstance().release();
        EggHatchTimer.getInstance().dispose();
        // Fishes are reset but stay in the list; the stage's own disposal follows.
        final Iterator<FishActor> iterator = this.fishes.iterator();
        while (iterator.hasNext()) {
            iterator.next().reset();
        }
        super.dispose();
    }
    
    private void setItemArrows(final DraggableActor draggableActor) {
        // positionType 3 items get arrows in all four slots, positionType 1 and 2 a front and back
        // pair in the last two, and wall items their side's pair in the first two, matching
        // placeItem's choice when an item changes wall.
        if (draggableActor.data.positionType == 3) {
            draggableActor.setLimits(this.leftWallArrowFront, this.rightWallArrowFront, this.ceilingArrowBack, this.floorArrowFront);
        }
        else if (draggableActor.data.positionType == 1) {
            draggableActor.setLimits(null, null, this.floorArrowFront, this.floorArrowBack);
        }
        else if (draggableActor.data.positionType == 4) {
            if (draggableActor.isOnRight()) {
                draggableActor.setLimits(this.rightWallArrowFront, this.rightWallArrowBack, null, null);
            }
            else {
                draggableActor.setLimits(this.leftWallArrowBack, this.leftWallArrowFront, null, null);
            }
        }
        else if (draggableActor.data.positionType == 2) {
            draggableActor.setLimits(null, null, this.ceilingArrowFront, this.ceilingArrowBack);
        }
    }
    
    public FrozenActor findNest() {
        // Returns the first frozen actor in items, or null; addNestItem relies on it finding one.
        for (final DraggableActor draggableActor : this.items) {
            if (draggableActor instanceof FrozenActor) {
                return (FrozenActor)draggableActor;
            }
        }
        return null;
    }
    
    public void refreshFishesOnItem(final DraggableActor draggableActor) {
        // Refreshes only the fishes whose bait is this item.
        for (final FishActor fishActor : this.fishes) {
            if (fishActor.bait == draggableActor) {
                fishActor.refresh();
            }
        }
    }
    
    public void syncTankToServer() {
        JSONArray unclaimedGiftIds = null;
        DebugLog.debug("callSyncTank");
        try {
            JSONArray changedItems = null;
            // Food items are reported when their value moved by more than 5 from the snapshot: 50
            // to 44 is sent, 50 to 46 is not. Food items without a snapshot are skipped.
            for (int i = 0; i < this.items.size(); ++i) {
                final JSONObject itemJson = new JSONObject();
                final CageItem item = this.items.get(i).data;
                if (item.isFood) {
                    final CageItem savedItem = this.findSavedItem(item.userItemId);
                    if (savedItem != null && Math.abs(savedItem.currentValue - item.currentValue) > 5.0f) {
                        itemJson.put("user_item_id", savedItem.userItemId);
                        itemJson.put("value", item.currentValue);
                        if (changedItems == null) {
                            changedItems = new JSONArray();
                        }
                        changedItems.put(itemJson);
                    }
                }
            }
            JSONArray changedFishes = null;
            for (int j = 0; j < this.fishes.size(); ++j) {
                final JSONObject fishJson = new JSONObject();
                final Parrot data = this.fishes.get(j).fishData;
                final Parrot savedFish = this.findSavedFish(data.userParrotId);
                // A fish without a snapshot is skipped. One with a snapshot is sent when canBreed
                // or stage changed, or when happiness or hunger moved by 5 or more.
                if (savedFish != null) {
                    if (savedFish == null || savedFish.canBreed != data.canBreed || !(Math.abs(savedFish.happiness - data.happiness) < 5.0f) || !(Math.abs(savedFish.hunger - data.hunger) < 5.0f) || data.stage != savedFish.stage) {
                        fishJson.put("user_parrot_id", data.userParrotId);
                        fishJson.put("happiness", data.happiness);
                        fishJson.put("hunger", data.hunger);
                        fishJson.put("stage", data.getStage());
                        fishJson.put("can_breed", data.canBreed ? 1 : 0);
                        if (changedFishes == null) {
                            changedFishes = new JSONArray();
                        }
                        changedFishes.put(fishJson);
                    }
                }
            }
            if (changedFishes != null) {
                DebugLog.infoTagged("BaseStage", changedFishes.toString());
            }
            // Every gift in the inventory with claimTime 0 has its id sent as unclaimed.
            if (GameSession.getInstance().user.inventory != null) {
                final SparseArray inventory = GameSession.getInstance().user.inventory;
                for (int k = 0; k < inventory.size(); ++k) {
                    final ArrayList list = (ArrayList) inventory.get(inventory.keyAt(k));
                    for (int m = 0; m < list.size(); ++m) {
                        if (((Gift) list.get(m)).claimTime == 0) {
                            if (unclaimedGiftIds == null) {
                                unclaimedGiftIds = new JSONArray();
                            }
                            unclaimedGiftIds.put(((Gift) list.get(m)).giftId);
                        }
                    }
                }
            }
            // Nothing is sent when no value changed, no reward is pending and no gift is
            // unclaimed.
            if (changedItems != null || changedFishes != null || RewardNotifier.getInstance().coins != 0 || RewardNotifier.getInstance().exp != 0 || RewardNotifier.getInstance().seashells != 0 || unclaimedGiftIds != null) {
                FishApi.syncTank(RewardNotifier.getInstance().coins, RewardNotifier.getInstance().seashells, RewardNotifier.getInstance().exp, changedItems, changedFishes, unclaimedGiftIds, new SyncStageCallback(this));
                // Snapshots are retaken and the reward counters zeroed right after the request is
                // made, without waiting for SyncStageCallback, so each change and reward amount
                // goes out once.
                this.reloadSavedState();
                RewardNotifier.getInstance().coins = 0;
                RewardNotifier.getInstance().seashells = 0;
                RewardNotifier.getInstance().exp = 0;
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
    
    public CageItem findSavedItem(final String userItemId) {
        // Linear search of the food snapshots by id; null when the item has none.
        for (int i = 0; i < this.savedItems.size(); ++i) {
            final CageItem itemData = this.savedItems.get(i);
            if (itemData.userItemId.equals(userItemId)) {
                return itemData;
            }
        }
        return null;
    }
    
    public Parrot findSavedFish(final String userParrotId) {
        for (int i = 0; i < this.savedFishes.size(); ++i) {
            final Parrot fishData = this.savedFishes.get(i);
            if (fishData.userParrotId.equals(userParrotId)) {
                return fishData;
            }
        }
        return null;
    }
    
    public void reloadSavedState() {
        // Retakes a snapshot of every fish and of each food item from the current actors, dropping
        // the old ones.
        this.savedFishes.clear();
        this.savedItems.clear();
        for (int i = 0; i < this.fishes.size(); ++i) {
            this.savedFishes.add(this.fishes.get(i).data.copy());
        }
        for (int j = 0; j < this.items.size(); ++j) {
            final CageItem itemData = this.items.get(j).data;
            if (itemData.isFood) {
                this.savedItems.add(itemData.copy());
            }
        }
    }
    
    public void setTextureQuality(final int quality) {
        // Quality 2 switches both fonts to nearest filtering and 1 to linear; any value is then
        // stored in Settings.
        if (quality == 2) {
            DebugLog.debug("txtQuality == QUALITY_LOW");
            this.impressFont.getRegion().getTexture().bind();
            this.impressFont.getRegion().getTexture().setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
            this.cooperFont.getRegion().getTexture().bind();
            this.cooperFont.getRegion().getTexture().setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
        }
        else if (quality == 1) {
            DebugLog.debug("txtQuality == QUALITY_HIGH");
            this.impressFont.getRegion().getTexture().bind();
            this.impressFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
            this.cooperFont.getRegion().getTexture().bind();
            this.cooperFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        }
        Settings.getInstance().setTextQuality(quality);
    }
    
    public void setImageQuality(final int quality) {
        // Quality 1 gives linear and 2 nearest filtering to every item and fish; the fonts follow
        // through setTextureQuality.
        Settings.getInstance().setImageQuality(quality);
        TextureFilter minFilter = null;
        TextureFilter magFilter = null;
        if (quality == 1) {
            DebugLog.debug("imgQuality == QUALITY_HIGH");
            magFilter = TextureFilter.Linear;
            minFilter = TextureFilter.Linear;
        }
        else if (quality == 2) {
            DebugLog.debug("imgQuality == QUALITY_LOW");
            magFilter = TextureFilter.Nearest;
            minFilter = TextureFilter.Nearest;
        }
        for (int i = 0; i < this.items.size(); ++i) {
            this.items.get(i).setFilter(magFilter, minFilter);
        }
        for (int j = 0; j < this.fishes.size(); ++j) {
            this.fishes.get(j).setFilter(magFilter, minFilter);
        }
        this.setTextureQuality(quality);
    }
    
    public void startBreeding(final FishHook fishHook, final FishHook fishHook2) {
        // The current mode is kept for the listeners that end the sequence, and mode 6 routes
        // every touch to the skip button.
        final int restoreMode = AquariumScreen.interactionMode;
        AquariumScreen.interactionMode = 6;
        final ActionFactory fishGroup = new ActionFactory("fishgroup1");
        final ActionFactory fishGroup2 = new ActionFactory("fishgroup2");
        final Music loveSound = Gdx.audio.newMusic(Gdx.files.getFileHandle("snd/FallingInLove.ogg", FileType.Internal));
        // The skip button is built once; later runs add the same button to the bar again and
        // replace only its listener.
        if (this.skipButton == null) {
            this.skipTexture = new Texture(Gdx.files.getFileHandle("gfx/skipAnimation.png", FileType.Internal));
            this.skipButton = new Button("", this.skipTexture);
            this.skipButton.x = this.getWidth() - this.skipButton.width - 10.0f;
            this.skipButton.y = 1.0f;
            this.bottomBar.addActor(this.skipButton);
        }
        else {
            this.bottomBar.addActor(this.skipButton);
        }
        // The skip listener gets both fishes, both groups, the love sound and the mode to restore.
        this.skipButton.clickListener = new SkipBreedingListener(this, fishGroup, fishGroup2, fishHook, fishHook2, loveSound, restoreMode);
        // meeting point halfway between the fishes, kept inside the tank
        final Vector2 meetPoint = new Vector2(fishHook.x - (fishHook.x - fishHook2.x) / 2.0f, fishHook.y - (fishHook.y - fishHook2.y) / 2.0f);
        // y stays between 100 px plus one fish height and 50 px plus one height under the top; x
        // keeps two fish widths plus 20 px from each side. Fishes at 100, 200 and 300, 400 meet at
        // 200, 300, which at height 480 with 40 px fishes is already in 140..390.
        if (meetPoint.y < 100.0f + fishHook.getHeight()) {
            meetPoint.y = 100.0f + fishHook.getHeight();
        }
        else if (meetPoint.y > this.getHeight() - 50.0f - fishHook.getHeight()) {
            meetPoint.y = this.getHeight() - 50.0f - fishHook.getHeight();
        }
        if (meetPoint.x < 20.0f + 2.0f * fishHook.getWidth()) {
            meetPoint.x = 20.0f + 2.0f * fishHook.getWidth();
        }
        else if (meetPoint.x > this.getWidth() - 20.0f - 2.0f * fishHook.getWidth()) {
            meetPoint.x = this.getWidth() - 20.0f - 2.0f * fishHook.getWidth();
        }
        // The meeting point is queued first, for addNestItem; a second point one scaled fish width
        // to the right is queued after it, and the second fish swims to that spot.
        this.swimTargets.add(meetPoint.cpy());
        final Vector2 swimTarget = new Vector2(meetPoint.x + fishHook.getWidth() * fishHook.scaleX, meetPoint.y);
        this.heartEffects = new ArrayList<com.badlogic.gdx.graphics.g2d.ParticleEffect>();
        final com.badlogic.gdx.graphics.g2d.ParticleEffect heartEffect = new com.badlogic.gdx.graphics.g2d.ParticleEffect();
        heartEffect.load(Gdx.files.getFileHandle("gfx/breed_anim/new_anim/hearts", FileType.Internal), new com.badlogic.gdx.graphics.g2d.TextureAtlas(Gdx.files.getFileHandle("gfx/breed_anim/new_anim/heartpack", FileType.Internal)));
        // The hearts sit one scaled fish width right of the meeting point plus getTailOffset and
        // 12 px, at half a fish height up.
        heartEffect.setPosition(meetPoint.x + fishHook.getWidth() * fishHook.scaleX + fishHook.getTailOffset() + 12.0f, meetPoint.y + fishHook.height / 2.0f);
        this.heartEffects.add(heartEffect);
        this.swimTargets.add(new Vector2(meetPoint.x + fishHook.getWidth() * fishHook.scaleX, meetPoint.y));
        // Every fish is detached, and the two partners stop wandering before they swim.
        for (final FishActor fishActor : this.fishes) {
            fishActor.onDetached();
        }
        fishHook.wanderTimer.pause();
        fishHook2.wanderTimer.pause();
        fishHook.onShow();
        fishHook2.onShow();
        fishGroup.width = fishHook.width;
        fishGroup2.width = fishHook.width;
        fishGroup.height = fishHook.height;
        fishGroup2.height = fishHook.height;
        // The first group's origin is its right edge and the second's its left edge, both at half
        // height.
        fishGroup.originX = fishGroup.width;
        fishGroup.originY = fishGroup.height / 2.0f;
        fishGroup2.originX = 0.0f;
        fishGroup2.originY = fishGroup.height / 2.0f;
        this.gameContainer.addActor(fishGroup);
        this.gameContainer.addActor(fishGroup2);
        final Vector2 heartPos = new Vector2(meetPoint.x + fishHook.getWidth() * fishHook.scaleX + fishHook.getTailOffset(), meetPoint.y + fishHook.height / 2.0f);
        // speed starts at twice the top speed of the "low" platform, else twice the top speed,
        // and is lowered to each distance below it. time1 is computed before the second lowering.
        // With speed 60 and distances 300 and 120, time1 is 5, heartsDelay is 2, and the timer
        // gets 5 - 3 = 2.
        float speed;
        if (Config.platform.equals("low")) {
            speed = fishHook.lowMaxSpeed * 2.0f;
        }
        else {
            speed = fishHook.maxSpeed * 2.0f;
        }
        final float dx1 = fishHook.getX() - heartPos.x;
        final float dy1 = fishHook.getY() - heartPos.y;
        final float distance1 = (float)Math.sqrt(dx1 * dx1 + dy1 * dy1);
        if (distance1 < speed) {
            speed = distance1;
        }
        final float time1 = distance1 / speed;
        final float dx2 = fishHook2.getX() - heartPos.x;
        final float dy2 = fishHook2.getY() - heartPos.y;
        final float distance2 = (float)Math.sqrt(dy2 * dy2 + dx2 * dx2);
        if (distance2 < speed) {
            speed = distance2;
        }
        float heartsDelay = distance2 / speed;
        // the hearts start a little before the slower fish arrives
        if (time1 > heartsDelay) {
            heartsDelay = time1 - 3.0f;
            if (heartsDelay < 0.0f) {
                heartsDelay = time1;
            }
        }
        else {
            final float reducedDelay = heartsDelay - 3.0f;
            if (!(reducedDelay < 0.0f)) {
                heartsDelay = reducedDelay;
            }
        }
        // A timer of heartsDelay seconds gets the love sound; it is added to GameHost like the
        // screen's own timers.
        final GameTimer gameTimer = new GameTimer(heartsDelay, false, false, new LoveSoundTimerListener(this, loveSound));
        GameHost.get().addUpdatable(gameTimer);
        // Both fishes swim at the same final speed; each swim has its own first-step callback,
        // with the fish order swapped for the second.
        fishHook.swimTo(meetPoint, speed, new SwapFirstStep(this, fishHook, fishHook2, loveSound, fishGroup, fishGroup2, restoreMode));
        fishHook2.swimTo(swimTarget, speed, new ReverseSwapFirstStep(this, fishHook2, fishHook, loveSound, fishGroup, fishGroup2, restoreMode));
        fishHook.hooked = false;
        fishHook2.hooked = false;
    }
    
    public void resetStatusBarsTimer() {
        // Restarts the status bar countdown with its own interval, 5 s as set in the constructor.
        this.statusBarsTimer.reset(this.statusBarsTimer.interval);
    }
    
    /**
     * Back right corner of the floor band; the chest of the first tank is placed from it.
     */
    public float getChestX() {
        return this.bottomRightLimit.x;
    }
    
    public float getChestY() {
        return this.bottomRightLimit.y;
    }
    
    /**
     * False while a friend's tank is shown.
     */
    public void setInteractive(final boolean interactive) {
        this.active = interactive;
    }
    
    /**
     * Forgets the stored player, so that the next start logs in anew, and restarts the app.
     */
    public void logout() {
        GameSession.getInstance().userData = null;
        GamePrefs.getInstance().setUserId(null);
        GamePrefs.getInstance().setFishAdventureUserId(null);
        BirdGame.getInstance().restartApp();
    }
    
    public Cage getTankData() {
        return this.tankData;
    }
    
    public void updateFishAges() {
        // Uses one clock reading for every fish. Elapsed time counts from each fish's
        // lastUpdateTime, which is set to this reading at the end of its pass.
        final long currentTimeMillis = System.currentTimeMillis();
        for (int i = 0; i < this.fishes.size(); ++i) {
            final FishActor fishActor = this.fishes.get(i);
            Parrot data = fishActor.fishData;
            final long elapsedMillis = currentTimeMillis - data.lastUpdateTime;
            if (data.stage != 3) {
                // age counts down in whole seconds, and the sub-second rest is dropped on each
                // call because lastUpdateTime moves to now: 1999 ms counts as 1 s.
                data.age = (int)(data.age - elapsedMillis / 1000L);
                // An expired countdown moves the fish one stage on, 1 to 2 or 2 to 3. With 90 s
                // elapsed and 60 s of age left, age reaches -30, is set to 0 and the stage
                // advances.
                if (data.age <= 0) {
                    data.age = 0;
                    if (this.changeFishAge(fishActor, (data.stage == 1) ? 2 : 3)) {
                        // On success the data is read from the actor now holding the id, which
                        // changeFishAge may have rebuilt.
                        data = this.findFishById(data.userParrotId).fishData;
                    }
                    else {
                        // If changeFishAge refused, the stage advances on the data alone: a new
                        // adult may breed, and a new stage 2 fish starts its teenPeriod countdown
                        // in seconds.
                        data.stage = ((data.stage == 1) ? 2 : 3);
                        if (data.stage == 3) {
                            data.canBreed = true;
                        }
                        else {
                            data.age = (int)(data.teenPeriod / 1000L);
                        }
                    }
                }
            }
            if (!data.canBreed && data.stage == 3) {
                // breedPeriod is in seconds and counts down only for adults that cannot breed.
                data.breedPeriod -= elapsedMillis / 1000L;
                if (data.breedPeriod <= 0) {
                    data.canBreed = true;
                }
            }
            data.lastUpdateTime = currentTimeMillis;
        }
        // An open fish dialog is closed after the pass, since the data it shows may have changed.
        if (FishDialog.getInstance().dialogOpen) {
            FishDialog.getInstance().hide(true);
        }
    }

    /**
     * Called from buildUi once impressFont exists; builds both font copies from impressFont's data
     * and regions.
     */
    public void setupFontFilters()
    {
        impressFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        impressFontCopy = new com.badlogic.gdx.graphics.g2d.BitmapFont(impressFont.getData(), impressFont.getRegions(), impressFont.usesIntegerPositions());
        cooperFontCopy = new com.badlogic.gdx.graphics.g2d.BitmapFont(impressFont.getData(), impressFont.getRegions(), impressFont.usesIntegerPositions());
    }
    
    public void showGoal(final Offer goal) {
        // The goal's picture must already be in the external ad cache; its file name comes from
        // ToastUtil.fileNameFor of the picture URL.
        final String path = "/Android/data/com.taldetor.android.game.fishadventure/.cache/.adcache/" + ToastUtil.fileNameFor(goal.pictureUrl);
        final com.badlogic.gdx.graphics.g2d.TextureRegion region = new com.badlogic.gdx.graphics.g2d.TextureRegion(new Texture(Gdx.files.external(path)));
        region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        this.goalPanel = new Button("", region);
        float y;
        float x;
        // Without a goal button, a throwaway button is laid out from the goalBtn region only to
        // read its position; the panel goes 70 px below that position.
        if (this.goalButton == null) {
            final com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion goalRegion = this.atlas.findRegion("goalBtn");
            final Button layoutButton = new Button("", goalRegion, this.atlas.findRegion("goalBtnPressed"));
            ActorLayout.layoutActor(layoutButton, goalRegion, 0.0f);
            x = layoutButton.x;
            y = layoutButton.y;
        }
        else {
            x = this.goalButton.x;
            y = this.goalButton.y;
        }
        this.goalPanel.x = x;
        this.goalPanel.y = y - 70.0f;
        this.goalPanel.clickListener = new GoalPanelListener(this, goal);
        this.bottomBar.addActor(this.goalPanel);
        // A 3 s timer is started only while the goal's app is not installed and the goal is not
        // completed.
        final boolean installed = GameHost.get().activity.isAppInstalled(goal.packageName);
        final boolean completed = OfferManager.getInstance().isCompleted(goal.id);
        if (!installed && !completed) {
            final GameTimer gameTimer = new GameTimer(3.0f, new SpecialOfferTimerListener(this));
            GameHost.get().addUpdatable(gameTimer);
        }
    }

    public void showPanel(final RoulettePanel panel) {
        this.addActor(panel);
    }
    
    public void removeGoalPanel() {
        // The panel leaves the bar but the field keeps it, so setGoalPanelEnabled can still change
        // it afterwards.
        if (this.goalPanel != null) {
            this.goalPanel.remove();
        }
    }
    
    public void setGoalPanelEnabled(final boolean enabled) {
        if (this.goalPanel != null) {
            this.goalPanel.visible = enabled;
            this.goalPanel.touchable = enabled;
        }
    }
    
    /**
     * Uniform pick among perchable items in two passes: count them, then walk to index random index in
     * 0..count - 1. Null when no item is perchable.
     */
    public DraggableActor pickRandomCageItem() {
        DraggableActor result = null;
        int count = 0;
        final Iterator<DraggableActor> iterator = this.items.iterator();
        DraggableActor lastPerchable = null;
        while (iterator.hasNext()) {
            final DraggableActor item = iterator.next();
            if (item.data.standable) {
                ++count;
                lastPerchable = item;
            }
        }
        if (count != 0) {
            // A single candidate is returned without drawing a number.
            if (count == 1) {
                result = lastPerchable;
            }
            else {
                final int index = MathUtils.random(0, count - 1);
                int seen = 0;
                for (final DraggableActor item : this.items) {
                    if (item.data.standable) {
                        if (seen == index) {
                            result = item;
                            return result;
                        }
                        ++seen;
                    }
                }
                result = null;
            }
        }
        return result;
    }
    
    public DraggableActor pickRandomItemExcept(final DraggableActor excluded) {
        // Same two-pass pick as pickRandomCageItem with excluded left out: with three standable
        // items of which one is excluded, the index is drawn from 0..1.
        DraggableActor result = null;
        int count = 0;
        final Iterator<DraggableActor> iterator = this.items.iterator();
        DraggableActor lastPerchable = null;
        while (iterator.hasNext()) {
            final DraggableActor item = iterator.next();
            if (item.data.standable && item != excluded) {
                ++count;
                lastPerchable = item;
            }
        }
        if (count != 0) {
            if (count == 1) {
                result = lastPerchable;
            }
            else {
                final int index = MathUtils.random(0, count - 1);
                int seen = 0;
                for (final DraggableActor item : this.items) {
                    if (item.data.standable && item != excluded) {
                        if (seen == index) {
                            result = item;
                            return result;
                        }
                        ++seen;
                    }
                }
                result = null;
            }
        }
        return result;
    }
    
    public void addLabButton(final com.badlogic.gdx.graphics.g2d.TextureAtlas iconAtlas) {
        final com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region = this.atlas.findRegion("puppyBtn");
        this.puppyButton = new Button("", region);
        // The animated icon plays the icon frames, and the action on its last frame hands off to
        // PlayTweenListener.
        final AnimatedActor animatedActor = new AnimatedActor("", AtlasRegions.find(iconAtlas, "icon"));
        animatedActor.addFrameAction(new Action(animatedActor.getFrameCount() - 1, "", new PlayTweenListener(this)));
        animatedActor.play();
        animatedActor.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // Laid out at the labBtn place, shifted by minus the first frame's offsetX.
        ActorLayout.layoutActor(animatedActor, this.atlas.findRegion("labBtn"), -iconAtlas.findRegions("icon").get(0).offsetX);
        // On the first listed screen size the icon shrinks to 0.7 and drops 20 px more; every size
        // drops 10 px, so that screen ends 30 px lower.
        if (Config.screenSize[0] == NameData.screenSizes[0][0]) {
            animatedActor.scaleX = 0.7f;
            animatedActor.scaleY = 0.7f;
            animatedActor.y -= 20.0f;
        }
        animatedActor.y -= 10.0f;
    
        // The button is added to the bar before the icon, so the icon draws over it.
        ActorLayout.layoutActor(this.puppyButton, this.atlas.findRegion("labBtn"), 0.0f);
        this.bottomBar.addActor(this.puppyButton);
        this.bottomBar.addActor(animatedActor);
        this.puppyButton.clickListener = new OpenLinkListener(this);
    }
    
    public void checkGoalProgress() {
        // Guests and screens without a current goal skip the check; otherwise progress below
        // targetCount is handed to ShowRewardTask on the UI thread.
        if (this.currentGoal != null && !GameSession.guestMode) {
            final int progress = Settings.getInstance().getGoalProgress(this.currentGoal.id);
            if (progress < this.currentGoal.targetCount) {
                GameHost.get().postToUiThread(new ShowRewardTask(this, progress));
            }
        }
    }

    // The names other classes use for the members above.
    public void addShopItem(final CageItem item, final com.badlogic.gdx.graphics.g2d.TextureAtlas atlas) { this.addItemFromAtlas(item, atlas); }
    public void addItemWithTexture(final CageItem item, final com.badlogic.gdx.graphics.g2d.TextureAtlas atlas) { this.addItemFromAtlas(item, atlas); }
    public void moveItem(final DraggableActor item, final float x, final float y) { this.placeItem(item, x, y); }
    public void sendCommand(final String command) { this.handleUiEvent(command); }
    public void onButtonTapped(final TapButton tapButton) { this.onDirtCleaned(tapButton); }
    public void adjustSpawnRate(final float amount) { this.increaseHappiness(amount); }
    public void addSprite(final com.badlogic.gdx.graphics.g2d.TextureAtlas iconAtlas) { this.addLabButton(iconAtlas); }

    /** The tank's stage, as MainActivity reaches its camera and points through it. */
    public AquariumScreen getGameState() { return this; }

    /** After a gift dialog closes: the balances are shown again. */
    public void tapjoyUpdatePoints() { BirdGame.getInstance().activity.refreshView(); }
    public void updatePetsLabTab() { this.updateHungerButton(); }
    public DraggableActor findNearbyItem(final DraggableActor item) { return this.pickRandomItemExcept(item); }
    public void showSpecialOffer() { this.checkGoalProgress(); }
    /**
     * Draws the stage rather than updating it.
     */
    public void updateTick() { this.draw(); }
}

/*
 * Runs the aquarium game screen. show() builds the AquariumScreen world, looks up sprites, loads
 * sounds, fills the current cage and queues startup dialogs on the Android UI thread. A cage
 * change goes through changeTheme and then switchScreen, which either hands a target cage to a
 * pending switch object registered as an updatable or first fetches the cage data with a callback.
 * applyTheme rebuilds the world for one cage from atlases cached in maps keyed by pack key or fish
 * colors. render updates the world and then draws particle effects, and dispose, which hide calls,
 * releases the world, every cached atlas and the sounds.
 */
package garteto.screen;

import android.os.Environment;
import android.util.Log;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.taldetor.android.DebugLog;
import com.taldetor.android.TaldetorApplication;
import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;
import com.taldetor.android.game.fishadventure.wallpaper.WallpaperSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import garteto.actions.ScaleToAction;
import garteto.actions.ParallelAction;
import garteto.actor.Actor;
import garteto.actor.ActorFactory;
import garteto.actor.ActorRegistry;
import garteto.actor.BubbleActor;
import garteto.actor.ChestActor;
import garteto.actor.DraggableActor;
import garteto.actor.FishActor;
import garteto.actor.FishHook;
import garteto.actor.FishHookAction;
import garteto.actor.FishHookVariantAction;
import garteto.actor.FishSwimmer;
import garteto.actor.GiftBasketWidget;
import garteto.actor.ItemFishHook;
import garteto.actor.LineFishHook;
import garteto.actor.PulsingItem;
import garteto.actor.Runner;
import garteto.actor.ShockingFish;
import garteto.actor.SimpleFishHook;
import garteto.actor.SplashParticle;
import garteto.actor.SpreadShooter;
import garteto.actor.TargetingFish;
import garteto.actor.TimedFishHook;
import garteto.parser.FishAnimationLoader;
import garteto.api.FishApi;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.audio.Music;
import garteto.download.CacheDownloader;
import garteto.util.Analytics;
import garteto.util.AtlasRegions;
import garteto.util.Config;
import garteto.util.GameTimer;
import garteto.util.GameTimerListener;
import garteto.util.NameData;
import garteto.db.GameDatabase;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import garteto.birdland.AnimationParser;
import garteto.birdland.Cage;
import garteto.birdland.Parrot;
import garteto.birdland.CageItem;
import garteto.birdland.SocialUser;
import garteto.birdland.ThemeEntry;
import garteto.data.GamePrefs;
import garteto.data.GameSession;
import garteto.birdland.GameSettings;
import garteto.data.StatsTracker;
import garteto.shop.ConfirmDialog;
import garteto.shop.FishDialog;
import garteto.shop.InfoDialog;
import garteto.shop.InfoConfirmDialog;
import garteto.shop.PopupDialog;
import garteto.scene.AquariumScreen;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameScreen implements NameData, Screen {
	/**
	 * Static, so it keeps its value across GameScreen instances; fillCage sets it false, and until
	 * then switchScreen skips syncing the tank to the server.
	 */
	private static boolean firstRun = true;
	
	/**
	 * Created in show as looping streams and played only when the matching preference is on;
	 * released in dispose.
	 */
	public Music ambientMusic,underwaterMusic;
	public Sound chktzSound,frightenSound,clickSound,coinSound,cleanSound;
	/**
	 * The eat sounds are Music objects rather than Sound, each set to volume 0.3 in show.
	 */
	public Music eatSound1,eatSound2,eatSound3;
	
	
	AquariumScreen world;
	private AnimationParser animationParser;
	/**
	 * Regions found by name in the world atlas: the first four in show, pxpjSprite in applyTheme.
	 */
	public TextureRegion soapSprite,smileSprite,foodSprite,feederSprite,pxpjSprite;
	/**
	 * Maps ThemeEntry.key to its loaded TextureAtlas; filled lazily by applyTheme and reused
	 * across cage switches until dispose releases every atlas in it.
	 */
	public HashMap packTextures = new HashMap();
	/**
	 * Its atlases are disposed in dispose together with the other two maps.
	 */
	public HashMap textureCache = new HashMap();
	/**
	 * Maps a fish's colors string to its atlas, so fish sharing colors share one atlas; filled by
	 * addFish.
	 */
	public HashMap fishTextures = new HashMap();
	/**
	 * applyTheme appends the regions nota1 to nota3 on every call, so the list grows by three per
	 * theme application.
	 */
	public ArrayList notaSprites = new ArrayList();
	private FishAnimationLoader animationLoader = new FishAnimationLoader();
	/**
	 * Set by the constructor and cleared in dispose.
	 */
	public static GameScreen instance;
	/**
	 * Particle effects drawn by render after the world; addDrawable keeps each effect in it at
	 * most once.
	 */
	private ArrayList drawables = new ArrayList();
	ArrayList extras = new ArrayList();

	/**
	 * Only publishes the instance; the world, sprites and sounds are created later in show, so
	 * render needs show to have run first.
	 */
	public GameScreen(){
		instance = this;
	}
	
	
	
	/**
	 * The world is stepped with update(delta) and then updateTick before anything is drawn, so
	 * effects are drawn after the world has advanced for this frame.
	 */
	@Override
	public void render(float delta) {
		world.update(delta);
		world.updateTick();
		// The breeding hearts are drawn inside one begin()/end() pair on the batch after the world
		// has been updated.
		if (!world.heartEffects.isEmpty()) {
			world.getBatch().begin();
			for (int i = 0; i < world.heartEffects.size(); i++) {
				com.badlogic.gdx.graphics.g2d.ParticleEffect e = world.heartEffects.get(i);
				e.draw(world.getBatch(), delta);
			}
			world.getBatch().end();
		}
		// Each extra drawable gets its own begin()/end() pair; null entries are skipped.
		for(int i=0;i<drawables.size();i++){
			// The cast holds because addDrawable is the only method shown that adds to the list,
			// and it accepts only ParticleEffect.
			com.badlogic.gdx.graphics.g2d.ParticleEffect e = (com.badlogic.gdx.graphics.g2d.ParticleEffect) drawables.get(i);
			if(e!=null){
				world.getBatch().begin();
				e.draw(world.getBatch(), delta);
				world.getBatch().end();
			}
		}
	}

	@Override
	public void resize(int width, int height) {
	}
	
	/**
	 * The world is built first because the region lookups and fillCage below read from it;
	 * screenSize[1] is passed as the first size argument and screenSize[0] as the second.
	 */
	@Override
	public void show(){
		world = new AquariumScreen(Config.screenSize[1],Config.screenSize[0],animationParser, true);
		soapSprite = world.atlas.findRegion("soapPxpj");
		smileSprite = world.atlas.findRegion("happySmile");
		foodSprite = world.atlas.findRegion("food");
		feederSprite = world.atlas.findRegion("feeder");
		// These static initialisers run before fillCage, so they are in place before any actor is
		// added.
		Actor.init();
		SplashParticle.resetPool();
		ActorRegistry.init();
		fillCage(GameSession.getInstance().getCurrentCage(), GameSession.getInstance().userData.chestLocked);
		
		// The ambient track is gated by musicOn and the underwater track by soundOn, so either one
		// can play without the other.
		ambientMusic = Gdx.audio.newMusic(Gdx.files.getFileHandle("snd/AquariumMusic01.ogg", FileType.Internal));
		ambientMusic.setLooping(true);
		ambientMusic.setVolume(1.0f);
		if(GamePrefs.getInstance().musicOn){
			ambientMusic.play();
		}
		
		frightenSound = Gdx.audio.newSound(Gdx.files.getFileHandle("snd/frightenSound.ogg", FileType.Internal));
		
		underwaterMusic = Gdx.audio.newMusic(Gdx.files.getFileHandle("snd/underwaterSounds.ogg", FileType.Internal));
		underwaterMusic.setLooping(true);
		underwaterMusic.setVolume(1.0f);
		if(GamePrefs.getInstance().soundOn){
			underwaterMusic.play();
		}
		
		chktzSound = Gdx.audio.newSound(Gdx.files.getFileHandle("snd/chktz.ogg", FileType.Internal));
		clickSound = Gdx.audio.newSound(Gdx.files.getFileHandle("snd/Click.ogg", FileType.Internal));
		coinSound = Gdx.audio.newSound(Gdx.files.getFileHandle("snd/Coin.ogg", FileType.Internal));
		cleanSound = Gdx.audio.newSound(Gdx.files.getFileHandle("snd/clean.ogg", FileType.Internal));
		eatSound1 = Gdx.audio.newMusic(Gdx.files.getFileHandle("snd/Eat1.ogg", FileType.Internal));
		eatSound2 = Gdx.audio.newMusic(Gdx.files.getFileHandle("snd/Eat2.ogg", FileType.Internal));
		eatSound3 = Gdx.audio.newMusic(Gdx.files.getFileHandle("snd/Eat3.ogg", FileType.Internal));
		eatSound1.setVolume(0.3f);
		eatSound2.setVolume(0.3f);
		eatSound3.setVolume(0.3f);
		
		// The update notice is independent of the chain below: for example tutorialStage 1 with
		// tutorialCount 20 and apiLevel 19 posts it.
		if(GameSession.getInstance().player.config.tutorialStage==1 && GameSession.getInstance().player.config.tutorialCount> TaldetorApplication.apiLevel){
			BirdGame.getInstance().activity.runOnUiThread(new UpdateNoticeTask(this));
		}
		// At most one of the intro, gift, roulette and collection dialogs is posted per show,
		// checked in that order; the collection dialog also needs isCollectionComplete to be
		// false.
		if(GameSession.getInstance().player.config.showIntroDialog && GameSession.getInstance().player.introShown==false){
			BirdGame.getInstance().activity.runOnUiThread(new IntroTask(this));
		}else if(GameSession.getInstance().player.config.showGiftDialog && GameSession.getInstance().player.giftShown==false){
			BirdGame.getInstance().activity.runOnUiThread(new GiftTask(this));
		}else if(GameSession.getInstance().player.config.showRouletteDialog && !GameSession.getInstance().player.rouletteShown && !GameSession.getInstance().player.rouletteOpened){
			BirdGame.getInstance().activity.runOnUiThread(new RouletteTask(this));
		}else if(GameSession.getInstance().player.config.showCollectionDialog && !GameSession.getInstance().player.collectionShown && !isCollectionComplete()){
			BirdGame.getInstance().activity.runOnUiThread(new CollectionTask(this));
		}
	}

	
	/**
	 * A repeated add is ignored, so an effect is never drawn twice in one frame.
	 */
	public void addDrawable(com.badlogic.gdx.graphics.g2d.ParticleEffect e){
		if(!drawables.contains(e))
			drawables.add(e);
	}
	
	/**
	 * An effect that is not in the list is a no-op.
	 */
	public void removeDrawable(com.badlogic.gdx.graphics.g2d.ParticleEffect e){
		if(drawables.contains(e)){
			drawables.remove(e);
		}
	}
	
	/**
	 * Created only by the first applyTheme call because of its null checks, so later theme changes
	 * keep the running timers.
	 */
	GameTimer bubbleTimer,fishTimer;
	/**
	 * MathUtils.random(3, 10) is inclusive, so both delays are whole numbers from 3 to 10.
	 */
	int bubbleDelay;
	
	/**
	 * Both callbacks are built once with this screen and handed to the timers when applyTheme
	 * creates them.
	 */
	protected GameTimerListener bubbleCallback = new BubbleCallback(this);
	protected GameTimerListener fishCallback = new FishBubbleCallback(this);
	int fishDelay;
	
	/**
	 * Complete once the reward cursor reaches the goal count: with 4 goals a cursor of 4 or more
	 * gives true and 3 gives false. With no goals it is always true.
	 */
	public boolean isCollectionComplete() {
		if(GamePrefs.getInstance().getSpecialCollectionRewardCursor() >= GameSession.getInstance().player.config.goals.size()){
			return true;
		}
		return false;
	}

	/**
	 * The listener receives both this screen and the dialog it is attached to.
	 */
	public void showRewardDialog(){
		ConfirmDialog dlg = new ConfirmDialog(BirdGame.getInstance().activity);
		dlg.setConfirmListener(new RewardClaimListener(this, dlg));
		dlg.show();
	}
	
	/**
	 * moneyUsed is written to the cage before changeTheme starts the switch. world.animationParser
	 * is replaced with the game's itemsData before any item is loaded.
	 */
	public void fillCage(Cage cage,boolean moneyUsed){
		DebugLog.log("fillCageFirstTime");
		GamePrefs.getInstance().getImgQuality(GameSession.getInstance().userData.selectedCageIndex);
		
		world.animationParser = BirdGame.getInstance().itemsData;
		
		cage.cageChestMoneyUsed = moneyUsed;
		// With a null user and null cageId, switchScreen takes the current-cage branch and queues
		// pendingCageSwitch.
		changeTheme(null,null);
		
		// The empty catch means any failure in the tracker or in reading these values is ignored
		// and the fill continues. The slots are numbered 1 to 4; the first two use scope 1 and the
		// last two scope 2.
		try {			
			GoogleAnalyticsTracker.getInstance().setCustomVar(1, "User Id",GameSession.getInstance().player.userId, 1);
			GoogleAnalyticsTracker.getInstance().setCustomVar(2, "User Config Version",BirdGame.getInstance().activity.getResources().getString(R.string.configVersion), 1);
			GoogleAnalyticsTracker.getInstance().setCustomVar(3, "API Version",new StringBuilder().append(TaldetorApplication.apiLevel).toString(), 2);
			GoogleAnalyticsTracker.getInstance().setCustomVar(4, "User Level",new StringBuilder().append(GameSession.getInstance().player.level).toString(), 2);
		}catch (Exception e) {}		
		Analytics.trackGameCanvas();
		
		// The special offer is posted only while offline. The block below runs only while online.
		if(GameSession.isOffline && GameSession.getInstance().player.config.showSpecialOffer){
			BirdGame.getInstance().postToUiThread(new ShowSpecialOfferTask(this));
		}
		
		// Cage data is saved for the wallpaper only when the database needs no update, the
		// wallpaper show count is 0 or 1 and live wallpapers are supported. An exception here is
		// printed and does not stop showStartupOffers.
		if(!GameSession.isOffline){			
			try{				
				if(!GameDatabase.getInstance().needsUpdate()){
					if(GamePrefs.getInstance().getWallpaperShowCount() < 2 && (WallpaperSupport.isLiveWallpaperSupported(BirdGame.getInstance().activity))){
						BirdGame.getInstance().saveCageData();
					}
				}				
			}catch(Exception e){
				e.printStackTrace();
			}
			GameSession.getInstance().showStartupOffers();
		}
		
		// FillCageUiTask is always posted; the welcome task is posted only when online and enabled
		// by config.
		BirdGame.getInstance().activity.runOnUiThread(new FillCageUiTask(this));
		if(!GameSession.isOffline && GameSession.getInstance().player.config.showWelcome){
			BirdGame.getInstance().activity.runOnUiThread(new WelcomeUiTask(this));
		}
		// Cleared last, so every later switchScreen call syncs the tank before switching.
		firstRun = false;
	}
	

	

	
	/**
	 * Rebuilds the world for a cage in this order: refresh gift baskets, save when needed, clear
	 * sprites, then the nest, items, chest, background theme and fish. animateChest is passed only
	 * to the chest created for cage index 0.
	 */
	public void applyTheme(Cage cage,boolean animateChest){
		for(int i=0;i < AquariumScreen.instance.items.size();i++){
			// Items flagged as a gift box or an Easter collect are cast to GiftBasketWidget, and
			// the refresh runs only when the basket has a button.
			if(AquariumScreen.instance.items.get(i).data.isGiftBox || AquariumScreen.instance.items.get(i).data.isEasterCollect){
				GiftBasketWidget basket = (GiftBasketWidget)AquariumScreen.instance.items.get(i);
				if(basket.basketButton!=null){
					basket.basketButton.refresh();
				}
			}
		}
		
		// cage changed from last fill
		if(!GameSession.getInstance().player.userId.equals(cage.userId)){
			try {
				BirdGame.getInstance().saveCageData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// The dialog is hidden and the world cleared before anything for the new cage is added.
		FishDialog.getInstance().hide(false);
		world.clearAllSprites();
		
		// Only at viewMode 1 is the cage id stored, the world made interactive and CageBuildTask
		// posted.
		if(Config.viewMode == 1){
			GameSession.getInstance().player.setCageId(cage.userCageId);
			world.setInteractive(true);
		}else{
			world.setInteractive(false);
		}
		
		//nest
		world.addItem(ActorFactory.createEmptyFish(AtlasRegions.find(world.atlas, "Nest")));
		
		ThemeEntry entry;
		
		// Each pack in the cage lookup is loaded at most once: an enabled entry comes from
		// internal assets under Config.assetDir, any other entry from the external cache folder;
		// an atlas cached by an earlier cage is reused.
		Iterator items = cage.lookup.values().iterator();
		while(items.hasNext()){
			entry = (ThemeEntry)items.next();
			if(!packTextures.containsKey(entry.key)){
				TextureAtlas atlas;
				if(entry.enabled){
					DebugLog.log("path: " +Config.assetDir+entry.value + "/pack");
					atlas = new TextureAtlas(Gdx.files.internal(Config.assetDir+entry.value + "/pack"));
				}else{
					atlas = new TextureAtlas(Gdx.files.external("/Android/data/com.taldetor.android.game.fishadventure/.cache/"+entry.value + "/pack"));
				}			
				packTextures.put(entry.key, atlas);
			}
		}
		
		CageItem item;
		// Each item takes its atlas by packId; a packId missing from the lookup yields null from
		// get, and that null is passed on.
		for(int i=0;i<cage.items.size();i++){
			item = (CageItem)cage.items.get(i);
			world.addItemFromAtlas(item, (TextureAtlas)packTextures.get(item.packId));
		}
		
		// Only the first cage gets a chest, placed 100 to the left of and 30 above the world's
		// chest point.
		if(cage.index==0){
			ChestActor chest = ActorFactory.createSimpleFish(AtlasRegions.find(world.atlas, "chest"), world.getChestX()-100, world.getChestY() + 30, animateChest);
			world.addItem(chest);
		}
		// The previous theme is read before setTankData replaces tankData, and is empty when there
		// was no tank data yet.
		String oldTheme = (world.tankData == null) ? "" : world.tankData.currentTheme;
		
		world.setTankData(cage);
		world.loadTheme(cage.backgroundPath , cage.fromEmbed, (world.tankData == null) ? "" : oldTheme , cage.currentTheme);
		
		for(int i=0;i<cage.parrots.size();i++){
			addFish((Parrot)cage.parrots.get(i));
		}
		
		pxpjSprite = world.atlas.findRegion("pxpj");
		
		// Adds the regions nota1, nota2 and nota3 in that order.
		for(int i=1;i<=3;i++){
			notaSprites.add(world.atlas.findRegion("nota"+i));
		}
		
		
		// Each timer is registered with the game's updatables so that it advances.
		if(bubbleTimer==null){
			bubbleDelay = MathUtils.random(3,10);
			bubbleTimer = new GameTimer(bubbleDelay, false, true, bubbleCallback);
			BirdGame.getInstance().addUpdatable(bubbleTimer);
		}
		
		if(fishTimer==null){
			fishDelay = MathUtils.random(3, 10);
			fishTimer = new GameTimer(fishDelay, false, true, fishCallback);
			BirdGame.getInstance().addUpdatable(fishTimer);		
		}
		
		if(Config.viewMode == 1){
			BirdGame.getInstance().postToUiThread(new CageBuildTask(this, cage));
		}
		
		// The loading view is shown, and tips follow unless the restore-dialog flag is set.
		BirdGame.getInstance().activity.showLoading();
		if(!GamePrefs.getInstance().isShowGooglePlusRestoreDialog()){
			BirdGame.getInstance().activity.showTips();
		}
		
		// The connect prompt needs all four: its flag not yet set, player level 5 or more, the
		// feature enabled and the client not connected.
		if(!GamePrefs.getInstance().isShowGooglePlusConnectDialog() && GameSession.getInstance().player.level>=5 && BirdGame.getInstance().activity.plusEnabled && !BirdGame.getInstance().activity.plusClient.isConnected()){
			BirdGame.getInstance().postToUiThread(new ConnectTask(this));
		}
		
		// Sets the game's paused flag as the last step of every theme application.
		BirdGame.getInstance().paused = true;
	}
	
	/**
	 * Does nothing when there are no items. Otherwise 1 to 3 bubbles start at scale 0 at a random
	 * item's position and grow over 0.2 s to a scale in [0.2, 0.6); for example a random value of
	 * 0.5 gives 0.2 + 0.4 × 0.5 = 0.4.
	 */
	public void spawnBubbles(){
		DraggableActor item = randomItem();
		if(item!=null){	
			int count = MathUtils.random(1, 3);
			BubbleActor bubble;
			for(int i=0;i<count;i++){
				bubble = new BubbleActor("bubble");
				world.effectsGroup.addActor(bubble);
				float random = (float)Math.random();
				float scale = 0.2f + (0.4f * random);			
				bubble.scaleY = 0;
				bubble.scaleX = 0;
				bubble.addAction(ParallelAction.of(ScaleToAction.obtain(scale, scale, 0.2f)));
				bubble.place(item.x, item.y, scale, 0);
			}
		}
	}
	
	/**
	 * Emits one bubble near the fish with the same growth as spawnBubbles; a null target is a
	 * no-op.
	 */
	public void spawnBubbleAt(FishActor target){
		if(target!=null){
			BubbleActor bubble;
			bubble = new BubbleActor("bubble");
			world.effectsGroup.addActor(bubble);
			float random = (float)Math.random();
			float scale = 0.2f + (0.4f * random);			
			bubble.scaleY = 0;
			bubble.scaleX = 0;
			bubble.addAction(ParallelAction.of(ScaleToAction.obtain(scale, scale, 0.2f)));			
			float bx,by;
			// For a LineFishHook the bubble is placed from mouthPosition, scaled by scaleY and
			// scaleX. Other fish place it along their width by scaleX and centre it
			// vertically, e.g. height 100 with scaleX 1 puts its centre 50 above y.
			if(target instanceof LineFishHook){
				if(target.flipped){
					bx = target.x;
					by = target.y + target.mouthPosition.y * target.scaleY;
				}else{
					bx = target.x + target.mouthPosition.x * target.scaleX ;
					by = target.y + target.mouthPosition.y * target.scaleY;
				}
			}else{
				if(target.flipped){
					bx = target.x - bubble.width/2;
					by = target.y + target.height * target.scaleX / 2 - (bubble.height/2);									
				}else{
					bx = target.x + target.width * target.scaleX;
					by = target.y + target.height * target.scaleX / 2 - (bubble.height/2);
				}
			}
			bubble.place(bx, by, scale, 0);
		}
	}
	

	
	/**
	 * Picks a uniform index from 0 to size-1 inclusive; an empty list gives null.
	 */
	public FishActor randomFish(){
		ArrayList fishes = world.getFishes();
		if(fishes.size()==0)return null;
		return (FishActor)fishes.get(MathUtils.random(0, fishes.size()-1));
	}
	
	/**
	 * Same selection as randomFish over the world's items; an empty list gives null.
	 */
	public DraggableActor randomItem(){
		ArrayList items = world.getItems();
		if(items.size()==0)return null;
		return (DraggableActor)items.get(MathUtils.random(0, items.size()-1));
	}
	

	
	/**
	 * Logs the current state, calls themeLoader.load(user) before the switch, then passes
	 * themeLoader on to switchScreen.
	 */
	public void changeTheme(SocialUser user, String cageId) {				
		Log.i("======","current theme is " + GameSession.getInstance().getCurrentCage().currentTheme + "  moving from " + GameSession.getInstance().getCurrentCage().userCageId + "  user id is " + FishApi.userId + " another id is " + GameSession.getInstance().player.userId);
		
		themeLoader.load(user);
		
		switchScreen(user, cageId, themeLoader);
	}
	
	/**
	 * Three cases: a friend's cage when user is non-null with a different id, the current own cage
	 * when cageId is null or matches it, and any other own cage. A loaded target is placed on a
	 * pending switch object registered as an updatable; otherwise a loading message is posted and
	 * the cage info is fetched with a callback.
	 */
	public void switchScreen(SocialUser user, String cageId, ScreenSwitch loader){
		FishDialog.getInstance().hide(false);
		if(!firstRun){	
			AquariumScreen.instance.syncTankToServer();
		}
		
		if(user!=null && !user.userId.equals(GameSession.getInstance().player.userId)){
			
			// Both player.user and player.pet point at the friend from here on.
			GameSession.getInstance().player.user = GameSession.getInstance().player.pet = user;
			try{
				// feederFill is how full the friend's feeder is (hungerValue / maxHunger, as feeding
				// reads it), and any failure reading tank data gives 0. A ratio above 0.9 turns
				// scrolling off; 0.6 or the fallback 0 keeps it on.
				AquariumScreen.instance.feederFill = AquariumScreen.instance.getTankData().hungerValue/AquariumScreen.instance.getTankData().maxHunger;
			}catch(Exception e){
				AquariumScreen.instance.feederFill = 0;
			}
			if(AquariumScreen.instance.feederFill > 0.9){
				AquariumScreen.instance.getTankData().scrollEnabled = false;
			}else{
				AquariumScreen.instance.getTankData().scrollEnabled = true;
			}
			// With no cage list yet, the friend's cage info is fetched first. Otherwise findCage
			// supplies the target, which switches at once when loaded or is refreshed by a fetch.
			if(user.cages==null){
				BirdGame.getInstance().postToUiThread(new CageLoadingMessage(this));
				FishApi.fetchCageInfo(user.userId, cageId, new FriendCagesLoadCallback(this,user,cageId));
			}else{
				pendingFriendCageSwitch.target = user.findCage(cageId);
				if(pendingFriendCageSwitch.target.loaded){	
					BirdGame.getInstance().addUpdatable(pendingFriendCageSwitch);
				}else{
					BirdGame.getInstance().postToUiThread(new CageLoadingMessage(this));
					FishApi.fetchCageInfo(user.userId, cageId, new FriendCageRefreshCallback(this));
				}
			}		
		}else if(cageId==null || cageId.equals(GameSession.getInstance().getCurrentCage().userCageId)){
			// Also the path fillCage takes, since it passes a null user and a null cageId.
			pendingCageSwitch.target = GameSession.getInstance().getCurrentCage();
			BirdGame.getInstance().addUpdatable(pendingCageSwitch);
		}else{
			// An own cage other than the current one switches only once loaded, and is fetched
			// otherwise.
			Cage cage = GameSession.getInstance().player.findCage(cageId);
			if(cage.loaded){				
				pendingCageSwitch.target = cage;
				BirdGame.getInstance().addUpdatable(pendingCageSwitch);
			}else{			
				BirdGame.getInstance().postToUiThread(new CageLoadingMessage(this));
				FishApi.fetchCageInfo(GameSession.getInstance().player.userId, cageId, new OwnCageLoadCallback(this, cageId));
			}
		}
	}
	
	/**
	 * Single reused instances: each switch overwrites target before the object is registered
	 * again.
	 */
	CageSwitch pendingCageSwitch = new CageSwitch(this);
	FriendCageSwitch pendingFriendCageSwitch = new FriendCageSwitch(this);
	ThemeLoader themeLoader = new ThemeLoader(this);
	
	
	/**
	 * Stages 2 and 3 become animated actors and stage 1 becomes an egg in the nest; any other
	 * stage adds nothing and still returns true. It returns false only when loading fails, after
	 * clearing the related cache folder and posting an error.
	 */
	public boolean addFish(Parrot fish) {		
		com.taldetor.android.DebugLog.log("addFish colors: "+fish.colors + " fishId: "+fish.parrotId);
		TextureAtlas atlas;
		
		if(fish.stage==3 || fish.stage==2){
			
			// Atlases are cached by colors. Embedded fish load from internal assets, others from
			// the external cache, and a failed external load deletes that colors folder and
			// returns false before the atlas is cached.
			if(fishTextures.containsKey(fish.colors)){
				atlas = (TextureAtlas)fishTextures.get(fish.colors);
			}else{
				if(fish.fromEmbed){
					atlas = new TextureAtlas(Gdx.files.internal(Config.assetDir+Config.fishesDir+"/"+fish.colors+"/pack"));
				}else{
					try {
						atlas = new TextureAtlas(Gdx.files.external("/Android/data/com.taldetor.android.game.fishadventure/.cache/"+Config.fishesDir+"/"+fish.colors+"/pack"));
					} catch (Exception e) {
						e.printStackTrace();
						CacheDownloader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath()+"/Android/data/com.taldetor.android.game.fishadventure/.cache/"+Config.fishesDir+"/"+fish.colors));
						BirdGame.getInstance().postToUiThread(new DownloadErrorToastTask(this));
						return false;
					}
				}
				fishTextures.put(fish.colors, atlas);
			}
			
			FishHook actor = null;
			boolean isActive = false;
			ArrayList frames = AtlasRegions.find(atlas, fish.colors);
			
			try{				
				// The specie string picks the actor class and the isActive flag given to
				// placeFish; for example "20" gives an active SpreadShooter. Any unlisted specie
				// becomes a plain inactive FishHook.
				if(fish.specie.equals("24")){
					actor = new LineFishHook(fish, frames);
					isActive = true;
				}else if(fish.specie.equals("20")){
					actor = new SpreadShooter(fish, frames); 
					isActive = true;
				}else if(fish.specie.equals("50")){
					actor = new FishHookAction(fish, frames);
					isActive = true;
				}else if(fish.specie.equals("40")){
					actor = new Runner(fish, frames);
					isActive = true;
				}else if(fish.specie.equals("12")){
					actor = new SimpleFishHook(fish, frames);
					isActive = false;
				}else if(fish.specie.equals("72")){
					actor = new TimedFishHook(fish, frames);
					isActive = true;
				}else if(fish.specie.equals("29")){
					actor = new ShockingFish(fish, frames);
					isActive = true;
				}else if(fish.specie.equals("62")){
					actor = new FishHookVariantAction(fish, frames);
					isActive = false;
				}else if(fish.specie.equals("56")){
					actor = new TargetingFish(fish, frames);
					isActive = false;
				}else if(fish.specie.equals("48")){
					actor = new ItemFishHook(fish, frames);
					isActive = false;
				}else if(fish.specie.equals("51")){
					actor = new FishSwimmer(fish, frames);
					isActive = false;					
				}else{
					actor = new FishHook(fish, frames);
					isActive = false;
				}
			}catch(Exception e){
				e.printStackTrace();			
				CacheDownloader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath()+"/Android/data/com.taldetor.android.game.fishadventure/.cache/"+Config.fishesDir+"/"+fish.colors));
				BirdGame.getInstance().postToUiThread(new FishLoadErrorToastTask(this));				
				return false;
			}
			
			// Linear filtering is applied only when image quality slot 1 is 1.
			if(GamePrefs.getInstance().getImgQuality(1)==1){
				actor.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			
			// The XML is first read from the external cache. On failure it is downloaded from
			// Config.resourceUrl and read again; a second failure deletes the whole fish XML cache
			// folder, shows a dialog with the second exception, resets the actor and returns
			// false, so the actor is never placed.
			try {		
				animationLoader.loadAnimationFrom("/Android/data/com.taldetor.android.game.fishadventure/.cache/"+Config.fishesXmlPath+"/"+fish.specie+".xml", actor, FileType.External);
			} catch (Exception e) {
				e.printStackTrace();
				try {
					CacheDownloader.downloadFile(Config.resourceUrl+Config.fishesXmlPath+"/"+fish.specie+".xml", "/Android/data/com.taldetor.android.game.fishadventure/.cache/"+Config.fishesXmlPath+"/"+fish.specie+".xml");
					animationLoader.loadAnimationFrom("/Android/data/com.taldetor.android.game.fishadventure/.cache/"+Config.fishesXmlPath+"/"+fish.specie+".xml", actor, FileType.External);
				} catch (Exception e1) {					
					CacheDownloader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath()+"/Android/data/com.taldetor.android.game.fishadventure/.cache/"+Config.fishesXmlPath));
					BirdGame.getInstance().postToUiThread(new CageErrorDialogTask(this, e1));
					if(actor!=null){
						actor.reset();
					}
					return false;
				}
			}
			// The actor is placed before its frame duration is set.
			world.placeFish(actor,isActive);
			// Frames last 0.095 s at animation quality 1 and 0.17 s otherwise (as the wallpaper's
			// fish).
			if(Config.animQuality==1){
				actor.setFrameDuration(0.095f);
			}else{
				actor.setFrameDuration(0.17f);
			}
		}else if(fish.stage==1){
			// The egg's frames come from the world atlas rather than a fish atlas.
			world.addNestItem(new PulsingItem(fish, (ArrayList)AtlasRegions.find(world.atlas, "Egg")));
		}
		return true;
	}

	/**
	 * Hiding disposes the whole screen through dispose.
	 */
	@Override
	public void hide() {
		com.taldetor.android.DebugLog.log("gamescreen hide");
		dispose();
	}

	@Override
	public void pause() {
		com.taldetor.android.DebugLog.log("gamescreen pause");
	}

	@Override
	public void resume() {
		com.taldetor.android.DebugLog.log("gamescreen resume");
	}

	/**
	 * Disposes the world and nulls both static instances first, then every atlas in the three
	 * maps, nulling each map afterwards, then the sounds. Only ambientMusic is null-checked, so
	 * the other sounds must have been loaded by show.
	 */
	public void dispose() {
		AquariumScreen.instance.dispose();
		AquariumScreen.instance = null;
		GameScreen.instance = null;		
		
		Iterator values = fishTextures.values().iterator();
		while(values.hasNext()){
			TextureAtlas atlas = (TextureAtlas)values.next();
			atlas.dispose();
		}
		fishTextures = null;
		values = textureCache.values().iterator();
		while(values.hasNext()){
			TextureAtlas atlas = (TextureAtlas)values.next();
			atlas.dispose();
		}
		textureCache = null;
		values = packTextures.values().iterator();
		while(values.hasNext()){
			TextureAtlas atlas = (TextureAtlas)values.next();
			atlas.dispose();
		}
		packTextures = null;
		
		if(ambientMusic!=null){
			ambientMusic.dispose();
		}
		underwaterMusic.dispose();
		chktzSound.dispose();
		clickSound.dispose();
		coinSound.dispose();
		cleanSound.dispose();
		frightenSound.dispose();
		eatSound1.dispose();
		eatSound2.dispose();
		eatSound3.dispose();
	}
	
	/**
	 * Each of these three methods creates a new dialog on every call, attaches a listener holding
	 * this screen and that dialog, and shows it.
	 */
	public void showSettingsDialog(){
		PopupDialog dlg = new PopupDialog(BirdGame.getInstance().activity);
		dlg.setConfirmListener(new CageSellClickListener(this, dlg));
		dlg.show();
	}
	
	public void showShopDialog(){
		InfoConfirmDialog dlg = new InfoConfirmDialog(BirdGame.getInstance().activity);
		dlg.setConfirmListener(new CageBuyClickListener(this, dlg));
		dlg.show();
	}

	public void showInfoDialog(){
		InfoDialog dlg = new InfoDialog(BirdGame.getInstance().activity);
		dlg.setConfirmListener(new CageFeedClickListener(this, dlg));
		dlg.show();
	}
	
	/**
	 * The item is added to the current cage before its resources are handled, so it stays there if
	 * the resource step fails. A JSON failure on the item posts PurchaseErrorTask, and any failure
	 * in the resource step posts ItemErrorTask.
	 */
	public void handleItemPurchase(JSONObject result){
		BirdGame.getInstance().activity.showLoading();		
		
		try {
			CageItem purchasedItem = new CageItem(result.getJSONObject("item"));
			
			// Three stats events are recorded per purchase: codes 2 and 4 with price and item id,
			// and code 12 with price only.
			StatsTracker.getInstance().track(2,purchasedItem.price, Integer.parseInt(purchasedItem.itemId));
			
			StatsTracker.getInstance().track(12,purchasedItem.price);
			StatsTracker.getInstance().track(4,purchasedItem.price, Integer.parseInt(purchasedItem.itemId));
					
			GameSession.getInstance().getCurrentCage().items.add(purchasedItem);
			
			// A pack already in the lookup has its atlas source known, so the item is queued for
			// rendering directly.
			if(GameSession.getInstance().getCurrentCage().lookup.containsKey(purchasedItem.packId)){
				BirdGame.getInstance().queueTask(new CageItemRenderTask(this, purchasedItem));
			}else{
				try{
					ThemeEntry entry = new ThemeEntry();
					JSONObject obj = result.getJSONObject("resources").getJSONObject("item");
						
					// from_embed must be exactly 1 to load from internal assets; a missing value
					// defaults to 0, which marks the entry external and triggers a download of the
					// resources.
					entry.enabled = (obj.optInt("from_embed", 0)!=1) ? false : true;
					if(!entry.enabled){
						CacheDownloader.downloadItemResources(result.getJSONObject("resources"));
					}
					
					entry.key = purchasedItem.packId;
					JSONArray arr = obj.getJSONArray("images");
					String path = arr.getString(0);
					// Keeps the folder of the first image, for example "items/plant/plant.png"
					// gives "items/plant"; a path with no slash makes substring throw, which the
					// catch reports as an item error.
					entry.value = path.substring(0, path.lastIndexOf("/"));					
					GameSession.getInstance().getCurrentCage().lookup.put(purchasedItem.packId, entry);
					
					BirdGame.getInstance().addUpdatable(new ItemResourceTask(this, entry, purchasedItem));
				}catch(Exception e){
					e.printStackTrace();
					BirdGame.getInstance().postToUiThread(new ItemErrorTask(this));				
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			BirdGame.getInstance().postToUiThread(new PurchaseErrorTask(this));
		}
	}
}

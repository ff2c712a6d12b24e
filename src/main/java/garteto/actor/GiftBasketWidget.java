package garteto.actor;

import java.util.List;

import com.badlogic.gdx.math.MathUtils;
import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.data.GameSession;
import garteto.birdland.CageItem;
import garteto.scene.AquariumScreen;
import garteto.widget.Button;
import garteto.input.ClickListener;
import garteto.util.ActorLayout;
import garteto.util.Config;
import garteto.util.GameTimer;

/**
 * Island object showing either a basket button (itemId "191") or a gift button, with a badge.
 * Touching it opens the matching dialog or cooldown flow.
 */
public class GiftBasketWidget extends DraggableActor {
	public Button basketButton = null;
	public Button giftButton = null;
	
	private boolean giftActive = false;
	private boolean basketActive = false;
	
	private com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion normalRegion;
	public com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion pressedRegion;
	
	private GameTimer timer = null;
	
	private int itemCount = 0;
	// gifts shown in the box
	public int badgeCount = 0;
	// the box's frames
	private List frames;
		
	public GiftBasketWidget(CageItem data, List frames) {
		super(data, frames);
		this.frames = frames;
		
		// With no gift list for this item, only viewMode 2 goes on to build a button. This return
		// also keeps the size() call below from seeing null on viewMode 1.
		if (GameSession.getInstance().profile.giftItems.get(Integer.parseInt(data.userItemId)) == null && Config.viewMode != 2) {
			updateBadge();
			return;
		}

		if (data.itemId.equals("191")) {
			basketActive  = true;
			normalRegion = data.textureRegion.findRegion("basketBtn");
			pressedRegion = data.textureRegion.findRegion("basketBtPressed");
			
			basketButton = new Button("basketBtn", normalRegion, pressedRegion);		  
			ActorLayout.layoutActor(basketButton, normalRegion, 0.0f);
		  
			ClickListener listener = new BasketClickListener(this);
			basketButton.clickListener = listener;
		} else {
			giftActive = true;
			normalRegion = data.textureRegion.findRegion("giftButton");
			pressedRegion = data.textureRegion.findRegion("giftButtonPressed");
			
			giftButton = new Button("basketBtn", normalRegion, pressedRegion);		  
			ActorLayout.layoutActor(giftButton, normalRegion, 0.0f);
		  
			ClickListener listener = new GiftClickListener(this);
			giftButton.clickListener = listener;
		}
		
		// viewMode 1 counts the real gifts and bounces after 20 s. viewMode 2 shows a random count
		// from 1 to 3 inclusive. Other scales keep 0.
		if (Config.viewMode == 1) {
			itemCount = GameSession.getInstance().profile.giftItems.get(Integer.parseInt(data.userItemId)).size();
			
			timer = new GameTimer(20.0f, false, false, new ButtonBounceListener(this));
		} else if (Config.viewMode == 2) {
			itemCount = MathUtils.random(1, 3);
		}
		
		if (data.itemId.equals("191")) {
			// On scales other than 1 and 2 the badge ignores the enabled flags. The active flag
			// must be cleared along with the button, or onRender would add a null actor.
			if ((Config.viewMode != 2 && Config.viewMode != 1) || GameSession.getInstance().profile.settings.basketEnabled) {
		  		badgeCount = itemCount;
		  	} else {
		  		badgeCount = 0;
		  		basketActive = false;
		  		basketButton = null;
		  	}
		} else {
			if ((Config.viewMode != 2 && Config.viewMode != 1) || GameSession.getInstance().profile.settings.giftEnabled) {
		  		badgeCount = itemCount;
		  	} else {
		  		badgeCount = 0;
		  		giftActive = false;
		  		giftButton = null;
		  	}
		}
		  	
		updateBadge();
	}
	
	/**
	 * Refreshes itemCount, then opens the basket flow. Outside viewMode 1 the count is random,
	 * from 0 to 3.
	 */
	public void openBasket() {	
		if (Config.viewMode == 1) {
			if (GameSession.getInstance().profile.giftItems.get(Integer.parseInt(data.userItemId)) != null)
				itemCount = GameSession.getInstance().profile.giftItems.get(Integer.parseInt(data.userItemId)).size();
		} else {
			itemCount = MathUtils.random(0, 3);
		}
		scheduleBasketOpen();
	}
	
	public void scheduleBasketOpen() {
		Runnable openTask = new BasketOpenTask(this);
		BirdGame.getInstance().postToUiThread(openTask);
	}
	
	public void openGift() {
		if (Config.viewMode == 1) {
			if (GameSession.getInstance().profile.giftItems.get(Integer.parseInt(data.userItemId)) != null)
				itemCount = GameSession.getInstance().profile.giftItems.get(Integer.parseInt(data.userItemId)).size();
		} else {
			itemCount = MathUtils.random(0, 3);
		}
		scheduleGiftOpen();
	}
	
	public void scheduleGiftOpen() {
		Runnable openTask = new GiftOpenTask(this);
		BirdGame.getInstance().postToUiThread(openTask);
	}
	
	@Override
	public boolean onTouchDown(float x, float y, int pointer) {
		if (touched) return false;

		if (super.hit(x, y) != null) {
			if (data.itemId.equals("191")) {
				// The basket opens only when enabled. The gift path always proceeds, and
				// GiftOpenTask applies its own checks.
				if (GameSession.getInstance().profile.settings.basketEnabled) openBasket();
			} else {
				openGift();
			}
		}
	
		return super.onTouchDown(x, y, pointer);
	}
	
	@Override
	public void onStateChange(int state) {
		// Outside viewMode 2, the badge only changes while the gift list has fewer entries than
		// frames.size() - 1.
		if (Config.viewMode == 2 || (GameSession.getInstance().userData.giftsByType.get(Integer.parseInt(data.userItemId)).size() < frames.size()-1)) {
			badgeCount += state;
			updateBadge();
		}
		
		// When the badge reaches zero, both buttons are removed from the scene.
		if (badgeCount == 0)	onInit();
	}
	
	/**
	 * Frame n of the box shows n gifts.
	 */
	public void updateBadge() {
		setVisualState(Math.min(badgeCount, regions.size() - 1));
	}
	
	@Override
	public void onInit() {
		if (basketButton != null) 
			basketButton.remove();

		if (giftButton != null)
			giftButton.remove();
	}

	@Override
	public void act(float delta) {
		// Buttons are repositioned every frame so they follow the widget.
		if (basketButton != null) {
			basketButton.x = this.x+normalRegion.offsetX;
			basketButton.y = this.y+normalRegion.originalHeight-normalRegion.packedHeight-normalRegion.offsetY;
			
			basketButton.act(delta);
		}

		if (giftButton != null) {
			giftButton.x = this.x+normalRegion.offsetX;
			giftButton.y = this.y+normalRegion.originalHeight-normalRegion.packedHeight-normalRegion.offsetY;
			
			giftButton.act(delta);
		}

		super.act(delta);
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.SpriteBatch spriteBatch, float delta) {
		super.draw(spriteBatch, delta);
		
		// Buttons join the scene on the first render only, and the flag is cleared so later frames
		// skip this. The bounce timer starts at the same moment, and exists only on viewMode 1.
		if (giftActive) {
			AquariumScreen.instance.addActor(giftButton);
			
			giftActive = false;
			if (timer != null) {
				BirdGame.getInstance().addUpdatable(timer);					
				timer.start();
			}			
		}
		
		if (basketActive) {
			AquariumScreen.instance.addActor(basketButton);
			
			basketActive = false;
			if (timer != null) {
				BirdGame.getInstance().addUpdatable(timer);					
				timer.start();
			}			
		}
	}
}

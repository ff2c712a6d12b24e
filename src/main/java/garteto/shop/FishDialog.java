/*
 * Singleton info popup for a tapped fish in the aquarium scene, built once from the scene's atlas
 * and fonts. showFishInfo picks one of two action groups. PulsingItem actors get a small egg
 * bubble with a hatch-time label. Any other actor is cast to FishHook and gets the full dialog
 * with bars, gender art, age text and buttons. It places the group beside the actor, starts a
 * bounce action, attaches the group to the scene if needed and records userFishId. onClick hides
 * the group and hands the chosen task to the UI thread, and hide(true) resumes the fish found by
 * userFishId.
 */
package garteto.shop;

import android.os.Bundle;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.taldetor.android.DebugLog;
import com.taldetor.android.game.fishadventure.BirdGame;
import garteto.actor.FishActor;
import garteto.actor.FishHook;
import garteto.actor.PulsingItem;
import garteto.data.GameSession;
import garteto.data.SoundSwitch;
import garteto.screen.GameScreen;
import garteto.util.ActorLayout;
import garteto.util.Config;
import garteto.birdland.Parrot;
import garteto.action.ActionFactory;
import garteto.action.ActionBuilder;
import garteto.widget.Image;
import garteto.input.ClickListener;
import garteto.widget.Button;
import garteto.widget.Label;
import garteto.interpolation.Easing;
import garteto.scene.AquariumScreen;

public class FishDialog implements ClickListener {
	private Image dialogBack;
	private TextureAtlas atlas;
	private TextureRegion boyRegion;
	private TextureRegion girlRegion;
	private Image upBgImage;

	private Image hungerBar;
	private Image happyBar;

	private Button breedButton;
	private Button sellButton;
	private Button instantGrowButton;
	
	private Button switchButton;
	private Button renameButton;
	
	private Label nameHint;
	private Label ageLabel;
	private Image girlImage;
	private Image counterHint;
	
	private Image leftArrow;
	private Image rightArrow;
	
	private AtlasRegion leftArrowRegion;
	private AtlasRegion rightArrowRegion;
	
	int offsetX = 0;
	int offsetY = 0;
	
	private Image eggDialogue;
	private Label hatchTimeLabel;

	/**
	 * Group currently shown, either eggGroup or birdGroup; it stays null until the first
	 * showFishInfo call, which is why hide checks it first.
	 */
	public ActionFactory activeGroup;
	private static FishDialog instance;

	/**
	 * Id of the fish whose dialog is open. showFishInfo compares against it to toggle, and
	 * onClick's tasks and hide(true) look the fish up by it.
	 */
	String userFishId;
	// mode the bird dialog was last laid out for
	private int lastMode = 1;

	/**
	 * Compact bubble used for PulsingItem actors; it holds only eggDialogue and hatchTimeLabel.
	 */
	private ActionFactory eggGroup = new ActionFactory("");

	private ActionFactory birdGroup = new ActionFactory("");

	private boolean isHidden = false;

	public boolean dialogOpen = false;

	private int nameMaxLength = 30;

	/**
	 * Reads fonts and the atlas from AquariumScreen.instance, so that scene must exist before
	 * getInstance is first called.
	 */
	private FishDialog() {
		BitmapFont labelFont = AquariumScreen.instance.impressFontCopy;
		BitmapFont nameFont = AquariumScreen.instance.cooperFontCopy;
		atlas = AquariumScreen.instance.atlas;
		dialogBack = new Image("", atlas.findRegion("dialogueback"));
		boyRegion = atlas.findRegion("boy");
		girlRegion = atlas.findRegion("girl");

		upBgImage = new Image("hungerBack", atlas.findRegion("upBgDialog"));

		hungerBar = new Image("happyBar", atlas.findRegion("hungerBarDialog"));
		// Both bars start fully transparent; setHappyLevel and setHungerLevel later drive them
		// through a bounce action.
		hungerBar.color.a = 0f;
		happyBar = new Image("happyBar", atlas.findRegion("happyBarDialog"));
		happyBar.color.a = 0f;
		breedButton = new Button("", atlas.findRegion("breedBtn"), atlas.findRegion("breedBtnPressed"));
		breedButton.clickListener = this;
		
		sellButton = new Button("", atlas.findRegion("sellBtn"), atlas.findRegion("sellBtnPressed"));
		sellButton.clickListener = this;

		instantGrowButton = new Button("", atlas.findRegion("instantGrow"), atlas.findRegion("instantGrowPressed"));
		instantGrowButton.clickListener = this;

		switchButton = new Button("", atlas.findRegion("switchBtn"), atlas.findRegion("switchBtnPressed"));
		switchButton.clickListener = this;

		renameButton = new Button("", atlas.findRegion("renameBtn"), atlas.findRegion("renameBtnPressed"));
		renameButton.clickListener = this;

		nameHint = new Label("", nameFont, "LongName");
		// Wrapped to the dialog background width; updateAgeLabel replaces this placeholder text.
		ageLabel = new Label("",labelFont,"3h 33m till\nadulthood",dialogBack.width);
		girlImage = new Image("", atlas.findRegion("girl"));
		counterHint = new Image("", atlas.findRegion("nameHint"));

		// Arrow art depends on viewMode, and only the values 1 and 2 pick arrow regions.
		if (Config.viewMode == 1) {
			leftArrow = new Image("", atlas.findRegion("leftArrow") );
			rightArrow = new Image("", atlas.findRegion("rightArrow"));
			leftArrowRegion = atlas.findRegion("leftArrow");
			rightArrowRegion = atlas.findRegion("rightArrow");
		} else if (Config.viewMode == 2) {
			leftArrow = new Image("", atlas.findRegion("friendLeftArrow"));
			rightArrow = new Image("", atlas.findRegion("friendRightArrow"));
			leftArrowRegion = atlas.findRegion("friendLeftArrow");
			rightArrowRegion = atlas.findRegion("friendRightArrow");
		}
		
		// Every button starts as a child; setBirdButtons later re-adds missing ones and calls
		// reset on those not wanted for the current stage and mode.
		birdGroup.addChild(dialogBack);
		birdGroup.addChild(hungerBar);
		birdGroup.addChild(happyBar);
		birdGroup.addChild(upBgImage);
		birdGroup.addChild(girlImage);
		birdGroup.addChild(renameButton);
		birdGroup.addChild(nameHint);
		birdGroup.addChild(sellButton);
		birdGroup.addChild(breedButton);
		birdGroup.addChild(switchButton);
		birdGroup.addChild(ageLabel);
		birdGroup.addChild(leftArrow);
		birdGroup.addChild(rightArrow);
		birdGroup.addChild(instantGrowButton);
		
		eggDialogue = new Image("", atlas.findRegion("eggDialogue"));
		hatchTimeLabel = new Label("", labelFont, "hatchtime");
		
		
		// Centers the label in the bubble; showFishInfo repeats this after each setText, with 10
		// added to the bubble height.
		hatchTimeLabel.x = (eggDialogue.width - hatchTimeLabel.width) * 0.5f;
		hatchTimeLabel.y = (eggDialogue.height  - hatchTimeLabel.height) * 0.5f;
		
		eggGroup.addChild(eggDialogue);
		eggGroup.addChild(hatchTimeLabel);
		
		eggGroup.originX = eggDialogue.width * 0.5f;
		eggDialogue.originY = eggDialogue.height * 0.5f;

		// First layout uses the left-arrow variant; afterwards showFishInfo lays out again only
		// when viewMode changes.
		layoutDialog(false);
	}

	/**
	 * Lazily creates the single instance on the first call; release sets it back to null.
	 */
	public static FishDialog getInstance() {
		if (FishDialog.instance == null) {
			FishDialog.instance = new FishDialog();
		}
		return FishDialog.instance;
	}

	/**
	 * Converts the region's top-down packing offset to a bottom-up y: originalHeight − offsetY −
	 * packedHeight, so 480, 100 and 40 give y 340, and x is offsetX plus extraOffset.
	 */
	public void alignToRegion(Label ageLabel, AtlasRegion atlasRegion,
			float extraOffset) {
			ageLabel.x = atlasRegion.offsetX + extraOffset;
			ageLabel.y  = atlasRegion.originalHeight - atlasRegion.offsetY - atlasRegion.packedHeight;
	}

	/**
	 * Positions each child from its same-named atlas region through ActorLayout, then shows only
	 * the arrow on the side given by isRight (alpha 1 shown, 0 hidden). Bars, images and labels
	 * get the vertical offset, but the buttons never do.
	 */
	public void layoutDialog(boolean isRight) {
		float offset = 0;
		// At viewMode 1 the offset stays 0. Otherwise, parts are shifted by the difference between
		// the two background regions, so they follow dialoguebackFriend.
		if (Config.viewMode == 2) {
			// Example: a friend background 300 high packed against one 250 high gives an offset of
			// 50.
			offset = atlas.findRegion("dialoguebackFriend").packedHeight
					- atlas.findRegion("dialogueback").packedHeight;
		}
		ActorLayout.layoutActor(upBgImage,
				atlas.findRegion("upBgDialog"), 0, offset);
		ActorLayout.layoutActor(hungerBar,
				atlas.findRegion("hungerBarDialog"), 0, offset);
		ActorLayout.layoutActor(happyBar,
				atlas.findRegion("happyBarDialog"), 0, offset);
		ActorLayout.layoutActor(breedButton,
				atlas.findRegion("breedBtn"), 0);
		ActorLayout.layoutActor(renameButton,
				atlas.findRegion("renameBtn"), 0);

		ActorLayout.layoutActor(sellButton,
				atlas.findRegion("sellBtn"), 0);
		
		ActorLayout.layoutActor(instantGrowButton,
				atlas.findRegion("instantGrow"), 0);
		ActorLayout.layoutActor(girlImage,
				atlas.findRegion("girl"), 0, offset);
		ActorLayout.layoutActor(switchButton,
				atlas.findRegion("switchBtn"), 0);

		ActorLayout.layoutActor(nameHint,
				atlas.findRegion("nameHint"), 0, offset);
		ActorLayout.layoutActor(counterHint,
				atlas.findRegion("counterTextHint"), 0, offset);
		// ageLabel takes its position from the counterTextHint region rather than from a region of
		// its own.
		alignToRegion(ageLabel,
				atlas.findRegion("counterTextHint"), 0);

		if (Config.viewMode == 1) {
			ActorLayout.layoutActor(dialogBack,
					atlas.findRegion("dialogueback"),0);
			ActorLayout.layoutActor(leftArrow,
					leftArrowRegion,0, offset);
			ActorLayout.layoutActor(rightArrow,
					rightArrowRegion, 0, offset);
		} else {
			ActorLayout.layoutActor(dialogBack,
					atlas.findRegion("dialoguebackFriend"), 0, offset);
			// In this mode the arrows are moved a further 55 beyond the shared offset.
			ActorLayout.layoutActor(leftArrow,
					leftArrowRegion, 0, offset + 55);
			ActorLayout.layoutActor(rightArrow,
					rightArrowRegion, 0, offset + 55);
		}

		if (isRight) {
			leftArrow.color.a = 0f;
			rightArrow.color.a = 1f;
		} else {
			leftArrow.color.a = 1f;
			rightArrow.color.a = 0f;
		}
	}

	/**
	 * A second call for the same fish only clears userFishId and does not hide anything. Any other
	 * call fills and shows a group and ends with setBirdButtons.
	 */
	public void showFishInfo(FishActor actor) {
		if (actor.fishData.userParrotId.equals(userFishId)) {
			this.userFishId = null;
		} else  {
			if (actor instanceof PulsingItem) {
				activeGroup = eggGroup;
				// Integer division gives age/60 + 1, so an age of 150 reads About:3m and 0 reads
				// About:1m.
				this.hatchTimeLabel.setText("About:" + (actor.fishData.age/60 + 1) + "m");
				// Centers the bubble horizontally on the actor and sets its y to the actor's top
				// edge.
				this.activeGroup.x = actor.getX() + actor.getWidth() * 0.5f - eggDialogue.width * 0.5f;
				this.activeGroup.y = actor.getY() + actor.getHeight();
				hatchTimeLabel.x = (eggDialogue.width - hatchTimeLabel.width) * 0.5f;
				hatchTimeLabel.y = (eggDialogue.height + 10 - hatchTimeLabel.height) * 0.5f;
			} else {
				activeGroup = birdGroup;
				updateGender((FishHook) actor);
				updateAgeLabel((FishHook) actor);
				// Each bar receives current value over maxValue as its target level.
				setHappyLevel(actor.fishData.happiness/actor.fishData.maxValue);
				setHungerLevel(actor.fishData.hunger/actor.fishData.maxValue);
				updateDialogBack();
				// Layout reruns only when viewMode differs from the mode last laid out; lastMode
				// starts at 1.
				if (lastMode != Config.viewMode) {
					layoutDialog(false);
					lastMode = Config.viewMode;
				}
	
				nameHint.setText(actor.fishData.name);
				// A fish on the left half gets the dialog 50 to its right with the left arrow.
				// Otherwise the dialog ends left of the fish by its own width plus one arrow
				// width: a fish at x 600 with a 300-wide dialog and 20-wide arrow gives x 280.
				if (actor.getX() < AquariumScreen.instance
						.getScreenWidth() / 2.0f) {
					activeGroup.x = actor.getX() + 50;
					leftArrow.color.a = 1f;
					rightArrow.color.a = 0f;
				} else {
					leftArrow.color.a = 0f;
					rightArrow.color.a = 1f;
					activeGroup.x = actor.getX() - dialogBack.width
							- leftArrow.width;
				}
				activeGroup.y = actor.getY();
				DebugLog.log("height: " + dialogBack.height);
				// Keeps the top edge on screen: with a screen height of 480 and a dialog 200 high,
				// a fish at y 350 moves the group down to y 280.
				if (activeGroup.y + dialogBack.height > AquariumScreen.instance
						.getScreenHeight()) {
					activeGroup.y = AquariumScreen.instance.getScreenHeight()
							- dialogBack.height;
				}
				// Called on the fish while its dialog is open; hide(true) later calls onResume on
				// the same fish.
				actor.onRecycle();
			}
			activeGroup.originX = 0.5f;
			activeGroup.originY = 0.5f;
			activeGroup
					.addAction(ActionBuilder.bounce(1, 1, 0.2f)
							.withInterpolation(Easing.standard()));
			// Attaches the group only once; hide detaches it by clearing parent, so the next show
			// adds it again.
			if (activeGroup.parent == null) {
				AquariumScreen.instance.addGroup(activeGroup);
			}
			// Recorded for both groups, so egg taps also toggle, and hide(true) resumes eggs too.
			userFishId = actor.fishData.userParrotId;
			dialogOpen = true;
			// For the egg group, setBirdButtons takes its else branch and resets every button.
			setBirdButtons(Config.viewMode, actor.fishData);
		}
	}
	
	/**
	 * Swaps the background region for the current mode and resizes the image to it; any other mode
	 * keeps the previous region but still resizes.
	 */
	private void updateDialogBack() {
		if (Config.viewMode == 1) {
			dialogBack.region = atlas.findRegion("dialogueback");
		} else if (Config.viewMode == 2) {
			dialogBack.region = atlas.findRegion("dialoguebackFriend");
		}
		dialogBack.width = dialogBack.region.getRegionWidth();
		dialogBack.height = dialogBack.region.getRegionHeight();
	}
	
	/**
	 * Stage 3 or viewMode 2 hides the label. Stage 2 shows the remaining time, and other stages
	 * leave the label as it was.
	 */
	private void updateAgeLabel(FishHook actor) {
		if (actor.fishData.stage == 3 || Config.viewMode == 2) {
			ageLabel.color.a = 0f;
			return;
		}
		
		if(actor.fishData.stage == 2){
			ageLabel.color.a = 1f;

			// Example: age 7380 gives hours 2 and minutes 3 (7380 % 3600 = 180, then /60 = 3), so
			// the label reads 2h 3m. Age 120 gives 2m, 7200 gives 2h, and anything under 60 gives
			// About 1m.
			int minutes = ((actor.fishData.age%3600)/60);
			int hours = actor.fishData.age / 3600;
			String stringMinutes = Integer.toString((actor.fishData.age%3600)/60);
			String stringHours = Integer.toString(actor.fishData.age / 3600);

			if(hours!=0 && minutes!=0  ){
				ageLabel.text = stringHours +"h "+ stringMinutes+ "m till\nadulthood";
			}else if(hours==0 && minutes!=0 ){
				ageLabel.text = stringMinutes + "m till\nadulthood";
			}else if(minutes==0 && hours!=0 ){
				ageLabel.text =stringHours+"h"+ " till\nadulthood";
			}else if(minutes==0 && hours==0 ){
				ageLabel.text = "About 1m till\nadulthood";
			}
		}
	}

	/**
	 * Stops the group only when it is attached, then detaches it. With unlock, the fish stored in
	 * userFishId is looked up and resumed, and a FishHook gets stateMachine state 2. Before the
	 * first show it does nothing.
	 */
	public void hide(boolean unlock) {
		if(activeGroup!=null){
			if (activeGroup.parent != null) {
				activeGroup.stop();
			}
			dialogOpen = false;
			activeGroup.parent = null;
			if(unlock){
				DebugLog.log("userFishId: " + userFishId);
				FishActor actor = AquariumScreen.instance.findFishById(userFishId);
				if (actor != null) {
					actor.onResume();
					if (actor instanceof FishHook) {
						((FishHook) actor).stateMachine.setState(2);
					}
				}
			}
		}
	}

	/**
	 * Gender 1 selects boyRegion and any other value girlRegion; setRegion copies the chosen art
	 * into girlImage's own region, and the size follows it.
	 */
	public void updateGender(FishHook bird) {
		if (bird.fishData.gender == 1) {
			girlImage.region.setRegion(boyRegion);
			girlImage.width = boyRegion.getRegionWidth();
			girlImage.height = boyRegion.getRegionHeight();
		} else {
			girlImage.region.setRegion(girlRegion);
			girlImage.width = girlRegion.getRegionWidth();
			girlImage.height = girlRegion.getRegionHeight();
		}
	}

	public void setHappyLevel(float level) {
		happyBar.addAction(ActionBuilder.bounce(level, 1, 0.2f));
	}

	public void setHungerLevel(float level) {
		hungerBar.addAction(ActionBuilder.bounce(level, 1, 0.2f));
	}
	
	/**
	 * Plays the click sound if enabled, then handles one button. Sell and rename hide without
	 * resuming the fish and pass userFishId in a Bundle under user.fish.id; switch, breed and
	 * instant grow hide with resume.
	 */
	@Override
	public void onClick(Button button) {
		SoundSwitch.playIfEnabled(GameScreen.instance.clickSound);
		if (button == switchButton) {
			Runnable task = new SwitchTask(this);
			BirdGame.getInstance().postToUiThread(task);
			hide(true);
		}
		
		else if (button == sellButton) {
			hide(false);
			Bundle args = new Bundle();
			args.putString("user.fish.id", userFishId);
			BirdGame.getInstance().activity.runOnUiThread(new SellTask(this, args));
			
		} else if (button == renameButton) {
			hide(false);
			Bundle args = new Bundle();
			args.putString("user.fish.id", userFishId);
			BirdGame.getInstance().activity.runOnUiThread(new RenameTask(this, args));
			
		} else if (button == breedButton) {
			hide(true);

			// The check runs after hide(true). More than 50 fish and exactly 50 both stop
			// breeding, each with its own message.
			if (GameSession.getInstance().getCurrentCage().parrots.size() > 50) {
				BirdGame.getInstance().postToUiThread(new OverLimitTask(this));
				return;
			} else if (GameSession.getInstance().getCurrentCage().parrots.size() == 50) {
				BirdGame.getInstance().postToUiThread(new AlmostFullTask(this));
				return;
			}

			FishActor actor = AquariumScreen.instance.findFishById(userFishId);
			
			if (!actor.fishData.canBreed) {
				BirdGame.getInstance().activity.runOnUiThread(new NotBreedableTask(this));
			} else {
				// Gender 1 searches with filter 0, and any other gender searches with filter 1.
				int sexFilter = 1;
				if (actor.fishData.gender != 1) {
					sexFilter = 1;
				} else {
					sexFilter = 0;
				}
				
				// A null mate after a positive hasBreedingFish shows NoMatchTask; no candidate at
				// all shows NoPairTask with the filter and the actor.
				if (AquariumScreen.instance.hasBreedingFish(sexFilter, actor.fishData.specie)) {
					FishActor mate = AquariumScreen.instance.findFishForBreeding(sexFilter, actor.fishData.specie);
					if (mate == null) {
						BirdGame.getInstance().activity.runOnUiThread(new NoMatchTask(this));
					} else {
						BirdGame.getInstance().postToUiThread(new BreedTask(this, actor, mate));
					}							
				} else {
					BirdGame.getInstance().activity.runOnUiThread(new NoPairTask(this, sexFilter, actor));
				}	
			}

		}else  if (button == instantGrowButton) {
			hide(true);
			Bundle args = new Bundle();
			args.putString("user.fish.id", userFishId);
			// Instant grow runs only when the player holds at least the instant-grow price in
			// seashells.
			if (GameSession.getInstance().userData.feather >= GameSession.getInstance().userData.gameConfig.instantGrowFeather) {
				BirdGame.getInstance().activity.runOnUiThread(new InstantGrowTask(this, args));
			} else {
				BirdGame.getInstance().postToUiThread(new LowPointsTask(this));
			}
		}

	}

	/**
	 * Only mode 1 with the bird group keeps buttons. Stage 3 adds sell and breed and resets
	 * instant grow, while earlier stages reset sell and breed and add instant grow; switch and
	 * rename are added either way. The contains checks stop duplicate children, and any other case
	 * resets all five.
	 */
	public void setBirdButtons(int mode, Parrot bird) {
		if(mode == 1 && activeGroup == birdGroup){		
			if(bird.stage==3){
				if (!activeGroup.getChildren().contains(sellButton))
					activeGroup.addChild(sellButton);
				if (!activeGroup.getChildren().contains(breedButton))
					activeGroup.addChild(breedButton);
				if (activeGroup.getChildren().contains(instantGrowButton)) {
					instantGrowButton.reset();
				}
			}
			else{
				sellButton.reset();
				breedButton.reset();

				if (!activeGroup.getChildren().contains(instantGrowButton))
					activeGroup.addChild(instantGrowButton);
			}
			if (!activeGroup.getChildren().contains(switchButton))
				activeGroup.addChild(switchButton);	

			if (!activeGroup.getChildren().contains(renameButton))
				activeGroup.addChild(renameButton);
			
			DebugLog.log("adding bird dialog buttons");

		} else {
			DebugLog.log("removeing bird dialog buttons");
			breedButton.reset();
			renameButton.reset();
			sellButton.reset();
			instantGrowButton.reset();

			switchButton.reset();
		}
	}

	/**
	 * Refreshes the age text only for the fish whose dialog is shown, and the cast requires that
	 * fish to be a FishHook.
	 */
	public void onFishUpdated(FishActor fishActor) {
		if (fishActor.fishData.userParrotId.equals(this.userFishId))
			updateAgeLabel((FishHook) fishActor);
	}
	
	/**
	 * Disposes the atlas taken from AquariumScreen and drops the singleton.
	 */
	public void release() {
		atlas.dispose();
		instance = null;
	}
}

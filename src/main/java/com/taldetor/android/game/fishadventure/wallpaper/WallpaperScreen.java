/*
 * Builds and owns the wallpaper scene: create sets up the scene and a camera over the real screen,
 * then loadAssets reads item data and the saved fish layout, falling back to bundled data.
 * addItem, addFishFromXml and loadImage turn XML element attributes into placed items, fish and
 * themes, caching texture atlases in two maps keyed by pack id and colour. render forwards each
 * frame's delta to the scene, and dispose frees the scene and the cached atlases.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import android.util.Log;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.taldetor.android.DebugLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import garteto.actor.ActorFactory;
import garteto.actor.FishActor;
import garteto.birdland.AnimationParser;
import garteto.birdland.Parrot;
import garteto.birdland.StaticShopItem;
import garteto.core.GameScreen;
import garteto.parser.FishAnimationLoader;
import garteto.parser.FishDataXmlLoader;
import garteto.parser.XmlLoader;
import garteto.util.AtlasRegions;
import garteto.util.Config;
import garteto.util.NameData;

import org.xml.sax.Attributes;

public class WallpaperScreen implements NameData, GameScreen {
	private static String TAG = "WallpaperScreen";
	
	/**
	 * Null until create runs, which is why render checks it.
	 */
	WallpaperScene cage;
	private AnimationParser nodeData;
	private FishAnimationLoader xmlLoader = new FishAnimationLoader();

	private FishDataXmlLoader cageLoader = new FishDataXmlLoader();

	/**
	 * Atlases keyed by pack id string, shared by every item of that pack and disposed in dispose.
	 */
	public HashMap itemPacksByPackId = new HashMap();
	public HashMap fishPacksByColor = new HashMap();
	
	private WallpaperRenderer renderer;
	
	public WallpaperScreen(WallpaperRenderer r) {
		renderer = r;
	}
	
	
	@Override
	public void render(float deltaTime) {

		if (cage != null) {
			cage.update(deltaTime);
			cage.draw();
		}
		
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void create() {

		// The scene is built before loadAssets runs, so it receives nodeData as it is then, null
		// unless loadAssets already ran; loadAssets later assigns the parsed data to
		// cage.background.
		cage = new WallpaperScene(ScreenMetrics.getScaledWidth(),
				ScreenMetrics.getScreenHeight(), nodeData, false, renderer);
		
		OrthographicCamera cam = cage.getCamera();
		// The viewport covers the real screen size, not the scaled width, centred on the screen.
		cam.viewportWidth = ScreenMetrics.screenWidth;
		cam.viewportHeight = ScreenMetrics.screenHeight;
		
		cam.position.set(ScreenMetrics.screenWidth / 2,
				ScreenMetrics.screenHeight / 2, 0);
		
		cage.setCamera(cam);
		
		renderer.engine.setTouchListener(cage);
		loadAssets();
		
	}

	public void loadAssets() {

		Log.i(TAG, "fillCageFirstTime");

		// For screenSize 480 and 800 this gives gfx/res_480_800/.
		String prefix = "gfx/res_" + Config.screenSize[0] + "_"
				+ Config.screenSize[1] + "/";

		nodeData = new AnimationParser();
		XmlLoader loader = new XmlLoader();

		try {
			// A failed item-data load is only logged; the scene still receives the new parser.
			loader.load(prefix + "items/items_data.xml",
					nodeData, FileType.Internal);
		} catch (Exception e) {

			e.printStackTrace();
		}

		cage.background = nodeData;

		try {

			// The saved layout in external storage is tried first, with the scene running.
			cage.paused = false;

			cageLoader
					.parseFishData(
							"/Android/data/com.taldetor.android.game.fishadventure/.cache/cage_data.xml",
							FileType.External, this, cage);

		} catch (Exception e) {
			e.printStackTrace();

			// When the saved layout fails, the scene is paused and the bundled layout is read
			// instead; a failure there is only logged.
			cage.paused = true;

			try {
				cageLoader.parseFishData("gfx/cage_data/cage_data.xml",
						FileType.Internal, this, cage);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

	}

	public void loadImage(Attributes element) {
		String imagePath = element.getValue("path");

		// Boolean.parseBoolean gives false for a missing or non-true embed attribute.
		boolean fromEmbed = Boolean
				.parseBoolean(element.getValue("embed"));
		
		cage.loadTheme(imagePath, fromEmbed);

	}

	public void addItem(Attributes element) {

		// Elements whose itemId is the text null add nothing.
		if (!"null".equals(element.getValue("itemId"))) {

			StaticShopItem item = new StaticShopItem();

			item.itemId = element.getValue("itemId");
			item.packId = element.getValue("packId");
			item.animated = Boolean.parseBoolean(element
					.getValue("isanimated"));
			item.isFood = Boolean.parseBoolean(element.getValue("isfeed"));
			item.standable = Boolean.parseBoolean(element
					.getValue("isstandable"));
			// A feeder shows its fill on a slider, and a standable item mirrors its stand points.
			item.isSlider = item.isFood;
			item.isMirrored = item.standable;
			if (item.isSlider) {
				// Feeder elements need currentValue and maxValue, since Float.parseFloat fails on
				// a missing attribute.
				item.scrollValue = Float.parseFloat(element.getValue("currentValue"));
				item.maxScrollValue = Float.parseFloat(element.getValue("maxValue"));
			}

			if (!itemPacksByPackId.containsKey(item.packId)) {

				TextureAtlas pack;

				// packId must parse as an integer; pack 1 ships with the app, any other pack is
				// read from the external cache.
				if (Integer.parseInt(item.packId) == 1) {
					pack = new TextureAtlas(Gdx.files.internal("gfx/res_"
							+ Config.screenSize[0] + "_"
							+ Config.screenSize[1] + "/items/1/pack"));
				} else {
					pack = new TextureAtlas(
							Gdx.files.external("/Android/data/com.taldetor.android.game.fishadventure/.cache/items/"
									+ item.packId + "/pack"));
				}

				itemPacksByPackId.put(item.packId, pack);

			}

			FishItem fItem = ActorFactory.createWallpaperFish(item,
					AtlasRegions.find((TextureAtlas) itemPacksByPackId.get(item.packId), item.itemId),
					true, cage);

			// Positions are fractions of the scene size: x 0.25 on a 1200-wide scene places the
			// item at 300.
			fItem.x = Float.parseFloat(element
					.getValue("x"))
					* ScreenMetrics.getScaledWidth();
			fItem.y = Float.parseFloat(element
					.getValue("y"))
					* ScreenMetrics.getScreenHeight();

			cage.addItem(fItem);

		}

	}

	public void updateScreenSize(boolean landscape) {

		try {
			if (cage != null) {
				// The theme takes the new size before the camera is reset and each fish is
				// re-attached.
				cage.getTheme().width = ScreenMetrics
						.getScaledWidth();
				cage.getTheme().height = ScreenMetrics
						.getScreenHeight();

				cage.resetCamera();

				for (FishActor fish : cage.getFishes()) {
					((SwimmingFishActor) fish).onAttached();
				}

			}

		} catch (Exception e) {
			// A failure is logged, and fish after the failing one are not re-attached.
			e.printStackTrace();
		}
	}
	
	public void addFishFromXml(Attributes element) {


		Log.i(TAG, "addFish");

		// Elements with age 1 are skipped; a non-numeric age throws.
		if (Integer.parseInt(element.getValue("age")) != 1) {

			Log.i(TAG, "addFish passed");

			Parrot fishData = new Parrot();
			fishData.colors = element.getValue("color");
			fishData.stage = Integer.parseInt(element.getValue("age"));
			fishData.specie = element.getValue("specie");
			fishData.fromEmbed = Boolean.parseBoolean(element
					.getValue("embed"));

			fishData.title = element.getValue("title");
			
			addFish(fishData);

		}

	}

	public void addFish(Parrot fishData) {
		boolean onBottom = false;
		
		// Only stages 2 and 3 get an actor; any other stage returns with no effect.
		if (fishData.stage == 3 || fishData.stage == 2) {

			TextureAtlas fishPack;

			// Atlases are cached by colour. A colour whose external load fails is not cached, and
			// its fish is left out.
			if (fishPacksByColor.containsKey(fishData.colors)) {
				fishPack = (TextureAtlas) fishPacksByColor
						.get(fishData.colors);
			} else {

				if (fishData.fromEmbed) {
					// This load has no try, so a failure here propagates to the caller.
					fishPack = new TextureAtlas(Gdx.files.internal("gfx/res_"
							+ Config.screenSize[0] + "_"
							+ Config.screenSize[1] + "/"
							+ cage.themeName + "/" + fishData.colors
							+ "/pack"));
				} else {
					try {
						fishPack = new TextureAtlas(
								Gdx.files.external("/Android/data/com.taldetor.android.game.fishadventure/.cache/"
										+ cage.themeName + "/"
										+ fishData.colors + "/pack"));

					} catch (Exception e) {
						e.printStackTrace();
						return;
					}

				}

				fishPacksByColor.put(fishData.colors, fishPack);

			}

			ArrayList textures = AtlasRegions.find(fishPack, fishData.colors);

			SwimmingFishActor fish;
			
			try {
				// Species 12, 20, 24 and 29 get their own actor classes, with 20 and 24 placed on
				// the bottom; any other species uses the base actor.
				if (fishData.specie.equals("12")) {
					fish = new SwimFish(fishData, textures, renderer, cage); 
				} else if (fishData.specie.equals("20")) {
					fish = new BottomFeederFish(fishData, textures, renderer, cage);
					onBottom = true;
				} else if (fishData.specie.equals("24")) {
					fish = new SpecialFish(fishData, textures, renderer, cage);
					onBottom = true;
				} else if (fishData.specie.equals("29")) {
					fish = new ShockFish(fishData, textures, renderer, cage);
				} else {
					fish = new SwimmingFishActor(fishData, textures, renderer, cage);
				}
			} catch (Exception e) {
				// A constructor failure drops the fish, while its atlas stays cached under its
				// colour.
				e.printStackTrace();
				return;
			}

			try {
				if (fishData.fromEmbed) {
					xmlLoader.loadAnimationFrom(
							"gfx/res_" + Config.screenSize[0]
									+ "_" + Config.screenSize[1]
									+ "/" + cage.themePath + "/"
									+ fishData.specie + ".xml", fish,
							FileType.Internal);
				} else {
					xmlLoader.loadAnimationFrom(
							"/Android/data/com.taldetor.android.game.fishadventure/.cache/"
									+ cage.themePath + "/"
									+ fishData.specie + ".xml", fish,
							FileType.External);
				}
			} catch (Exception e) {
				// A failed animation load is only logged; the fish is still added.
				e.printStackTrace();
			}

			DebugLog.log(TAG, "adding fish to random position");

			cage.addFish(fish, onBottom);
			
			// Speed is set after addFish: 0.095 when Config.animQuality is 1, otherwise 0.17.
			if (Config.animQuality == 1) {
				fish.setSpeed(0.095f);
			} else {
				fish.setSpeed(0.17f);
			}
		}

	}

	@Override
	public void hide() {
	
	}

	@Override
	public void pause() {
		Log.i(TAG, "pause");
	}

	@Override
	public void resume() {
		Log.i(TAG, "resume");

	}

	public void dispose() {
		Log.i(TAG, "dispose");

		// Afterwards both atlas maps are null, so this screen can't load more items or fish.
		cage.dispose();

		try {

			for (TextureAtlas fishPack : (Collection<TextureAtlas>) fishPacksByColor.values()) {
				fishPack.dispose();
			}

			fishPacksByColor = null;

			for (TextureAtlas itemPack : (Collection<TextureAtlas>) itemPacksByPackId.values()) {
				itemPack.dispose();
			}

			itemPacksByPackId = null;
			
			renderer = null;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

/*
 * Static builders for actors from item data: an invisible placeholder, a cage item whose subclass
 * follows its flags, a simple fish at a given point, and a wallpaper fish. The region list goes
 * straight to each constructor. The placeholder and simple fish get synthetic data with user item
 * id "-1" and position type 1.
 */
package garteto.actor;

import java.util.List;

public class ActorFactory
{
  public static final FrozenActor createEmptyFish(List regions)
  {
    garteto.birdland.CageItem data = new garteto.birdland.CageItem();
    data.userItemId = "-1";
    data.positionType = 1;
    data.posX = 100.0F;
    data.posY = 100.0F;
    FrozenActor actor = new FrozenActor(data, regions);
    // Alpha 0 makes the placeholder fully transparent, and as a FrozenActor it also ignores touch.
    actor.color.a = 0.0F;
    return actor;
  }
  
  // Picks the actor subclass that matches the item's flags and id.
  public static DraggableActor createFish(garteto.birdland.CageItem data, List regions)
  {
    // The checks run in order, so the first match wins: an item that is both standable and a gift
    // box becomes a MirroredRunner. Items matching no flag or id get a plain DraggableActor.
    if (data.standable) {
      return new MirroredRunner(data, regions);
    }
    if ((data.isGiftBox) || (data.isEasterCollect)) {
      return new GiftBoxActor(data, regions);
    }
    if (data.isProducer) {
      return new LeaderFish(data, regions);
    }
    if (data.isBubbler) {
      return new GiftBasketWidget(data, regions);
    }
    if (data.isGrammophon) {
      return new NoteSpawner(data, regions);
    }
    if (data.itemId.equals("113")) {
      return new PrizeFish(data, regions);
    }
    if (data.itemId.equals("132")) {
      return new LotteryScreen(data, regions);
    }
    return new DraggableActor(data, regions);
  }
  
  public static final SimpleFish createSimpleFish(List regions, float x, float y, boolean animate)
  {
    garteto.birdland.CageItem data = new garteto.birdland.CageItem();
    data.userItemId = "-1";
    data.userCageId = "";
    data.positionType = 1;
    data.posX = x;
    data.posY = y;
    return new SimpleFish(data, regions, animate);
  }
  
  public static com.taldetor.android.game.fishadventure.wallpaper.FishItem createWallpaperFish(garteto.birdland.StaticShopItem data, List regions, boolean animate, com.taldetor.android.game.fishadventure.wallpaper.WallpaperScene scene)
  {
    // When both flags are set, the slider wins over mirrored.
    if (data.isSlider) {
      return new com.taldetor.android.game.fishadventure.wallpaper.ScrollSlider(data, regions, scene);
    }
    if (data.isMirrored) {
      return new com.taldetor.android.game.fishadventure.wallpaper.MirroredFish(data, regions, scene);
    }
    return new com.taldetor.android.game.fishadventure.wallpaper.FishItem(data, regions, scene);
  }
}

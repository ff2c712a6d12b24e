package garteto.actor;

import java.util.List;

public class ActorFactory
{
  /**
   * An invisible (alpha 0) FrozenActor at 100,100 with user item id "-1". It ignores all touches.
   */
  public static final FrozenActor createEmptyFish(List paramList)
  {
    garteto.birdland.CageItem localShopItem2 = new garteto.birdland.CageItem();
    localShopItem2.userItemId = "-1";
    localShopItem2.positionType = 1;
    localShopItem2.posX = 100.0F;
    localShopItem2.posY = 100.0F;
    FrozenActor localFrozenActor = new FrozenActor(localShopItem2, paramList);
    localFrozenActor.color.a = 0.0F;
    return localFrozenActor;
  }
  
  // Picks the actor subclass that matches the item's flags and id.
  public static DraggableActor createFish(garteto.birdland.CageItem paramShopItem2, List paramList)
  {
    // The checks run in this order, so an item with several flags gets the first match. standable
    // wins over every other flag.
    if (paramShopItem2.standable) {
      return new MirroredRunner(paramShopItem2, paramList);
    }
    if ((paramShopItem2.isGiftBox) || (paramShopItem2.isEasterCollect)) {
      return new GiftBoxActor(paramShopItem2, paramList);
    }
    if (paramShopItem2.isProducer) {
      return new LeaderFish(paramShopItem2, paramList);
    }
    if (paramShopItem2.isBubbler) {
      return new GiftBasketWidget(paramShopItem2, paramList);
    }
    if (paramShopItem2.isGrammophon) {
      return new NoteSpawner(paramShopItem2, paramList);
    }
    // itemId is only compared here, after all flags failed, and must not be null at this point.
    if (paramShopItem2.itemId.equals("113")) {
      return new PrizeFish(paramShopItem2, paramList);
    }
    if (paramShopItem2.itemId.equals("132")) {
      return new LotteryScreen(paramShopItem2, paramList);
    }
    return new DraggableActor(paramShopItem2, paramList);
  }
  
  /**
   * A placeholder item with user item id "-1" and an empty cage id, placed at the given
   * coordinates.
   */
  public static final SimpleFish createSimpleFish(List paramList, float paramFloat1, float paramFloat2, boolean paramBoolean)
  {
    garteto.birdland.CageItem localShopItem2 = new garteto.birdland.CageItem();
    localShopItem2.userItemId = "-1";
    localShopItem2.userCageId = "";
    localShopItem2.positionType = 1;
    localShopItem2.posX = paramFloat1;
    localShopItem2.posY = paramFloat2;
    return new SimpleFish(localShopItem2, paramList, paramBoolean);
  }
  
  public static com.taldetor.android.game.fishadventure.wallpaper.FishItem createWallpaperFish(garteto.birdland.StaticShopItem paramStaticShopItem, List paramList, boolean paramBoolean, com.taldetor.android.game.fishadventure.wallpaper.WallpaperScene paramWallpaperScene)
  {
    // isSlider takes precedence over isMirrored.
    if (paramStaticShopItem.isSlider) {
      return new com.taldetor.android.game.fishadventure.wallpaper.ScrollSlider(paramStaticShopItem, paramList, paramWallpaperScene);
    }
    if (paramStaticShopItem.isMirrored) {
      return new com.taldetor.android.game.fishadventure.wallpaper.MirroredFish(paramStaticShopItem, paramList, paramWallpaperScene);
    }
    return new com.taldetor.android.game.fishadventure.wallpaper.FishItem(paramStaticShopItem, paramList, paramWallpaperScene);
  }
}

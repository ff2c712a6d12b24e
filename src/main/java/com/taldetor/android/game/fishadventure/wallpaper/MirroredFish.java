package com.taldetor.android.game.fishadventure.wallpaper;

import com.badlogic.gdx.math.Vector2;

import java.util.List;

import garteto.birdland.StaticShopItem;

public class MirroredFish
  extends FishItem
{
  public MirroredFish(StaticShopItem shopItem, List list, WallpaperScene scene)
  {
    super(shopItem, list, scene);
    // Limits that FishItem left null default to the frame offset. maxPoint sits the packed width further
    // along, at minPoint's y.
    if (this.minPoint == null) {
      this.minPoint = new Vector2(this.region.offsetX, this.region.offsetY);
    }
    if (this.maxPoint == null) {
      this.maxPoint = new Vector2(this.minPoint.x + this.region.packedWidth, this.minPoint.y);
    }
  }
  
  @Override
  public void setFlipped(boolean flip)
  {
    // Mirroring only on a real change keeps repeated calls from mirroring the limits back. E.g. x
    // 100, width 50 and limit 120 give 130.
    if (flip != this.flipped)
    {
      // Mirror both limits around the item's horizontal extent
      this.minPoint.x = (this.region.offsetX + this.width - (this.minPoint.x - this.region.offsetX));
      this.maxPoint.x = (this.region.offsetX + this.width - (this.maxPoint.x - this.region.offsetX));
      super.setFlipped(flip);
    }
  }
}

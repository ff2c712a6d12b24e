package com.taldetor.android.game.fishadventure.wallpaper;

import java.util.List;

import garteto.birdland.StaticShopItem;

public class MirroredFish
  extends FishItem
{
  public MirroredFish(StaticShopItem shopItem, List list, WallpaperScene scene)
  {
    super(shopItem, list, scene);
    // Limits that FishItem left null default to placement. rightLimit sits placement.span further
    // along, at leftLimit's b.
    if (this.leftLimit == null) {
      this.leftLimit = new com.badlogic.gdx.math.g(this.placement.x, this.placement.y);
    }
    if (this.rightLimit == null) {
      this.rightLimit = new com.badlogic.gdx.math.g(this.leftLimit.a + this.placement.span, this.leftLimit.b);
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
      this.leftLimit.a = (this.placement.x + this.width - (this.leftLimit.a - this.placement.x));
      this.rightLimit.a = (this.placement.x + this.width - (this.rightLimit.a - this.placement.x));
      super.setFlipped(flip);
    }
  }
}

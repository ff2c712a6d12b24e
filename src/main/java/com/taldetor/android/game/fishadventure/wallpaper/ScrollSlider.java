/*
 * Item whose displayed frame tracks a scroll value kept in its shop data. The value is clamped to
 * 0..maxScrollValue, and each change is reported to the scene.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import java.util.List;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import garteto.birdland.StaticShopItem;

public class ScrollSlider extends FishItem {
	
	public ScrollListener scrollListener; 
	
	public ScrollSlider(StaticShopItem itemData, List frames, WallpaperScene stage){
		super(itemData, frames, stage);	

		// the drawn bottom centre, in the item's own frame (as MirroredFish's points are)
		if (minPoint == null) minPoint = new Vector2(((TextureAtlas.AtlasRegion) this.regions.get(0)).offsetX + width*0.5f, region.offsetY);
        maxPoint = null;  
        
        setScrollValue(itemData.scrollValue);
        this.scrollListener = stage;
	}	
	
	public int scrollMin = 0, scrollMax = 0;
	
	@Override	
	public void setFlipped(boolean flipped){
		if (flipped == this.flipped) return;		
		
		// Mirrors the anchor across the region's width, e.g. offset 0, width 100 and x 30 becomes
		// 70. The early return stops a repeated call from mirroring it twice.
		minPoint.x = region.offsetX + width - (minPoint.x - region.offsetX);
		
		super.setFlipped(flipped);
	}
	
	public void setScrollValue(float value){
		float oldvalue = itemData.scrollValue;		
			
		if (value > itemData.maxScrollValue)
			itemData.scrollValue = itemData.maxScrollValue;
		else if (value < 0)
			itemData.scrollValue = 0; 
		else 
			itemData.scrollValue = value;		
		
		// Maps the value onto the frame list, e.g. 11 frames with value 3 of max 6 gives frame
		// round(10*0.5)=5.
		setFrame(MathUtils.round((regions.size()-1)*(itemData.scrollValue/itemData.maxScrollValue)));
		
		if (value!=oldvalue && scrollListener != null){						
			scrollListener.onScrollChanged(this, oldvalue, value);
		}
	}
}

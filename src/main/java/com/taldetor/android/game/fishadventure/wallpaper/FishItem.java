/*
 * Scene decoration built from shop item data. Position, placement type and static or animated
 * frames come from the data, then any background config found for the item id is applied, and the
 * resulting position becomes its home position.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import java.util.List;

import garteto.actor.DraggableActor;
import garteto.birdland.StaticShopItem;

public class FishItem extends DraggableActor {

	public StaticShopItem itemData;
	
	public FishItem(StaticShopItem itemData, List frames, WallpaperScene stage){		
		super(itemData, frames);
		
		this.itemData = itemData;
		
		x = itemData.posX;
		y = itemData.posY;
		this.type = itemData.positionType;
		
		if (itemData.animated){
			useAnimatedFrames();
        } else {
        	useStaticFrame();
        }
		
		if (stage.background.findConfig(itemData.itemId) != null)
            applyConfig(stage.background.findConfig(itemData.itemId));
       
		startX = x;
		startY = y;
        
        if (!itemData.animated) useStaticFrame();
	}
	
	/**
	 * A tap only toggles toggleable items. Returning false here and in the drag and up handlers
	 * leaves the event unconsumed.
	 */
	@Override
	public boolean touchDown(float x, float y, int pointer){
		onShow();
		return false;		
	}
	
	@Override
	public void onShow(){
		if (itemData.toggleable) toggleState();
	}
	
	@Override
	public boolean touchDragged(float x, float y, int pointer){
		return false;
	}
	
	@Override
	public boolean touchUp(float x, float y, int pointer){
		return false;
	}

}

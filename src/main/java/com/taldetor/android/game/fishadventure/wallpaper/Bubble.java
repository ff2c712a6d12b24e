/*
 * A pooled sprite that rises from a random point in the lower third of the shared spawn area to
 * that area's top edge over one second. It fades in and then out as it rises, and hands itself
 * back to the scene's pool through BubbleEndListener when the motion ends.
 */
package com.taldetor.android.game.fishadventure.wallpaper;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;

import garteto.actions.FadeToAction;
import garteto.actor.MoveToAction;
import garteto.actions.ParallelAction;
import garteto.actions.SequenceAction;
import garteto.interpolation.Easing;
import garteto.interpolation.BubbleEasing;
import garteto.action.Action;
import garteto.widget.Image;

public class Bubble extends Image{	
	
	WallpaperScene scene;
	/**
	 * Shared by every bubble. WallpaperScene.emitBubbles sets it before a burst, so all bubbles of
	 * one burst rise through the same area.
	 */
	public static final Rectangle spawnArea = new Rectangle();
	
	public Bubble(TextureRegion region, WallpaperScene scene) {
		super("", region);
		this.scene = scene;
	}
	
	public void startAnimation(){
		
		x = spawnArea.x+MathUtils.random(0.0F, (spawnArea.width));
		y = spawnArea.y+MathUtils.random(0.0F, (spawnArea.height/3.0F));
		
		Action action = MoveToAction.obtain(x, (spawnArea.y+spawnArea.height), 1).setInterpolator(BubbleEasing.getInstance());		
		color.a = 0.10f;
		
		Action event = ParallelAction.obtain(action, SequenceAction.obtain(FadeToAction.obtain(1, 0.5f).setInterpolator(BubbleEasing.getInstance()), FadeToAction.obtain(0.1f, 0.5f).setInterpolator(Easing.getInstance())));
		event.setCompletionListener(new BubbleEndListener(this));
		addAction(event);
	}

}

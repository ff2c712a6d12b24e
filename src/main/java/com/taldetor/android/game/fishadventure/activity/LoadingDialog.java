/*
 * Registers itself as the shop manager's listener in load(). When onShopReady fires, it
 * unregisters and, if it is still on screen, closes and opens a ShopDialog over the list that
 * catalog() builds. catalog reads the manager's five lists in a fixed order and wraps each entry's
 * numeric id with a kind string, so the grid lists fish first and backgrounds last.
 */
package com.taldetor.android.game.fishadventure.activity;

import android.app.Dialog;

import com.taldetor.android.game.fishadventure.R;

import java.util.ArrayList;

import garteto.birdland.DrawableHolder;
import garteto.birdland.ParrotItem;
import garteto.birdland.ShopItem;
import garteto.data.ShopListener;
import garteto.data.ShopManager;
import garteto.shop.ShopDialog;

/**
 * Spinner shown while the shop's catalog loads (from the cache or the server). When the catalog is
 * ready it closes and opens the shop grid over the whole catalog: fish and other creatures as
 * "bird", food and decor as "item", backgrounds as "theme".
 */
class LoadingDialog extends Dialog implements ShopListener {
	final MainActivity activity;

	LoadingDialog(MainActivity activity) {
		super(activity, R.style.DialogTheme);
		this.activity = activity;
		setContentView(R.layout.dialog_loading);
		// Not cancelable, so the player can't back out while the catalog loads; the dialog closes
		// itself in onShopReady.
		setCancelable(false);
	}

	void load() {
		ShopManager.getInstance().setListener(this);
	}

	@Override
	public void onShopReady() {
		// The catalog may arrive on the request thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The listener is cleared before anything else, whether or not the dialog is still
				// shown.
				ShopManager.getInstance().setListener(null);
				// If the dialog was already dismissed, the catalog is dropped and no shop opens.
				if (isShowing()) {
					dismiss();
					new ShopDialog(activity, catalog()).show();
				}
			}
		});
	}

	private static ArrayList catalog() {
		ShopManager shop = ShopManager.getInstance();
		ArrayList list = new ArrayList();
		for (Object o : shop.fishes) {
			// Ids must be decimal integers, because Integer.parseInt throws NumberFormatException
			// otherwise, and here that would be thrown on the UI thread.
			list.add(new DrawableHolder(Integer.parseInt(((ParrotItem) o).getParrotId()), "bird"));
		}
		// creatures also holds the producers, which the grid does not sell
		for (Object o : shop.creatures) {
			if (o instanceof ParrotItem) {
				list.add(new DrawableHolder(Integer.parseInt(((ParrotItem) o).getParrotId()), "bird"));
			}
		}
		for (Object o : shop.foodItems) {
			list.add(new DrawableHolder(Integer.parseInt(((ShopItem) o).getItemId()), "item"));
		}
		for (Object o : shop.decorItems) {
			list.add(new DrawableHolder(Integer.parseInt(((ShopItem) o).getItemId()), "item"));
		}
		for (Object o : shop.backgrounds) {
			list.add(new DrawableHolder(Integer.parseInt(((ShopItem) o).getItemId()), "theme"));
		}
		return list;
	}
}

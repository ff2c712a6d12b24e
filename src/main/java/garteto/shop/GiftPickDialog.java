/*
 * Builds one button per entry of the caller's cards list, each tagged with its Gift. A tap closes
 * the dialog and asks FishApi to open that gift, with GiftPickCallback as the reply handler. The
 * callback works on this dialog's fields: it removes the gift from cards and fills selectedItem or
 * selectedFish.
 */
package garteto.shop;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.R;
import com.taldetor.android.game.fishadventure.activity.MainActivity;

import java.util.ArrayList;

import garteto.actor.GiftBasketWidget;
import garteto.api.FishApi;
import garteto.birdland.Gift;
import garteto.birdland.Parrot;
import garteto.birdland.CageItem;
import garteto.util.Config;
import garteto.util.FontLoader;

/**
 * The own gift box: one card per gift in it. The picked gift is opened at the server, which pays
 * coins and seashells; an item or a fish joins the tank. Dialog 23 then tells what was won,
 * reading gift, selectedItem and selectedFish.
 */
public class GiftPickDialog extends Dialog implements View.OnClickListener {
	final MainActivity activity;
	/**
	 * The caller's own list, not a copy, so GiftPickCallback's removal of the opened gift is seen
	 * by whoever passed it in.
	 */
	final ArrayList cards;
	final GiftBasketWidget widget;
	public Gift gift;
	public CageItem selectedItem;
	public Parrot selectedFish;

	public GiftPickDialog(MainActivity activity, ArrayList cards, GiftBasketWidget widget) {
		super(activity, R.style.DialogTheme);
		this.activity = activity;
		this.cards = cards;
		this.widget = widget;
		setContentView(R.layout.dialog_gift_pick);
		((TextView) findViewById(R.id.gift_pick_title)).setTypeface(FontLoader.getTitleTypeface(activity));
		findViewById(R.id.gift_pick_close).setOnClickListener(this);
		ViewGroup row = (ViewGroup) findViewById(R.id.gift_cards);
		for (int i = 0; i < cards.size(); i++) {
			Button card = (Button) getLayoutInflater().inflate(R.layout.gift_card, row, false);
			card.setTag(cards.get(i));
			card.setOnClickListener(this);
			row.addView(card);
		}
	}

	@Override
	public void onClick(View v) {
		// Every click closes the dialog first, so for the close button the id check below only has
		// to stop.
		dismiss();
		if (v.getId() != R.id.gift_card) {
			return;
		}
		gift = (Gift) v.getTag();
		// Both are cleared so a result from an earlier gift is not read again for this one.
		selectedItem = null;
		selectedFish = null;
		activity.showProgress("");
		// The ids go out as strings. The position string, the flag, the platform, the quality name
		// and the zero are the same for every gift.
		FishApi.openGift(String.valueOf(gift.giftId), String.valueOf(gift.goodId), gift.type, "dir:1,x:55,y:189", true, Config.platform, Config.animQualityName, 0, new GiftPickCallback(this));
	}
}

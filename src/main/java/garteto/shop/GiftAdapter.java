/*
 * An ArrayAdapter over the gifts list that builds GiftItem rows from the given layout. A row's
 * label comes from the owner's labels array at the same position, and its fonts come from the
 * owner.
 */
package garteto.shop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.R;
import com.taldetor.android.view.flingview.GiftItem;

import java.util.List;

import garteto.birdland.Gift;

/**
 * Rows of the received gifts: the sender (tap to visit), the message (tap to read), the gift's
 * label, open and reward buttons. Every tap goes to the gifts dialog.
 */
class GiftAdapter extends ArrayAdapter {
	final GiftListDialog owner;
	private final int rowLayout;

	GiftAdapter(GiftListDialog owner, Context context, int rowLayout, List gifts) {
		super(context, rowLayout, gifts);
		this.owner = owner;
		this.rowLayout = rowLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are GiftItem rows this adapter inflated, so the cast holds for
		// convertView.
		GiftItem row = (GiftItem) convertView;
		if (row == null) {
			row = (GiftItem) ((Activity) getContext()).getLayoutInflater().inflate(rowLayout, null);
			// Click listeners are set once, at inflation, and recycled rows keep them.
			for (int id : new int[] { R.id.gift_open, R.id.gift_show, R.id.gift_message, R.id.gift_message_icon, R.id.gift_visit }) {
				row.findViewById(id).setOnClickListener(owner);
			}
		}
		Gift gift = (Gift) getItem(position);
		// setGift rebinds the row, so a tap on a recycled row reaches the gift now shown.
		row.setGift(gift);
		TextView sender = (TextView) row.findViewById(R.id.gift_visit);
		sender.setText(gift.senderName);
		sender.setTypeface(owner.titleFont);
		TextView message = (TextView) row.findViewById(R.id.gift_message);
		message.setText(gift.message);
		message.setTypeface(owner.bodyFont);
		TextView label = (TextView) row.findViewById(R.id.gift_label);
		// A null label, from a gift with no match, shows as empty text.
		label.setText(owner.labels[position] == null ? "" : owner.labels[position]);
		label.setTypeface(owner.bodyFont);
		return row;
	}
}

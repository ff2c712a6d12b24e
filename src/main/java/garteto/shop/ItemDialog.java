/*
 * A simple dialog: the name and description views get their fonts in the constructor and their
 * text in setItem. The close view is the only one wired, and any click dismisses.
 */
package garteto.shop;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.R;
import com.taldetor.android.game.fishadventure.activity.MainActivity;

import garteto.birdland.CageItem;
import garteto.util.FontLoader;

/**
 * Dialog 4: the item that was held down in the tank, with its name and description.
 */
public class ItemDialog extends Dialog implements View.OnClickListener {
	public ItemDialog(MainActivity activity) {
		super(activity, R.style.DialogTheme);
		setContentView(R.layout.dialog_item);
		((TextView) findViewById(R.id.item_name)).setTypeface(FontLoader.getTitleTypeface(activity));
		((TextView) findViewById(R.id.item_description)).setTypeface(FontLoader.getBodyTypeface(activity));
		findViewById(R.id.item_close).setOnClickListener(this);
	}

	/**
	 * Copies the item's name and description into the views. The dialog keeps no reference to the
	 * item, so a later change to the item is not shown.
	 */
	public void setItem(CageItem item, String userItemId) {
		((TextView) findViewById(R.id.item_name)).setText(item.name);
		((TextView) findViewById(R.id.item_description)).setText(item.description);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}

/*
 * One layout serves two uses, picked by the constructor. showCollection fills the list from
 * CollectionManager and shows the claim button only for a complete collection. showPrize hides
 * both the list and the claim button and writes the prize's name into collection_text. Both public
 * constructors first run the shared one, which sets the title font and sends close and claim
 * clicks to onClick.
 */
package garteto.shop;

import android.app.Dialog;
import android.util.SparseArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.R;
import com.taldetor.android.game.fishadventure.activity.MainActivity;

import java.util.ArrayList;

import garteto.actor.LotteryScreen;
import garteto.birdland.CollectionItem;
import garteto.data.CollectionManager;
import garteto.util.FontLoader;

/**
 * In the own tank it shows a seasonal collection, item by item with its count, and claims the
 * collection's reward once it is complete. In a friend's tank it shows the prize just taken: item
 * index + 35 of the Halloween collection (8), as PrizeClaimTask counted it.
 */
public class CollectionDialog extends Dialog implements View.OnClickListener {
	final MainActivity activity;
	private int collectionId;

	public CollectionDialog(MainActivity activity, LotteryScreen owner, int collectionId) {
		this(activity);
		showCollection(collectionId);
	}

	public CollectionDialog(MainActivity activity, int index) {
		this(activity);
		// For example, index 2 shows item 37 of collection 8.
		showPrize(8, index + 35);
	}

	CollectionDialog(MainActivity activity) {
		super(activity, R.style.DialogTheme);
		this.activity = activity;
		setContentView(R.layout.dialog_collection);
		((TextView) findViewById(R.id.collection_text)).setTypeface(FontLoader.getTitleTypeface(activity));
		findViewById(R.id.collection_close).setOnClickListener(this);
		findViewById(R.id.collection_claim).setOnClickListener(this);
	}

	void showCollection(int id) {
		collectionId = id;
		SparseArray items = CollectionManager.getInstance().getItems(id);
		ArrayList rows = new ArrayList();
		// When getItems returns null the list stays empty and the claim button stays hidden,
		// instead of failing.
		for (int i = 0; items != null && i < items.size(); i++) {
			CollectionItem item = (CollectionItem) items.valueAt(i);
			// A row reads like "Shell  3/5": the name, two spaces, then count over maxCount.
			rows.add(item.name + "  " + item.count + "/" + item.maxCount);
		}
		((ListView) findViewById(R.id.collection_list)).setAdapter(new ArrayAdapter(activity, R.layout.cage_item, rows));
		findViewById(R.id.collection_claim).setVisibility(items != null && CollectionManager.getInstance().isComplete(id) ? View.VISIBLE : View.GONE);
	}

	/**
	 * The prize is item itemId of collection collectionId; its progress was already counted.
	 */
	void showPrize(int collectionId, int itemId) {
		SparseArray items = CollectionManager.getInstance().getItems(collectionId);
		// An unknown collection or item leaves the name empty instead of failing.
		CollectionItem item = items == null ? null : (CollectionItem) items.get(itemId);
		((TextView) findViewById(R.id.collection_text)).setText(activity.getString(R.string.win, item == null ? "" : item.name));
		findViewById(R.id.collection_list).setVisibility(View.GONE);
		findViewById(R.id.collection_claim).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// Every click dismisses the dialog. Only the claim button also claims, and it uses the id
		// that showCollection saved.
		if (v.getId() == R.id.collection_claim) {
			CollectionManager.getInstance().claimReward(collectionId);
		}
	}
}

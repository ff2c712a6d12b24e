/*
 * Builds the cages dialog from its layout once, and setCage fills the title, the info line and a
 * list of the player's cages each time it is shown. The list positions index into the cages field,
 * which is refilled from GameSession in the same order as the adapter's names. A tap therefore
 * maps straight to a Cage, whose userCageId is handed to GameScreen.
 */
package garteto.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;
import com.taldetor.android.game.fishadventure.activity.MainActivity;

import java.util.ArrayList;

import garteto.birdland.Cage;
import garteto.data.GameSession;
import garteto.screen.GameScreen;
import garteto.util.FontLoader;

/**
 * Dialog 14, opened by the cages button: the tank shown (in a friend's tank, the friend's) with its
 * level, room and the number of tanks, and the player's tanks to switch to.
 */
public class CagesDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
	final MainActivity activity;
	private final ArrayList cages = new ArrayList();

	public CagesDialog(MainActivity activity, int theme) {
		super(activity, theme);
		this.activity = activity;
		setContentView(R.layout.dialog_cages);
		((TextView) findViewById(R.id.cages_title)).setTypeface(FontLoader.getTitleTypeface(activity));
		((TextView) findViewById(R.id.cages_info)).setTypeface(FontLoader.getBodyTypeface(activity));
		findViewById(R.id.cages_close).setOnClickListener(this);
		((ListView) findViewById(R.id.cages_list)).setOnItemClickListener(this);
	}

	/**
	 * id is the tank's id, or the visited friend's when isCage is false; a level below 0 is not shown.
	 */
	public void setCage(String id, boolean isCage, int level, int capacity, int cageCount) {
		// A negative level is shown as 0 in the info line: with level -1, capacity 20 and 3 cages
		// the numbers shown are 0, 20 and 3.
		TextView title = (TextView) findViewById(R.id.cages_title);
		if (isCage) {
			title.setText(R.string.cages_title);
		} else {
			title.setText(activity.getString(R.string.cages_pet, id));
		}
		((TextView) findViewById(R.id.cages_info)).setText(activity.getString(R.string.cages_info, Math.max(level, 0), capacity, cageCount));

		// cages is rebuilt on every call so positions never refer to an earlier showing; names
		// count from 1 because size() is read after each add.
		cages.clear();
		ArrayList names = new ArrayList();
		for (Object o : GameSession.getInstance().userData.cages) {
			cages.add(o);
			names.add(activity.getString(R.string.cage_name, cages.size()));
		}
		((ListView) findViewById(R.id.cages_list)).setAdapter(new ArrayAdapter(activity, R.layout.cage_item, names));
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		dismiss();
		final Cage cage = (Cage) cages.get(position);
		// The theme change is queued on BirdGame rather than run inside this Android click
		// callback; cage is final so the Runnable can capture it.
		BirdGame.getInstance().queueTask(new Runnable() {
			@Override
			public void run() {
				GameScreen.instance.changeTheme(null, cage.userCageId);
			}
		});
	}
}

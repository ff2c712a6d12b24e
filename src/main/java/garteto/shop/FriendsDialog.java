/*
 * Two lists share this dialog: friends through FriendListAdapter over the session's friends list,
 * and search hits through UserListAdapter. Every button in the dialog and in the rows of both
 * lists reports to onClick. onClick tells the buttons apart by view id and reads the row's user
 * from the view tag. List changes made from network replies are posted to the UI thread with
 * postToUiThread.
 */
package garteto.shop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;
import com.taldetor.android.game.fishadventure.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import garteto.api.FishApi;
import garteto.api.ResponseCallback;
import garteto.birdland.SocialUser;
import garteto.data.GameSession;
import garteto.screen.GameScreen;
import garteto.util.FontLoader;
import garteto.util.ToastUtil;

/**
 * The friends dialog: the player's friends (the player among them) to visit or, in edit mode, to
 * remove, and a search by name whose rows add a new friend or visit a known one.
 */
public class FriendsDialog extends Dialog implements View.OnClickListener {
	/** Set when the player leaves a friend's tank. */
	public static boolean pendingShow = false;

	final MainActivity activity;
	Context context;
	Typeface buttonFont;
	Typeface textFont;
	FriendListAdapter listAdapter;
	private UserListAdapter searchAdapter;

	public FriendsDialog(MainActivity activity, int theme) {
		super(activity, theme);
		this.activity = activity;
		this.context = activity;
		setContentView(R.layout.dialog_friends);
		buttonFont = FontLoader.getBodyTypeface(activity);
		textFont = FontLoader.getTitleTypeface(activity);
		((TextView) findViewById(R.id.friends_title)).setTypeface(textFont);
		findViewById(R.id.friends_close).setOnClickListener(this);
		findViewById(R.id.friends_edit).setOnClickListener(this);
		findViewById(R.id.friends_search_button).setOnClickListener(this);
		searchAdapter = new UserListAdapter(this, activity);
		((ListView) findViewById(R.id.friends_search_list)).setAdapter(searchAdapter);
		refresh();
	}

	/**
	 * Lists the friends again; the empty message shows while the player is alone in the list.
	 */
	public void refresh() {
		// A new adapter is built each time, over the session's friends list itself, so refresh
		// rebinds every row after that list changes.
		listAdapter = new FriendListAdapter(this, context, GameSession.getInstance().userData.friends, R.layout.user_list_item);
		((ListView) findViewById(R.id.friends_list)).setAdapter(listAdapter);
		// For example, the player plus one friend gives a count of 2 and hides the message, while
		// an empty list shows it.
		findViewById(R.id.emptyMessage).setVisibility(listAdapter.getCount() < 2 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Looks up the sender of a gift, so that the player can add or visit them.
	 */
	public void setInfo(String senderName, String senderId) {
		((EditText) findViewById(R.id.friends_search)).setText(senderName);
		search(senderName);
	}

	void search(String name) {
		// The adapter is cleared before the request, so the old hits disappear at once while the
		// new search runs.
		searchAdapter.clear();
		FishApi.searchUsers(name, new ResponseCallback() {
			@Override
			public void onSuccess(final JSONObject json) {
				BirdGame.getInstance().postToUiThread(new Runnable() {
					@Override
					public void run() {
						// A reply without a values array adds nothing. A row that fails to parse
						// is skipped, and the remaining rows are still added.
						JSONArray users = json.optJSONArray("values");
						for (int i = 0; users != null && i < users.length(); i++) {
							try {
								searchAdapter.add(new UserEntry(FriendsDialog.this, users.getJSONObject(i)));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
			}

			@Override
			public void onError(String message, Exception e) {
				BirdGame.getInstance().postToUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtil.makeText(activity, 0).show();
					}
				});
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.friends_close:
			dismiss();
			break;
		case R.id.friends_edit:
			// Edit mode only flips the adapter's flag; notifyDataSetChanged redraws the rows so
			// the delete buttons appear or hide.
			listAdapter.selectable = !listAdapter.selectable;
			listAdapter.notifyDataSetChanged();
			break;
		case R.id.friends_search_button:
			String name = ((EditText) findViewById(R.id.friends_search)).getText().toString().trim();
			// Blank or whitespace-only input sends no request.
			if (name.length() > 0) {
				search(name);
			}
			break;
		case R.id.activateButton:
			Object tag = v.getTag();
			// A search row tags its button with a UserEntry, and a friends row tags it with the
			// SocialUser itself. A search hit is mapped to the known friend by userId.
			SocialUser friend = tag instanceof UserEntry
					? GameSession.getInstance().userData.findFriend(((UserEntry) tag).userId) : (SocialUser) tag;
			visit(friend);
			break;
		case R.id.addButton:
			addFriend((UserEntry) v.getTag());
			break;
		case R.id.deleteButton:
			SocialUser user = (SocialUser) v.getTag();
			StyledAlertDialog confirm = new StyledAlertDialog(activity);
			confirm.setMessage(activity.getString(R.string.friend_remove_confirm, user.name));
			// Both listeners are given this dialog and the confirm dialog they belong to.
			confirm.setPositiveButtonResource(R.string.ok, new RemoveFriendClickListener(this, user, confirm))
					.setNegativeButtonResource(R.string.cancel, new DismissClickListener(this, confirm));
			confirm.show();
			break;
		}
	}

	/**
	 * The tank shown switches to the friend's, in friend mode: the friend's current tank, fetched
	 * on the first visit, and the first of the friend's tanks once they are known.
	 */
	void visit(final SocialUser friend) {
		// This dialog closes on the UI thread first. The switch itself is queued for the game
		// loop, where GameScreen works.
		dismiss();
		BirdGame.getInstance().queueTask(new Runnable() {
			@Override
			public void run() {
				GameScreen.instance.changeTheme(friend, friend.cages == null ? null : friend.cages.get(0).userCageId);
			}
		});
	}

	void addFriend(final UserEntry entry) {
		activity.showProgress("");
		FishApi.addFriend(entry.userId, new ResponseCallback() {
			@Override
			public void onSuccess(final JSONObject json) {
				activity.hideProgress();
				BirdGame.getInstance().postToUiThread(new Runnable() {
					@Override
					public void run() {
						// The reply becomes the new SocialUser and is added to the session's
						// friends. refresh then rebuilds the friends list, and searchAdapter
						// redraws its rows.
						GameSession.getInstance().userData.friends.add(new SocialUser(json));
						refresh();
						searchAdapter.notifyDataSetChanged();
					}
				});
			}

			@Override
			public void onError(String message, Exception e) {
				// On error only the progress indicator is hidden; nothing is shown to the player.
				activity.hideProgress();
			}
		});
	}
}

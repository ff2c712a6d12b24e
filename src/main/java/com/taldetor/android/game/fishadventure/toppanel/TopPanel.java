/*
 * Inflates the bar layout once, wires six buttons to itself and hands the +1 button to the
 * activity. refresh then fills the labels from the session's user data and the preferences. Every
 * click runs its action and then calls refresh, so the labels show the new state and the drop-down
 * stays open. The static instance field holds the most recently built panel for code that has no
 * reference to it.
 */
package com.taldetor.android.game.fishadventure.toppanel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.plus.PlusOneButton;
import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;
import com.taldetor.android.game.fishadventure.activity.MainActivity;

import garteto.birdland.UserData;
import garteto.data.GamePrefs;
import garteto.data.GameSession;
import garteto.screen.GameScreen;

/**
 * The Android bar over the GL view while the cage screen is shown. Its drop-down holds the
 * player's coins, shells and level, the music, sound and quality settings, the social sign-ins,
 * the +1 button and log-out. The settings button and the MENU key open it (refresh); a touch on
 * the tank and BACK close it. All calls come on the UI thread.
 */
public class TopPanel implements View.OnClickListener {
	/**
	 * Overwritten at the end of every constructor call, so it points to the newest panel.
	 */
	public static TopPanel instance;

	private final MainActivity activity;
	private final ViewGroup view;
	private final View dropDown;

	public TopPanel(MainActivity activity) {
		this.activity = activity;
		// Inflated with no parent, so the bar appears only where the caller adds getView().
		view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.top_panel, null);
		dropDown = view.findViewById(R.id.top_panel_dropdown);
		int[] buttons = { R.id.top_panel_music, R.id.top_panel_sound, R.id.top_panel_quality, R.id.top_panel_facebook,
				R.id.top_panel_google_plus, R.id.top_panel_logout };
		for (int id : buttons) {
			view.findViewById(id).setOnClickListener(this);
		}
		// GONE rather than INVISIBLE, so a disabled Google+ button takes no space in the
		// drop-down.
		view.findViewById(R.id.top_panel_google_plus).setVisibility(activity.plusEnabled ? View.VISIBLE : View.GONE);
		// the +1 button, which the activity sets up with its Google+ client when it resumes
		activity.setPlusOneButton((PlusOneButton) view.findViewById(R.id.top_panel_plus_one));
		instance = this;
	}

	public ViewGroup getView() {
		return view;
	}

	/** The whole bar: View.VISIBLE while the cage screen is shown, View.GONE otherwise. */
	public void setVisibility(int visibility) {
		view.setVisibility(visibility);
	}

	/**
	 * Toggles only the drop-down, while the bar itself stays as setVisibility left it.
	 */
	public void setExpanded(boolean expanded) {
		dropDown.setVisibility(expanded ? View.VISIBLE : View.GONE);
	}

	/** Opens or closes the drop-down. */
	public void setVisible(boolean visible) {
		setExpanded(visible);
	}

	/** True while the drop-down is open on a visible bar. */
	public boolean isShowing() {
		// Both views must be visible. An expanded drop-down on a GONE bar counts as closed.
		return view.getVisibility() == View.VISIBLE && dropDown.getVisibility() == View.VISIBLE;
	}

	/** Reads the counters and settings again and opens the drop-down. */
	public void refresh() {
		// Reads the current session on every call, so the counters follow changes made since the
		// drop-down was last opened.
		UserData user = GameSession.getInstance().userData;
		setText(R.id.top_panel_coins, activity.getString(R.string.top_panel_coins, user.money));
		setText(R.id.top_panel_shells, activity.getString(R.string.top_panel_shells, user.feather));
		setText(R.id.top_panel_level, activity.getString(R.string.top_panel_level, user.level));
		GamePrefs prefs = GamePrefs.getInstance();
		setText(R.id.top_panel_music, activity.getString(prefs.musicOn ? R.string.top_panel_music_on : R.string.top_panel_music_off));
		setText(R.id.top_panel_sound, activity.getString(prefs.soundOn ? R.string.top_panel_sound_on : R.string.top_panel_sound_off));
		// Any stored quality other than 1 is labelled low.
		setText(R.id.top_panel_quality, activity.getString(prefs.getImgQuality(1) == 1 ? R.string.top_panel_quality_high : R.string.top_panel_quality_low));
		// plusClient is read even when the Google+ button is GONE, so it must be non-null whenever
		// refresh runs.
		setText(R.id.top_panel_google_plus, activity.getString(activity.plusClient.isConnected() ? R.string.top_panel_google_plus_sign_out : R.string.top_panel_google_plus_sign_in));
		setExpanded(true);
	}

	private void setText(int id, String text) {
		((TextView) view.findViewById(id)).setText(text);
	}

	@Override
	public void onClick(View button) {
		switch (button.getId()) {
		case R.id.top_panel_music:
			GamePrefs.getInstance().toggleMusic(GameScreen.instance.ambientMusic);
			break;
		case R.id.top_panel_sound:
			GamePrefs.getInstance().toggleSound(GameScreen.instance.underwaterMusic);
			break;
		case R.id.top_panel_quality:
			// 1 is high (linear filtering), 2 low. It is stored now for the button; the textures
			// change on the render thread.
			int quality = GamePrefs.getInstance().getImgQuality(1) == 1 ? 2 : 1;
			GamePrefs.getInstance().setImgQuality(quality);
			// The preference is already saved. The texture change is queued because the GL
			// textures belong to the render thread, not the UI thread.
			BirdGame.getInstance().queueTask(new QualityTask(quality));
			break;
		case R.id.top_panel_facebook:
			activity.connectFacebook();
			break;
		case R.id.top_panel_google_plus:
			// Uses the same connection test as the label, so the action matches the button's text.
			if (activity.plusClient.isConnected()) {
				activity.signOutGooglePlus();
			} else {
				activity.resolveGooglePlusError();
			}
			break;
		case R.id.top_panel_logout:
			// Log-out goes through dialog 12 rather than acting here.
			activity.showDialog(12);
			break;
		}
		// Runs after every click, so the labels show the change and the drop-down is reopened.
		refresh();
	}
}

/*
 * Name dialog for the player. Typing a name and pressing OK sends it with FishApi.setUserName,
 * while the two other sign-in buttons close the dialog and hand over to the activity. Only the
 * typed-name path reports back, through answer, which hides the spinner and calls the
 * SignInListener from setListener on the UI thread.
 */
package garteto.shop;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;
import com.taldetor.android.game.fishadventure.activity.MainActivity;

import org.json.JSONObject;

import garteto.api.FishApi;
import garteto.api.ResponseCallback;
import garteto.util.FontLoader;

/**
 * Shown by the friends button until the player has a name: the name typed in is sent to the
 * server, or the player signs in with Facebook or Google+. An empty name is refused.
 */
public class SignInDialog extends Dialog implements View.OnClickListener {
	final MainActivity activity;
	/**
	 * Read when the posted answer runs, not when the request is sent.
	 */
	private SignInListener listener;

	public SignInDialog(MainActivity activity, int theme) {
		super(activity, theme);
		this.activity = activity;
		setContentView(R.layout.dialog_sign_in);
		((TextView) findViewById(R.id.sign_in_title)).setTypeface(FontLoader.getTitleTypeface(activity));
		findViewById(R.id.sign_in_ok).setOnClickListener(this);
		findViewById(R.id.sign_in_facebook).setOnClickListener(this);
		findViewById(R.id.sign_in_google).setOnClickListener(this);
	}

	public void setListener(SignInListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sign_in_facebook) {
			dismiss();
			activity.connectFacebook();
		} else if (v.getId() == R.id.sign_in_google) {
			dismiss();
			activity.resolveGooglePlusError();
		} else {
			// Spaces around the name are trimmed, so a name of only spaces counts as empty.
			final String name = ((EditText) findViewById(R.id.sign_in_name)).getText().toString().trim();
			if (name.length() == 0) {
				// On an empty name the dialog stays open and no request is sent.
				return;
			}
			dismiss();
			activity.showProgress("");
			// Success passes back the trimmed name as it was sent; error passes the message the
			// API gives.
			FishApi.setUserName(name, new ResponseCallback() {
				@Override
				public void onSuccess(JSONObject json) {
					answer(true, name);
				}

				@Override
				public void onError(String message, Exception e) {
					answer(false, message);
				}
			});
		}
	}

	/**
	 * The listener hears on the UI thread; it may have been removed meanwhile.
	 */
	void answer(final boolean ok, final String text) {
		activity.hideProgress();
		BirdGame.getInstance().postToUiThread(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (ok) {
					listener.onSuccess(text);
				} else {
					listener.onFailure(text);
				}
			}
		});
	}
}

/*
 * A full-screen confirm dialog built from the confirm_dialog layout, with the loaded typeface
 * applied to its message and both buttons. On start, if a session profile has isEmbedded set and
 * the app_version string is not "5", the message becomes a formatted text holding the player's
 * experience. In every case both buttons send their clicks to onClick. Cancel dismisses the
 * dialog, and submit finishes the activity held by the game instance.
 */
package garteto.shop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;

import garteto.data.GameSession;
import garteto.util.FontLoader;

public class ExitConfirmDialog extends Dialog implements View.OnClickListener{
	public String message = null;
	private Typeface typeface;
	public ExitConfirmDialog(Context context, int theme) {
		super(context, theme);
		 // Requests full screen and clears FLAG_FORCE_NOT_FULLSCREEN, since that flag would
		 // override the request.
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			        WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	        setContentView(R.layout.confirm_dialog);     
			typeface = FontLoader.getTypeface(context);
	        Button cancelButton = (Button) findViewById(R.id.exit_dialog_cancel_button);
	        cancelButton.setTypeface(typeface, Typeface.BOLD);
	        Button submitButton = (Button) findViewById(R.id.exit_dialog_submit_button);
	        submitButton.setTypeface(typeface, Typeface.BOLD);         
			TextView popupTxt = (TextView) findViewById(R.id.exit_dialog_message);
			popupTxt.setTypeface(typeface);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The checks short-circuit, so with no session or no profile the layout's own message text
		// stays.
		if (GameSession.getInstance() != null && GameSession.getInstance().profile != null
				&& GameSession.getInstance().profile.settings.isEmbedded
				&& !getContext().getResources().getString(R.string.app_version).equals("5")) {
			// The well-played resource is a format string whose placeholder takes the experience
			// as text. The result is parsed as HTML before it is shown.
			String wellPlayedString = String.format(getContext().getResources().getString(R.string.exit_dialog_well_played),String.valueOf(GameSession.getInstance().userData.experience));
			((TextView) findViewById(R.id.exit_dialog_message)).setText(Html.fromHtml(wellPlayedString));
			findViewById(R.id.exit_dialog_submit_button).setOnClickListener(this);
			findViewById(R.id.exit_dialog_cancel_button).setOnClickListener(this);
		} else {
			findViewById(R.id.exit_dialog_submit_button).setOnClickListener(this);
			findViewById(R.id.exit_dialog_cancel_button).setOnClickListener(this);
		}
	}
	@Override
	public void onClick(View v) {
		String sessionKey = (GameSession.getInstance() != null) ? GameSession.getInstance().sessionKey : "";
		switch (v.getId()) {
		case R.id.exit_dialog_cancel_button:
			dismiss();  
			break;
		case R.id.exit_dialog_submit_button:		
			// Ends the whole activity, not just this dialog.
			BirdGame.getInstance().context.finish();
			break;
		default:
			break;
		}
	}
}

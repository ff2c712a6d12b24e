/*
 * Full-screen spinner dialog built from the wait layout in the app's dialog style.
 */
package garteto.shop;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;

import com.taldetor.android.game.fishadventure.R;
import com.taldetor.android.game.fishadventure.activity.MainActivity;

/**
 * The spinner shown while a request or a download runs. The activity makes it non-cancelable.
 */
public class WaitDialog extends Dialog {

	public WaitDialog(MainActivity activity) {
		super(activity, R.style.DialogTheme);
		setContentView(R.layout.dialog_wait);
		// Alpha 0x77 of 0xFF, about 47%, darkens the game behind the spinner.
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
	}
}

package garteto.shop;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.R;
import com.taldetor.android.game.fishadventure.activity.MainActivity;

import garteto.util.FontLoader;

/**
 * Dialog 15: where the tank's theme is changed.
 */
public class ThemeDialog extends Dialog implements View.OnClickListener {

	public ThemeDialog(MainActivity activity, int theme) {
		super(activity, theme);
		setContentView(R.layout.dialog_theme);
		((TextView) findViewById(R.id.theme_text)).setTypeface(FontLoader.getBodyTypeface(activity));
		findViewById(R.id.theme_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}

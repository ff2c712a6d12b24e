/*
 * NoticeDialog given the theme dialog text; it adds nothing beyond passing the activity, style and
 * text up.
 */
package garteto.shop;

import com.taldetor.android.game.fishadventure.R;
import com.taldetor.android.game.fishadventure.activity.MainActivity;

/**
 * Dialog 15: where the tank's theme is changed.
 */
public class ThemeDialog extends NoticeDialog {

	public ThemeDialog(MainActivity activity, int theme) {
		super(activity, theme, R.string.theme_dialog_text);
	}
}

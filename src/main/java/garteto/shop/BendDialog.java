/*
 * Only passes the given style and the bend_dialog_text string on to NoticeDialog.
 */
package garteto.shop;

import com.taldetor.android.game.fishadventure.R;
import com.taldetor.android.game.fishadventure.activity.MainActivity;

/**
 * Dialog 18: a short farewell notice.
 */
public class BendDialog extends NoticeDialog {

	public BendDialog(MainActivity activity, int style) {
		super(activity, style, R.string.bend_dialog_text);
	}
}

/*
 * The public constructor fixes the tips text and the dialog theme. Subclasses pass their own style
 * and text through the protected constructor, which applies the body font and wires the close
 * view. Any click dismisses.
 */
package garteto.shop;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.R;
import com.taldetor.android.game.fishadventure.activity.MainActivity;

import garteto.util.FontLoader;

/**
 * Dialog 20: the tips notice. BendDialog and ThemeDialog are the same notice with another text.
 */
public class NoticeDialog extends Dialog implements View.OnClickListener {

	public NoticeDialog(MainActivity activity) {
		this(activity, R.style.DialogTheme, R.string.tips_text);
	}

	protected NoticeDialog(MainActivity activity, int style, int text) {
		super(activity, style);
		setContentView(R.layout.dialog_notice);
		TextView view = (TextView) findViewById(R.id.notice_text);
		view.setTypeface(FontLoader.getBodyTypeface(activity));
		view.setText(text);
		findViewById(R.id.notice_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}

package garteto.shop;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.R;
import com.taldetor.android.game.fishadventure.activity.MainActivity;

import garteto.util.FontLoader;

/**
 * Dialog 20: the tips notice.
 */
public class NoticeDialog extends Dialog implements View.OnClickListener {

	public NoticeDialog(MainActivity activity) {
		super(activity, R.style.DialogTheme);
		setContentView(R.layout.dialog_notice);
		((TextView) findViewById(R.id.notice_text)).setTypeface(FontLoader.getBodyTypeface(activity));
		findViewById(R.id.notice_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}

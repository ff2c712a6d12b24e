package garteto.shop;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.R;
import com.taldetor.android.game.fishadventure.activity.MainActivity;

import garteto.util.FontLoader;

/**
 * Dialog 18: a short farewell notice.
 */
public class BendDialog extends Dialog implements View.OnClickListener {

	public BendDialog(MainActivity activity, int style) {
		super(activity, style);
		setContentView(R.layout.dialog_bend);
		((TextView) findViewById(R.id.bend_text)).setTypeface(FontLoader.getBodyTypeface(activity));
		findViewById(R.id.bend_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}

/*
 * Shows the fish's current name as the hint of an empty text field. The close view dismisses. Any
 * other wired click, which here is only OK, reads and trims the text and hands a non-empty name to
 * a new NameEntryListener built on this dialog.
 */
package garteto.shop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.R;

import garteto.birdland.Parrot;
import garteto.util.FontLoader;

/**
 * Renames a fish: OK hands the new name to NameEntryListener, which sends it to the server. An
 * empty name is refused and the dialog stays open.
 */
public class NameEntryDialog extends Dialog implements View.OnClickListener {
	final Parrot fish;

	public NameEntryDialog(Context context, Parrot fish) {
		super(context, R.style.DialogTheme);
		this.fish = fish;
		setContentView(R.layout.dialog_rename);
		Typeface font = FontLoader.getBodyTypeface(context);
		TextView title = (TextView) findViewById(R.id.rename_title_text);
		title.setText(R.string.rename_title);
		title.setTypeface(font);
		((EditText) findViewById(R.id.rename_text)).setHint(fish.name);
		findViewById(R.id.rename_close).setOnClickListener(this);
		findViewById(R.id.button_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rename_close) {
			dismiss();
			return;
		}
		// Trimming first means a name of only spaces counts as empty: "  " becomes "" and is
		// refused.
		String name = ((EditText) findViewById(R.id.rename_text)).getText().toString().trim();
		if (name.length() > 0) {
			// The dialog is not dismissed here. A new listener is made for each accepted OK tap.
			new NameEntryListener(this).onSelected(name);
		}
	}
}

/*
 * A plain dialog whose image view gets its bitmap through setPreview. setPreview can be called
 * again to replace the picture, and the close view dismisses the dialog.
 */
package garteto.shop;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.taldetor.android.game.fishadventure.R;
import com.taldetor.android.game.fishadventure.activity.MainActivity;

/**
 * Dialog 1: shows the screenshot the photo button took.
 */
public class PreviewDialog extends Dialog implements View.OnClickListener {

	public PreviewDialog(MainActivity activity, int style) {
		super(activity, style);
		setContentView(R.layout.dialog_preview);
		findViewById(R.id.preview_close).setOnClickListener(this);
	}

	public void setPreview(Bitmap bitmap) {
		((ImageView) findViewById(R.id.preview_image)).setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}

/*
 * Shows one Offer and, from the open button, hands off to the offered app or to its link. The
 * picture is read from the external-storage path that OfferManager.start downloads it to. Both
 * paths are named by ToastUtil.hash of the picture URL, so the two must stay in step.
 */
package garteto.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.R;

import garteto.data.Offer;
import garteto.util.FontLoader;
import garteto.util.ToastUtil;

/**
 * A cross-promotion offer: the other app's picture, title and message. "Get it" starts the app
 * when it is installed, else opens its link.
 */
public class OfferDialog extends Dialog implements View.OnClickListener {
	private final Offer offer;

	public OfferDialog(Context context, Offer offer) {
		super(context, R.style.DialogTheme);
		this.offer = offer;
		setContentView(R.layout.dialog_offer);
		TextView title = (TextView) findViewById(R.id.offer_title);
		title.setTypeface(FontLoader.getTitleTypeface(context));
		title.setText(offer.title);
		((TextView) findViewById(R.id.offer_message)).setText(offer.message);
		// OfferManager put the picture in the ad cache before the offer was shown.
		String picture = Environment.getExternalStorageDirectory().getPath()
				+ "/Android/data/com.taldetor.android.game.fishadventure/.cache/.adcache/" + ToastUtil.hash(offer.pictureUrl);
		((ImageView) findViewById(R.id.offer_picture)).setImageBitmap(BitmapFactory.decodeFile(picture));
		findViewById(R.id.offer_close).setOnClickListener(this);
		findViewById(R.id.offer_open).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// Both buttons dismiss the dialog first; only the open button goes on.
		if (v.getId() != R.id.offer_open) {
			return;
		}
		// getLaunchIntentForPackage returns null when the package is not installed, which falls
		// back to viewing the offer's url.
		Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(offer.packageName);
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(offer.url));
		}
		// NEW_TASK is needed because getContext() need not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			getContext().startActivity(intent);
		} catch (Exception e) {
			// When no activity can take the intent, a ToastUtil message is shown instead of the
			// exception escaping.
			ToastUtil.makeText(getContext(), 0).show();
		}
	}
}

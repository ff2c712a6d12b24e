/*
 * Reuses InfoConfirmDialog's layout, fonts and close handling and only sets the feed question as
 * the text. The caller must still call setConfirmListener for the buy action.
 */
package garteto.shop;

import android.content.Context;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.R;

/**
 * Asks whether to buy food for the tank. The caller supplies the confirm action, and the close
 * view dismisses it.
 */
public class InfoDialog extends InfoConfirmDialog
{
    public InfoDialog(final Context context) {
        super(context);
        ((TextView)this.findViewById(R.id.popup_text)).setText(R.string.feed_dialog_text);
    }
}

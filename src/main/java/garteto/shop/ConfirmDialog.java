/*
 * Only sets the popup text to reward_dialog_text after InfoConfirmDialog has built the view.
 * RewardClaimListener is one confirm action for it: it dismisses the dialog and claims collection
 * 10.
 */
package garteto.shop;

import android.content.Context;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.R;

/**
 * Asks whether to claim the reward of a complete collection. The caller supplies the confirm
 * action, and the close view dismisses it.
 */
public class ConfirmDialog extends InfoConfirmDialog
{
    public ConfirmDialog(final Context context) {
        super(context);
        ((TextView)this.findViewById(R.id.popup_text)).setText(R.string.reward_dialog_text);
    }
}

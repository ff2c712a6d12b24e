/*
 * Sets up a full-screen dialog with a translucent window background and the title font on both the
 * text and the confirm button. Only the close view is routed to this class's onClick. Subclasses
 * set the text, and callers attach the confirm action with setConfirmListener.
 */
package garteto.shop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.R;

import garteto.util.FontLoader;

/**
 * Info dialog with a close view that dismisses it and a confirm button whose action the caller
 * supplies.
 */
public class InfoConfirmDialog extends Dialog implements View.OnClickListener
{
    private Typeface typeface;
    
    public InfoConfirmDialog(final Context context) {
        super(context, R.style.DialogTheme);
        this.setContentView(R.layout.dialog_info);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
        // Only the close view is wired to this class. Confirm has no listener until
        // setConfirmListener is called, so tapping it before then does nothing.
        this.findViewById(R.id.popup_close).setOnClickListener(this);
        this.typeface = FontLoader.loadTitleFont(context);
        ((Button)this.findViewById(R.id.popup_confirm)).setTypeface(this.typeface);
        ((TextView)this.findViewById(R.id.popup_text)).setTypeface(this.typeface);
    }
    
    @Override
    public void onClick(final View view) {
        // Any other view routed here is ignored, which is why confirm needs its own listener.
        if (view.getId() == R.id.popup_close) {
            this.dismiss();
        }
    }
    
    /**
     * Replaces the confirm button's listener. Confirm does not dismiss the dialog unless the
     * listener does.
     */
    public void setConfirmListener(final View.OnClickListener onClickListener) {
        ((Button)this.findViewById(R.id.popup_confirm)).setOnClickListener(onClickListener);
    }
}

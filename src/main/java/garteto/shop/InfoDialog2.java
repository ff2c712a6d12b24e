package garteto.shop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import garteto.util.FontLoader;

/**
 * Info dialog with a close view that dismisses it and a confirm button whose action the caller
 * supplies.
 */
public class InfoDialog2 extends Dialog implements View.OnClickListener
{
    private Typeface typeface;
    
    public InfoDialog2(final Context context) {
        super(context, 2131165190);
        this.setContentView(2130903072);
        this.getWindow().setFlags(1024, 1024);
        this.getWindow().setBackgroundDrawable((Drawable)new ColorDrawable(1996488704));
        this.findViewById(2131492874).setOnClickListener((View.OnClickListener)this);
        this.typeface = FontLoader.loadTitleFont(context);
        ((Button)this.findViewById(2131493083)).setTypeface(this.typeface);
        ((TextView)this.findViewById(2131493084)).setTypeface(this.typeface);
    }
    
    @Override
    public void onClick(final View view) {
        if (view.getId() == 2131492874) {
            this.dismiss();
        }
    }
    
    /**
     * Replaces the confirm button's listener. Confirm does not dismiss the dialog unless the
     * listener does.
     */
    public void setConfirmListener(final View.OnClickListener onClickListener) {
        ((Button)this.findViewById(2131493083)).setOnClickListener(onClickListener);
    }
}

package garteto.shop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.R;

import garteto.util.FontLoader;

/**
 * Asks whether to buy food for the tank. The caller supplies the confirm action, and the close
 * view dismisses it.
 */
public class InfoDialog extends Dialog implements View.OnClickListener
{
    private Typeface typeface;
    
    public InfoDialog(final Context context) {
        super(context, R.style.DialogTheme);
        this.setContentView(R.layout.dialog_feed);
        this.getWindow().setFlags(1024, 1024);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
        this.findViewById(R.id.popup_close).setOnClickListener(this);
        this.typeface = FontLoader.getTitleTypeface(context);
        ((Button)this.findViewById(R.id.popup_confirm)).setTypeface(this.typeface);
        ((TextView)this.findViewById(R.id.popup_text)).setTypeface(this.typeface);
    }
    
    @Override
    public void onClick(final View view) {
        this.dismiss();
    }
    
    public void setConfirmListener(final View.OnClickListener onClickListener) {
        ((Button)this.findViewById(R.id.popup_confirm)).setOnClickListener(onClickListener);
    }
}

package garteto.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Dialog builder. The constructor hides every optional part, and each setter shows its part again
 * and returns this for chaining.
 */
public class StyledAlertDialog extends Dialog
{
    private Typeface bodyFont;
    private Typeface titleFont;
    
    public StyledAlertDialog(final Context context) {
        super(context, 2131165190);
        // requestWindowFeature has to come before setContentView, or Android throws.
        this.requestWindowFeature(1);
        this.getWindow().setFlags(1024, 1024);
        this.getWindow().setBackgroundDrawable((Drawable)new ColorDrawable(1996488704));
        this.getWindow().setSoftInputMode(3);
        this.setContentView(2130903066);
        // Optional parts start hidden. Most are gone from the layout, while the subtitle view
        // stays invisible and keeps its space.
        this.findViewById(2131493008).setVisibility(8);
        this.findViewById(2131493007).setVisibility(4);
        this.findViewById(2131493010).setVisibility(8);
        this.findViewById(2131493012).setVisibility(8);
        this.findViewById(2131492891).setVisibility(8);
        this.findViewById(2131493015).setVisibility(8);
        this.findViewById(2131493017).setVisibility(8);
        this.findViewById(2131493007).setVisibility(4);
        this.findViewById(2131493014).setVisibility(8);
        this.findViewById(2131493016).setVisibility(8);
        // Fonts are read from assets each time a dialog is built. A missing file makes
        // createFromAsset throw.
        this.titleFont = Typeface.createFromAsset(context.getAssets(), "HIPHD.ttf");
        this.bodyFont = Typeface.createFromAsset(context.getAssets(), "impressbt.ttf");
        ((TextView)this.findViewById(2131493013)).setTypeface(this.bodyFont);
        this.getWindow().setFlags(1024, 1024);
        this.getWindow().setBackgroundDrawable((Drawable)new ColorDrawable(1996488704));
    }
    
    /**
     * The close view starts hidden, and setting a listener shows it. hideCloseButton hides it
     * again.
     */
    public StyledAlertDialog setCloseListener(final View.OnClickListener onClickListener) {
        this.findViewById(2131493016).setVisibility(0);
        this.findViewById(2131493016).setOnClickListener(onClickListener);
        return this;
    }
    
    /**
     * The footer uses the title font, unlike the message and buttons.
     */
    public StyledAlertDialog setFooter(final CharSequence text) {
        this.findViewById(2131493011).setVisibility(0);
        final TextView textView = (TextView)this.findViewById(2131493011);
        textView.setText(text);
        textView.setTypeface(this.titleFont);
        return this;
    }
    
    /**
     * Clears the background so only the bitmap shows. setIconResource does the reverse.
     */
    public StyledAlertDialog setIconBitmap(final Bitmap imageBitmap) {
        ((ImageView)this.findViewById(2131492871)).setBackgroundDrawable((Drawable)null);
        this.findViewById(2131493010).setVisibility(0);
        ((ImageView)this.findViewById(2131492871)).setImageBitmap(imageBitmap);
        return this;
    }
    
    public StyledAlertDialog setIconDrawable(final Drawable backgroundDrawable) {
        this.findViewById(2131493010).setVisibility(0);
        ((ImageView)this.findViewById(2131492871)).setBackgroundDrawable(backgroundDrawable);
        return this;
    }
    
    /**
     * Clears any bitmap first so only the resource drawable shows.
     */
    public StyledAlertDialog setIconResource(final int n) {
        ((ImageView)this.findViewById(2131492871)).setImageBitmap((Bitmap)null);
        this.findViewById(2131493010).setVisibility(0);
        return this.setIconDrawable(this.getContext().getResources().getDrawable(n));
    }
    
    public void hideCloseButton() {
        this.findViewById(2131493016).setVisibility(8);
    }
    
    /**
     * Shows the message area. The text keeps the body font set in the constructor.
     */
    public StyledAlertDialog setMessage(final CharSequence text) {
        this.findViewById(2131493012).setVisibility(0);
        ((TextView)this.findViewById(2131493013)).setText(text);
        return this;
    }
    
    public StyledAlertDialog setMessageResource(final int n) {
        this.findViewById(2131493012).setVisibility(0);
        ((TextView)this.findViewById(2131493013)).setText((CharSequence)this.getContext().getResources().getString(n));
        return this;
    }
    
    /**
     * Button text uses the body font, and the listener replaces any earlier one.
     */
    public StyledAlertDialog setNegativeButton(final CharSequence text, final View.OnClickListener onClickListener) {
        this.findViewById(2131493015).setVisibility(0);
        ((Button)this.findViewById(2131493015)).setText(text);
        ((Button)this.findViewById(2131493015)).setTypeface(this.bodyFont);
        ((Button)this.findViewById(2131493015)).setOnClickListener(onClickListener);
        return this;
    }
    
    public StyledAlertDialog setNegativeButtonResource(final int n, final View.OnClickListener onClickListener) {
        return this.setNegativeButton(this.getContext().getResources().getString(n), onClickListener);
    }
    
    public StyledAlertDialog setNeutralButton(final CharSequence charSequence, final View.OnClickListener onClickListener) {
        this.findViewById(2131493017).setVisibility(0);
        ((Button)this.findViewById(2131493017)).setText(charSequence);
        ((Button)this.findViewById(2131493017)).setTypeface(this.bodyFont);
        ((Button)this.findViewById(2131493017)).setOnClickListener(onClickListener);
        return this;
    }
    
    public StyledAlertDialog setNeutralButtonResource(final int n, final View.OnClickListener onClickListener) {
        return this.setNeutralButton(this.getContext().getResources().getString(n), onClickListener);
    }
    
    public StyledAlertDialog setPositiveButton(final CharSequence text, final View.OnClickListener onClickListener) {
        this.findViewById(2131492891).setVisibility(0);
        ((Button)this.findViewById(2131492891)).setText(text);
        ((Button)this.findViewById(2131492891)).setTypeface(this.bodyFont);
        ((Button)this.findViewById(2131492891)).setOnClickListener(onClickListener);
        return this;
    }
    
    public StyledAlertDialog setPositiveButtonResource(final int n, final View.OnClickListener onClickListener) {
        return this.setPositiveButton(this.getContext().getResources().getString(n), onClickListener);
    }
    
    /**
     * The DialogInterface forms run the listener with this dialog and the button's code, then
     * close the dialog, as an AlertDialog does.
     */
    public StyledAlertDialog setPositiveButtonResource(final int n, final DialogInterface.OnClickListener listener) {
        return this.setPositiveButtonResource(n, this.closing(listener, DialogInterface.BUTTON_POSITIVE));
    }
    
    public StyledAlertDialog setNegativeButtonResource(final int n, final DialogInterface.OnClickListener listener) {
        return this.setNegativeButtonResource(n, this.closing(listener, DialogInterface.BUTTON_NEGATIVE));
    }
    
    public StyledAlertDialog setNeutralButtonResource(final int n, final DialogInterface.OnClickListener listener) {
        return this.setNeutralButtonResource(n, this.closing(listener, DialogInterface.BUTTON_NEUTRAL));
    }
    
    private View.OnClickListener closing(final DialogInterface.OnClickListener listener, final int which) {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                listener.onClick(StyledAlertDialog.this, which);
                StyledAlertDialog.this.dismiss();
            }
        };
    }
    
    public StyledAlertDialog setMessage(final int n) {
        return this.setMessageResource(n);
    }
    
    public StyledAlertDialog setButton(final int n, final View.OnClickListener onClickListener) {
        return this.setPositiveButtonResource(n, onClickListener);
    }
    
    /**
     * The state the dialog's owner gave it last.
     */
    private int state;
    
    public void setState(final int state) {
        this.state = state;
    }
    
    /**
     * setSubtitle and setTitleResource write the same view, so whichever is called last wins.
     */
    public StyledAlertDialog setSubtitle(final CharSequence text) {
        this.findViewById(2131493008).setVisibility(0);
        final TextView textView = (TextView)this.findViewById(2131493008);
        textView.setText(text);
        textView.setTypeface(this.titleFont);
        return this;
    }
    
    /**
     * Writes to the view the constructor made invisible rather than gone, and uses the body font.
     */
    public StyledAlertDialog setSubtitleResource(final int n) {
        this.findViewById(2131493007).setVisibility(0);
        final TextView textView = (TextView)this.findViewById(2131493007);
        textView.setText((CharSequence)this.getContext().getResources().getString(n));
        textView.setTypeface(this.bodyFont);
        return this;
    }
    
    /**
     * Shares its view with setSubtitle and sets the title font again.
     */
    public StyledAlertDialog setTitleResource(final int n) {
        this.findViewById(2131493008).setVisibility(0);
        final TextView textView = (TextView)this.findViewById(2131493008);
        textView.setText((CharSequence)this.getContext().getResources().getString(n));
        textView.setTypeface(this.titleFont);
        return this;
    }
}

/*
 * Builds a themed, full-screen dialog whose optional parts are hidden at construction.
 * Builder-style setters, each returning the dialog for chaining, show those parts one by one;
 * show() comes from Dialog. The title, subtitle text and footer use the title font; the message,
 * buttons and resource subtitle use the body font, both loaded from the app's assets. Button
 * setters take either a View listener, which leaves the dialog open, or a DialogInterface
 * listener, which is called and then dismisses it.
 */
package garteto.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.R;

public class StyledAlertDialog extends Dialog
{
    private Typeface bodyFont;
    private Typeface titleFont;
    
    public StyledAlertDialog(final Context context) {
        super(context, R.style.DialogTheme);
        // requestWindowFeature must come before setContentView; Android rejects window features
        // requested after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window background is replaced with a ColorDrawable of a fixed color value, in place
        // of the theme's default.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.setContentView(R.layout.styled_alert_dialog);
        // Every optional part starts hidden, so a bare dialog shows only what the setters turn on;
        // each setter makes its own part visible again.
        this.findViewById(R.id.dialog_title).setVisibility(View.GONE);
        // INVISIBLE, unlike GONE, keeps the subtitle's space in the layout even while it shows
        // nothing.
        this.findViewById(R.id.dialog_subtitle).setVisibility(View.INVISIBLE);
        this.findViewById(R.id.dialog_icon_frame).setVisibility(View.GONE);
        this.findViewById(R.id.dialog_message_frame).setVisibility(View.GONE);
        this.findViewById(R.id.button_ok).setVisibility(View.GONE);
        this.findViewById(R.id.dialog_negative).setVisibility(View.GONE);
        this.findViewById(R.id.dialog_neutral).setVisibility(View.GONE);
        this.findViewById(R.id.dialog_subtitle).setVisibility(View.INVISIBLE);
        this.findViewById(R.id.dialog_spare).setVisibility(View.GONE);
        this.findViewById(R.id.dialog_close).setVisibility(View.GONE);
        // Both fonts are loaded once here and reused by every setter below.
        this.titleFont = Typeface.createFromAsset(context.getAssets(), "HIPHD.ttf");
        this.bodyFont = Typeface.createFromAsset(context.getAssets(), "impressbt.ttf");
        ((TextView)this.findViewById(R.id.dialog_message)).setTypeface(this.bodyFont);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
    }
    
    /**
     * The close button starts hidden. This shows it and attaches the listener, which does not
     * dismiss the dialog on its own.
     */
    public StyledAlertDialog setCloseListener(final View.OnClickListener onClickListener) {
        this.findViewById(R.id.dialog_close).setVisibility(View.VISIBLE);
        this.findViewById(R.id.dialog_close).setOnClickListener(onClickListener);
        return this;
    }
    
    /**
     * The constructor leaves the footer alone, so before this call its visibility is whatever the
     * layout sets.
     */
    public StyledAlertDialog setFooter(final CharSequence text) {
        this.findViewById(R.id.dialog_footer).setVisibility(View.VISIBLE);
        final TextView textView = (TextView)this.findViewById(R.id.dialog_footer);
        textView.setText(text);
        textView.setTypeface(this.titleFont);
        return this;
    }
    
    /**
     * Clears any background drawable so only this bitmap shows. setIconResource clears the bitmap
     * in turn, but setIconDrawable alone leaves an earlier bitmap in place.
     */
    public StyledAlertDialog setIconBitmap(final Bitmap imageBitmap) {
        ((ImageView)this.findViewById(R.id.dialog_icon)).setBackgroundDrawable(null);
        this.findViewById(R.id.dialog_icon_frame).setVisibility(View.VISIBLE);
        ((ImageView)this.findViewById(R.id.dialog_icon)).setImageBitmap(imageBitmap);
        return this;
    }
    
    public StyledAlertDialog setIconDrawable(final Drawable backgroundDrawable) {
        this.findViewById(R.id.dialog_icon_frame).setVisibility(View.VISIBLE);
        ((ImageView)this.findViewById(R.id.dialog_icon)).setBackgroundDrawable(backgroundDrawable);
        return this;
    }
    
    /**
     * Clears the bitmap first, then passes the resource's drawable to setIconDrawable as the icon
     * background.
     */
    public StyledAlertDialog setIconResource(final int resId) {
        ((ImageView)this.findViewById(R.id.dialog_icon)).setImageBitmap(null);
        this.findViewById(R.id.dialog_icon_frame).setVisibility(View.VISIBLE);
        return this.setIconDrawable(this.getContext().getResources().getDrawable(resId));
    }
    
    /**
     * Hides the button only; the listener stays attached, and setCloseListener shows the button
     * again.
     */
    public void hideCloseButton() {
        this.findViewById(R.id.dialog_close).setVisibility(View.GONE);
    }
    
    /**
     * Shows the message frame the constructor hid; the message text already uses the body font set
     * there.
     */
    public StyledAlertDialog setMessage(final CharSequence text) {
        this.findViewById(R.id.dialog_message_frame).setVisibility(View.VISIBLE);
        ((TextView)this.findViewById(R.id.dialog_message)).setText(text);
        return this;
    }
    
    public StyledAlertDialog setMessageResource(final int resId) {
        this.findViewById(R.id.dialog_message_frame).setVisibility(View.VISIBLE);
        ((TextView)this.findViewById(R.id.dialog_message)).setText(this.getContext().getResources().getString(resId));
        return this;
    }
    
    /**
     * Each button setter reveals its button, sets its text and the body font, and installs the
     * listener. A View listener here does not close the dialog.
     */
    public StyledAlertDialog setNegativeButton(final CharSequence text, final View.OnClickListener onClickListener) {
        this.findViewById(R.id.dialog_negative).setVisibility(View.VISIBLE);
        ((Button)this.findViewById(R.id.dialog_negative)).setText(text);
        ((Button)this.findViewById(R.id.dialog_negative)).setTypeface(this.bodyFont);
        ((Button)this.findViewById(R.id.dialog_negative)).setOnClickListener(onClickListener);
        return this;
    }
    
    public StyledAlertDialog setNegativeButtonResource(final int resId, final View.OnClickListener onClickListener) {
        // Looks up the string and goes through setNegativeButton, so it behaves the same apart
        // from where the text comes from.
        return this.setNegativeButton(this.getContext().getResources().getString(resId), onClickListener);
    }
    
    public StyledAlertDialog setNeutralButton(final CharSequence text, final View.OnClickListener onClickListener) {
        this.findViewById(R.id.dialog_neutral).setVisibility(View.VISIBLE);
        ((Button)this.findViewById(R.id.dialog_neutral)).setText(text);
        ((Button)this.findViewById(R.id.dialog_neutral)).setTypeface(this.bodyFont);
        ((Button)this.findViewById(R.id.dialog_neutral)).setOnClickListener(onClickListener);
        return this;
    }
    
    public StyledAlertDialog setNeutralButtonResource(final int resId, final View.OnClickListener onClickListener) {
        return this.setNeutralButton(this.getContext().getResources().getString(resId), onClickListener);
    }
    
    public StyledAlertDialog setPositiveButton(final CharSequence text, final View.OnClickListener onClickListener) {
        this.findViewById(R.id.button_ok).setVisibility(View.VISIBLE);
        ((Button)this.findViewById(R.id.button_ok)).setText(text);
        ((Button)this.findViewById(R.id.button_ok)).setTypeface(this.bodyFont);
        ((Button)this.findViewById(R.id.button_ok)).setOnClickListener(onClickListener);
        return this;
    }
    
    public StyledAlertDialog setPositiveButtonResource(final int resId, final View.OnClickListener onClickListener) {
        return this.setPositiveButton(this.getContext().getResources().getString(resId), onClickListener);
    }
    
    /**
     * The DialogInterface forms run the listener with this dialog and the button's code, then
     * close the dialog, as an AlertDialog does.
     */
    public StyledAlertDialog setPositiveButtonResource(final int resId, final DialogInterface.OnClickListener listener) {
        // Passing a null literal as the listener would not compile, as it matches both this
        // overload and the View.OnClickListener one.
        return this.setPositiveButtonResource(resId, this.closing(listener, DialogInterface.BUTTON_POSITIVE));
    }
    
    public StyledAlertDialog setNegativeButtonResource(final int resId, final DialogInterface.OnClickListener listener) {
        return this.setNegativeButtonResource(resId, this.closing(listener, DialogInterface.BUTTON_NEGATIVE));
    }
    
    public StyledAlertDialog setNeutralButtonResource(final int resId, final DialogInterface.OnClickListener listener) {
        return this.setNeutralButtonResource(resId, this.closing(listener, DialogInterface.BUTTON_NEUTRAL));
    }
    
    /**
     * Wraps a DialogInterface listener as a View listener; which comes from the three overloads
     * above, one BUTTON_ constant each.
     */
    private View.OnClickListener closing(final DialogInterface.OnClickListener listener, final int which) {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // listener is called without a null check, so it must not be null. It runs before
                // dismiss, so it still sees the dialog open.
                listener.onClick(StyledAlertDialog.this, which);
                StyledAlertDialog.this.dismiss();
            }
        };
    }
    
    /**
     * An int argument picks this overload over setMessage(CharSequence) and is read as a string
     * resource id, not as text.
     */
    public StyledAlertDialog setMessage(final int resId) {
        return this.setMessageResource(resId);
    }
    
    /**
     * Shorthand for the positive button from a string resource, with a View listener that leaves
     * the dialog open.
     */
    public StyledAlertDialog setButton(final int resId, final View.OnClickListener onClickListener) {
        return this.setPositiveButtonResource(resId, onClickListener);
    }
    
    /**
     * The state the dialog's owner gave it last.
     */
    private int state;
    
    public void setState(final int state) {
        this.state = state;
    }
    
    public StyledAlertDialog setSubtitle(final CharSequence text) {
        this.findViewById(R.id.dialog_title).setVisibility(View.VISIBLE);
        final TextView textView = (TextView)this.findViewById(R.id.dialog_title);
        textView.setText(text);
        textView.setTypeface(this.titleFont);
        return this;
    }
    
    public StyledAlertDialog setSubtitleResource(final int resId) {
        // Reveals the subtitle view, which the constructor left INVISIBLE, and sets its text in
        // the body font.
        this.findViewById(R.id.dialog_subtitle).setVisibility(View.VISIBLE);
        final TextView textView = (TextView)this.findViewById(R.id.dialog_subtitle);
        textView.setText(this.getContext().getResources().getString(resId));
        textView.setTypeface(this.bodyFont);
        return this;
    }
    
    public StyledAlertDialog setTitleResource(final int resId) {
        // Reveals the title view hidden in the constructor and sets the resource's text in the
        // title font.
        this.findViewById(R.id.dialog_title).setVisibility(View.VISIBLE);
        final TextView textView = (TextView)this.findViewById(R.id.dialog_title);
        textView.setText(this.getContext().getResources().getString(resId));
        textView.setTypeface(this.titleFont);
        return this;
    }
}

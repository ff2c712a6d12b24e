/*
 * Full-screen themed popup with a close button, a confirm button and a text view; the confirm
 * button and the text use the font from FontLoader. The close button dismisses it, and callers
 * supply the confirm action through setConfirmListener.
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

public class PopupDialog extends Dialog
  implements View.OnClickListener
{
  private Typeface font;

  public PopupDialog(Context context)
  {
    super(context, R.style.DialogTheme);
    setContentView(R.layout.dialog_popup);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
    findViewById(R.id.popup_close).setOnClickListener(this);
    this.font = FontLoader.load(context);
    ((Button)findViewById(R.id.popup_confirm)).setTypeface(this.font);
    ((TextView)findViewById(R.id.popup_text)).setTypeface(this.font);
  }

  @Override
  public void onClick(View view)
  {
    // Only the close view dismisses; any other id falls into default and returns.
    switch (view.getId())
    {
    default:
      return;
    case R.id.popup_close:
    }
    dismiss();
  }

  /**
   * Replaces the confirm button's listener; the dialog itself never dismisses on confirm, so the
   * listener must do so if needed.
   */
  public void setConfirmListener(View.OnClickListener listener)
  {
    ((Button)findViewById(R.id.popup_confirm)).setOnClickListener(listener);
  }
}

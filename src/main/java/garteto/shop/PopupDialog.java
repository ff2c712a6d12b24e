package garteto.shop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import garteto.util.FontLoader;

/**
 * Closes itself when one view is clicked. The confirm button's action comes from
 * setConfirmListener.
 */
public class PopupDialog extends Dialog
  implements View.OnClickListener
{
  private Typeface font;

  public PopupDialog(Context context)
  {
    super(context, 2131165190);
    setContentView(2130903092);
    getWindow().setFlags(1024, 1024);
    getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
    findViewById(2131492874).setOnClickListener(this);
    this.font = FontLoader.load(context);
    ((Button)findViewById(2131493083)).setTypeface(this.font);
    ((TextView)findViewById(2131493084)).setTypeface(this.font);
  }

  @Override
  public void onClick(View view)
  {
    // Every other id hits default and returns before dismiss, so only the one matching id closes
    // the dialog.
    switch (view.getId())
    {
    default:
      return;
    case 2131492874:
    }
    dismiss();
  }

  /**
   * Replaces the confirm button's listener. The dialog stays open unless that listener dismisses
   * it.
   */
  public void setConfirmListener(View.OnClickListener listener)
  {
    ((Button)findViewById(2131493083)).setOnClickListener(listener);
  }
}

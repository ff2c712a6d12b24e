/*
 * Click listener that dismisses the styled alert dialog it was built with; the FriendsDialog owner
 * is only stored.
 */
package garteto.shop;

import android.view.View;

class DismissClickListener implements View.OnClickListener

{
	final FriendsDialog owner;
	private final StyledAlertDialog dialog;
	
	DismissClickListener(FriendsDialog owner, StyledAlertDialog dialog)
	{
		super();
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view){
		
		this.dialog.dismiss();
	}
}

/*
 * Runs after a friend removal. It drops the friend from the session list and refreshes the
 * dialog's adapter. When fewer than two rows remain it shows the empty message, then reports code
 * 25 to StatsTracker with the item count minus one.
 */
package garteto.shop;

import android.view.View;

import com.taldetor.android.game.fishadventure.R;
import garteto.data.GameSession;
import garteto.data.StatsTracker;

class RefreshListRunnable implements Runnable

{
	final RemoveFriendCallback callback;
	
	RefreshListRunnable(RemoveFriendCallback callback)
	{
		super();
		this.callback = callback;
	}
	
	@Override
	public void run(){
		
		GameSession.getInstance().user.friends.remove(callback.friend);
		callback.click.dialog.listAdapter.notifyDataSetChanged();
		if (callback.click.dialog.listAdapter.getCount() < 2)
		{
			callback.click.dialog.findViewById(R.id.emptyMessage).setVisibility(View.VISIBLE);
		}
		StatsTracker.getInstance().track(25, callback.click.dialog.listAdapter.items.size() - 1, -1, -1, null);
	}
}

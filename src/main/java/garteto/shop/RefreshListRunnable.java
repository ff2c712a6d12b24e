package garteto.shop;

import android.view.View;

import com.taldetor.android.game.fishadventure.R;
import garteto.data.GameSession;
import garteto.data.StatsTracker;

class RefreshListRunnable implements Runnable

{
	final RemoveFishCallback callback;
	
	RefreshListRunnable(RemoveFishCallback callback)
	{
		super();
		this.callback = callback;
	}
	
	@Override
	public void run(){
		
		GameSession.getInstance().user.friends.remove(callback.item);
		callback.panel.dialog.listAdapter.notifyDataSetChanged();
		// Fewer than two rows shows the empty message, and the tracked count is likewise the size
		// minus one.
		if (callback.panel.dialog.listAdapter.getCount() < 2)
		{
			callback.panel.dialog.findViewById(R.id.emptyMessage).setVisibility(View.VISIBLE);
		}
		StatsTracker.getInstance().track(25, callback.panel.dialog.listAdapter.items.size() - 1, -1, -1, null);
	}
}

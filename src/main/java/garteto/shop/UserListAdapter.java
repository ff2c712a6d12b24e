/*
 * Adapter that inflates one row per search result, styles it with the owner's fonts and routes
 * clicks on both row buttons to the owning dialog.
 */
package garteto.shop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.R;
import garteto.data.GameSession;

/**
 * Search-result rows. Users already known to findFriend get the activate button; all others get
 * the add button.
 */
public class UserListAdapter extends ArrayAdapter<UserEntry>

{
	final FriendsDialog owner;
	
	public UserListAdapter(FriendsDialog owner, Context context)
	{
		// Resource id -1 is passed because getView builds every row itself, so the default layout
		// is never used.
		super(context, -1);
		this.owner = owner;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		
		UserEntry entry = getItem(position);
		// Recycled rows come back with the previous entry's state, so every visibility, clickable
		// flag, listener and tag below is set again on each call.
		if (convertView == null)
		{
			convertView = ((Activity) owner.context).getLayoutInflater().inflate(R.layout.user_search_item, null);
		}
		
		((Button)convertView.findViewById(R.id.activateButton)).setTypeface(owner.buttonFont);
		((Button)convertView.findViewById(R.id.addButton)).setTypeface(owner.buttonFont);
		// Both branches set both buttons: one becomes GONE and unclickable, the other VISIBLE,
		// clickable and wired to owner.
		if (GameSession.getInstance().userData.findFriend(entry.userId)!=null) {
			convertView.findViewById(R.id.addButton).setVisibility(View.GONE);
			convertView.findViewById(R.id.addButton).setClickable(false);
			convertView.findViewById(R.id.activateButton).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.activateButton).setClickable(true);
			convertView.findViewById(R.id.activateButton).setOnClickListener(owner);
		}else{
			convertView.findViewById(R.id.addButton).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.addButton).setClickable(true);
			convertView.findViewById(R.id.activateButton).setVisibility(View.GONE);
			convertView.findViewById(R.id.activateButton).setClickable(false);
			convertView.findViewById(R.id.addButton).setOnClickListener(owner);
		} 

		TextView nameTextView= (TextView)convertView.findViewById(R.id.userNameText);
		nameTextView.setText(entry.name);
		nameTextView.setTypeface(owner.textFont);
		
		TextView levelTextView = (TextView)convertView.findViewById(R.id.userLevelText);
		// Shows the level_cap string, a space, then the number, so level 7 ends in " 7".
		levelTextView.setText(owner.context.getText(R.string.level_cap) +" " + String.valueOf(entry.level));
		levelTextView.setTypeface(owner.buttonFont);
		
		((Button)convertView.findViewById(R.id.addButton)).setTypeface(owner.buttonFont);
		// The entry is set as the tag on both buttons, so a click on either carries the row's
		// UserEntry to owner.
		convertView.findViewById(R.id.addButton).setTag(entry);
		convertView.findViewById(R.id.activateButton).setTag(entry);
		
		return convertView;
	}
}

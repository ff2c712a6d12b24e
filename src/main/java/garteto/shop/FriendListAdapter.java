/*
 * Feeds a ListView from the list it is given, kept by reference, so changes to that list appear
 * after notifyDataSetChanged. getView binds one SocialUser per row. On every call it marks the
 * tank owner on screen, the loading spinner and the delete button from current state:
 * AquariumScreen's tank user and the signed-in user. Fonts and click handling come from the owning
 * FriendsDialog.
 */
package garteto.shop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import com.taldetor.android.game.fishadventure.R;
import garteto.birdland.SocialUser;
import garteto.data.GameSession;
import garteto.scene.AquariumScreen;

/**
 * Rows over a raw list of SocialUser. Owner handles activate and delete clicks and reads the row's
 * SocialUser from the button tag.
 */
public class FriendListAdapter extends BaseAdapter

{
	/**
	 * FriendsDialog's edit button toggles this flag. When it is true, rows of users other than the
	 * signed-in one show the delete button from the next getView on.
	 */
	public boolean selectable = false;
	Context context;
	ArrayList items;
	
	private int itemLayout;
	
	private String currentId;
	final FriendsDialog owner;
	
	public FriendListAdapter(FriendsDialog owner, Context context, ArrayList items, int itemLayout)
	{
		super();
		this.owner = owner;
		
		this.context = context;
		this.items = items;
		this.itemLayout = itemLayout;
	}
	
	@Override
	public Object getItem(int position){
		
		return getItemAt(position);
	}
	
	@Override
	public int getCount(){
		
		return this.items.size();
	}
	
	public SocialUser getItemAt(int position){
		
		// The cast assumes every list element is a SocialUser; getItem returns this same object.
		return (SocialUser)this.items.get(position);
	}
	
	@Override
	public long getItemId(int position){
		
		// Rows have no stable ids, so the position serves as the id.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		
		// Re-read for every row, so a value from setCurrentId lasts only until the next getView.
		this.currentId = AquariumScreen.instance.tankData.userId;	
		SocialUser entry = getItemAt(position);
		// Font and listeners are set only on inflation; recycled views keep them.
		if (convertView == null)
		{
			convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.user_list_item, null);
			
			((Button)convertView.findViewById(R.id.activateButton)).setTypeface(owner.buttonFont);
			convertView.findViewById(R.id.activateButton).setOnClickListener(owner);
			convertView.findViewById(R.id.deleteButton).setOnClickListener(owner);
		}
		// The spinner is hidden first and shown only when entry.loaded, so a recycled row never
		// keeps an earlier state.
		convertView.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
		if (entry.loaded) {
			convertView.findViewById(R.id.loading_spinner).setVisibility(View.VISIBLE);
		} 
		// Background level 1 marks the current user's row; every other row gets 0.
		if (entry.userId.equals(currentId)) {
			convertView.findViewById(R.id.user_item).getBackground().setLevel(1);
		} else {
			convertView.findViewById(R.id.user_item).getBackground().setLevel(0);
		}
		// The tag lets FriendsDialog.onClick cast it back to the SocialUser whose activate button
		// was pressed.
		convertView.findViewById(R.id.activateButton).setTag(entry);
		
		TextView nameTextView = (TextView)convertView.findViewById(R.id.userNameText);
		nameTextView.setText(entry.name);
		nameTextView.setTypeface(owner.textFont);
		TextView levelTextView = (TextView)convertView.findViewById(R.id.userLevelText);
		// The level line is the level_cap string, one space, and then the number.
		levelTextView.setText(owner.context.getText(R.string.level_cap) +" "+ String.valueOf(entry
				.level));
		
		levelTextView.setTypeface(owner.buttonFont);
		View deleteButtonView =  convertView.findViewById(R.id.deleteButton);
		// Delete is hidden on the signed-in user's own row and whenever selectable is false. Its
		// tag is set only when it is visible.
		if ((entry.userId.equals(GameSession.getInstance().user.userId)) || (!selectable) )
		{
			deleteButtonView.setVisibility(View.GONE);
		}
		else
		{
			deleteButtonView.setVisibility(View.VISIBLE);
			// FriendsDialog.onClick reads this tag to know which friend to remove.
			deleteButtonView.setTag(entry);
		}

		return convertView;
	}

	public void setCurrentId(String currentId) {
		this.currentId = currentId;
	}
}

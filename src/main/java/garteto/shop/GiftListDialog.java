/*
 * Built from a gift list and an inventory actor. It labels each gift by matching its goodId
 * against the game config's easterChickens, then hands the rows to GiftAdapter, whose taps come
 * back to onClick. Opening a gift sends openGift with an ItemResponseHandler for that gift. The
 * show, visit and message taps go on to ShowGiftDialogTask, a new FriendsDialog or
 * ShowGiftMessageTask.
 */
package garteto.shop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;
import com.taldetor.android.view.flingview.GiftItem;

import java.util.List;

import garteto.actor.DraggableActor;
import garteto.api.FishApi;
import garteto.birdland.GameSettings;
import garteto.birdland.Gift;
import garteto.birdland.Parrot;
import garteto.birdland.CageItem;
import garteto.data.GameSession;
import garteto.util.Analytics;
import garteto.util.Config;
import garteto.util.FontLoader;
import garteto.util.GameTimer;

/**
 * Lists received gifts and opens, shows or describes one on tap. The chosen gift, pet and reward
 * land in public fields.
 */
public class GiftListDialog extends Dialog implements View.OnClickListener
{
    private Context context;
    private boolean enabled;
    /**
     * The open and show taps set this field, and it keeps its value after the dialog closes.
     */
    public Gift selectedGift;
    public Parrot selectedPet;
    public CageItem selectedReward;
    private ListView listView;
    GiftAdapter adapter;
    DraggableActor inventory;
    List gifts;
    String[] labels;
    GameTimer timer;
    Typeface titleFont;
    Typeface bodyFont;
    
    public GiftListDialog(final Context context, final List gifts, final DraggableActor inventory) {
        super(context, R.style.DialogTheme);
        // Start state: no adapter, and no gift, pet or reward chosen until a tap or a response
        // sets them.
        this.adapter = null;
        this.enabled = true;
        this.selectedGift = null;
        this.selectedPet = null;
        this.selectedReward = null;
        this.setContentView(R.layout.dialog_gifts);
        // The fullscreen flag hides the status bar while the dialog is up.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
        this.context = context;
        this.inventory = inventory;
        this.findViewById(R.id.gifts_close).setOnClickListener(this);
        this.titleFont = FontLoader.loadTitleFont(context);
        this.bodyFont = FontLoader.loadBodyFont(context);
        // The list is kept by reference, so when the response handler removes a gift, this same
        // list changes.
        this.gifts = gifts;
        // With no gifts the empty-state text is shown, and no adapter or labels are created.
        if (this.gifts == null || this.gifts.size() <= 0) {
            ((TextView)this.findViewById(R.id.popup_text)).setTypeface(this.bodyFont);
            ((TextView)this.findViewById(R.id.gifts_empty)).setVisibility(View.VISIBLE);
            ((TextView)this.findViewById(R.id.gifts_empty)).setTypeface(this.titleFont);
        }
        else {
            // labels is indexed like gifts. A gift whose goodId is not in birdIds keeps a null
            // label.
            this.labels = new String[this.gifts.size()];
            // Only a non-empty list reaches populateList, so listView and adapter stay null when
            // there are no gifts.
            this.populateList();
        }
        ((TextView)this.findViewById(R.id.popup_text)).setTypeface(this.bodyFont);
    }
    
    public void populateList() {
        // Label each gift with the 1-based position of its good in the player's bird list
        for (int i = 0; i < this.gifts.size(); ++i) {
            for (int j = 0; j < GameSession.getInstance().userData.gameConfig.easterChickens.length; ++j) {
                // For example, birdIds {7, 12} and goodId 12 give the label "2". The break keeps
                // the first match.
                if (((Gift)this.gifts.get(i)).goodId == GameSession.getInstance().userData.gameConfig.easterChickens[j]) {
                    this.labels[i] = String.valueOf(j + 1);
                    break;
                }
            }
        }
        // The adapter is built after labels is filled, because getView reads labels by position.
        this.adapter = new GiftAdapter(this, this.context, R.layout.gift_item, this.gifts);
        this.listView = (ListView)this.findViewById(R.id.gifts_list);
        this.listView.setAdapter(this.adapter);
    }
    
    /**
     * Clears earlier results before the request, so later reads only see values from this gift.
     * Ids are sent as decimal strings, and payFeather is passed through unchanged.
     */
    public void fetchItem(final Gift gift, final int payFeather) {
        this.selectedPet = null;
        this.selectedReward = null;
        // The gift's type is passed as is. It is followed by a fixed string argument, true, the
        // platform and animation quality from Config, and payFeather. The handler gets both this
        // dialog and the gift.
        FishApi.openGift(String.valueOf(gift.giftId), String.valueOf(gift.goodId), gift.type, "dir:1,x:55,y:189", true, Config.platform, Config.animQualityName, payFeather, new ItemResponseHandler(this, gift));
    }
    
    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.gifts_close) {
            this.dismiss();
        }
        else if (view.getId() == R.id.gift_open) {
            // Dismissed before the request. The response handler later removes the gift from gifts
            // and shows a dialog.
            this.dismiss();
            BirdGame.getInstance().activity.setStatusText("");
            // selectedGift is set to the row's gift within the same call, so the handler and later
            // reads see the gift just opened. The fee passed is 0.
            this.fetchItem(this.selectedGift = ((GiftItem)view.getParent()).getGift(), 0);
        }
        else if (view.getId() == R.id.gift_show) {
            this.dismiss();
            this.selectedGift = ((GiftItem)view.getParent()).getGift();
            // Dialog 27 names what the gift is worth: the coins or seashells the settings give a
            // gift of its kind (rewards 14 and 15 pay the same); an item or a fish has no amount.
            final GameSettings settings = GameSession.getInstance().userData.gameConfig;
            // For example, a gift of type "Coin" takes giftCoins because the match ignores case;
            // any type other than coin or feather stores 0.
            GameSession.getInstance().userData.rewardAmount = this.selectedGift.type.equalsIgnoreCase("coin") ? settings.giftCoins : this.selectedGift.type.equalsIgnoreCase("feather") ? settings.giftFeathers : 0;
            // The amount is stored in the session before the task is handed to the UI thread.
            BirdGame.getInstance().activity.runOnUiThread(new ShowGiftDialogTask(this));
        }
        else if (view.getId() == R.id.gift_visit) {
            // The visit is recorded for analytics before the row's gift is read.
            Analytics.trackFriendFromGifts();
            // This button sits three levels below its GiftItem, and the others sit one or two
            // levels below, so these casts follow the row layout.
            final Gift gift = ((GiftItem)view.getParent().getParent().getParent()).getGift();
            this.dismiss();
            final FriendsDialog giftInfoDialog = new FriendsDialog(BirdGame.getInstance().activity, R.style.DialogTheme);
            // setInfo runs before show, so the name search is already under way when the friends
            // dialog opens.
            giftInfoDialog.setInfo(gift.senderName, gift.senderId);
            giftInfoDialog.show();
            BirdGame.getInstance().activity.setStatusText("");
        }
        else if (view.getId() == R.id.gift_message || view.getId() == R.id.gift_message_icon) {
            // The message text and its icon both sit two levels below the GiftItem, so one branch
            // serves both.
            final Gift gift = ((GiftItem)view.getParent().getParent()).getGift();
            final String message = gift.message;
            final String from = gift.senderName;
            // Unlike the other gift taps, reading a message leaves this dialog open.
            BirdGame.getInstance().activity.runOnUiThread(new ShowGiftMessageTask(this, message, from));
        }
    }
}

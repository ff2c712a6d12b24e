package garteto.shop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.BirdGame;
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
public class GiftDialog2 extends Dialog implements View.OnClickListener
{
    private Context context;
    private boolean enabled;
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
    
    public GiftDialog2(final Context context, final List gifts, final DraggableActor inventory) {
        super(context, 2131165190);
        this.adapter = null;
        this.enabled = true;
        this.selectedGift = null;
        this.selectedPet = null;
        this.selectedReward = null;
        this.setContentView(2130903073);
        this.getWindow().setFlags(1024, 1024);
        this.getWindow().setBackgroundDrawable((Drawable)new ColorDrawable(1996488704));
        this.context = context;
        this.inventory = inventory;
        this.findViewById(2131493088).setOnClickListener((View.OnClickListener)this);
        this.titleFont = FontLoader.loadTitleFont(context);
        this.bodyFont = FontLoader.loadBodyFont(context);
        this.gifts = gifts;
        // With no gifts the empty-state text is shown, and no adapter or labels are created.
        if (this.gifts == null || this.gifts.size() <= 0) {
            ((TextView)this.findViewById(2131493084)).setTypeface(this.bodyFont);
            ((TextView)this.findViewById(2131493087)).setVisibility(0);
            ((TextView)this.findViewById(2131493087)).setTypeface(this.titleFont);
        }
        else {
            // labels is indexed like gifts. A gift whose goodId is not in birdIds keeps a null
            // label.
            this.labels = new String[this.gifts.size()];
            this.populateList();
        }
        ((TextView)this.findViewById(2131493084)).setTypeface(this.bodyFont);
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
        this.adapter = new GiftAdapter(this, this.context, 2130903075, this.gifts);
        this.listView = (ListView)this.findViewById(2131493086);
        this.listView.setAdapter(this.adapter);
    }
    
    /**
     * Clears earlier results before the request, so later reads only see values from this gift.
     * Ids are sent as decimal strings, and n is passed through unchanged.
     */
    public void fetchItem(final Gift gift, final int n) {
        this.selectedPet = null;
        this.selectedReward = null;
        FishApi.openGift(new StringBuilder(String.valueOf(gift.giftId)).toString(), new StringBuilder(String.valueOf(gift.goodId)).toString(), gift.type, "dir:1,x:55,y:189", true, Config.platform, Config.animQualityName, n, new ItemResponseHandler(this, gift));
    }
    
    @Override
    public void onClick(final View view) {
        if (view.getId() == 2131493088) {
            this.dismiss();
        }
        else if (view.getId() == 2131493109) {
            // Dismissed before the request. The response handler later removes the gift from gifts
            // and shows a dialog.
            this.dismiss();
            BirdGame.getInstance().activity.setStatusText("");
            this.fetchItem(this.selectedGift = ((GiftItem)view.getParent()).getGift(), 0);
        }
        else if (view.getId() == 2131493110) {
            this.dismiss();
            this.selectedGift = ((GiftItem)view.getParent()).getGift();
            // Dialog 27 names what the gift is worth: the coins or seashells the settings give a
            // gift of its kind (rewards 14 and 15 pay the same); an item or a fish has no amount.
            final GameSettings settings = GameSession.getInstance().userData.gameConfig;
            GameSession.getInstance().userData.rewardAmount = this.selectedGift.type.equalsIgnoreCase("coin") ? settings.giftCoins : this.selectedGift.type.equalsIgnoreCase("feather") ? settings.giftFeathers : 0;
            BirdGame.getInstance().activity.runOnUiThread(new ShowGiftDialogTask(this));
        }
        else if (view.getId() == 2131493106) {
            Analytics.trackFriendFromGifts();
            // This button sits three levels below its GiftItem, and the others sit one or two
            // levels below, so these casts follow the row layout.
            final Gift gift = ((GiftItem)view.getParent().getParent().getParent()).getGift();
            this.dismiss();
            final GiftInfoDialog giftInfoDialog = new GiftInfoDialog(BirdGame.getInstance().activity, 2131165190);
            giftInfoDialog.setInfo(gift.senderName, gift.senderId);
            giftInfoDialog.show();
            BirdGame.getInstance().activity.setStatusText("");
        }
        else if (view.getId() == 2131493108 || view.getId() == 2131493103) {
            final Gift gift2 = ((GiftItem)view.getParent().getParent()).getGift();
            final String message = gift2.message;
            final String from = gift2.senderName;
            BirdGame.getInstance().activity.runOnUiThread(new ShowGiftMessageTask(this, message, from));
        }
    }
}

package garteto.shop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;
import com.taldetor.android.view.flingview.PetLabItem;

import java.util.ArrayList;

import garteto.birdland.Parrot;
import garteto.util.FontLoader;

/**
 * List adapter for the pet lab. It also handles taps on its rows and writes the selection into the
 * host panel.
 */
public class PetLabAdapter extends ArrayAdapter implements View.OnClickListener {
    private Context context;
    private Runnable refreshTask;
    final PetLabPanel host;
    private ArrayList items;

    public PetLabAdapter(final PetLabPanel host, final Context context, final int n, final ArrayList list) {
        super(context, n, list);
        this.host = host;
        this.context = context;
        this.items = list;
    }

    /**
     * Queues a list refresh through postToUiThread. Each call replaces refreshTask with a new
     * task.
     */
    public void registerRefresh() {
        this.refreshTask = new AdapterRefreshTask(this);
        BirdGame.getInstance().postToUiThread(this.refreshTask);
    }

    @Override
    public View getView(final int n, final View view, final ViewGroup viewGroup) {
        final Parrot pet = (Parrot)this.getItem(n);
        PetLabItem petLabItem;
        // The context must be an Activity for this cast. New rows are inflated without a parent.
        if (view == null) {
            petLabItem = (PetLabItem)((Activity)this.context).getLayoutInflater().inflate(R.layout.lab_item, (ViewGroup)null);
        }
        else {
            petLabItem = (PetLabItem)view;
        }
        // Recycled rows keep the previous pet's alpha and click state, so full opacity and
        // clickability are reset on every bind before the breed check may dim them.
        petLabItem.setPet(pet);
        petLabItem.findViewById(R.id.icon).getBackground().setAlpha(255);
        petLabItem.setClickable(true);
        petLabItem.setOnClickListener((View.OnClickListener)this);
        // Pets that cannot breed are dimmed and not selectable
        if (!petLabItem.getPet().canBreed) {
            petLabItem.setClickable(false);
            petLabItem.setOnClickListener((View.OnClickListener)null);
            petLabItem.findViewById(R.id.icon).getBackground().setAlpha(100);
        }
        final TextView textView = (TextView)petLabItem.findViewById(R.id.name);
        textView.setTypeface(FontLoader.loadFont(this.host.titleFont));
        textView.setText((CharSequence)petLabItem.getPet().name);
        petLabItem.loadAltImage();
        return petLabItem;
    }

    @Override
    public void onClick(final View view) {
        if (view instanceof PetLabItem) {
            final PetLabItem selectedPet = (PetLabItem)view;
            // Deselect the previous row first. The info panel is hidden only when it is not
            // showing info.
            if (this.host.selectedItem != null) {
                this.host.selectedItem.setBackgroundResource(R.drawable.inv_item);
                this.host.selectedItem.setPadding(0, 0, 0, 0);
                if (!this.host.showingInfo) {
                    this.host.costLabel.setVisibility(8);
                    this.host.hideInfo();
                }
            }
            this.host.selectedItem = selectedPet;
            selectedPet.setBackgroundResource(R.drawable.inv_item_selected);
            selectedPet.setPadding(0, 0, 0, 0);
            this.host.selectedPet = ((PetLabItem)view).getPet();
            // A price is shown only when both a shop item and a pet are chosen; otherwise the
            // panel is hidden.
            if (this.host.selectedShopItem != null) {
                this.host.hasPet = true;
                this.host.panelBackground.getBackground().setAlpha(255);
                ((LinearLayout)this.host.findViewById(R.id.layout_cost)).setVisibility(0);
                this.host.costLabel.setVisibility(0);
                final int price = this.host.getPrice(this.host.selectedShopItem, this.host.selectedPet);
                this.host.costLabel.setText((CharSequence)String.format(BirdGame.getInstance().activity.getResources().getString(R.string.msg_cost), price));
                ((LinearLayout)this.host.findViewById(R.id.layout_cost)).setVisibility(0);
            }
            else {
                this.host.setPanelVisible(false);
            }
            ((ImageView)this.host.findViewById(R.id.label)).setImageBitmap(selectedPet.getImage());
        }
    }
}

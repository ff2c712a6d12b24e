/*
 * Fills a PetLabPanel list with one PetLabItem row per Parrot and handles taps on those rows. A
 * tap makes the row the panel's selectedItem and its pet the selectedPet, and shows the pet's
 * image in the panel's label. When an elixir is already chosen, the panel shows the cost from
 * getPrice; otherwise setPanelVisible(false) is called. registerRefresh posts AdapterRefreshTask
 * to redraw the list.
 */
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

public class PetLabAdapter extends ArrayAdapter implements View.OnClickListener {
    private Context context;
    private Runnable refreshTask;
    final PetLabPanel host;
    private ArrayList items;

    public PetLabAdapter(final PetLabPanel host, final Context context, final int rowLayout, final ArrayList list) {
        super(context, rowLayout, list);
        this.host = host;
        this.context = context;
        this.items = list;
    }

    public void registerRefresh() {
        // The task calls notifyDataSetChanged on host.adapter, not on this object, so the refresh
        // reaches whichever adapter the panel holds.
        this.refreshTask = new AdapterRefreshTask(this);
        BirdGame.getInstance().postToUiThread(this.refreshTask);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final Parrot pet = (Parrot)this.getItem(position);
        PetLabItem petLabItem;
        // Rows are recycled: a non-null convertView is reused as is, which requires every row view
        // to be a PetLabItem.
        if (convertView == null) {
            petLabItem = (PetLabItem)((Activity)this.context).getLayoutInflater().inflate(R.layout.lab_item, null);
        }
        else {
            petLabItem = (PetLabItem)convertView;
        }
        petLabItem.setPet(pet);
        // Alpha, clickability and listener are reset first because a recycled row may still be
        // dimmed from a pet that could not breed.
        petLabItem.findViewById(R.id.icon).getBackground().setAlpha(255);
        petLabItem.setClickable(true);
        petLabItem.setOnClickListener(this);
        // Pets that cannot breed are dimmed and not selectable
        if (!petLabItem.getPet().canBreed) {
            petLabItem.setClickable(false);
            petLabItem.setOnClickListener(null);
            petLabItem.findViewById(R.id.icon).getBackground().setAlpha(100);
        }
        final TextView textView = (TextView)petLabItem.findViewById(R.id.name);
        textView.setTypeface(FontLoader.loadFont(this.host.titleFont));
        textView.setText(petLabItem.getPet().name);
        petLabItem.loadAltImage();
        return petLabItem;
    }

    @Override
    public void onClick(final View view) {
        if (view instanceof PetLabItem) {
            final PetLabItem selectedPet = (PetLabItem)view;
            // The earlier row goes back to the plain background before the new one is highlighted.
            if (this.host.selectedItem != null) {
                this.host.selectedItem.setBackgroundResource(R.drawable.inv_item);
                this.host.selectedItem.setPadding(0, 0, 0, 0);
                if (!this.host.showingInfo) {
                    this.host.costLabel.setVisibility(View.GONE);
                    this.host.hideInfo();
                }
            }
            this.host.selectedItem = selectedPet;
            selectedPet.setBackgroundResource(R.drawable.inv_item_selected);
            selectedPet.setPadding(0, 0, 0, 0);
            this.host.selectedPet = ((PetLabItem)view).getPet();
            // The cost needs both halves, the chosen elixir and this pet.
            if (this.host.selectedElixir != null) {
                this.host.hasPet = true;
                this.host.panelBackground.getBackground().setAlpha(255);
                ((LinearLayout)this.host.findViewById(R.id.layout_cost)).setVisibility(View.VISIBLE);
                this.host.costLabel.setVisibility(View.VISIBLE);
                // The price is computed again on every tap, since it depends on the pet just
                // chosen.
                final int price = this.host.getPrice(this.host.selectedElixir, this.host.selectedPet);
                this.host.costLabel.setText(String.format(BirdGame.getInstance().activity.getResources().getString(R.string.msg_cost), price));
                ((LinearLayout)this.host.findViewById(R.id.layout_cost)).setVisibility(View.VISIBLE);
            }
            else {
                this.host.setPanelVisible(false);
            }
            ((ImageView)this.host.findViewById(R.id.label)).setImageBitmap(selectedPet.getImage());
        }
    }
}

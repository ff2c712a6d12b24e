/*
 * Builds the lab from the current cage's pets, copied into a new list for PetLabAdapter, and from
 * one ElixirItem row per elixir in the game config; each row loads its image on its own thread.
 * onClick sets selectedElixir and shows its description. It reads selectedPet, and only when a pet
 * is chosen does it light the panel and show the price. A tap on the lit panel calls breed, whose
 * reply adds the young fish through GiftPickCallback.addFish and appends a log row on the UI
 * thread.
 */
package garteto.shop;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;
import com.taldetor.android.game.fishadventure.activity.MainActivity;
import com.taldetor.android.view.flingview.BreedLogItem;
import com.taldetor.android.view.flingview.ElixirItem;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.api.FishApi;
import garteto.api.ResponseCallback;
import garteto.birdland.Elixir;
import garteto.birdland.Parrot;
import garteto.birdland.ParrotPedigree;
import garteto.data.GameSession;
import garteto.util.Config;
import garteto.util.FontLoader;

/**
 * Dialog 25, the pet lab: the pets of the tank shown (PetLabAdapter) and the elixirs of the game
 * settings. Once a pet and an elixir are chosen the panel lights up and shows the cost; tapped, it
 * breeds the pet with the elixir at the server, and the breeding is logged under it.
 */
public class PetLabPanel extends Dialog implements View.OnClickListener {
	Typeface titleFont;
	View selectedItem;
	/**
	 * True while the elixir description is shown. onClick sets it and hideInfo clears it.
	 */
	boolean showingInfo;
	TextView costLabel;
	Parrot selectedPet;
	Elixir selectedElixir;
	/**
	 * Becomes true only when an elixir is picked while a pet is selected, and it gates breed. It
	 * is never reset here, so later taps on the panel breed again with whatever pet and elixir are
	 * current.
	 */
	boolean hasPet;
	View panelBackground;
	PetLabAdapter adapter;
	private final MainActivity activity;

	public PetLabPanel(MainActivity activity) {
		super(activity, R.style.DialogTheme);
		this.activity = activity;
		setContentView(R.layout.dialog_pet_lab);
		titleFont = FontLoader.getTitleTypeface(activity);
		((TextView) findViewById(R.id.lab_title)).setTypeface(titleFont);
		costLabel = (TextView) findViewById(R.id.lab_cost);
		panelBackground = findViewById(R.id.lab_panel);
		findViewById(R.id.lab_close).setOnClickListener(this);
		panelBackground.setOnClickListener(this);

		// A copy of the cage's list, so later changes to the cage do not alter the list the
		// adapter was given.
		adapter = new PetLabAdapter(this, activity, R.layout.lab_item, new ArrayList(GameSession.getInstance().getCurrentCage().parrots));
		((ListView) findViewById(R.id.lab_pets)).setAdapter(adapter);

		ViewGroup elixirs = (ViewGroup) findViewById(R.id.lab_elixirs);
		for (Object o : GameSession.getInstance().userData.gameConfig.elixirs) {
			final ElixirItem row = (ElixirItem) getLayoutInflater().inflate(R.layout.elixir_item, elixirs, false);
			row.setElixir((Elixir) o);
			((TextView) row.findViewById(R.id.name)).setText(((Elixir) o).name);
			row.setOnClickListener(this);
			elixirs.addView(row);
			// Each image loads on a new thread so the constructor does not wait. loadImage is
			// therefore called off the UI thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					row.loadImage();
				}
			}).start();
		}
		// The panel starts dimmed with the cost row hidden, until an elixir is picked with a pet
		// chosen.
		setPanelVisible(false);
	}

	/**
	 * The cost, in coins: the elixir's price and the pet's breed price.
	 */
	int getPrice(Elixir elixir, Parrot pet) {
		// For example, an elixir priced 30 with a pet breed price of 20 gives 50 coins, the number
		// the cost label shows.
		return elixir.price + pet.breedPriceCoin;
	}

	void hideInfo() {
		showingInfo = false;
		findViewById(R.id.lab_info).setVisibility(View.GONE);
	}

	void setPanelVisible(boolean visible) {
		// Only the background's alpha changes: 255 when ready and 100 when dimmed. The panel stays
		// clickable either way, which is why onClick checks hasPet.
		panelBackground.getBackground().setAlpha(visible ? 255 : 100);
		findViewById(R.id.layout_cost).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.lab_close) {
			dismiss();
		} else if (v == panelBackground && hasPet) {
			breed();
		} else if (v instanceof ElixirItem) {
			selectedElixir = ((ElixirItem) v).getElixir();
			TextView info = (TextView) findViewById(R.id.lab_info);
			info.setText(selectedElixir.description);
			info.setVisibility(View.VISIBLE);
			showingInfo = true;
			// Without a pet the elixir is remembered and its description shown, but the cost stays
			// hidden and breeding stays off.
			if (selectedPet != null) {
				hasPet = true;
				setPanelVisible(true);
				costLabel.setVisibility(View.VISIBLE);
				// msg_cost is used as a format string with getPrice's sum as its only argument.
				costLabel.setText(String.format(activity.getString(R.string.msg_cost), getPrice(selectedElixir, selectedPet)));
			}
		}
	}

	/**
	 * The server breeds the chosen pet with the elixir for the cost: the young fish joins the tank,
	 * and a row of the lab's log shows the breeding, its mother's and father's pictures.
	 */
	void breed() {
		// The request sends the pet's userParrotId, not its parrotId, together with the elixir's
		// id.
		FishApi.breedWithElixir(selectedPet.userParrotId, selectedElixir.id, new ResponseCallback() {
			@Override
			public void onSuccess(JSONObject json) throws JSONException {
				// Parsed before addFish, so a missing pedigree throws out of onSuccess before any
				// fish is added. A failure inside addFish is only logged, and the log row still
				// appears.
				final ParrotPedigree breed = new ParrotPedigree(json.getJSONObject("pedigree"));
				try {
					GiftPickCallback.addFish(json);
				} catch (Exception e) {
					DebugLog.log("young fish not added: " + e);
				}
				// log inflates and adds views, so it is posted to the UI thread rather than run
				// from the reply.
				BirdGame.getInstance().postToUiThread(new Runnable() {
					@Override
					public void run() {
						log(breed);
					}
				});
			}

			@Override
			public void onError(String message, Exception e) {
				// Errors are only logged. The panel shows nothing to the player and keeps its
				// selections.
				DebugLog.log("pet lab: " + message);
			}
		});
	}

	/** Adds the breeding's row to the log; the young fish's place keeps the default picture. */
	void log(final ParrotPedigree breed) {
		ViewGroup log = (ViewGroup) findViewById(R.id.lab_log);
		final BreedLogItem row = (BreedLogItem) getLayoutInflater().inflate(R.layout.breedlog_item, log, false);
		row.setBreed(breed);
		row.setPlaceholder();
		log.addView(row);
		// Both downloads run in turn on one new thread, so the UI thread that calls log is not
		// blocked.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Both parent pictures come from the fishes folder under Config.serverUrl, looked
				// up by parent id. Only the last flag differs: false for the mother and true for
				// the father.
				String fishes = Config.serverUrl + "assets/apps/fishgame/fishes/";
				row.loadShopImage(String.valueOf(breed.parrotIdMother), R.id.breedlog_mother, fishes, false);
				row.loadShopImage(String.valueOf(breed.parrotIdFather), R.id.breedlog_father, fishes, true);
			}
		}).start();
	}
}

/*
 * Builds its actors once in init and refreshes them in update after every spin. Each goods row is
 * a Label whose name holds the good's id as text. Each claim Button's name holds its index in
 * rouletteCombinations. update, spin and onClick parse these names back to reach the OwnedItem or
 * the combination. The spin count lives in GamePrefs and is compared with rouletteFreeSpins to
 * choose a free or paid spin. A drawn good's count is raised on the object ItemRepository holds
 * and then saved through GameDatabase.saveItem.
 */
package garteto.dialog;

import android.util.SparseArray;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;

import java.util.ArrayList;

import garteto.birdland.GameSettings;
import garteto.birdland.OwnedItem;
import garteto.birdland.RouletteCombination;
import garteto.birdland.RouletteReward;
import garteto.data.GamePrefs;
import garteto.data.GameSession;
import garteto.data.ItemRepository;
import garteto.data.RewardNotifier;
import garteto.db.GameDatabase;
import garteto.input.ClickListener;
import garteto.action.ActionFactory;
import garteto.scene.AquariumScreen;
import garteto.shop.LowPointsDialog;
import garteto.util.Analytics;
import garteto.widget.Button;
import garteto.widget.Image;
import garteto.widget.Label;

/**
 * The roulette, opened by the roulette button: the goods of the wheel (roulette_staff) with how
 * many of each the player holds, a spin button and a claim button for each prize combination.
 * The day's free spins cost nothing, later ones rouletteSpinFeather seashells (reward 16). A spin
 * adds one good, drawn by the goods' probabilities. A combination whose goods are all held is
 * claimed at the server (ItemRepository.sellItems), whose reply adds the prize to the tank.
 */
public class RoulettePanel extends ActionFactory implements ClickListener {
	private final ArrayList rows = new ArrayList();
	private Label spinsLabel;
	private Label resultLabel;
	private Button spinButton;
	private Button closeButton;
	private BitmapFont font;
	private TextureRegion pixel;

	public RoulettePanel() {
		super("roulette");
	}

	public void init() {
		AquariumScreen screen = AquariumScreen.instance;
		font = screen.cooperFont;
		pixel = screen.atlas.findRegion("blackPixel");
		// The panel covers the whole screen; the 0.8-alpha black image added first dims the tank
		// behind everything else.
		width = screen.getWidth();
		height = screen.getHeight();

		Image back = new Image("", pixel);
		back.width = width;
		back.height = height;
		back.color.set(0, 0, 0, 0.8f);
		addActor(back);

		float top = height - 60;
		addActor(label(text(R.string.roulette_title), 20, top));
		spinsLabel = label("", 20, top - 40);
		addActor(spinsLabel);

		GameSettings config = GameSession.getInstance().userData.gameConfig;
		SparseArray goods = ItemRepository.getInstance().getItems();
		float y = top - 90;
		for (int i = 0; i < config.rouletteStaff.length; i++) {
			// Staff entries of 0, and ids with no stored good, get no row; when goods is null no
			// rows are built at all.
			if (config.rouletteStaff[i] == 0 || goods == null || goods.get(config.rouletteStaff[i]) == null) {
				continue;
			}
			Label row = label("", 40, y);
			row.name = String.valueOf(config.rouletteStaff[i]);
			rows.add(row);
			addActor(row);
			// Rows step down 30 units each from 90 below the top; the claim buttons start where
			// the next row would go and step 40 apart.
			y -= 30;
		}
		for (int i = 0; i < config.rouletteCombinations.size(); i++) {
			Button claim = button(text(R.string.roulette_claim, ((RouletteCombination) config.rouletteCombinations.get(i)).title), 20, y - 40 * i);
			// The index is the only link back to the combination; button() has already added the
			// button and its caption.
			claim.name = String.valueOf(i);
		}
		resultLabel = label("", 20, 140);
		addActor(resultLabel);
		spinButton = button(text(R.string.roulette_spin), 20, 80);
		closeButton = button(text(R.string.close), width - 140, 80);
		// update needs the rows and the spin and close buttons in place, so it runs last.
		update();
	}

	private static String text(int id, Object... args) {
		// Formats a string resource with args through the activity, in the manner of
		// String.format.
		return BirdGame.getInstance().activity.getString(id, args);
	}

	private Label label(String text, float x, float y) {
		Label label = new Label("", font, text);
		label.x = x;
		label.y = y;
		label.touchable = false;
		return label;
	}

	private Button button(String text, float x, float y) {
		Button button = new Button(text, pixel);
		button.x = x;
		button.y = y;
		button.width = 120;
		button.height = 36;
		button.color.set(0.16f, 0.5f, 0.73f, 1);
		button.clickListener = this;
		addActor(button);
		// The caption is a separate Label added after the button, so it is drawn over it, 8 and 6
		// units in from its corner.
		addActor(label(text, x + 8, y + 6));
		return button;
	}

	/** Counts of the goods, spins left and which combinations can be claimed. */
	void update() {
		GameSettings config = GameSession.getInstance().userData.gameConfig;
		SparseArray goods = ItemRepository.getInstance().getItems();
		for (int i = 0; i < rows.size(); i++) {
			Label row = (Label) rows.get(i);
			// The row's name is parsed back to the good id it was built from in init.
			OwnedItem good = (OwnedItem) goods.get(Integer.parseInt(row.name));
			row.setText(good.type + " " + good.goodId + ": " + good.count);
		}
		// With 3 free spins and 5 used, free is max(0, -2) = 0 and the cost text is shown instead.
		int free = Math.max(0, config.rouletteFreeSpins - GamePrefs.getInstance().getRouletteSpinsCount());
		spinsLabel.setText(free > 0 ? text(R.string.roulette_free_spins, free) : text(R.string.roulette_spin_cost, config.rouletteSpinFeather));
		for (Object child : getActors()) {
			// Every other Button is a claim button, whose name parses to a combination index; it
			// shows only while that combination is complete.
			if (child instanceof Button && child != spinButton && child != closeButton) {
				Button claim = (Button) child;
				claim.visible = isComplete((RouletteCombination) config.rouletteCombinations.get(Integer.parseInt(claim.name)));
			}
		}
		// Keeps the count on the tank's roulette button in step when that label exists.
		if (AquariumScreen.instance.rouletteCountLabel != null) {
			AquariumScreen.instance.rouletteCountLabel.setText(String.valueOf(free));
		}
	}

	static boolean isComplete(RouletteCombination combination) {
		SparseArray goods = ItemRepository.getInstance().getItems();
		for (int i = 0; i < combination.items.size(); i++) {
			RouletteReward need = (RouletteReward) combination.items.get(i);
			OwnedItem good = goods == null ? null : (OwnedItem) goods.get(need.userItemId);
			// A need of 0 still asks for one held good: need.count 0 with good.count 0 fails.
			if (good == null || good.count < Math.max(1, need.count)) {
				return false;
			}
		}
		// A combination with no items never counts as complete.
		return !combination.items.isEmpty();
	}

	@Override
	public void onClick(Button button) {
		GameSettings config = GameSession.getInstance().userData.gameConfig;
		if (button == closeButton) {
			remove();
		} else if (button == spinButton) {
			spin(config);
		} else {
			// The panel is removed before sellItems is called.
			remove();
			ItemRepository.getInstance().sellItems((RouletteCombination) config.rouletteCombinations.get(Integer.parseInt(button.name)));
		}
	}

	private void spin(GameSettings config) {
		int spins = GamePrefs.getInstance().getRouletteSpinsCount();
		// Spins at or past the free allowance are paid: with 2 free spins, the third spin (count
		// 2) is the first paid one.
		if (spins >= config.rouletteFreeSpins) {
			if (GameSession.getInstance().userData.feather < config.rouletteSpinFeather) {
				// Android dialogs must be shown on the UI thread, so this one is posted there;
				// returning before the count rises means a refused spin is not counted.
				BirdGame.getInstance().postToUiThread(new Runnable() {
					@Override
					public void run() {
						new LowPointsDialog(BirdGame.getInstance().activity, R.style.ShopDialogTheme).show();
					}
				});
				return;
			}
			RewardNotifier.getInstance().showRewardCentered(16, true);
			Analytics.trackFeatherSpinRoulette();
		} else {
			Analytics.trackFreeSpinRoulette();
		}
		// The count rises before the draw, for free and paid spins alike.
		GamePrefs.getInstance().setRouletteSpinsCount(spins + 1);

		SparseArray goods = ItemRepository.getInstance().getItems();
		int total = 0;
		for (int i = 0; i < rows.size(); i++) {
			total += ((OwnedItem) goods.get(Integer.parseInt(((Label) rows.get(i)).name))).probability;
		}
		// draw runs from 0 to total-1 and each good takes a band as wide as its probability: with
		// probabilities 10, 30 and 60 and a draw of 35, 35-10 is 25 and 25-30 is -5, so the second
		// good wins.
		int draw = MathUtils.random(Math.max(total - 1, 0));
		for (int i = 0; i < rows.size(); i++) {
			OwnedItem good = (OwnedItem) goods.get(Integer.parseInt(((Label) rows.get(i)).name));
			draw -= good.probability;
			// The last row is taken even when draw never drops below 0; with a total of 0, draw is
			// 0, no band is wider than 0, and the last good wins.
			if (draw < 0 || i == rows.size() - 1) {
				good.count++;
				GameDatabase.getInstance().saveItem(good);
				resultLabel.setText("+1 " + good.type + " " + good.goodId);
				break;
			}
		}
		update();
	}
}

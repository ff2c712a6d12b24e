/*
 * Full-screen shop window that lists entries in a grid and sends a tapped entry into a purchase
 * flow. A click resolves the entry through ShopManager's lists into selectedBird or selectedItem.
 * It then runs balance and level checks and shows the dialog for the resulting code. The listeners
 * and callbacks in this package read those selected fields and the activity back later, so a
 * selection must stay in place until its purchase or theme change completes. Every dismissal sets
 * BirdGame.enabled back to true.
 */
package garteto.shop;

import android.app.Activity;
import garteto.util.Config;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldetor.android.DebugLog;
import com.taldetor.android.game.fishadventure.BirdGame;
import com.taldetor.android.game.fishadventure.R;
import com.taldetor.android.view.flingview.PackageItem;

import java.io.File;
import java.util.List;

import garteto.api.FishApi;
import garteto.download.CacheDownloader;
import garteto.data.GameSession;
import garteto.data.GamePrefs;
import garteto.data.ShopManager;
import garteto.birdland.DrawableHolder;
import garteto.birdland.ParrotItem;
import garteto.birdland.ShopItem;
import garteto.util.FontLoader;

public class ShopDialog extends Dialog implements View.OnClickListener {
	private GridView gridView;
	/**
	 * Set by purchase for bird entries; BuyBirdClickListener reads its id, and the bird case of
	 * showPurchaseMessage reads its prices.
	 */
	ParrotItem selectedBird;
	Activity activity;
	Typeface titleTypeface;
	Typeface bodyTypeface;
	private TextView titleText;
	private ShopItemAdapter themeAdapter;
	private Drawable backgroundDrawable;
	private ImageView backgroundImage;
	private Button closeButton;
	/**
	 * Set by purchase for item and theme entries and read by loadTheme, the theme apply runnables
	 * and showPurchaseMessage; a bird click leaves the previous value in place.
	 */
	ShopItem selectedItem = null;
	private List itemList;
	/**
	 * typeItem (1) and typeBird (2) are constant variables, which lets showPurchaseMessage use
	 * them as case labels next to the literal codes.
	 */
	private final int typeItem = 1, typeBird = 2;
	private RelativeLayout imageLayout;
    
	
	public ShopDialog(Activity activity, List list) {
		super(activity, R.style.ShopDialogTheme);
		this.activity = activity;
		// Must run before setContentView, since Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		
		bodyTypeface = FontLoader.getBodyTypeface(activity);
		titleTypeface = FontLoader.getTitleTypeface(activity);
		
		setContentView(R.layout.dialog_shop);
		titleText = (TextView)findViewById(R.id.dialog_shop_title);
		titleText.setTypeface(titleTypeface);
		
		imageLayout = (RelativeLayout)findViewById(R.id.layout_title_image);
		backgroundImage = (ImageView)findViewById(R.id.theme_background);
		// With backgrounds enabled, the image is loaded through CacheDownloader with a cache
		// directory, and it replaces the title image layout, which is hidden.
		if(GamePrefs.showBackgrounds) {
			String imageUrl = Config.serverUrl + "assets/apps/stage/dialog_backgrounds/" + GameSession.getInstance().userData.gameConfig.packageBackground;
	        String fileName = "/Android/data/com.taldetor.android.game.fishadventure/.cache/.dialogbackgroundscache/";
			Bitmap image = CacheDownloader.loadBitmap(imageUrl, fileName);
			backgroundDrawable = new BitmapDrawable(this.activity.getResources(), image);
			imageLayout.setVisibility(View.GONE);
			backgroundImage.setVisibility(View.VISIBLE);
			backgroundImage.setBackgroundDrawable(backgroundDrawable);
		}
		
		closeButton = (Button)findViewById(R.id.dialog_shop_close_button);
		closeButton.setOnClickListener(this);
		
		itemList = list;
		setupGrid();
	}
	
	/**
	 * Builds a new ShopItemAdapter over itemList on each call and attaches it to the grid, so a
	 * repeat call rebuilds the grid from the list as it is at that moment.
	 */
	public void setupGrid() {
		themeAdapter = new ShopItemAdapter(this, this.activity, R.layout.shop_item, itemList);
		gridView = (GridView)findViewById(R.id.shop_gridview);
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setAdapter(themeAdapter);
	}

	/**
	 * Treats any exception from the check, such as one from a null activity, as finishing, so
	 * callers like ThemeErrorRunnable skip showing a dialog.
	 */
	final boolean isActivityFinishing() {
		try {
			return activity.isFinishing();
		} catch (Exception e) {
		}
		return true;
	}
	
	/**
	 * Returns the price after a percentage sale, truncated toward zero by the int cast: 250 with
	 * sale 20 gives 250 - 50.0 = 200, and 99 with sale 15 gives 99 - 14.85 = 84.15, so 84. Sale 0
	 * keeps the price.
	 */
	int applyDiscount(int initial, int sale) {
		return (int)(initial - initial * (sale/100.0));
	}
	
	@Override
	public void dismiss() {
		// Set before the real dismiss, so it also runs when callbacks close this dialog through
		// dismissSafely.
		BirdGame.enabled = true;
		super.dismiss();
	}

	/**
	 * productDetails is a direct child of PackageItem, while the status button sits three levels
	 * below it. Changing the layout nesting breaks these casts.
	 */
	@Override
	public void onClick(View v) {
		// Views with any other id are ignored.
		if(v.getId() == R.id.dialog_shop_close_button)
			dismiss();
		else if(v.getId() == R.id.productDetails) {
			PackageItem item = (PackageItem)v.getParent();
			purchase(item.getPkg());
		} else if(v.getId() == R.id.status) {
			PackageItem item = (PackageItem)(v.getParent().getParent().getParent());
			purchase(item.getPkg());
		}
	}
	
	/**
	 * Determines which kind of item was clicked and which dialog to show for it
	 */
	private void purchase(DrawableHolder item) {
		// The lookup result is used below without a check, so the entry must be present in
		// ShopManager's lists.
		if(item.label.equals("item") || item.label.equals("theme"))
			selectedItem = findItem(item);
		else if(item.label.equals("bird"))
			selectedBird = findBird(item);
		
		if(item.label.equals("bird")) {
			// Checks run in the order coins, feathers, level, and the first one that fails picks
			// the dialog; a zero price skips its balance check. For example, price 100, sale 10
			// and money 95 give a discounted 90, which is not more than 95, so the coin check
			// passes.
			if(selectedBird.getPrice() > 0 && GameSession.getInstance().userData.money < applyDiscount(selectedBird.getPrice(), selectedBird.getSale()))
				showPurchaseMessage(item, 9);
			else if(selectedBird.getBuyPriceFeather() > 0 && GameSession.getInstance().userData.feather < applyDiscount(selectedBird.getBuyPriceFeather(), selectedBird.getSale()))
				showPurchaseMessage(item, 10);
			else if(GameSession.getInstance().userData.level < selectedBird.getLevel())
				showPurchaseMessage(item, 5);
			else
				showPurchaseMessage(item, typeBird);
		} else if(item.label.equals("item")) {
			if(selectedItem.getPrice() > 0 && GameSession.getInstance().userData.money < applyDiscount(selectedItem.getPrice(), selectedItem.getSale()))
				showPurchaseMessage(item, 9);
			else if(selectedItem.getBuyPriceFeather() > 0 && GameSession.getInstance().userData.feather < applyDiscount(selectedItem.getBuyPriceFeather(), selectedItem.getSale()))
				showPurchaseMessage(item, 10);
			else if(GameSession.getInstance().userData.level < selectedItem.getLevel())
				showPurchaseMessage(item, 5);
			else
				showPurchaseMessage(item, typeItem);
		} else if(item.label.equals("theme")) {
			// Themes check ownership first, so an owned theme always gets the renewal alert (code
			// 7), whatever the balance.
			if(selectedItem.hasItem())
				showPurchaseMessage(item, 7);
			else if(selectedItem.getPrice() > 0 && GameSession.getInstance().userData.money < applyDiscount(selectedItem.getPrice(), selectedItem.getSale()))
				showPurchaseMessage(item, 9);
			else if(selectedItem.getBuyPriceFeather() > 0 && GameSession.getInstance().userData.feather < applyDiscount(selectedItem.getBuyPriceFeather(), selectedItem.getSale()))
				showPurchaseMessage(item, 10);
			else if(GameSession.getInstance().userData.level < selectedItem.getLevel())
				showPurchaseMessage(item, 5);
			else
				showPurchaseMessage(item, typeItem);
		}
	}
	
    /**
     * Swallows any exception from dismiss, so a failing dismiss does not interrupt the caller.
     */
    void dismissSafely(Dialog dialog) {
        try { dialog.dismiss(); } catch (Exception ignored) { }
    }
    
	/**
	 * Requests the selected theme; the download callback is used when its background is not cached yet
	 */
    public void loadTheme(boolean fromEmbed) {
        // This relative path is used for the cache check here and, in ThemeDownloadCallback, as
        // the local file name and as the tail of the remote URL.
        String filePath = "backgrounds/" + selectedItem.getItemId() + ".png";
        String cachePath = "/Android/data/com.taldetor.android.game.fishadventure/.cache/" + filePath;
        File theme = new File(Environment.getExternalStorageDirectory().getPath() + cachePath);
        // Both branches send the same setTheme request. Only the callback differs:
        // ThemeLoadCallback when the file exists, and ThemeDownloadCallback, which fetches the
        // file first, otherwise.
        if (theme.exists()) {
        	DebugLog.log("has theme res");
        	FishApi.setTheme(selectedItem.getItemId(), new ThemeLoadCallback(this));
        }
        else {
        	DebugLog.log("download theme res");
        	FishApi.setTheme(selectedItem.getItemId(), new ThemeDownloadCallback(this, filePath));
        }
    }
	
	/**
	 * Shows the dialog that belongs to the given result code
	 */
	void showPurchaseMessage(DrawableHolder item, int resultCode) {
		switch (resultCode) {
		case typeItem: { // purchase prompt for items and themes
			StyledAlertDialog alert = new StyledAlertDialog(activity);
			alert.setPositiveButtonResource(R.string.alert_ok, new ItemSelectClickListener(this, alert))
			  .setNegativeButtonResource(R.string.alert_cancel, new BuyClickListener(this, alert))
			  .setIconDrawable(item.getDrawable());
			
			// Stays empty for labels other than item and theme. Themes show the discounted price
			// in coins when a coin price is set, else in feathers; a feather price of 40 with sale
			// 25 shows 30.
			String message = "";
			Resources res = activity.getResources();
			if(item.label.equals("item"))
				message = selectedItem.getDescription();
			if(item.label.equals("theme")) {
				if(selectedItem.getPrice() > 0)
					message = String.format(res.getString(R.string.alert_purchase_theme_buy), 
							                applyDiscount(selectedItem.getPrice(), selectedItem.getSale()), 
						     	            activity.getString(R.string.alert_purchase_theme_coins));
				else
					message = String.format(res.getString(R.string.alert_purchase_theme_buy), 
		                                    applyDiscount(selectedItem.getBuyPriceFeather(), selectedItem.getSale()), 
		                                    activity.getString(R.string.alert_purchase_theme_feathers));
			}

			alert.setMessage(message);
			alert.show();
			break;
		}	
			
		case 9: { // not enough coins
			LowCoinsDialog lcd = new LowCoinsDialog(activity, R.style.ShopDialogTheme);
			lcd.show();
			break;
		}
		
		case 10: { // not enough feathers
			LowPointsDialog pcd = new LowPointsDialog(activity, R.style.ShopDialogTheme);
			pcd.show();
			break;
		}
			
		case 5: { // level too low
			StyledAlertDialog alert = new StyledAlertDialog(activity);
			alert.setTitleResource(R.string.alert_unlock_error_title)
			  .setMessageResource(R.string.alert_unlock_level_invalid)
			  .setPositiveButtonResource(android.R.string.ok, new ItemCancelClickListener(this, alert));  
			alert.show();
			break;
		}
		
		// purchase produces neither code 3 nor code 4; they appear only when a caller passes them,
		// 3 with a retry listener and 4 with a skip listener.
		case 3: {
			StyledAlertDialog alert = new StyledAlertDialog(activity);
			alert.setTitleResource(R.string.alert_unlock_error_title)
			  .setMessageResource(R.string.alert_unlock_error_message)
			  .setPositiveButtonResource(android.R.string.ok, new ItemRetryClickListener(this, alert));
			alert.show();
			break;
		}
		
		case 4: {
			StyledAlertDialog alert = new StyledAlertDialog(activity);
			alert.setTitleResource(R.string.alert_unlock_error_title)
			  .setMessageResource(R.string.alert_unlock_duplicate_message)
			  .setPositiveButtonResource(android.R.string.ok, new ItemSkipClickListener(this, alert));
			alert.show();
			break;
		}	
		
		case 7: { // theme already owned
			StyledAlertDialog alert = new StyledAlertDialog(activity);
			alert.setMessageResource(R.string.alert_theme_renewal);	
			alert.setSubtitle(selectedItem.getName());
			alert.setIconDrawable(item.getDrawable());
			alert.setPositiveButtonResource(R.string.alert_ok, new ShopDismissClickListener(this, alert))
			  .setNegativeButtonResource(R.string.alert_theme_buy, new ThemeConfirmClickListener(this, alert));
			alert.show();
			break;
		}
		
		// Posted by ShowBirdTypesPromptRunnable after a bird purchase. The positive button turns this
		// prompt off for good.
		case 8: {
            StyledAlertDialog alert = new StyledAlertDialog(activity);
            alert.setTitle(R.string.alert_unlock_bird_embed_title);
            alert.setMessageResource(R.string.alert_unlock_bird_embed_message);
            alert.setPositiveButtonResource(R.string.alert_unlock_bird_embed_positive, new DismissRefreshClickListener(this, alert));
            alert.setNegativeButtonResource(R.string.alert_unlock_bird_embed_negative, new CloseDialogClickListener(this, alert));
            alert.show();
			break;
		}
		
		case typeBird: { // bird purchase prompt
			// The name field is prefilled with the dialog's suggested name, which
			// BuyBirdClickListener later reads back from bird_name.
			PurchaseDialog purchaseDialog = new PurchaseDialog(activity, R.style.PurchaseDialogTheme);
			String userParrotId = purchaseDialog.getSuggestedName();
			TextView parrotName = (TextView) purchaseDialog.findViewById(R.id.bird_name);
			parrotName.setText(userParrotId);
			parrotName.setTypeface(bodyTypeface);
			
			TextView modePrompt = (TextView) purchaseDialog.findViewById(R.id.mode_prompt);
			modePrompt.setTypeface(bodyTypeface);
			// setPrice gets 1 and the discounted coin price when one is set, otherwise 2 and the
			// discounted feather price; coin price 0, feather price 50 and sale 10 give
			// setPrice(2, 45).
			if(selectedBird.getPrice() > 0)
				purchaseDialog.setPrice(1, applyDiscount(selectedBird.getPrice(), selectedBird.getSale()));
			else
				purchaseDialog.setPrice(2, applyDiscount(selectedBird.getBuyPriceFeather(), selectedBird.getSale()));
			purchaseDialog.setBirdTitle(selectedBird.getTitle2());
			purchaseDialog.setCageCount(GameSession.getInstance().getCurrentCage().getParrotCount());
			purchaseDialog.setIcon(item.getDrawable());
			// The buy listener receives this dialog, the purchase dialog and the tapped entry;
			// BuyBirdCallback later uses the entry for the bird types prompt.
			purchaseDialog.findViewById(R.id.btn_buy).setOnClickListener(new BuyBirdClickListener(this, purchaseDialog, item));
			purchaseDialog.findViewById(R.id.btn_lock).setOnClickListener(new ItemLockClickListener(this, purchaseDialog));
			purchaseDialog.show();
			break;
		}
		
		default:
			break;
		}
	}
	
	/**
	 * Searches ShopManager's fishes first, then creatures, comparing the entry's indexAsString
	 * with each parrot id while ignoring case. The first match wins, and null means no match. The
	 * found flag is needed because bird still holds the last element checked even when nothing
	 * matched.
	 */
	public ParrotItem findBird(DrawableHolder item) {
		boolean found = false;
		ParrotItem bird = null;
		for(int i = 0; i < ShopManager.getInstance().fishes.size(); i++) {
			bird = (ParrotItem)ShopManager.getInstance().fishes.get(i);
			if(item.indexAsString().equalsIgnoreCase(bird.getParrotId())) {
				found = true;
				break;
			}
		}
		
		if(!found)
			for(int i = 0; i < ShopManager.getInstance().creatures.size(); i++) {
				// creatures also holds the producer items, which are no fish
				if (!(ShopManager.getInstance().creatures.get(i) instanceof ParrotItem))
					continue;
				bird = (ParrotItem)ShopManager.getInstance().creatures.get(i);
				if(item.indexAsString().equalsIgnoreCase(bird.getParrotId())) {
					found = true;
					break;
				}
			}
		
		if(found)
			return bird;
		else
			return null;
	}
	
	/**
	 * Item labels search foodItems and then decorItems, theme labels search backgrounds, and any
	 * other label returns null. Ids compare while ignoring case and the first match wins. As in
	 * findBird, the found flag keeps a non-matching last element from being returned.
	 */
	public ShopItem findItem(DrawableHolder item) {
		boolean found = false;
		ShopItem shopItem = null;
		if(item.label.equals("item")) {
			for(int i = 0; i < ShopManager.getInstance().foodItems.size(); i++) {
				shopItem = (ShopItem)ShopManager.getInstance().foodItems.get(i);
				if(item.indexAsString().equalsIgnoreCase(shopItem.getItemId())) {
					found = true;
					break;
				}
			}
			// Returning here means an id present in both lists resolves to the food entry.
			if(found)
				return shopItem;
			for(int i = 0; i < ShopManager.getInstance().decorItems.size(); i++) {
				shopItem = (ShopItem)ShopManager.getInstance().decorItems.get(i);
				if(item.indexAsString().equalsIgnoreCase(shopItem.getItemId())) {
					found = true;
					break;
				}
			}
			if(found)
				return shopItem;
			else
				return null;
		} else if(item.label.equals("theme")) {
			for(int i = 0; i < ShopManager.getInstance().backgrounds.size(); i++) {
				shopItem = (ShopItem)ShopManager.getInstance().backgrounds.get(i);
				if(item.indexAsString().equalsIgnoreCase(shopItem.getItemId())) {
					found = true;
					break;
				}
			}
			if(found)
				return shopItem;
			else
				return null;
		}
		
		return null;
	}
}

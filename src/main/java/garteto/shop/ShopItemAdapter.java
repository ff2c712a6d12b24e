/*
 * Binds each shop entry to a package_item row. It reuses or inflates the row, sends its clicks to
 * the shop dialog, and looks up the ShopItem or ParrotItem behind the entry by its label. It then
 * fills the title, frame, price and sale views and loads the icon into the entry's drawable. The
 * labels "item" and "theme" use findItem and "bird" uses findBird, in any letter case. The views
 * and items of the row being bound are held in fields, so each getView call overwrites them and
 * they describe only the last row bound.
 */
package garteto.shop;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldetor.android.game.fishadventure.R;
import com.taldetor.android.view.flingview.PackageItem;

import garteto.download.CacheDownloader;
import garteto.data.GameSession;
import garteto.birdland.DrawableHolder;
import garteto.birdland.ParrotItem;
import garteto.birdland.ShopItem;
import garteto.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

/**
 * Widget to handle items in grid layout in shop.
 *
 */
public class ShopItemAdapter extends ArrayAdapter {
    /**Owning shop dialog. */
    final ShopDialog owner;
    /** Title view of the item.*/
    private TextView titleView;
    /**Icon image View property of the item.*/
    private ImageView iconView;
    /**Image view of the item in the screen.*/
    private ImageView backgroundView;
    /**Price to buy text view.*/
    private TextView priceView;
    /**Discounted price to buy text view.*/
    private TextView salePriceView;
    /**Percentage discount text view.*/
    private TextView discountView;
    /**Reference to the status button view of the item.*/
    private Button buyButton;
    /**Gravity and padding (left, top, right, bottom) that the layout gives the status button.*/
    private int buttonGravity;
    /**
     * Null until getView inflates a row. The restore step reads it, so the first call must come
     * with a null convertView.
     */
    private int[] buttonPadding;
    /**item bound to the current row.*/
    public DrawableHolder currentItem;
    /**reference to ShopItem variable.*/
    private ShopItem shopItem;
    /**reference to ParrotItem variable.*/
    private ParrotItem birdItem;
    /**Product badge item view.*/
    private ImageView badgeView;
    /**context of the activity.*/
    private Context context;

    /** Constructor for the class.
     * @param shop Dialog class reference.
     * @param context context of the activity.
     * @param layoutResourceId layout id.
     * @param objects holds list of all shop items.
     */
    public ShopItemAdapter(final ShopDialog shop, final Context context, final int layoutResourceId,
            final List objects) {
        // ArrayAdapter's getItem returns entries of this list, and the cast in getView requires
        // each one to be a DrawableHolder.
        super(context, layoutResourceId, objects);
        this.owner = shop;
        this.context = context;
        this.currentItem = null;
        this.shopItem = null;
        this.birdItem = null;
    }

    /** Get view of each item.
     * @param position position of the item.
     * @param convertView previous view if exists.
     * @param parent ViewGroup.
     * @return View structure of the item.
     */
    @SuppressWarnings("boxing")
	@Override
    public View getView(final int position, final View convertView,
            final ViewGroup parent) {

        View row = null;
        PackageItem packageItem;

        // Any entry that is not a DrawableHolder throws ClassCastException here.
        this.currentItem = (DrawableHolder) super.getItem(position);

        // A row is inflated only when there is none to recycle, and the layout root must be a
        // PackageItem for the cast below.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(R.layout.package_item, null);
            packageItem = (PackageItem) row;
            Button freshButton = (Button) row.findViewById(R.id.status);
            // Captures the layout's own gravity and padding, so rows changed by the owned-theme
            // branch can be reset later.
            this.buttonGravity = freshButton.getGravity();
            this.buttonPadding = new int[] {freshButton.getPaddingLeft(), freshButton.getPaddingTop(), freshButton.getPaddingRight(), freshButton.getPaddingBottom()};

        } else {
            packageItem = (PackageItem) convertView;
        }

        // Binds the entry to the new or recycled row before its child views are filled.
        packageItem.setPkg(this.currentItem);


        TextView packageNameView = (TextView) packageItem.findViewById(R.id.main);
        packageNameView.setTypeface(this.owner.titleTypeface);

        Button packageStatus = (Button) packageItem.findViewById(R.id.status);
        packageStatus.setTypeface(this.owner.bodyTypeface);

        RelativeLayout productDetailsView = (RelativeLayout) packageItem.findViewById(R.id.productDetails);
        // The details area and the status button both send their clicks to the shop dialog.
        productDetailsView.setOnClickListener(this.owner);

        // Gets the same status button as packageStatus and buyButton.
        Button buyButtonView = (Button) packageItem.findViewById(R.id.status);
        buyButtonView.setOnClickListener(this.owner);


        this.titleView = (TextView) packageItem.findViewById(R.id.main);
        this.iconView = (ImageView) packageItem.findViewById(R.id.icon);
        this.buyButton = (Button) packageItem.findViewById(R.id.status);
        this.backgroundView = (ImageView) packageItem.findViewById(R.id.productBg);
        this.badgeView = (ImageView) packageItem.findViewById(R.id.badge);

        this.salePriceView = (TextView) packageItem.findViewById(R.id.salePrice);
        this.salePriceView.setTypeface(this.owner.titleTypeface);

        this.priceView = (TextView) packageItem.findViewById(R.id.regularPrice);
        // Adds the strike-through flag to the regular price and keeps its other paint flags.
        this.priceView.setPaintFlags(this.priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        this.priceView.setTypeface(this.owner.bodyTypeface);

        this.discountView = (TextView) packageItem.findViewById(R.id.discounted);
        this.discountView.setTypeface(this.owner.titleTypeface);
        this.shopItem = null;
        this.birdItem = null;

        // Any other label leaves both shopItem and birdItem null, skips every price branch, and
        // keeps the title from the recycled row.
        if (this.currentItem.label.equalsIgnoreCase("item") || this.currentItem.label.equalsIgnoreCase("theme")) {
            this.shopItem = this.owner.findItem(this.currentItem);
            this.titleView.setText(this.shopItem.getName());
        } else if (this.currentItem.label.equalsIgnoreCase("bird")) {
            this.birdItem = this.owner.findBird(this.currentItem);
            this.titleView.setText(this.birdItem.getTitle2());
        }


        // A positive getPrice() gives the coll frame. A zero or negative price, or an unknown
        // label, gives the feather frame, which matches the feather price shown below.
        if ((this.shopItem != null && this.shopItem.getPrice() > 0) || (this.birdItem != null && this.birdItem.getPrice() > 0)) {
            Resources vResources = this.owner.activity.getResources();
            Drawable mDrawable = vResources.getDrawable(R.drawable.coll_icon_selectedframe);
            this.iconView.setBackgroundDrawable(mDrawable);
        } else {
            Resources vResources = this.owner.activity.getResources();
            Drawable mDrawable = vResources.getDrawable(R.drawable.feather_selectedframe);
            this.iconView.setBackgroundDrawable(mDrawable);
        }
        // A recycled row may come from an owned theme or a good without a sale, which hid these
        // and centred the button without padding.
        this.buyButton.setGravity(this.buttonGravity);
        this.buyButton.setPadding(this.buttonPadding[0], this.buttonPadding[1], this.buttonPadding[2], this.buttonPadding[3]);
        this.iconView.setVisibility(View.VISIBLE);
        this.priceView.setVisibility(View.VISIBLE);
        this.badgeView.setVisibility(View.VISIBLE);
        this.discountView.setVisibility(View.VISIBLE);
        // "theme" in any letter case, as the checks above.
        if (this.currentItem.label.equalsIgnoreCase("theme")) {
            // An owned theme shows no price: the icon, old price, badge and discount are hidden,
            // and the button is centred with no padding.
            if (this.shopItem.hasItem()) {
                this.iconView.setVisibility(View.GONE);
                this.buyButton.setGravity(Gravity.CENTER);

                this.buyButton.setPadding(0, 0, 0, 0);
                this.priceView.setVisibility(View.GONE);
                this.badgeView.setVisibility(View.GONE);
                this.discountView.setVisibility(View.GONE);
                String activeText = (String) this.owner.activity.getText(R.string.ad_shop_use); 
                String setText;
                // The match ignores case. The current theme reads as applied, and every other
                // owned theme reads as use.
                if (GameSession.getInstance().userData.currentTheme.equalsIgnoreCase(this.shopItem.getItemId())) {
                    setText = (String) this.owner.activity.getText(R.string.ad_shop_applied);
                } else {
                    setText = activeText;
                }
                this.salePriceView.setText(setText);
            } else {
                String priceText;
                // A positive getPrice() is shown. Otherwise the feather price is shown, so an item
                // with a zero price shows its feather cost.
                if (this.shopItem.getPrice() > 0) {
                    priceText = String.valueOf(this.shopItem.getPrice());
                } else {
                	priceText = String.valueOf(this.shopItem.getBuyPriceFeather());
                }
                if (this.shopItem.getSale() > 0) {
                    // priceText came from an int, so parsing it back cannot fail.
                    int originalPrice = Integer.valueOf(priceText);
                    // The int cast drops the fraction. For example, 150 at a sale of 15 gives 150
                    // - 22.5 = 127.5, shown as 127.
                    int discountedPrice = (int) (originalPrice - ((originalPrice * this.shopItem.getSale()) / 100.0));
                    this.salePriceView.setText(String.valueOf(discountedPrice));
                    this.discountView.setText((String.valueOf(this.shopItem.getSale())) + "%");
                    this.priceView.setText(" " + priceText + " ");
                } else {
                    // Without a sale only the final price shows; the old price, badge and discount
                    // are hidden.
                    this.salePriceView.setText(priceText);
                    this.priceView.setVisibility(View.GONE);
                    this.badgeView.setVisibility(View.GONE);
                    this.discountView.setVisibility(View.GONE);
                }
            }
        } else if (this.currentItem.label.equalsIgnoreCase("item")) {
            String priceText;
            if (this.shopItem.getPrice() > 0) {
                priceText = String.valueOf(this.shopItem.getPrice());
            } else {
            	priceText = String.valueOf(this.shopItem.getBuyPriceFeather());
            }
            if (this.shopItem.getSale() > 0) {
                int originalPrice = Integer.valueOf(priceText);
                int discountedPrice = (int) (originalPrice - ((originalPrice * this.shopItem.getSale()) / 100.0));
                // Items pad the sale price with spaces, but themes do not.
                this.salePriceView.setText(" " + String.valueOf(discountedPrice) + " ");
                this.discountView.setText(String.valueOf(this.shopItem.getSale()) + "%");
                this.priceView.setText(" " + priceText + " ");
            } else {
                this.salePriceView.setText(priceText);
                this.priceView.setVisibility(View.GONE);
                this.badgeView.setVisibility(View.GONE);
                this.discountView.setVisibility(View.GONE);
            }

        } else if (this.currentItem.label.equalsIgnoreCase("bird")) {
            String priceText;
            // Birds use the same price rule as items.
            if (this.birdItem.getPrice() > 0) {
                priceText = String.valueOf(this.birdItem.getPrice());
            } else {
            	priceText = String.valueOf(this.birdItem.getBuyPriceFeather());
            }
            if (this.birdItem.getSale() > 0) {
                int originalPrice = Integer.valueOf(priceText);
                // For example, 99 at a sale of 50 gives 99 - 49.5 = 49.5, shown as 49.
                int discountedPrice = (int) (originalPrice - ((originalPrice * this.birdItem.getSale()) / 100.0));
                this.salePriceView.setText(" " + String.valueOf(discountedPrice) + " ");
                this.discountView.setText(String.valueOf(this.birdItem.getSale()) + "%");
                this.priceView.setText(" " + priceText + " ");
            } else {
                this.salePriceView.setText(priceText);
                this.priceView.setVisibility(View.GONE);
                this.badgeView.setVisibility(View.GONE);
                this.discountView.setVisibility(View.GONE);
            }
        }


        if (this.currentItem.label.equalsIgnoreCase("item") || this.currentItem.label.equalsIgnoreCase("theme")) {

        	// The cache file is named by a hash of the title, so entries with the same title share
        	// one cached icon.
        	String filePath = "/Android/data/"
					+ "com.taldetor.android.game.fishadventure" + "/.cache/" + ".shopcache/" + ToastUtil.hash(this.shopItem.getTitle());
        	try {
				// Any exception while getting or reading the icon is logged, and the entry keeps
				// whatever drawable it already had.
				File file = CacheDownloader.getOrDownloadFile(this.shopItem.getIconName(), filePath, null);
				
				Bitmap bitmap;
				
				// try-with-resources closes the stream even if decoding throws. decodeStream
				// returns null for data it cannot decode, and that null is wrapped as is.
				try (FileInputStream in = new FileInputStream(file)) {
					bitmap = BitmapFactory.decodeStream(in);
				}
				
				
				BitmapDrawable bitmapDrawable = new BitmapDrawable(owner.activity.getResources(), bitmap);
				// The drawable is stored on the entry rather than the row, so it stays with the
				// entry on later binds.
				currentItem.setDrawable(bitmapDrawable);
				
			} catch (Exception e) {
				e.printStackTrace();
			}

        } else if (this.currentItem.label.equalsIgnoreCase("bird")) {

        	// Same caching as for items, keyed by the bird's title.
        	String filePath = "/Android/data/"
					+ "com.taldetor.android.game.fishadventure" + "/.cache/" + ".shopcache/" + ToastUtil.hash(birdItem.getTitle());
        	try {
				File file = CacheDownloader.getOrDownloadFile(birdItem.getIconName(), filePath, null);
				
				Bitmap bitmap;
				
				try (FileInputStream in = new FileInputStream(file)) {
					bitmap = BitmapFactory.decodeStream(in);
				}
				
				
				BitmapDrawable bitmapDrawable = new BitmapDrawable(owner.activity.getResources(), bitmap);
				currentItem.setDrawable(bitmapDrawable);
				
			} catch (Exception e) {
				e.printStackTrace();
			}

        }

		
		// For an unknown label or a failed load, this is whatever drawable the entry held before.
		this.backgroundView.setBackgroundDrawable(this.currentItem.getDrawable());

        return packageItem;

    }

}

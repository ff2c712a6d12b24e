/*
 * A shop card that binds one Titled entry, either a ShopItem or a ParrotItem, to the views of its
 * layout and keeps a soft reference to the preview bitmap. bindContent sets the title, badges,
 * price panel, lock overlay and stats from the item, the session user's level and the purchase
 * registry; other Titled types leave the views untouched. The preview arrives through showBitmap
 * or through an ImageLoadTask, both of which write the same fields. restoreBitmap reuses the
 * cached bitmap until the garbage collector clears it, after which the image has to be loaded
 * again.
 */
package com.taldetor.android.view.flingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.SoftReference;

import garteto.util.NameData;
import garteto.birdland.ParrotItem;
import garteto.birdland.ShopItem;
import garteto.birdland.UserData;
import garteto.data.PurchaseRegistry;
import garteto.data.GameSession;
import com.taldetor.android.game.fishadventure.R;

public class FlingerItem extends RelativeLayout implements NameData{

    Titled content;
    Context context;

    /**
     * A soft reference lets the decoded preview be reclaimed under memory pressure;
     * isBitmapMissing treats "never set" and "cleared" alike.
     */
    SoftReference cachedBitmap;
    

    /**
     * Session user data captured at bind time; currentTheme is read from it in the zero-price and
     * background branches.
     */
    private UserData profile = null;
    
    /**
     * Set to null by clearImage.
     */
    ImageLoadTask loadTask;

    /**
     * Set to true by showBitmap and by ImageLoadTask.showBitmap when a preview is shown; loading
     * is set to false at the same moment.
     */
    public boolean loaded = false;
    public boolean loading = false;
    
    private Typeface titleFont;
    private Typeface bodyFont;
    public FlingerItem(Context context, AttributeSet attr){
        super(context,attr);
        this.context = context;
    }
    
    public FlingerItem(Context context){
        super(context);
        this.context = context;
    }
    
    /**
     * Both fonts are loaded from assets on every bind, before any view is touched. The layout must
     * contain every shop_* id used below, because the findViewById results are dereferenced
     * without null checks.
     */
    public void bindContent(Titled item){
        titleFont = Typeface.createFromAsset(context.getAssets(), "impressbt.ttf");
        bodyFont = Typeface.createFromAsset(context.getAssets(), "HIPHD.ttf");

        content = item;
        profile = GameSession.getInstance().userData;

        if(content instanceof ShopItem){
            ShopItem data = (ShopItem)item;
            
            TextView title = (TextView)findViewById(R.id.shop_item_name);
            title.setText(data.getName());
            title.setTypeface(bodyFont);
            
            if(data.isSpecial())
                findViewById(R.id.shop_item_special).setVisibility(VISIBLE);
            else
                findViewById(R.id.shop_item_special).setVisibility(INVISIBLE);
            
            if(data.isNew())
                findViewById(R.id.shop_item_category).setVisibility(VISIBLE);
            else
                findViewById(R.id.shop_item_category).setVisibility(GONE);
            

            findViewById(R.id.shop_pet_egg_timer_title).setVisibility(GONE);
            findViewById(R.id.shop_pet_egg_timer).setVisibility(GONE);
            
            if(data.hasSale()){
                findViewById(R.id.shop_item_sale_banner).setVisibility(VISIBLE);
                TextView sale = (TextView)findViewById(R.id.shop_item_sale);
                sale.setText(data.getSale() + "%");
                sale.setTypeface(bodyFont);
            }else
                findViewById(R.id.shop_item_sale_banner).setVisibility(GONE);
            
            // The price panel depends on which price is nonzero. A coin price alone gives the
            // yellow button, a feather price alone gives the blue one, and both prices showing the
            // discounted price. When both are zero, the panel is hidden and theme status text
            // appears instead. When both are nonzero, none of the branches runs, and the panel
            // keeps whatever state the view already had.
            if(data.getBuyPriceFeather()==0 && data.getPrice()!=0){
                findViewById(R.id.shop_item_buy_panel).setBackgroundResource(R.drawable.yellow_buy_button);
                findViewById(R.id.shop_item_buy_panel).setVisibility(VISIBLE);
                ((TextView)findViewById(R.id.shop_currency_big)).setText("");
                TextView text = ((TextView)findViewById(R.id.shop_currency_symbol));
                text.setVisibility(VISIBLE);
                text.setTypeface(bodyFont);
                text.setText(""+data.getDiscountedPrice());
                    
            }else if(data.getBuyPriceFeather()!=0 && data.getPrice()==0){
                findViewById(R.id.shop_item_buy_panel).setBackgroundResource(R.drawable.blue_buy_button );
                findViewById(R.id.shop_item_buy_panel).setVisibility(VISIBLE);
                ((TextView)findViewById(R.id.shop_currency_big)).setText("");
                findViewById(R.id.shop_item_buy_panel).setVisibility(VISIBLE);
                
                TextView text = ((TextView)findViewById(R.id.shop_currency_symbol));
                text.setVisibility(VISIBLE);
                text.setTypeface(bodyFont);
                text.setText(""+data.getDiscountedPrice());
                
            }else if(data.getBuyPriceFeather()==0 && data.getPrice()==0){
                findViewById(R.id.shop_item_buy_panel).setVisibility(GONE);
                TextView buy = ((TextView)findViewById(R.id.shop_currency_big));
                buy.setTypeface(bodyFont);
                ((TextView)findViewById(R.id.shop_currency_symbol)).setText("");
                // Compares the item id with the user's currentTheme, ignoring case: a match reads
                // as the current theme, otherwise the text offers to set it as current.
                if(profile.currentTheme.equalsIgnoreCase(data.getItemId()))
                    buy.setText(context.getText(R.string.theme_current_theme));
                else
                    buy.setText(context.getText(R.string.theme_setas_current));
            }
            // The item is locked when its level exceeds the user's level and the registry holds
            // neither an item nor a theme with this id; the id must parse as an integer, or
            // parseInt throws. For example, item level 10 against user level 8 with no purchase
            // shows the overlay with the unlock-at-level message ending in 10 and hides the buy
            // panel.
            if(data.getLevel()>GameSession.getInstance().userData.level  && !PurchaseRegistry.getInstance().hasItem(Integer.parseInt(data.getItemId()))
                    && !PurchaseRegistry.getInstance().hasTheme(Integer.parseInt(data.getItemId()))){
                findViewById(R.id.shop_item_locked_screen).setVisibility(VISIBLE);
                findViewById(R.id.shop_item_locked_payment_info).setVisibility(VISIBLE);
                findViewById(R.id.shop_item_buy_area).setVisibility(VISIBLE);
                findViewById(R.id.shop_item_stats).setVisibility(GONE);
                TextView lock = (TextView)findViewById(R.id.shop_unlock_level_message);
                lock.setTypeface(bodyFont);
                lock.setText((context.getString(R.string.shop_unlock_at_level))+" "+data.getLevel());
                TextView buy = ((TextView)findViewById(R.id.shop_currency_big));
                buy.setText("UNLOCK");
                buy.setTypeface(bodyFont);
                ((TextView)findViewById(R.id.shop_currency_symbol)).setVisibility(INVISIBLE);
                findViewById(R.id.shop_item_buy_panel).setVisibility(GONE);
            }else{
                findViewById(R.id.shop_item_locked_screen).setVisibility(GONE);
                findViewById(R.id.shop_item_locked_payment_info).setVisibility(GONE);
                findViewById(R.id.shop_item_stats).setVisibility(VISIBLE);
                findViewById(R.id.shop_item_buy_area).setVisibility(VISIBLE);
                findViewById(R.id.shop_item_name).setVisibility(VISIBLE);
            }



            // Backgrounds never show stats. An owned background hides the price and sale and reads
            // as owned, or as the current theme when it is the active one. This runs after the
            // lock check, so it can override the panel visibility set there.
            if(data.getCategory().equalsIgnoreCase("background")){
                findViewById(R.id.shop_item_stats).setVisibility(GONE);
                if(data.hasItem()){
                    findViewById(R.id.shop_item_buy_panel).setVisibility(GONE);
                    findViewById(R.id.shop_item_sale_banner).setVisibility(GONE);
                    ((TextView)findViewById(R.id.shop_currency_symbol)).setText("");
                    TextView own = ((TextView)findViewById(R.id.shop_currency_big));
                    own.setTypeface(bodyFont);
                    own.setText(context.getText(R.string.theme_owned));
                    if(profile.currentTheme.equalsIgnoreCase(data.getItemId())){
                        TextView buy = ((TextView)findViewById(R.id.shop_currency_big));
                        buy.setTypeface(bodyFont);
                        buy.setText(context.getText(R.string.theme_current_theme));
                    }
                    
                }
            }else{
                // Items other than backgrounds show the coin sell price and the buy experience
                // under their titles, whether or not the item is locked.
                TextView sellTitle = (TextView)findViewById(R.id.shop_sell_title);
                sellTitle.setTypeface(titleFont);
                sellTitle.setText(R.string.shop_sell_title);
                
                TextView expTitle =(TextView)findViewById(R.id.shop_exp_title);
                expTitle.setTypeface(titleFont);
                expTitle.setText(R.string.shop_exp_title);
                
                TextView sell = (TextView)findViewById(R.id.shop_sell_currency);
                sell.setTypeface(bodyFont);
                sell.setText(""+data.getSellPriceCoins());
                
                TextView exp = (TextView)findViewById(R.id.shop_exp_text);
                exp.setTypeface(bodyFont);
                exp.setText(""+data.getBuyExp());
                

                
            }
            
        }else if(this.content instanceof ParrotItem){
            // Follows the shop-item layout with three differences: a coin-only price gives a red
            // button, and the sell price is filled only inside the two single-currency cases.
            ParrotItem data = (ParrotItem)item;
            // --------------------------PETS DATA
            TextView title = (TextView)findViewById(R.id.shop_item_name);
            title.setTypeface(bodyFont);
            title.setText(data.getTitle2());
            
            if(data.isSpecial())
                findViewById(R.id.shop_item_special).setVisibility(VISIBLE);
            else
                findViewById(R.id.shop_item_special).setVisibility(INVISIBLE);
            
            if(data.isNew())
                findViewById(R.id.shop_item_category).setVisibility(VISIBLE);
            else
                findViewById(R.id.shop_item_category).setVisibility(GONE);
            

            if(data.hasSale()){
                findViewById(R.id.shop_item_sale_banner).setVisibility(VISIBLE);
                TextView sale = (TextView)findViewById(R.id.shop_item_sale);
                sale.setText(data.getSale() + "%");
                sale.setTypeface(bodyFont);
            }else
                findViewById(R.id.shop_item_sale_banner).setVisibility(GONE);
            
            if(data.getBuyPriceFeather()==0 && data.getPrice()!=0){
                findViewById(R.id.shop_item_buy_panel).setBackgroundResource(R.drawable.red_buy_button);
                findViewById(R.id.shop_item_buy_panel).setVisibility(VISIBLE);
                ((TextView)findViewById(R.id.shop_currency_big)).setText("");
                TextView text = ((TextView)findViewById(R.id.shop_currency_symbol));
                text.setVisibility(VISIBLE);
                text.setTypeface(bodyFont);
                text.setText(""+data.getDiscountedPrice());
                
                TextView sellTitle = (TextView)findViewById(R.id.shop_sell_title);
                sellTitle.setTypeface(titleFont);
                sellTitle.setText(R.string.shop_sell_title);
                
                TextView sell = (TextView)findViewById(R.id.shop_sell_currency);
                sell.setTypeface(bodyFont);
                sell.setText(""+data.getSellPriceCoins());
                
                    
            }else if(data.getBuyPriceFeather()!=0 && data.getPrice()==0){
                findViewById(R.id.shop_item_buy_panel).setBackgroundResource(R.drawable.blue_buy_button );
                findViewById(R.id.shop_item_buy_panel).setVisibility(VISIBLE);
                ((TextView)findViewById(R.id.shop_currency_big)).setText("");
                TextView text = ((TextView)findViewById(R.id.shop_currency_symbol));
                text.setVisibility(VISIBLE);
                text.setTypeface(bodyFont);
                text.setText(""+data.getDiscountedPrice());
                
                TextView sellTitle = (TextView)findViewById(R.id.shop_sell_title);
                sellTitle.setTypeface(titleFont);
                sellTitle.setText(R.string.shop_sell_title);
                
                TextView sell = (TextView)findViewById(R.id.shop_sell_currency);
                sell.setTypeface(bodyFont);
                sell.setText(""+data.getSellPriceCoins());
            }
            
            // The lock check consults hasFish with the parrot id, which must parse as an integer.
            // Experience is filled only in the unlocked branch.
            if(data.getLevel()>GameSession.getInstance().userData.level  && !PurchaseRegistry.getInstance().hasFish(Integer.parseInt(data.getParrotId()))){
                findViewById(R.id.shop_item_locked_screen).setVisibility(VISIBLE);
                findViewById(R.id.shop_item_locked_payment_info).setVisibility(VISIBLE);
                findViewById(R.id.shop_item_buy_area).setVisibility(VISIBLE);
                findViewById(R.id.shop_item_stats).setVisibility(GONE);
                TextView lock = (TextView)findViewById(R.id.shop_unlock_level_message);
                lock.setTypeface(bodyFont);
                lock.setText((context.getString(R.string.shop_unlock_at_level))+" "+data.getLevel());
                TextView buy = ((TextView)findViewById(R.id.shop_currency_big));
                buy.setText("UNLOCK");
                buy.setTypeface(bodyFont);
                ((TextView)findViewById(R.id.shop_currency_symbol)).setVisibility(INVISIBLE);
                findViewById(R.id.shop_item_buy_panel).setVisibility(GONE);
            }else{
                findViewById(R.id.shop_item_locked_screen).setVisibility(GONE);
                findViewById(R.id.shop_item_locked_payment_info).setVisibility(GONE);
                findViewById(R.id.shop_item_stats).setVisibility(VISIBLE);
                findViewById(R.id.shop_item_buy_area).setVisibility(VISIBLE);
                findViewById(R.id.shop_item_name).setVisibility(VISIBLE);
                
                TextView exp = (TextView)findViewById(R.id.shop_exp_title);
                exp.setTypeface(titleFont);
                exp.setText(R.string.shop_exp_title);
                
                TextView gotExp = (TextView)findViewById(R.id.shop_exp_text);
                gotExp.setTypeface(bodyFont);
                gotExp.setText(""+data.getBuyExp());
                
            }
            
            // The egg timer rows are shown only for parrots; the shop branch hides them.
            TextView eggTitle = (TextView)findViewById(R.id.shop_pet_egg_timer_title);
            eggTitle.setVisibility(VISIBLE);
            eggTitle.setTypeface(titleFont);
            findViewById(R.id.shop_pet_egg_timer).setVisibility(VISIBLE);
            TextView timer = (TextView)findViewById(R.id.shop_pet_egg_timer);
            timer.setTypeface(bodyFont);
            
            // period is given in minutes; shown as minutes, hours or days
            int teenPeriod = data.getTeenPeriod();
            // Periods below one hour, including negative values, are shown as plain minutes.
            if(teenPeriod < 60){
                timer.setText(teenPeriod+" min");
            }else if(teenPeriod >= 60 && teenPeriod < 60*24){
                // For example, 135 minutes gives hours 2 and minutes 15, so the text is "2 hours15
                // min"; exactly 120 gives "2 hours".
                int hours = teenPeriod/60;
                int minutes = teenPeriod%60;
                if(minutes==0)
                    timer.setText(hours+" hours");
                else timer.setText(hours+" hours"+minutes+" min");
            }else {
                // For example, 1590 minutes gives days 1 and subhours 150, which splits into hours
                // 2 and minutes 30, so the text is "1 days2 hours30 min". Exactly 1440 gives "1
                // days", and 1450 gives "1 days0 hours10 min".
                int days = teenPeriod/(60*24);
                int subhours = teenPeriod%(60*24);
                int minutes = subhours%60;
                int hours = subhours/60;
                if(minutes==0 && hours==0)
                    timer.setText(days+" days");
                else if(minutes==0)
                    timer.setText(days+" days"+hours+" hours");
                else timer.setText(days+" days"+hours+" hours"+minutes+" min");
            }

            
        }
        
    }

    /**
     * Must run on the UI thread. It marks the item loaded, caches the bitmap softly and clears
     * loading, like ImageLoadTask.showBitmap, except that a null bitmap is accepted here as well.
     */
    public void showBitmap(Bitmap bitmap) {
        
        ((ImageView) findViewById(R.id.shop_item_preview)).setImageBitmap(bitmap); 
        
        loaded = true;
        this.cachedBitmap = new SoftReference<Bitmap>(bitmap);
        loading = false;
    }

    /**
     * True when no bitmap was ever cached or when the soft reference has been cleared.
     */
    boolean isBitmapMissing(){
        return cachedBitmap == null || cachedBitmap.get() == null;
        
    }

    public Titled getContent(){
        return content;
    }

    /**
     * Empties the preview and drops the task reference but keeps cachedBitmap and the loaded flag,
     * so restoreBitmap can put the image back while it is still reachable.
     */
    public void clearImage(){
        ((ImageView) findViewById(R.id.shop_item_preview)).setImageDrawable(null); 
        loadTask = null;
    }
    
    /**
     * Returns false when a fresh load is needed; otherwise it shows the cached bitmap again and
     * returns true.
     */
    public boolean restoreBitmap(){

        if(isBitmapMissing())
            return false;
        ((ImageView) findViewById(R.id.shop_item_preview)).setImageBitmap((Bitmap) cachedBitmap.get()); 
        return true;
    }

}

/*
 * Holds one shop item read from JSON. The icon name is built from the item id and serves as the
 * Titled title. Keys that may be absent leave their defaults, and background items skip the
 * experience and sell-price keys. getDiscountedPrice applies the percentage in sale to the coin
 * price, or to the feather price when the coin price is not positive.
 */
package garteto.birdland;

import com.taldetor.android.view.flingview.Titled;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopItem implements Titled
{
	private String name;
	private String maxValue;
	private boolean standalone;
	private String itemId;
	private String category;
	private String iconName;
	private String description;
	private String type;

	private boolean hasItem;
	private boolean locked;
	private boolean isNew;
	private boolean special;
	
	private int level;
	private int price;
	private int unusedCount;
	private int buyPriceFeather;
	private int buyExp;

	private int sale;

	private int sellPriceCoins;
	private int sellPriceFeather;

	public ShopItem() 
	{
		this.isNew = false;
		special = false;
	}

	public ShopItem(JSONObject json) throws JSONException
	{
		this.isNew = false;
		special = false;
		
		// The icon file name comes from the id, so item_id "perch_3" becomes "perch_3.png".
		// setIconName can replace it later.
		iconName = json.getString("item_id") + ".png";
		buyPriceFeather = json.getInt("buy_price_feather");
		name = json.getString("name");
		maxValue = json.getString("max_value");
		itemId = json.getString("item_id");
		level = json.getInt("level");
		price = json.getInt("price");
		sale = json.optInt("sale", 0);
		category = json.getString("category");
		
		// Optional keys leave description and type null, unusedCount 0, and hasItem and standalone
		// false when they are absent.
		if(json.has("description"))
			description = json.getString("description");
		if(json.has("type"))
		    type = json.getString("type");
		if(json.has("unused_count"))
		    unusedCount = json.getInt("unused_count");

		locked = (json.getInt("locked") == 1);
		if (json.has("has_item"))
		{
			hasItem = json.getInt("has_item") == 1;
		}
		
		isNew = json.getInt("is_new") == 1;
		special = json.optInt("special", 0) == 1;

		if (json.has("standalone"))
			standalone = json.getInt("standalone") == 1;

		// When the category matches "background" in any case, buy_exp and the two sell prices are
		// not read, so they stay 0. For other categories, each of those keys must exist or the
		// constructor throws.
		if (!category.equalsIgnoreCase("background"))
			buyExp = json.getInt("buy_exp");

		if (!category.equalsIgnoreCase("background"))
			sellPriceCoins = json.getInt("sell_price_coins");

		if (!category.equalsIgnoreCase("background"))
			sellPriceFeather = json.getInt("sell_price_feather");
	}

	public void setIconName(String iconName)
	{
		this.iconName = iconName;
	}

	@Override
	public String getTitle()
	{
		return iconName;
	}

	public String getIconName()
	{
		return getTitle();
	}

	public String getItemId()
	{
		return itemId;
	}

	public String getName()
	{
		return name;
	}

	public int getLevel()
	{
		return level;
	}

	public int getPrice()
	{
		return price;
	}

	public int getBuyPriceFeather()
	{
		return buyPriceFeather;
	}

	public int getSale()
	{
		return sale;
	}
	
	public String getCategory()
	{
		return category;
	}

	public boolean hasItem()
	{
		return hasItem;
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public boolean isNew()
	{
		return isNew;
	}
	
	public boolean isSpecial()
	{
		return special;
	}
	
	public void setHasItem(boolean hasItem)
	{
		this.hasItem = hasItem;
	}

	public int getSellPriceCoins()
	{
		return sellPriceCoins;
	}

	public int getBuyExp()
	{
		return buyExp;
	}

	/**
	 * For example, price 80 with sale 30 gives 56. With price 0, feathers 9 and sale 50, the
	 * result is 4.5, which the cast cuts to 4.
	 */
	public int getDiscountedPrice()
	{
		if (price > 0)
			return (int)(price - price * (sale / 100.0));
		else
			return (int)(buyPriceFeather - buyPriceFeather * (sale / 100.0));
	}

	public boolean hasSale()
	{
		return sale > 0;
	}
}

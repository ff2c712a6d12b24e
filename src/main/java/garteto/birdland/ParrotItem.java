/*
 * Holds one parrot offer from the shop, parsed from a JSON object. It also keeps an icon name that
 * is set separately and serves as the Titled title. Prices are in coins (price) or feathers, and
 * getDiscountedPrice applies the percentage in sale to whichever of the two is used.
 */
package garteto.birdland;

import com.taldetor.android.view.flingview.Titled;

import org.json.JSONException;
import org.json.JSONObject;

public class ParrotItem implements Titled
{
	private String parrotId;

	private String title;
	private String iconName;
	private int specie;
	private String subcategory = null;
	
	private int level;
	private int price;
	private int teenPeriod;

	private int buyPriceFeather;
	private int buyExp;

	private int sale;

	private int sellPriceCoins;
	private int sellPriceFeather;
	
	private boolean locked;
	private boolean isNew = false;
	private boolean special = false;
	
	private int maxValue;
	private int maxCount;

	public ParrotItem()
	{

	}

	public ParrotItem(JSONObject json)
	{
		parse(json);
	}

	/**
	 * The getX calls throw when their key is missing. The catch then stops parsing at that key, so
	 * later fields keep their earlier values. The optInt keys (sale, max_count, special,
	 * teen_period) fall back to 0 instead of throwing.
	 */
	public void parse(JSONObject json)
	{
		try
		{
			parrotId = json.getString("parrot_id");
			title = json.getString("title");
			level = json.getInt("level");
			price = json.getInt("price");
			sellPriceCoins = json.getInt("sell_price_coins");
			buyPriceFeather = json.getInt("buy_price_feather");
			sellPriceFeather = json.getInt("sell_price_feather");
			sale = json.optInt("sale", 0);
			buyExp = json.getInt("buy_exp");
			locked = (json.getInt("locked") == 1);
			specie = json.getInt("specie");
			maxValue = json.getInt("max_value");
			maxCount = json.optInt("max_count");
			subcategory = json.getString("subcategory");
			isNew = json.getInt("is_new") == 1;
	        special = json.optInt("special") == 1;
	        teenPeriod = json.optInt("teen_period");		
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public void setIconName(String iconName)
	{
		this.iconName = iconName;
	}

	/**
	 * The Titled title is the icon name, not the display text; getTitleText returns that. The icon
	 * name stays null until setIconName is called, because parse never sets it.
	 */
	public String getTitle()
	{
		return iconName;
	}
	
	/** The icon URL, as goals read it. */
	public String getImageUrl()
	{
		return getTitle();
	}

	public String getName()
	{
		return getTitleText();
	}

	public String getTitle2()
	{
		return getTitleText();
	}

	public String getIconName()
	{
		return getTitle();
	}

	public String getParrotId()
	{
		return parrotId;
	}

	public String getTitleText()
	{
		return title;
	}

	public int getLevel()
	{
		return level;
	}

	public int getPrice()
	{
		return price;
	}

	public int getSale()
	{
		return sale;
	}

	public int getBuyPriceFeather()
	{
		return buyPriceFeather;
	}

	public int getSellPriceCoins()
	{
		return sellPriceCoins;
	}

	public int getBuyExp()
	{
		return buyExp;
	}

	public int getSpecie()
	{
		return specie;
	}

	public String getSubcategory()
	{
		return subcategory;
	}
	
	public boolean isNew()
	{
		return isNew;
	}
	
	public boolean isSpecial()
	{
		return special;
	}
	
	public int getTeenPeriod()
    {
	    return teenPeriod;
    }
	
	/**
	 * The coin price is used when it is positive; otherwise the feather price is used. For
	 * example, price 200 with sale 25 gives 150. With price 0, feathers 15 and sale 10, the result
	 * is 13.5, which the cast cuts to 13.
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

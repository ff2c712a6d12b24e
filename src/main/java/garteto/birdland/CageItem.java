/*
 * Describes one item placed in a player's cage. The JSON constructor reads the server record,
 * rescales its stored position from the shop layout's resolution to this device's, and derives
 * type flags from the type string. copy and clone produce a detached plain instance.
 * discountedPrice applies the sale percentage to whichever price is in use.
 */
package garteto.birdland;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.util.Config;
import garteto.util.NameData;

public class CageItem {
	public String userItemId;
	public String itemId;
	public String userCageId;
	public String type;
	public String name;
	public String description;
	public int level;
	public int price;
	public int maxValue;
	/**
	 * Parsed from a string as a float, so it can hold fractions, unlike maxValue, which is read
	 * with getInt.
	 */
	public float currentValue;
	public int slot;
	public int sellPriceCoins;
	public int buyPriceFeather;
	public int sellPriceFeather;
	public int sale;
	public int buyExp;
	public int extra;
	/**
	 * claimTime and expireTime stay 0 when the record lacks them.
	 */
	public int claimTime = 0;
	public int expireTime = 0;
	/**
	 * posX and posY hold device-resolution coordinates once the JSON constructor has scaled them.
	 */
	public float posX;
	public float posY;
	public boolean flipped = false;
	public boolean enabled = false;
	public boolean toggleable = false;
	public boolean isFood = false;
	public boolean standable = false;
	public boolean animated = false;
	public boolean isFishhouse = false;
	public boolean isGiftBox = false;
	public boolean isProducer = false;
	public boolean isEasterCollect = false;
	public boolean isBubbler = false;
	public boolean isGrammophon = false;
	/** Set while the player's finger is on the item's actor. */
	public boolean touched = false;
	/**
	 * 1 bottom, 2 top, 3 backwall, 4 side. It is 0 for an unknown name and for a
	 * default-constructed item.
	 */
	public int positionType;
	public String packId;
	public com.badlogic.gdx.graphics.g2d.TextureAtlas textureRegion;
	
	public CageItem() {
		name = "Untitled";
	}
	
	/**
	 * Only JSONException is caught. A bad number or a short position string throws out of the
	 * constructor. After a caught error, name stays "Untitled" unless it was already read.
	 */
	public CageItem(JSONObject jsonobject) {
		name = "Untitled";
		
		try {
			userItemId = jsonobject.getString("user_item_id");
			itemId = jsonobject.getString("item_id");
			userCageId = jsonobject.getString("user_cage_id");
			// current_value, level and price are read as strings and parsed, while max_value and
			// the sell and buy prices are read with getInt.
			currentValue = Float.parseFloat(jsonobject.getString("current_value"));
			maxValue = jsonobject.getInt("max_value");
			packId = jsonobject.getString("pack_id");
			level = Integer.parseInt(jsonobject.getString("level"));
			price = Integer.parseInt(jsonobject.getString("price"));
			sellPriceCoins = jsonobject.getInt("sell_price_coins");
			buyPriceFeather = jsonobject.getInt("buy_price_feather");
			sellPriceFeather = jsonobject.getInt("sell_price_feather");
			// sale defaults to 0, so discountedPrice returns the full price when the key is
			// absent.
			sale = jsonobject.optInt("sale", 0);
			buyExp = jsonobject.getInt("buy_exp");
			type = jsonobject.getString("type");
			name = jsonobject.getString("name");
			description = jsonobject.getString("description");
			
			claimTime = jsonobject.optInt("claim_time", 0);
			expireTime = jsonobject.optInt("expire_time", 0);
			
			// position is split on commas into key:value pairs, e.g. "f:1,x:240,y:400" gives
			// flipped false, posX 240 and posY 400. Any first value other than "1" means flipped.
			String[] position = jsonobject.getString("position").split(",");
			
			flipped = !position[0].split(":")[1].equals("1");
			
			// Only the first three pairs are read, by position alone, and the keys before each
			// colon are ignored: "f:1,y:400,x:240" would put 400 in posX.
			posX = Float.parseFloat(position[1].split(":")[1]);
			posY = Float.parseFloat(position[2].split(":")[1]);
			
			// Index 1 of both arrays scales x and index 0 scales y. For example, a stored size of
			// {800, 480} and a device size of {1280, 720} turn x 240 into 240 / 480 * 720 = 360.
			int[] shopResolution = NameData.screenSizes[1];
			
			// convert position coordinates to current device resolution
			posX = (posX / shopResolution[1]) * Config.screenSize[1];
			posY = (posY / shopResolution[0]) * Config.screenSize[0];
			
			isFood = type.equals("food");
			
			String positionTypeName = jsonobject.getString("position_type");
			
			// bottom=1, top=2, backwall=3, side=4. Any other name leaves positionType at 0.
			if (positionTypeName.equals("bottom")) {
				positionType = 1;
			}
			else if (positionTypeName.equals("top")) {
				positionType = 2;
			}
			else if (positionTypeName.equals("side")) {
				positionType = 4;
			}
			else if (positionTypeName.equals("backwall")) {
				positionType = 3;
			}
			
			// -1 marks an item with no on/off switch. Otherwise 1 means switched on.
			if (jsonobject.getInt("on_off") != -1) {
				toggleable = true;
				// on_off is read a second time here. Any value other than 1 and -1, such as 0,
				// leaves the item toggleable but switched off.
				enabled = jsonobject.getInt("on_off") == 1;
			}
			else {
				toggleable = false;
			}
			
			// Any value other than "0" counts as true.
			standable = !jsonobject.getString("standable").equals("0");
			animated = !jsonobject.getString("is_animate").equals("0");
			// Each flag is an exact, case-sensitive match on type, so at most one of them is true.
			isFishhouse = type.equals("fishhouse");
			isGiftBox = type.equals("gift_box");
			isProducer = type.equals("producer");
			isBubbler = type.equals("bubbler");
			isGrammophon = type.equals("grammophon");
			isEasterCollect = type.equals("easter_collect");
			
		} catch (JSONException e) {
			// Fields read before the failing key keep their values. Later fields and all derived
			// flags keep their defaults.
			e.printStackTrace();
		}
	}
	
	@Override
	public Object clone() {
		// Returns copy's result without calling super.clone, so no CloneNotSupportedException can
		// arise and the result is always a plain CageItem.
		return copy();
	}
	
	/**
	 * Builds a plain CageItem, even for subclasses. sale, isEasterCollect and textureRegion are
	 * not carried over and keep their defaults.
	 */
	public CageItem copy() {
		// Fields are assigned one by one, so a field added to CageItem stays at its default in
		// copies until it is listed here.
		CageItem item = new CageItem();
		
		item.userItemId = userItemId;
		item.userCageId = userCageId;
		item.itemId = itemId;
		item.positionType = positionType;
		item.type = type;
		item.name = name;
		item.description = description;
		item.level = level;
		item.price = price;
		item.maxValue = maxValue;
		item.currentValue = currentValue;
		item.slot = slot;
		item.sellPriceCoins = sellPriceCoins;
		item.buyPriceFeather = buyPriceFeather;
		item.sellPriceFeather = sellPriceFeather;
		item.buyExp = buyExp;
		item.extra = extra;
		
		item.claimTime = claimTime;
		item.expireTime = expireTime;
		
		item.posX = posX;
		item.posY = posY;
		item.flipped = flipped;
		item.enabled = enabled;
		item.toggleable = toggleable;
		item.isFood = isFood;
		item.standable = standable;
		item.animated = animated;
		item.isFishhouse = isFishhouse;
		item.isGiftBox = isGiftBox;
		item.isProducer = isProducer;
		item.isBubbler = isBubbler;
		item.isGrammophon = isGrammophon;
		item.packId = packId;
		
		return item;
	}
	
	/**
	 * Discounts the coin price when it is positive, otherwise the feather price. The cast
	 * truncates: price 99 with sale 15 gives 84.15, returned as 84.
	 */
	public int discountedPrice() {
		// With sale 0 the chosen price comes back unchanged. For example, price 0 and feather
		// price 50 return 50.
		return price > 0 ? (int)(price - price * (sale / 100.0)) : (int)(buyPriceFeather - buyPriceFeather * (sale / 100.0));
	}
}

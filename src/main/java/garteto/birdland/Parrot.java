/*
 * Holds one parrot's state, either from field defaults or from a server JSON object whose required
 * keys throw JSONException when missing. The stage is stored as 1, 2 or 3, and getStage and
 * setStage convert it to and from the strings egg, teenage and adult. copy, which clone also uses,
 * builds a new Parrot and transfers most fields one by one.
 */
package garteto.birdland;

import org.json.JSONException;
import org.json.JSONObject;

public class Parrot {
	public String userParrotId = "11";
	public String parrotId = "2";
	public String specie = "2";
	public String name = "fishik";
	public int stage;
	/**
	 * Set when the object is built and never parsed or copied, so a copy carries its own creation
	 * time; lastUpdateTime behaves the same way.
	 */
	public long createdTime = System.currentTimeMillis();
	public float happiness = 3;
	public float happinessRate= 2;
	public float hunger= 3;
	public String birthdate = "fa";
	public String title = "title";
	public int level = 1;
	public int price = 0;
	public String label;
	public int sellPriceCoins = 0;
	public int buyPriceFeather=0;
	public int sellPriceFeather = 0;
	public int sale;
	public int sellExp;
	public int breedPriceCoin;
	public int breedPriceFeather;
	public int maxValue = 100;
	public int age = 128;
	public boolean canBreed = true;
	public long lastUpdateTime = System.currentTimeMillis();
	public int gender;
	public String colors = "2";
	public boolean fromEmbed = true;

	public int breedPeriod = 240; //seconds
	public long eggPeriod = 600000L; //milliseconds
	public long teenPeriod = 300000L;//milliseconds

	public boolean showFlag =true;

	@Override
	public Object clone() {
		// Delegates to copy(), so the result is built field by field and does not come from
		// Object.clone.
		return copy();
	}

	public Parrot() {}

	public Parrot(final JSONObject json) throws JSONException{
		// A null object leaves every field at its default.
		if (json != null) {
			this.userParrotId = json.getString("user_parrot_id");
			this.parrotId = json.getString("parrot_id");
			this.name = json.getString("name");
			this.gender = json.getInt("gender");
			this.maxValue = json.getInt("max_value");
			// getInt truncates fractional JSON values before they are stored as float, so 2.7
			// becomes 2.0.
			this.happiness = json.getInt("happiness");
			this.hunger = json.getInt("hunger");
			this.birthdate = json.getString("birthdate");
			// An unknown stage string leaves stage at 0, for which getStage returns null.
			this.setStage(json.getString("stage"));
			this.canBreed = json.optInt("can_breed", 0) != 0;
			// A missing level gives 0, not the field default of 1.
			this.level = json.optInt("level", 0);
			this.price = json.getInt("price");
			this.title = json.getString("title");
			this.sellPriceCoins = json.getInt("sell_price_coins");
			this.buyPriceFeather =  json.optInt("buy_price_feather", 0);
			this.sale = json.optInt("sale", 0);
			this.sellPriceFeather = json.optInt("sell_price_feather", 0);
			this.breedPriceCoin = json.optInt("breed_price_coin", 0);
			this.breedPriceFeather = json.optInt("breed_price_feather", 0);
			this.specie= json.getString("specie");
			this.colors= json.getString("colors");
			this.sellExp = json.getInt("sell_exp");

			// Falls back to the parrot id when colors is the text null or "0"; for example,
			// parrot_id "7" with colors "0" gives colors "7".
			if (colors == null || colors.equalsIgnoreCase("null") || colors.equalsIgnoreCase("0")){
				colors = parrotId;
			}
			this.age = json.getInt("age");

			this.fromEmbed = json.optInt("from_embed", 0) != 0;

			// Server minutes are converted: breedPeriod to seconds, and egg and teen periods to
			// milliseconds (egg_period 10 gives 600000). The products are computed in int, so
			// values must stay below 35792 minutes to avoid wrapping.
			this.breedPeriod = json.optInt("breed_period", 4) * 60;
			this.eggPeriod = json.optInt("egg_period", 10) * 60 * 1000;
			this.teenPeriod = json.optInt("teen_period", 5) * 60 * 1000;
		}
	}

	public String getStage() {
		// Maps 1, 2 and 3 to egg, teenage and adult; any other value yields null.
		if (this.stage == 1)
			return "egg";
		else if (this.stage == 2)
			return "teenage";
		else if (this.stage == 3)
			return "adult";

		return null;
	}

	public void setStage(String stageStr) {
		// stageStr must be non-null; an unrecognized string leaves stage unchanged.
		if (stageStr.equals("teenage"))
			this.stage = 2;
		else if (stageStr.equals("egg"))
			this.stage = 1;
		else if (stageStr.equals("adult"))
			this.stage = 3;
	}

	public static String genderName(int gender) {
		// Any value other than 1, including 0, yields "female".
		return gender == 1 ? "male" : "female";
	}

	public Parrot copy() {
		// sale, showFlag, createdTime and lastUpdateTime are not transferred, so the copy keeps
		// their defaults and its own timestamps.
		Parrot p = new Parrot();
		p.userParrotId = this.userParrotId;
		p.parrotId = this.parrotId;
		p.name = this.name;
		p.stage = this.stage;
		p.happiness = this.happiness;
		p.happinessRate= this.happinessRate;
		p.hunger= this.hunger;
		p.birthdate = this.birthdate;
		p.title = this.title;
		p.level = this.level;
		p.price = this.price;
		p.sellPriceCoins = this.sellPriceCoins;
		p.buyPriceFeather = this.buyPriceFeather;
		p.sellPriceFeather = this.sellPriceFeather;
		p.sellExp = this.sellExp;
		p.breedPriceCoin = this.breedPriceCoin;
		p.breedPriceFeather = this.breedPriceFeather;
		p.maxValue = this.maxValue;
		p.age = this.age;
		p.canBreed = this.canBreed;
		p.specie= this.specie;
		p.label = this.label;
		p.gender = this.gender;
		p.colors = this.colors;
		p.fromEmbed = this.fromEmbed;
		p.breedPeriod = this.breedPeriod;
		p.eggPeriod = this.eggPeriod;
		p.teenPeriod = this.teenPeriod;
		return p;
	}
}

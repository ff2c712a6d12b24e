/*
 * Applies a reward or cost of a given type to the player's saved data, then shows it either as
 * floating texts that fly to the scene's counters or by setting the counters at once. showReward
 * does all the work, and the other public methods only supply default data, position or animation
 * flag. A switch picks coin, experience and seashell deltas from GameSettings or from the passed
 * object. The deltas are added to UserData, a threshold check may level the player up, and the
 * resulting totals go to the scene. Some types also add to this singleton's running totals.
 */
package garteto.data;

import com.taldetor.android.game.fishadventure.BirdGame;

import garteto.birdland.GameSettings;
import garteto.birdland.Goal;
import garteto.birdland.Parrot;
import garteto.birdland.CageItem;
import garteto.birdland.UserData;
import garteto.scene.AquariumScreen;
import garteto.ui.FloatingText;
import garteto.util.Config;
import garteto.util.NameData;

public class RewardNotifier implements NameData
{
    private static RewardNotifier instance;
    /**
     * coins, exp and seashells are increased only by types 1, 2, 11 and 12 to 16; the other types
     * change UserData alone.
     */
    public int coins;
    public int exp;
    public int seashells;
    
    private RewardNotifier() {
        this.exp = 0;
        this.coins = 0;
        this.seashells = 0;
    }
    
    /**
     * Created lazily on the first call; every caller then shares this one instance and its running
     * totals.
     */
    public static RewardNotifier getInstance() {
        if (RewardNotifier.instance == null) {
            RewardNotifier.instance = new RewardNotifier();
        }
        return RewardNotifier.instance;
    }
    
    /**
     * type selects the rule. data is the Parrot, CageItem, Goal or package index that the type
     * needs, and may be null for the others. Negative deltas are costs.
     */
    public void showReward(final int type, final Object data, final boolean animate, float x, float y) {
        // gameConfig holds the configured amounts that the cases read, and userData receives the
        // deltas after the switch.
        final UserData userData = GameSession.getInstance().userData;
        final GameSettings gameConfig = userData.gameConfig;
        // coinDelta starts at 0 because several cases, such as 12, 18 or a seashell sale in case
        // 7, never assign it; expDelta and shellDelta are set in every case.
        int coinDelta = 0;
        int expDelta;
        int shellDelta;
        switch (type) {
            case 1: {
                // viewMode 1 takes the own-feeder values and any other value takes the friend
                // values. The money is charged, so coinDelta is negative.
                if (Config.viewMode == 1) {
                    expDelta = gameConfig.feederFillExp;
                    coinDelta = -gameConfig.feederMoney;
                }
                else {
                    expDelta = gameConfig.friendFeederFillExp;
                    coinDelta = -gameConfig.friendFeederMoney;
                }
                this.exp += expDelta;
                this.coins += coinDelta;
                StatsTracker.getInstance().track(18, coinDelta);
                shellDelta = 0;
                break;
            }
            case 2: {
                final Parrot parrot = (Parrot)data;
                if (Config.viewMode == 1) {
                    // Experience scales with missing happiness: happyExp 20, maxValue 100 and
                    // happiness 25 give 20 * 75 / 100 = 15 before rounding. maxValue must be nonzero.
                    expDelta = com.badlogic.gdx.math.MathUtils.round(gameConfig.happyExp * (parrot.maxValue - parrot.happiness) / parrot.maxValue);
                    coinDelta = gameConfig.happyMoney;
                }
                else {
                    expDelta = com.badlogic.gdx.math.MathUtils.round(gameConfig.friendHappyExp * (parrot.maxValue - parrot.happiness) / parrot.maxValue);
                    coinDelta = gameConfig.friendHappyMoney;
                }
                StatsTracker.getInstance().track(14, coinDelta);
                this.exp += expDelta;
                this.coins += coinDelta;
                shellDelta = 0;
                break;
            }
            case 7: {
                final Parrot parrot = (Parrot)data;
                // A parrot sells for coins only when sellPriceFeather is 0; otherwise it pays
                // seashells and coinDelta stays 0. Either way it gives sellExp.
                expDelta = parrot.sellExp;
                if (parrot.sellPriceFeather == 0) {
                    coinDelta = parrot.sellPriceCoins;
                    shellDelta = 0;
                }
                else {
                    shellDelta = parrot.sellPriceFeather;
                }
                // specie must hold digits, or parseInt throws NumberFormatException before any
                // balance has changed.
                StatsTracker.getInstance().track(26, parrot.price, Integer.parseInt(parrot.specie));
                break;
            }
            case 6: {
                final CageItem item = (CageItem)data;
                // Selling an item pays item.extra as experience plus either coins or seashells, by
                // the same rule as case 7.
                expDelta = item.extra;
                if (item.sellPriceFeather == 0) {
                    coinDelta = item.sellPriceCoins;
                    shellDelta = 0;
                    break;
                }
                shellDelta = item.sellPriceFeather;
                coinDelta = 0;
                break;
            }
            case 9: {
                // This test is viewMode == 2, the reverse of cases 1 and 2. A value of 2 picks the
                // cageClean values and anything else picks the cleanCage values.
                if (Config.viewMode == 2) {
                    expDelta = gameConfig.cageCleanExp;
                    coinDelta = gameConfig.cageCleanMoney;
                }
                else {
                    expDelta = gameConfig.cleanCageExp;
                    coinDelta = gameConfig.cleanCageMoney;
                }
                StatsTracker.getInstance().track(16, coinDelta);
                shellDelta = 0;
                break;
            }
            case 8: {
                if (Config.viewMode == 2) {
                    expDelta = gameConfig.friendChestExp;
                    coinDelta = gameConfig.friendChestMoney;
                }
                else {
                    expDelta = gameConfig.chestExp;
                    coinDelta = gameConfig.chestMoney;
                    // Only this branch locks the chest; with viewMode 2, chestLocked is left as it
                    // was.
                    userData.chestLocked = true;
                }
                StatsTracker.getInstance().track(21, coinDelta);
                shellDelta = 0;
                break;
            }
            case 11: {
                // A finished goal pays its coins, experience and seashells.
                final Goal goal = (Goal)data;
                coinDelta = goal.reward.coin;
                expDelta = goal.reward.exp;
                shellDelta = goal.reward.feather;
                this.coins += coinDelta;
                this.exp += expDelta;
                this.seashells += shellDelta;
                break;
            }
            case 12: {
                // Instant grow here and the roulette spin in case 16 charge seashells, so their
                // deltas are negated.
                shellDelta = -gameConfig.instantGrowFeather;
                this.seashells += shellDelta;
                expDelta = 0;
                break;
            }
            case 13: {
                shellDelta = gameConfig.oysterClaimFeather;
                this.seashells += shellDelta;
                expDelta = 0;
                break;
            }
            case 14: {
                coinDelta = gameConfig.giftCoins;
                this.coins += coinDelta;
                shellDelta = 0;
                expDelta = 0;
                break;
            }
            case 15: {
                shellDelta = gameConfig.giftFeathers;
                this.seashells += shellDelta;
                expDelta = 0;
                break;
            }
            case 16: {
                shellDelta = -gameConfig.rouletteSpinFeather;
                this.seashells += shellDelta;
                expDelta = 0;
                break;
            }
            case 17: {
                // data's string form is a package index: data "2" pays coinPackages[2][0] coins. A
                // non-numeric or out-of-range index throws before UserData changes.
                coinDelta = gameConfig.coinPackages[Integer.parseInt(data.toString())][0];
                shellDelta = 0;
                expDelta = 0;
                break;
            }
            case 18: {
                // Uses the same index rule as case 17 but pays featherPackages[index][0] in
                // seashells.
                shellDelta = gameConfig.featherPackages[Integer.parseInt(data.toString())][0];
                expDelta = 0;
                break;
            }
            default: {
                // Unknown types leave every delta at 0. With animate set nothing is shown; without
                // it the counters are only refreshed.
                shellDelta = 0;
                expDelta = 0;
                break;
            }
        }
        // UserData is updated at once, before any animation, so the saved balances do not wait for
        // the floating text to finish.
        userData.money += coinDelta;
        userData.feather += shellDelta;
        userData.experience += expDelta;
        // The totals are captured now so that each callback shows the values as of this reward
        // when its text lands.
        final int money = userData.money;
        final int seashells = userData.feather;
        final int experience = userData.experience;
        // This is a single if, so levelUp runs at most once per reward even if the delta crosses
        // several thresholds. The LevelUpTask is posted to the Android UI thread.
        if (userData.experience >= gameConfig.levelingThresholds[userData.level]) {
            userData.levelUp();
            BirdGame.getInstance().activity.runOnUiThread(new LevelUpTask(this));
        }
        // These are read after any level-up so the bar uses the current level's bounds. Indexing
        // level - 1 requires level to be at least 1 and below the array length.
        final int level = userData.level;
        final int nextThreshold = gameConfig.levelingThresholds[userData.level];
        final int previousThreshold = gameConfig.levelingThresholds[userData.level - 1];
        if (animate) {
            // The experience text flies from (x, y) to the experience bar and has the same colour
            // for gains and costs. Only the label differs: "+" is added for gains, and a cost
            // already carries its minus sign, as in "-5EXP".
            if (expDelta != 0) {
                final FloatingText expText = FloatingText.create();
                AquariumScreen.instance.addEffect(expText);
                String label;
                if (expDelta > 0) {
                    label = "+" + expDelta + "EXP";
                    expText.color.r = 1.0f;
                    expText.color.g = 0.8f;
                    expText.color.b = 0.4f;
                }
                else {
                    expText.color.r = 1.0f;
                    expText.color.g = 0.8f;
                    expText.color.b = 0.4f;
                    label = expDelta + "EXP";
                }
                // LevelLabelsCallback carries the captured experience, bounds and level, so the
                // bar shows this reward's values.
                expText.show(x, y, AquariumScreen.instance.getExpBarX(), AquariumScreen.instance.getExpBarY(), label, new LevelLabelsCallback(this, experience, nextThreshold, previousThreshold, level));
            }
            if (coinDelta != 0 || shellDelta != 0) {
                final FloatingText currencyText = FloatingText.create();
                String currencyLabel;
                float targetX;
                // Seashells win when both deltas are nonzero: a goal paying 50 coins and 3
                // seashells shows only "+3 Seashell", though both amounts were added above.
                if (shellDelta == 0) {
                    if (coinDelta > 0) {
                        currencyText.color.r = 1.0f;
                        currencyText.color.g = 0.0f;
                        currencyText.color.b = 0.8f;
                        currencyLabel = "+" + coinDelta + " Coin";
                    }
                    else {
                        currencyText.color.r = 1.0f;
                        currencyText.color.g = 0.0f;
                        currencyText.color.b = 0.0f;
                        currencyLabel = coinDelta + " Coin";
                    }
                    // Coin text targets the bottom bar and seashell text targets the feather
                    // counter; both use the coin Y.
                    targetX = AquariumScreen.instance.getBottomBarX();
                }
                else {
                    if (shellDelta > 0) {
                        currencyText.color.r = 0.84f;
                        currencyText.color.g = 1.0f;
                        currencyText.color.b = 0.84f;
                        currencyLabel = "+" + shellDelta + " Seashell";
                    }
                    else {
                        currencyText.color.r = 1.0f;
                        currencyText.color.g = 0.0f;
                        currencyText.color.b = 0.0f;
                        currencyLabel = shellDelta + " Seashell";
                    }
                    targetX = AquariumScreen.instance.getFeatherX();
                }
                // The currency text starts shifted by (30, -20) from (x, y), the point where the
                // experience text starts.
                float offsetX;
                float offsetY;
                if (currencyText != null) {
                    offsetX = 30.0f;
                    offsetY = -20.0f;
                }
                else {
                    offsetX = 0.0f;
                    offsetY = 0.0f;
                }
                AquariumScreen.instance.addEffect(currencyText);
                // RewardCallback gets the captured money and seashell totals for the counters.
                currencyText.show(offsetX + x, offsetY + y, targetX, AquariumScreen.instance.getCoinY(), currencyLabel, new RewardCallback(this, money, seashells));
            }
        }
        else {
            // Without animation the counters jump straight to the new totals, and x and y are not
            // used.
            AquariumScreen.instance.setCoinCount(money);
            AquariumScreen.instance.setFeatherCount(seashells);
            AquariumScreen.instance.updateLevelLabels(experience, nextThreshold, previousThreshold, level);
        }
    }
    
    /**
     * data is null here, so this and showRewardCentered suit only the types that never read data:
     * 1, 8, 9, 12 to 16, and unknown types.
     */
    public void showRewardAt(final int type, final boolean animate, final float x, final float y) {
        this.showReward(type, null, animate, x, y);
    }
    
    public void showRewardCentered(final int type, final boolean animate) {
        // The centered variants start the floating text at half the scene's screen width and
        // height.
        this.showReward(type, null, animate, AquariumScreen.instance.getScreenWidth() * 0.5f, AquariumScreen.instance.getScreenHeight() * 0.5f);
    }
    
    public void showRewardWith(final int type, final Object data, final boolean animate) {
        this.showReward(type, data, animate, AquariumScreen.instance.getScreenWidth() * 0.5f, AquariumScreen.instance.getScreenHeight() * 0.5f);
    }
    
    /**
     * Always animates, starting from the given point.
     */
    public void showRewardItemAt(final int type, final Object data, final float x, final float y) {
        this.showReward(type, data, true, x, y);
    }
    
    public void applyReward(final int type) {
        // Applies the reward silently; the -1 coordinates are never read because animate is false.
        this.showReward(type, null, false, -1.0f, -1.0f);
    }
}

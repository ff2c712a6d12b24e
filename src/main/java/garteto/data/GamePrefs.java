/*
 * Holds player settings and small pieces of game state for the whole process, backed by one
 * private SharedPreferences file. init must run first: it opens the file, creates the shared
 * editor and loads the music and sound flags. After that, every getter reads through prefs and
 * every setter writes through that one editor. Most setters commit at once, but setUserId only
 * stages its value, which is persisted by the next commit from any method. saveUserData copies the
 * session's currencies and identifiers in bulk, and the one-line methods at the end forward to the
 * members above.
 */
package garteto.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

import com.taldetor.android.game.fishadventure.BirdGame;
import com.badlogic.gdx.audio.Music;
import garteto.birdland.UserData;

public class GamePrefs {
    /**
     * getInstance creates this lazily, and the one instance serves the whole process.
     */
    private static GamePrefs instance;

    /**
     * init loads soundOn and musicOn, and the toggles update them; both default to true when
     * nothing is stored.
     */
    public boolean soundOn;
    public boolean musicOn;
    /** Whether the shop dialog shows the package's background picture. */
    public static boolean showBackgrounds = false;

    /**
     * prefs and editor stay null until init runs, so any storage method called earlier throws a
     * NullPointerException.
     */
    private SharedPreferences prefs;
    /**
     * A single editor is reused for every write, so values put by one method and committed by
     * another are written together.
     */
    private SharedPreferences.Editor editor;

    public static GamePrefs getInstance() {
        if (instance == null) {
            instance = new GamePrefs();
        }

        return instance;
    }

    /**
     * Call this with a Context before any other member that touches storage. Calling it again
     * reopens the same file and reloads the cached flags from storage.
     */
    public void init(Context context) {
        prefs = context.getSharedPreferences("activity.MainActivity", Context.MODE_PRIVATE);
        editor = prefs.edit();

        musicOn = prefs.getBoolean("preference.music", true);
        soundOn = prefs.getBoolean("preference.sound", true);
        // SoundSwitch.enabled mirrors soundOn; toggleSound updates both so they stay in
        // step.
        SoundSwitch.enabled = soundOn;
    }

    /**
     * The new state is the opposite of whether the track is playing now, not of the stored
     * musicOn. For example, if the track is playing, musicOn becomes false, false is committed and
     * playback stops.
     */
    public void toggleMusic(Music music) {
        musicOn = music.isPlaying();
        musicOn = !musicOn;
        // commit writes synchronously on the calling thread.
        editor.putBoolean("preference.music", musicOn).commit();
        if (musicOn) {
            music.play();
        } else {
            music.stop();
        }
    }

    /**
     * Uses the same flip as toggleMusic, based on the given track. With a null track nothing
     * changes: not soundOn, not the stored value and not SoundSwitch.enabled.
     */
    public void toggleSound(Music music) {
        if (music != null) {
            soundOn = music.isPlaying();
            soundOn = !soundOn;
            editor.putBoolean("preference.sound", soundOn).commit();
            if (soundOn) {
                music.play();
            } else {
                music.stop();
            }

            SoundSwitch.enabled = soundOn;
        }
    }

    public boolean hasName() {
        return prefs.getBoolean("preference.has.name", false);
    }

    /**
     * The three currency getters return -1 when nothing is stored, which is the same value
     * resetCurrency writes. Callers therefore cannot tell a reset from a value that was never
     * saved.
     */
    public int getCoins() {
        return prefs.getInt("preference.coins", -1);
    }

    public int getFeather() {
        return prefs.getInt("preference.feather", -1);
    }

    public int getExperience() {
        return prefs.getInt("preference.experience", -1);
    }

    public void setTxtQuality(int quality) {
        editor.putInt("preference.txt.quality", quality).commit();
    }

    /**
     * The caller supplies the default, which is used only when no quality has been stored.
     */
    public int getImgQuality(int def) {
        return prefs.getInt("preference.img.quality", def);
    }

    public void setImgQuality(int quality) {
        editor.putInt("preference.img.quality", quality).commit();
    }

    public int getAnimQuality(int def) {
        return prefs.getInt("preference.anim.quality", def);
    }

    /**
     * Stages all three -1 values and writes them with a single commit.
     */
    public void resetCurrency() {
        editor.putInt("preference.coins", -1);
        editor.putInt("preference.feather", -1);
        editor.putInt("preference.experience", -1);
        editor.commit();
    }

    /**
     * Returns the string "-1", not null, when nothing is stored.
     */
    public String getUserId() {
        return prefs.getString("preference.user.id", "-1");
    }

    /**
     * Only stages the value; unlike storeUserId, it is persisted by the next commit made through
     * the shared editor.
     */
    public void setUserId(String userId) {
        editor.putString("preference.user.id", userId);
    }

    public void storeUserId(String userId) {
        editor.putString("preference.user.id", userId).commit();
    }

    /**
     * Returns null when absent, unlike getUserId.
     */
    public String getFishAdventureUserId() {
        return prefs.getString("preference.fishadventure.user.id", null);
    }

    public void setFishAdventureUserId(String userId) {
        editor.putString("preference.fishadventure.user.id", userId).commit();
    }

    /**
     * Does nothing unless the session, the game and the session's user data all exist. The three
     * currency puts commit one by one. The display name, the uid and the current time in
     * milliseconds are staged and written by the final commit. The display name is stored under
     * the same key that getUserId reads.
     */
    public void saveUserData() {
        if (GameSession.getInstance() != null && BirdGame.getInstance() != null && GameSession.getInstance().userData != null) {
            UserData userData = GameSession.getInstance().userData;
            editor.putInt("preference.coins", userData.money).commit();
            editor.putInt("preference.feather", userData.feather).commit();
            editor.putInt("preference.experience", userData.experience).commit();
            editor.putString("preference.user.id", userData.displayName);
            editor.putString("preference.fishadventure.user.id", userData.uid);
            editor.putLong("preference.last.in", System.currentTimeMillis());
            editor.commit();
        }
    }

    /**
     * Returns -1 when saveUserData or setLastIn has never stored a time.
     */
    public long getLastIn() {
        return prefs.getLong("preference.last.in", -1);
    }

    public void setLastIn(long lastIn) {
        editor.putLong("preference.last.in", lastIn);
        editor.commit();
    }

    /**
     * The key spellings here and in the interstitial methods are what is stored on the device.
     * Changing them would stop values that were already saved from being read.
     */
    public boolean isNotificationsOn() {
        return prefs.getBoolean("preference.notificatins.on", true);
    }

    public void setNotificationsOn(boolean notificationsOn) {
        editor.putBoolean("preference.notificatins.on", notificationsOn);
        editor.commit();
    }

    public boolean isSendNotifications() {
        return prefs.getBoolean("preference.send.notifications", true);
    }

    public void setSendNotifications(boolean sendNotifications) {
        editor.putBoolean("preference.send.notifications", sendNotifications);
        editor.commit();
    }

    public boolean isFirstTime() {
        return prefs.getBoolean("preference.is.first.time", true);
    }

    public void setFirstTime(boolean firstTime) {
        editor.putBoolean("preference.is.first.time", firstTime);
        editor.commit();
    }

    public int getShopItemsVersion() {
        return prefs.getInt("preference.shop.items.version", -1);
    }

    public void setShopItemsVersion(int version) {
        editor.putInt("preference.shop.items.version", version).commit();
    }

    public int getGoalVersion() {
        return prefs.getInt("preference.goal.version", -1);
    }

    public void setGoalVersion(int version) {
        editor.putInt("preference.goal.version", version).commit();
    }

    /**
     * Never returns less than 4. An absent key gives 4, a stored 2 is raised to 4 and a stored 7
     * is returned as 7; the stored value itself is not rewritten.
     */
    public int getItemsDataVersion() {
        int version = prefs.getInt("preference.items.data.version", 4);
        if (version < 4) {
            version = 4;
        }

        return version;
    }

    public void setItemsDataVersion(int version) {
        editor.putInt("preference.items.data.version", version).commit();
    }

    public int getCollectionVersion() {
        return prefs.getInt("preference.collection.version", -1);
    }

    public void setCollectionVersion(int version) {
        editor.putInt("preference.collection.version", version).commit();
    }

    public boolean isJustConnected() {
        return prefs.getBoolean("preference.just.connected", false);
    }

    public void setJustConnected(boolean justConnected) {
        editor.putBoolean("preference.just.connected", justConnected).commit();
    }

    public void setHasName(boolean hasName) {
        editor.putBoolean("preference.has.name", hasName).commit();
    }

    public void setShowTooManyBirdTypesDialog(boolean show) {
        editor.putBoolean("preference.show.too.many.bird.types.dialog", show).commit();
    }

    public boolean isShowTooManyBirdTypesDialog() {
        return prefs.getBoolean("preference.show.too.many.bird.types.dialog", true);
    }

    public void setShowTooManyBirdTypesBreedDialog(boolean show) {
        editor.putBoolean("preference.show.too.many.bird.types.breed.dialog", show).commit();
    }

    public boolean isShowTooManyBirdTypesBreedDialog() {
        return prefs.getBoolean("preference.show.too.many.bird.types.breed.dialog", true);
    }

    /**
     * Falls back to the device locale's language code when nothing is stored.
     */
    public String getLanguage() {
        return prefs.getString("preference.language", Locale.getDefault().getLanguage());
    }

    public int getWallpaperShowCount() {
        return prefs.getInt("preference.wallpaper.show.count", 0);
    }

    public boolean isSawGiftboxDialog() {
        return prefs.getBoolean("preference.saw_giftbox_dialog", false);
    }

    public void setSawGiftboxDialog(boolean sawGiftboxDialog) {
        editor.putBoolean("preference.saw_giftbox_dialog", sawGiftboxDialog).commit();
    }

    public boolean isUnlockedConnected() {
        return prefs.getBoolean("preference.unlocked.connected", false);
    }

    public void setUnlockedConnected(boolean unlockedConnected) {
        editor.putBoolean("preference.unlocked.connected", unlockedConnected).commit();
    }

    public boolean isRouletteGoodsSynched() {
        return prefs.getBoolean("preference.roulette.goods.synched", false);
    }

    public void setRouletteGoodsSynched(boolean rouletteGoodsSynched) {
        editor.putBoolean("preference.roulette.goods.synched", rouletteGoodsSynched).commit();
    }

    public int getRouletteSpinsCount() {
        return prefs.getInt("preference.roulette.spins.count", 0);
    }

    public void setRouletteSpinsCount(int count) {
        editor.putInt("preference.roulette.spins.count", count).commit();
    }

    /**
     * Returns a fixed past date string when no spin date has been saved.
     */
    public String getRouletteSpinDate() {
        return prefs.getString("preference.roulette.spin.date.string", "2010-01-01");
    }

    public void setRouletteSpinDate(String date) {
        editor.putString("preference.roulette.spin.date.string", date).commit();
    }

    public int getSpecialCollectionRewardCursor() {
        return prefs.getInt("preference.special.collection.reward.cursor.new", 0);
    }

    public void setSpecialCollectionRewardCursor(int cursor) {
        editor.putInt("preference.special.collection.reward.cursor.new", cursor).commit();
    }

    public boolean isShowGooglePlusRestoreDialog() {
        return prefs.getBoolean("preference.show.google.plus.restore.dialog", false);
    }

    public void setShowGooglePlusRestoreDialog(boolean show) {
        editor.putBoolean("preference.show.google.plus.restore.dialog", show).commit();
    }

    public boolean isShowGooglePlusConnectDialog() {
        return prefs.getBoolean("preference.show.google.plus.connect.dialog", false);
    }

    public void setShowGooglePlusConnectDialog(boolean show) {
        editor.putBoolean("preference.show.google.plus.connect.dialog", show).commit();
    }

    /**
     * Each id has its own key, built by appending the id; for example, id 3 uses
     * preference.interstatial.ad.count.3. The served flag follows the same pattern with its own
     * prefix.
     */
    public void setInterstitialAdCount(int id, int count) {
        String key = "preference.interstatial.ad.count." + id;
        editor.putInt(key, count).commit();
    }

    public int getInterstitialAdCount(int id) {
        String key = "preference.interstatial.ad.count." + id;
        return prefs.getInt(key, 0);
    }

    public void setInterstitialAdServed(int id, boolean isAdServed) {
        String key = "preference.interstatial.ad.served." + id;
        editor.putBoolean(key, isAdServed).commit();
    }

    public boolean isInterstitialAdServed(int id) {
        String key = "preference.interstatial.ad.served." + id;
        return prefs.getBoolean(key, false);
    }

    // the names the tank scene uses for the members above
    public String getLastRouletteDate() { return getRouletteSpinDate(); }
    public void setLastRouletteDate(String date) { setRouletteSpinDate(date); }
    public int getRouletteSpins() { return getRouletteSpinsCount(); }
    public void setRouletteSpins(int count) { setRouletteSpinsCount(count); }
    public void setTextQuality(int quality) { setTxtQuality(quality); }
    public void setImageQuality(int quality) { setImgQuality(quality); }
    /**
     * Reads the same per-id counter key as getInterstitialAdCount, so both return the same number
     * for a given id.
     */
    public int getGoalProgress(int id) { return getInterstitialAdCount(id); }
}

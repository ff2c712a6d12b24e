/*
 * Thin wrappers around the GoogleAnalyticsTracker singleton. Each page method records one fixed
 * page-view name, and the two ad methods each record one event in the ad_dialog category. Every
 * call swallows any Exception, so tracking never interrupts the caller, and callers get no sign of
 * whether anything was recorded.
 */
package garteto.util;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class Analytics
{
    public static void trackGameCanvas() {
        // The empty catch drops every Exception from the tracker, including runtime ones, so the
        // caller carries on regardless. Errors, not being Exceptions, still propagate.
        try {
            // The tracker is fetched through getInstance on every call instead of being cached, so
            // this class holds no state of its own.
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_see_game_canvas");
        }
        catch (Exception ex) {}
    }
    
    public static void trackShop() {
        try {
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_enter_shop");
        }
        catch (Exception ex) {}
    }
    
    public static void trackFriendCage() {
        try {
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_visit_friend_cage");
        }
        catch (Exception ex) {}
    }
    
    public static void trackGoalDialog() {
        try {
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_open_goal_dialog");
        }
        catch (Exception ex) {}
    }
    
    public static void trackCollections() {
        try {
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_show_collections");
        }
        catch (Exception ex) {}
    }
    
    public static void trackPayment() {
        try {
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_show_payment_page");
        }
        catch (Exception ex) {}
    }
    
    public static void trackFriendsOtherCages() {
        try {
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_visit_friends_other_cages");
        }
        catch (Exception ex) {}
    }
    
    public static void trackCage() {
        try {
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_visit_cage");
        }
        catch (Exception ex) {}
    }
    
    public static void trackGiftInFriendsGiftbox() {
        try {
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_gift_in_friends_giftbox");
        }
        catch (Exception ex) {}
    }
    
    public static void trackUnlockTheme() {
        try {
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_unlock_theme");
        }
        catch (Exception ex) {}
    }
    
    public static void trackUnlockItem() {
        try {
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_unlock_item");
        }
        catch (Exception ex) {}
    }
    
    public static void trackUnlockFish() {
        try {
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_unlock_fish");
        }
        catch (Exception ex) {}
    }
    
    public static void trackFreeSpinRoulette() {
        try {
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_free_spin_roulette");
        }
        catch (Exception ex) {}
    }
    
    public static void trackFeatherSpinRoulette() {
        try {
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_feather_spin_rouletee");
        }
        catch (Exception ex) {}
    }
    
    public static void trackFriendFromGifts() {
        try {
            GoogleAnalyticsTracker.getInstance().trackPageView("pv_visit_friend_from_gifts");
        }
        catch (Exception ex) {}
    }
    
    public static void trackAdOpen() {
        try {
            // trackEvent takes category, action, label and value. Here the label is empty and the
            // value is always 1, so each call counts as a single occurrence.
            GoogleAnalyticsTracker.getInstance().trackEvent("ad_dialog", "open_ad_dialog", "", 1);
        }
        catch (Exception ex) {}
    }
    
    /**
     * Same category, empty label and value as trackAdOpen, but a different action, so the two
     * events are told apart only by action.
     */
    public static void trackAdReward() {
        try {
            GoogleAnalyticsTracker.getInstance().trackEvent("ad_dialog", "get_ad_reward", "", 1);
        }
        catch (Exception ex) {}
    }
}

package garteto.shop;

/**
 * The fish popup under the name the tank scene uses.
 */
public class FishInfoPopup {
    public static FishDialog getInstance() {
        return FishDialog.getInstance();
    }
}

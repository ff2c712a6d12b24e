/*
 * Process-wide settings held in plain static fields that any code can read or overwrite. The
 * static block sets defaults for debug mode, view mode, image quality and the fish asset paths,
 * derives resourceUrl from serverUrl and allocates screenSize. Fields it does not set stay null or
 * 0 until assigned.
 */
package garteto.util;

public class Config
{
    public static String platform;
    public static String resourceUrl;
    public static String itemsXmlPath;
    public static String assetDir;
    public static String region;
    public static String animQualityName;
    public static final int[] screenSize;
    public static int animQuality;
    public static int imageQuality;
    public static String fishesXmlPath;
    public static String fishesDir;
    public static boolean debugMode;
    public static int viewMode;
    /** The game's server: requests go to its api/, files come from its res/ and assets/. */
    public static String serverUrl = "http://127.0.0.1:8080/";
    
    static {
        // serverUrl is declared above this block, so its initializer has already run when
        // resourceUrl is built from it.
        Config.debugMode = false;
        Config.viewMode = 1;
        Config.imageQuality = 2;
        Config.fishesXmlPath = "fishes/high/fishes_xml";
        Config.fishesDir = "fishes/high";
        // The resource base until get_resources names one.
        Config.resourceUrl = serverUrl + "res/";
        // screenSize is final, so the two-element array cannot be replaced, but its entries stay
        // writable.
        screenSize = new int[2];
    }
}

package garteto.util;

public class Config
{
    public static String platform;
    public static String userId;
    public static String sessionToken;
    public static String locale;
    public static String region;
    public static String baseUrl;
    public static final int[] screenSize;
    public static int sessionCount;
    public static int imageQuality;
    public static String fishesXmlPath;
    public static String fishesDir;
    public static boolean debugMode;
    public static int dpiScale;
    /** The game's server: requests go to its api/, files come from its res/ and assets/. */
    public static String serverUrl = "http://127.0.0.1:8080/";
    
    static {
        Config.debugMode = false;
        Config.dpiScale = 1;
        Config.imageQuality = 2;
        Config.fishesXmlPath = "fishes/high/fishes_xml";
        Config.fishesDir = "fishes/high";
        // The resource base until get_resources names one.
        Config.userId = serverUrl + "res/";
        screenSize = new int[2];
    }
}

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
    
    static {
        Config.debugMode = false;
        Config.dpiScale = 1;
        Config.imageQuality = 2;
        Config.fishesXmlPath = "fishes/high/fishes_xml";
        Config.fishesDir = "fishes/high";
        screenSize = new int[2];
    }
}

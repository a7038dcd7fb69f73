/*
 * Holds app-wide identifiers and codes as public mutable static strings read by other classes, as
 * ImagePaths builds its codes from productId.
 */
package world.example.app.config;

public class AppKeys {

    public static String appKey = "YOUR_APP_KEY";
    public static String appId = "YOUR_APP_ID";
    public static String reserved1 = "0";
    public static String reserved2 = "0";
    public static String reserved3 = "0";
    public static String reserved4 = "0";
    public static String productId = "347";
    public static String channelCode = "47";

}

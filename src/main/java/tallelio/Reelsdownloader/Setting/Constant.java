/*
 * Holds the endpoint, client credentials and redirect address used to build the authorization URL.
 */
package tallelio.Reelsdownloader.Setting;

public class Constant {
    public static final String BASE_URL = "https://api.instagram.com/";
    public static String INSTAGRAM_CLIENT_ID = "YOUR_INSTAGRAM_CLIENT_ID";
    public static String INSTAGRAM_CLIENT_ID_SECRET = "YOUR_INSTAGRAM_CLIENT_SECRET";
    public static final String REDIRCT_URL = "https://www.google.com/";
}

package helpers;

/** Fixed settings of the app. */
public class Constants {
    // Base address of the stream-link server (get.php); App.defaultUrl starts from it
    public static final String defaultUrl = "http://203.0.113.10/stm-v3/api/";
}

// Stand-in for the ad SDK (not served by any registry): holds the screen its splash opens.
package netfilm.com.addownload.sq;

public class DataManager {
    static Class<?> jumpActivity;

    public static void setJumpActivity(Class<?> activity) {
        jumpActivity = activity;
    }
}

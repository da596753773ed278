/*
 * Reports whether no active network is connected. A missing ConnectivityManager and a missing
 * active network both count as disconnected, and isNetworkUnavailable returns the same answer.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static boolean isDisconnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    public static boolean isNetworkUnavailable(Context context) {
        return isDisconnected(context);
    }
}

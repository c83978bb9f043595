/*
 * Tells callers whether the device has a connected active network right now, using the context
 * given at construction.
 */
package info.androidhive.clublions;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

    private Context _context;

    public ConnectionDetector(Context context) {
        this._context = context;
    }

    /**
     * True while the active network is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager cm = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // When there is no active network the result is null, which counts as offline.
        return ni != null && ni.isConnected();
    }
}

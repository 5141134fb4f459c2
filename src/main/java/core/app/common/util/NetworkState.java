/*
 * Reports whether an active network exists and is connected, using MayakApp's context; with no
 * active network it returns false.
 */
package core.app.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.zenbero.wetrack.app.MayakApp;

public final class NetworkState {

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) MayakApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

// Stand-in for Firebase's FirebaseInstanceIdService (not served for the support library): told of a
// new token by calling onTokenRefresh, as the system would.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

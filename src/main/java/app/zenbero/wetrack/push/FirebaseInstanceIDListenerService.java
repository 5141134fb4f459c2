/*
 * Reacts to a new Firebase instance-ID token and registers it. sendTokenToServer posts a
 * PushTokenEvent at once, then sends the token to the backend as platform "ANDROID" through
 * DataRepository. Only a successful response stores it in KeyValueStorage. Both dependencies come
 * from a Toothpick scope opened for the application context and this service.
 */
package app.zenbero.wetrack.push;

import app.zenbero.wetrack.data.DataRepository;
import app.zenbero.wetrack.data.storage.KeyValueStorage;

import core.app.common.event.PushTokenEvent;
import core.app.common.util.Logger;
import core.app.common.util.Schedulers;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import toothpick.Scope;
import toothpick.Toothpick;

import org.greenrobot.eventbus.EventBus;

public class FirebaseInstanceIDListenerService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        Logger.log("onHandleIntent");
        // Get token
        String token = FirebaseInstanceId.getInstance().getToken();
        Logger.log("GCM Registration Token received");

        // getToken can return null when no token exists yet; then nothing is sent or stored.
        if(token!=null) {
            sendTokenToServer(token);
        }
    }


    /**
     * Sends the token to the server and stores it locally once the server accepts it.
     *
     * @param token The new token.
     */
    public void sendTokenToServer(String token) {
        // Rejects both null and empty tokens, so a direct caller is held to the same rule.
        if (token != null && token.length() > 0) {
            Logger.log("Current token received");
            // Posted before the server call, so listeners get the token whether or not the upload
            // succeeds.
            EventBus.getDefault().post(new PushTokenEvent(token));
            Scope scope = Toothpick.openScopes(getApplicationContext(),this);
            KeyValueStorage keyValueStorage = scope.getInstance(KeyValueStorage.class);
            scope.getInstance(DataRepository.class)
                    .sendPushToken(token, "ANDROID")
                    .compose(Schedulers.applySchedulers())
                    .subscribe(response -> {
                        // A failed response leaves the stored token as it was, so storage holds
                        // only a token the server accepted.
                        if(response.isSuccess()){
                            keyValueStorage.setToken(token);
                            Logger.log("success send token");
                        }
                    }, error -> {
                        // On error the failure is only logged; nothing is stored and there is no
                        // retry here.
                        Logger.logError("error send token");
                        Logger.log("error send token");
                    });
        } else {
            Logger.logError("error send token");
            Logger.log("empty token");
        }
    }
}

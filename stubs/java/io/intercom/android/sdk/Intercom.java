// Stand-in for the Intercom SDK (not served for the support library): the support-chat service is
// absent here, so the client takes the calls and shows nothing.
package io.intercom.android.sdk;

import io.intercom.android.sdk.identity.Registration;

public class Intercom {

    public enum Visibility { GONE }

    private static final Intercom CLIENT = new Intercom();

    public static Intercom client() {
        return CLIENT;
    }

    public void setLauncherVisibility(Visibility visibility) {
    }

    public void registerIdentifiedUser(Registration registration) {
    }

    public void setBottomPadding(int padding) {
    }

    public void updateUser(UserAttributes attributes) {
    }

    public void displayConversationsList() {
    }

    public void handlePushMessage() {
    }
}

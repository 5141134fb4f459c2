/*
 * An AppEvent carrying a single push token string, set once at construction and read-only.
 */
package core.app.common.event;

import core.app.common.event.base.AppEvent;

public class PushTokenEvent extends AppEvent {

    private final String token;

    public PushTokenEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}

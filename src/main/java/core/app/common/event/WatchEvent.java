package core.app.common.event;

import core.app.common.event.base.AppEvent;

/**
 * Something changed on a watch; without a payload the watches are loaded again.
 */
public class WatchEvent extends AppEvent {

    private Object payload;

    public Object getPayload() {
        return payload;
    }
}

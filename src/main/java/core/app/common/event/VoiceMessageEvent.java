package core.app.common.event;

import core.app.common.event.base.AppEvent;

/**
 * A voice message came from the watch of this child.
 */
public class VoiceMessageEvent extends AppEvent {

    private final String childId;

    public VoiceMessageEvent(String childId) {
        this.childId = childId;
    }

    public String getChildId() {
        return childId;
    }
}

/*
 * An AppEvent without data; subscribers distinguish it by class only.
 */
package core.app.common.event;

import core.app.common.event.base.AppEvent;

public class NotificationShownEvent extends AppEvent {
}

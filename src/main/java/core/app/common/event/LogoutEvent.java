/*
 * A payload-free AppEvent; its type alone carries the signal.
 */
package core.app.common.event;

import core.app.common.event.base.AppEvent;

public class LogoutEvent extends AppEvent {
}

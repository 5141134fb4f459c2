package core.app.common.event.base;

/**
 * The base of the events the screens receive from the event bus.
 */
public class AppEvent {
}

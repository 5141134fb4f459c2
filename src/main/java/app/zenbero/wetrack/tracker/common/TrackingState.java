/*
 * Declares a class whose only constructor takes a boolean and stores nothing.
 */
package app.zenbero.wetrack.tracker.common;

public class TrackingState {

    public TrackingState(boolean enabled) {
        super();
    }

}

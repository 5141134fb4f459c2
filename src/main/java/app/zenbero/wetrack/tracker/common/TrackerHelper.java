/*
 * Declares an empty public class with no fields or methods.
 */
package app.zenbero.wetrack.tracker.common;

public class TrackerHelper {
}

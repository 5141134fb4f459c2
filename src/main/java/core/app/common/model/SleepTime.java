package core.app.common.model;

/**
 * The hours a watch sleeps, "HH:mm" each.
 */
public class SleepTime {
}

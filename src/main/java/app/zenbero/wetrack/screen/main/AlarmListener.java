/*
 * Callback a dialog uses to report that the user confirmed sending an alarm.
 */
package app.zenbero.wetrack.screen.main;

public interface AlarmListener {
    void onAlarmConfirmed();
}

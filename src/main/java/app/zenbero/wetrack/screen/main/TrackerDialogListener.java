/*
 * Callbacks TrackerDialog makes after dismissing itself: open settings or close the tracker hint.
 */
package app.zenbero.wetrack.screen.main;

public interface TrackerDialogListener {

    void onSettingsClicked();

    void onCloseTracker();
}

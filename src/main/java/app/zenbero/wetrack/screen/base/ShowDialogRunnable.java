/*
 * Posted by VersionCheckCallback to the main-thread handler so its update dialog is shown on the
 * UI thread.
 */
package app.zenbero.wetrack.screen.base;

class ShowDialogRunnable implements Runnable{
    final VersionCheckCallback versionCheckCallback;

    ShowDialogRunnable(VersionCheckCallback versionCheckCallback) {
        this.versionCheckCallback = versionCheckCallback;
    }

    @Override
    public void run() {
        this.versionCheckCallback.dialog.show();
    }

}

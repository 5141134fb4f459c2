/*
 * Covers session handling and server replies outside the login screens. It checks that
 * MainActivity without a session falls back to StartLoginActivity, that a LogoutEvent clears
 * storage, the version check that may show a non-cancelable update dialog, and that ApiException
 * codes reach the screen's error handling. The version reply arrives on OkHttp's thread, so
 * updateDialog polls the server's request count and the main looper instead of expecting a dialog
 * at once.
 */
package app.zenbero.wetrack.screen.login;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.zenbero.wetrack.AppTestCase;
import app.zenbero.wetrack.R;
import app.zenbero.wetrack.data.DataRepository;
import app.zenbero.wetrack.data.api.ApiException;
import app.zenbero.wetrack.screen.main.MainActivity;
import core.app.common.event.LogoutEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionTest extends AppTestCase {

    @Test
    public void mainWithoutSessionLogsOutToStartLogin() {
        MainActivity main = start(MainActivity.class, new Intent());
        // Without signIn the screen finishes itself already during start.
        assertTrue(main.isFinishing());
        next(main, StartLoginActivity.class);
    }

    @Test
    public void logoutEventWhileLoggedInClearsSessionAndOpensStartLogin() {
        signIn();
        MainActivity main = start(MainActivity.class, new Intent());
        assertFalse(main.isFinishing());
        // The asserts run straight after post, so the subscriber must act before post returns.
        EventBus.getDefault().post(new LogoutEvent());
        assertTrue(main.isFinishing());
        assertFalse(storage().isLoggedIn());
        next(main, StartLoginActivity.class);
    }

    /** The dialog shown after the version file was asked for (the check runs on OkHttp's thread), or null. */
    private static Dialog updateDialog(int requestsBefore) throws InterruptedException {
        // Waits up to 5 seconds (100 × 50 ms) for the version request count to move past
        // requestsBefore. Passing -1 never equals a count, so this wait is skipped.
        for (int i = 0; i < 100 && server.requests("static/versions.json") == requestsBefore; i++) {
            Thread.sleep(50);
        }
        // Then allows up to 3 seconds (60 × 50 ms), running queued main-looper tasks each round so
        // that the dialog can be shown on the main thread.
        for (int i = 0; i < 60 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerStoreBuildShowsUpdateDialogOnEveryScreenButSplash() throws Exception {
        // Build 11 is served as newer than the app's build, and finally restores 10 for the other
        // tests.
        server.setVersionBuild(11);
        try {
            int before = server.requests("static/versions.json");
            next(start(SplashActivity.class, new Intent()), StartLoginActivity.class);
            Dialog dialog = updateDialog(before);
            // Only one version request was made across splash and StartLoginActivity.
            assertEquals(before + 1, server.requests("static/versions.json"));
            assertTrue(dialog.isShowing());
            assertFalse(shadowOf(dialog).isCancelable());
            assertEquals(dialog.getContext().getString(R.string.update_required),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        } finally {
            server.setVersionBuild(10);
        }
    }

    @Test
    public void currentBuildOrNoAnswerShowsNoUpdateDialog() throws Exception {
        int before = server.requests("static/versions.json");
        start(StartLoginActivity.class, new Intent());
        assertNull(updateDialog(before));
        // Nothing answers at this address, so the version request fails, and a failed check must
        // show no dialog either.
        System.setProperty("wetrack.server", "http://127.0.0.1:1");
        try {
            start(StartLoginActivity.class, new Intent());
            assertNull(updateDialog(-1)); // no request reaches the server
        } finally {
            System.setProperty("wetrack.server", server.url());
        }
    }

    @Test
    public void refusedCallReachesScreenAsApiExceptionWithItsCode() {
        signIn();
        StartLoginActivity screen = start(StartLoginActivity.class, new Intent());
        // test() subscribes and records the errors; the first recorded error comes from the server
        // refusing the call.
        Throwable error = scope().getInstance(DataRepository.class).getDevice("0000").test().errors().get(0);
        assertEquals(101, ((ApiException) error).getCode());
        screen.handleError(error);
        assertEquals(screen.getString(R.string.add_watch_fail), ShadowToast.getTextOfLatestToast());

        // A hand-built exception with another code takes the dialog path instead of a toast.
        screen.handleError(new ApiException(100, "not connected"));
        assertEquals(screen.getString(R.string.watch_not_connected_alert_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}

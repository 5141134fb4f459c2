/*
 * Walks the app's launch path under Robolectric: each test starts SplashActivity and follows,
 * through next, the screen each activity launches in turn. What comes after StartLoginActivity
 * depends on stored state, either a session from signIn or the tutorial having been closed once.
 */
package app.zenbero.wetrack.screen.login;

import android.content.Intent;

import org.junit.Test;

import app.zenbero.wetrack.AppTestCase;
import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.main.MainActivity;
import app.zenbero.wetrack.screen.tutor.TutorActivity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestCase {

    @Test
    public void freshInstallGoesFromSplashToStartLoginThenTutorial() {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        StartLoginActivity startLogin = next(splash, StartLoginActivity.class);
        next(startLogin, TutorActivity.class);
    }

    @Test
    public void closedTutorialIsNotShownOnTheNextLaunch() {
        StartLoginActivity startLogin = next(start(SplashActivity.class, new Intent()), StartLoginActivity.class);
        TutorActivity tutor = next(startLogin, TutorActivity.class);
        tutor.findViewById(R.id.closeButton).performClick();
        assertTrue(tutor.isFinishing());

        StartLoginActivity again = next(start(SplashActivity.class, new Intent()), StartLoginActivity.class);
        // Once the tutorial has been closed, StartLoginActivity starts nothing further by itself
        // on the following launch.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void storedSessionGoesFromSplashToMain() {
        signIn();
        next(start(SplashActivity.class, new Intent()), MainActivity.class);
    }
}

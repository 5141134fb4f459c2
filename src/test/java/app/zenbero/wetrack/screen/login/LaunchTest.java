package app.zenbero.wetrack.screen.login;

import android.content.Intent;

import org.junit.Test;

import app.zenbero.wetrack.AppTestCase;
import app.zenbero.wetrack.screen.tutor.TutorActivity;

public class LaunchTest extends AppTestCase {

    @Test
    public void freshInstallGoesFromSplashToStartLoginThenTutorial() {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        StartLoginActivity startLogin = next(splash, StartLoginActivity.class);
        next(startLogin, TutorActivity.class);
    }
}

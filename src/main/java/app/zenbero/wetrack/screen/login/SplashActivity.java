/*
 * Launch screen that routes straight on, to MainActivity when storage reports a login and
 * otherwise to StartLoginActivity.
 */
package app.zenbero.wetrack.screen.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseActivity;
import app.zenbero.wetrack.screen.main.MainActivity;

public class SplashActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call comes ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        openNextScreen();
    }

    public void openNextScreen() {
        boolean isLogged = mKeyValueStorage.isLoggedIn();
        startActivity(isLogged ? new Intent(SplashActivity.this, MainActivity.class) :
                new Intent(SplashActivity.this, StartLoginActivity.class));
        // Finishing removes the splash from the back stack, so Back on the next screen does not
        // return here.
        finish();
    }
}

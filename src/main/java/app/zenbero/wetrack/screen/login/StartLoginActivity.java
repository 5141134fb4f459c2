/*
 * Entry screen for signing in, with one button that starts email login and an optional tutorial
 * opened on top at creation. startAuth maps a login method to a destination. Email and phone open
 * LoginActivity and close this screen, while the three OAuth providers open WebViewActivity for a
 * result with request code 1. When that result comes back OK, onActivityResult moves on to
 * MainActivity and finishes.
 */
package app.zenbero.wetrack.screen.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseActivity;
import app.zenbero.wetrack.screen.login.login.LoginActivity;
import app.zenbero.wetrack.screen.login.oauth.WebViewActivity;
import app.zenbero.wetrack.screen.main.MainActivity;
import app.zenbero.wetrack.screen.tutor.TutorActivity;

import core.app.common.util.Logger;

public class StartLoginActivity extends BaseActivity {

    /**
     * Only EMAIL is reached from this screen's own button; the other methods need startAuth to be
     * called with them directly.
     */
    public enum LoginMethod {
        VK, FB, GOOGLE, EMAIL, PHONE
    }

    private Button loginButton;

    private ImageView logoView;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, StartLoginActivity.class));
    }

    private void findViews() {
        logoView = findViewById(R.id.logo);
        loginButton = findViewById(R.id.topButton);
    }

    private void setupListeners() {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAuth(LoginMethod.EMAIL);
            }
        });
    }

    public void startAuth(LoginMethod loginMethod) {
        String provider = null;
        String next = null;

        switch (loginMethod) {
            case EMAIL: {
                // 2 = email login
                LoginActivity.launch(this, 2);
                Logger.log("email auth");
                // This screen finishes because LoginActivity starts a new instance of it on Back
                // or Up instead of returning to this one.
                finish();
                break;
            }

            case PHONE: {
                // 1 = phone login
                LoginActivity.launch(this, 1);
                Logger.log("phone auth");
                finish();
                break;
            }

            case VK: {
                Logger.log("VK auth");
                // Each OAuth case pairs a provider name with a next path of the form
                // provider/?next=/complete/provider, as the VK, Facebook and Google cases all
                // follow.
                provider = "vk-oauth2";
                next = "vk-oauth2/?next=/complete/vk-oauth2";
                break;
            }

            case FB: {
                Logger.log("FB auth");
                provider = "facebook";
                next = "facebook/?next=/complete/facebook";
                break;
            }

            case GOOGLE: {
                Logger.log("google auth");
                provider = "google-oauth2";
                next = "google-oauth2/?next=/complete/google-oauth2";
                break;
            }
        }

        // Only the OAuth providers continue in the web view
        if (provider != null && next != null) {
            WebViewActivity.launch(this, provider, next, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the web view launch in startAuth, and a cancelled or failed
        // result leaves the user on this screen.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            startActivity(new Intent(StartLoginActivity.this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_login);

        findViews();
        setupListeners();

        loginButton.setText(getResources().getString(R.string.login_with) + " " + getResources().getString(R.string.login_email));
        logoView.setImageResource(R.drawable.logo);
        loginButton.setBackgroundResource(R.drawable.button_default_selector);
        loginButton.setTextColor(getResources().getColor(android.R.color.white));

        // The tutorial is started above this screen, so when it finishes the user returns here.
        if (mKeyValueStorage.shouldShowTutorial()) {
            startActivity(new Intent(this, TutorActivity.class));
        }
    }
}

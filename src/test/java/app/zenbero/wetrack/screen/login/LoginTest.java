/*
 * Exercises sign-in against the AppTestCase server through three routes: email and phone login in
 * LoginActivity, registration handed back to the login screen as an activity result, and OAuth
 * sign-in through WebViewActivity. The helpers type into fields and press the login button. Each
 * path ends either with a toast and nothing stored, or with MainActivity started and the stored
 * profile matching the server's account. Server failure is switched on only inside a try block, so
 * later logins and tests find a working server again.
 */
package app.zenbero.wetrack.screen.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import app.zenbero.wetrack.AppTestCase;
import app.zenbero.wetrack.R;
import app.zenbero.wetrack.app.App;
import app.zenbero.wetrack.data.DataRepository;
import app.zenbero.wetrack.screen.login.StartLoginActivity.LoginMethod;
import app.zenbero.wetrack.screen.login.login.LoginActivity;
import app.zenbero.wetrack.screen.login.oauth.WebViewActivity;
import app.zenbero.wetrack.screen.login.registration.RegistrationActivity;
import app.zenbero.wetrack.screen.main.MainActivity;
import core.app.common.model.UserProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * The field argument chooses where the user entry goes, R.id.email_edit for email or
     * R.id.login for phone; the password always goes to R.id.pass_edit.
     */
    private static void login(LoginActivity login, int field, String user, String password) {
        type(login, field, user);
        type(login, R.id.pass_edit, password);
        login.findViewById(R.id.loginButton).performClick();
    }

    /**
     * Only the newest toast is read, so each call must directly follow the action that should have
     * raised it.
     */
    private static void assertToast(Activity activity, int text) {
        assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast());
    }

    /** Logs in while the server is down: the error is shown and nothing stays stored. */
    private static void loginWhileServerDown(LoginActivity login, int field, String user) {
        server.failApi(true);
        try {
            login(login, field, user, PASSWORD);
        } finally {
            // Reset in finally so that a failing assertion cannot leave the server failing for the
            // remaining steps and tests.
            server.failApi(false);
        }
        assertToast(login, R.string.server_error);
        assertFalse(storage().isLoggedIn());
        // The password field still masks its text after the failed request.
        assertTrue(((EditText) login.findViewById(R.id.pass_edit)).getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    private static StartLoginActivity startLogin() {
        // With the tutorial turned off, StartLoginActivity does not launch TutorActivity first, so
        // the next started activity is the one the test triggers.
        storage().setShowTutorial(false);
        return start(StartLoginActivity.class, new Intent());
    }

    @Test
    public void emailLoginOpensMainAndStoresProfile() {
        String id = server.registerAccount("ann@example.com", null, PASSWORD, "Ann");
        StartLoginActivity startLogin = startLogin();
        startLogin.findViewById(R.id.topButton).performClick();
        LoginActivity login = next(startLogin, LoginActivity.class);
        assertEquals(View.GONE, login.findViewById(R.id.phone_number_input).getVisibility());

        login(login, R.id.email_edit, "ann@example.com", PASSWORD);
        next(login, MainActivity.class);
        assertEquals(id, storage().getUserProfile().getId());
        assertEquals("Ann", storage().getUserProfile().getName());
    }

    @Test
    public void emailLoginRefusesBadInputAndClearsCredentialsOnWrongPassword() {
        server.registerAccount("bob@example.com", null, PASSWORD, "Bob");
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Keeping the login request count from before the bad entries shows, on the final check,
        // that these entries were refused without a server call.
        int logins = server.requests("login");
        login(login, R.id.email_edit, "bob@example", PASSWORD);
        assertToast(login, R.string.login_email_error);
        login(login, R.id.email_edit, "bob@example.com", "");
        assertToast(login, R.string.login_pass_error);
        assertEquals(logins, server.requests("login"));

        login(login, R.id.email_edit, "bob@example.com", "wrong");
        assertToast(login, R.string.login_error);
        assertFalse(storage().isLoggedIn());
        // After a wrong password the app keeps no user key from the failed attempt.
        assertEquals("", App.getInstance().getUserKey());
        assertNull(shadowOf(login).getNextStartedActivity());
        loginWhileServerDown(login, R.id.email_edit, "bob@example.com");
    }

    @Test
    public void phoneLoginSendsDialCodeAndNumber() {
        server.registerAccount(null, "+79161234567", PASSWORD, "Pat");
        StartLoginActivity startLogin = startLogin();
        startLogin.startAuth(LoginMethod.PHONE);
        LoginActivity login = next(startLogin, LoginActivity.class);
        assertEquals(View.GONE, login.findViewById(R.id.email_edit).getVisibility());
        // The dial code has its own field; the login succeeds only because dial code and number
        // together match the registered number.
        type(login, R.id.countryCode, "+7");

        login(login, R.id.login, "", PASSWORD);
        assertToast(login, R.string.login_phone_error);
        loginWhileServerDown(login, R.id.login, "9161234567");
        login(login, R.id.login, "9161234567", PASSWORD);
        next(login, MainActivity.class);
        assertEquals("Pat", storage().getUserProfile().getName());
    }

    /** Registers through the login screen's link and hands the result back to the login screen. */
    private static void register(LoginActivity login, String countryCode, int field, String entry) {
        login.findViewById(R.id.regButton).performClick();
        // The registration screen is started for a result. Robolectric only records that intent,
        // so it is replayed into a real RegistrationActivity.
        IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        RegistrationActivity registration = start(RegistrationActivity.class, request.intent);
        if (countryCode != null) {
            type(registration, R.id.countryCode, countryCode);
        }
        type(registration, field, entry);
        registration.findViewById(R.id.regButton).performClick();
        // Handing the registration's result code and intent back to the login screen stands in for
        // returning from it, which is how the login fields get filled.
        shadowOf(login).receiveResult(request.intent, shadowOf(registration).getResultCode(), shadowOf(registration).getResultIntent());
    }

    @Test
    public void registrationByEmailCreatesAccountThatLogsIn() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        int registrations = server.requests("register");
        // An entry without a valid email format is refused before registering, as the unchanged
        // request count shows.
        register(login, null, R.id.email_edit, "new-user");
        assertToast(login, R.string.login_email_error);
        assertEquals(registrations, server.requests("register"));

        register(login, null, R.id.email_edit, "new@example.com");
        assertEquals("new@example.com", text(login, R.id.email_edit));
        // Registration asks for no password, so passwordOf gives the one the server assigned to
        // the new account.
        login(login, R.id.email_edit, "new@example.com", server.passwordOf("new@example.com"));
        next(login, MainActivity.class);
    }

    @Test
    public void registrationByPhoneSendsCountryAndFillsLogin() {
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("EXTRA_TYPE", 1));
        register(login, "+33", R.id.login, "612345678");
        // The country goes to the server as a region code derived from the +33 dial code, not as
        // the dial code itself.
        assertEquals("FR", server.lastRequest("register").get("phone_country"));
        assertEquals("+33", text(login, R.id.countryCode));
        assertEquals("612345678", text(login, R.id.login));
        // The server keys the phone account by dial code and number joined without the plus sign.
        login(login, R.id.login, "612345678", server.passwordOf("33612345678"));
        next(login, MainActivity.class);
    }

    @Test
    public void socialSignInStoresOauthHeaderThatRequestsCarryAndTheProfile() throws Exception {
        // Storage is cleared before each provider so that a header or profile from the previous
        // round cannot satisfy this round's checks.
        for (LoginMethod method : new LoginMethod[]{LoginMethod.GOOGLE, LoginMethod.VK, LoginMethod.FB}) {
            storage().clear();
            StartLoginActivity startLogin = startLogin();
            startLogin.startAuth(method);
            IntentForResult request = shadowOf(startLogin).getNextStartedActivityForResult();
            WebViewActivity web = start(WebViewActivity.class, request.intent);
            WebView webView = web.findViewById(R.id.webView);
            // Robolectric's WebView loads nothing: the page's redirect is followed as the WebView would.
            HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
            // Redirects are not followed so that the Location header can be read and handed to the
            // page's WebViewClient, as a real WebView would.
            page.setInstanceFollowRedirects(false);
            String location = page.getHeaderField("Location");
            // Returning true means the client took over the callback URL instead of letting the
            // page load it.
            assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, location));

            // The stored header is the authorization query parameter of the redirect URL.
            assertEquals(Uri.parse(location).getQueryParameter("authorization"), storage().getOauthHeader());
            assertTrue(storage().isLoggedIn());
            // The result intent is null, so only the result code reaches StartLoginActivity before
            // it opens MainActivity.
            shadowOf(startLogin).receiveResult(request.intent, shadowOf(web).getResultCode(), null);
            next(startLogin, MainActivity.class);
            // The profile is fetched through DataRepository after sign-in, and it must match the
            // stored one.
            UserProfile profile = scope().getInstance(DataRepository.class).getProfile().blockingFirst().getData();
            // Id and name are joined into one string so that a mismatch shows both values in a
            // single failure.
            assertEquals(profile.getId() + " " + profile.getName(), storage().getUserProfile().getId() + " " + storage().getUserProfile().getName());
        }
    }
}

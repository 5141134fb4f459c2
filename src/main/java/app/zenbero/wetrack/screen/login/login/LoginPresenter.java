/*
 * Validates login input, sends the login request and keeps the stored credentials in step with the
 * result. The view calls start first to show the field for its mode, then calls loginWithEmail or
 * loginWithPhone on submit. Each login stores a provisional profile and password, requests login,
 * logs an analytics event, and on success replaces that profile with the server's. Every failure
 * path sets the profile to null and the password to empty. Loading is shown on subscribe and
 * hidden in doFinally, and the view keeps the subscription.
 */
package app.zenbero.wetrack.screen.login.login;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.data.DataRepository;
import app.zenbero.wetrack.data.storage.KeyValueStorage;

import core.app.common.model.UserProfile;
import core.app.common.util.Logger;
import core.app.common.util.Schedulers;
import core.app.common.util.Validator;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.HttpException;

public class LoginPresenter {
    private LoginView view;
    private DataRepository repository;
    private KeyValueStorage keyValueStorage;

    /**
     * The constructor always overwrites this true default.
     */
    private boolean phoneMode = true;
    /**
     * This field is never reassigned, so every logged event has isParent set to true.
     */
    private boolean isChild = false;

    public LoginPresenter(LoginView view, boolean phoneMode, KeyValueStorage keyValueStorage, DataRepository repository) {
        this.view = view;
        this.phoneMode = phoneMode;
        this.keyValueStorage = keyValueStorage;
        this.repository = repository;
    }

    public void start() {
        if (phoneMode) {
            view.setEmailFieldVisible(false);
            view.setPhoneFieldVisible(true);
        } else {
            view.setPhoneFieldVisible(false);
            view.setEmailFieldVisible(true);
        }
    }

    public void startRegistration() {
        view.openRegistration();
    }

    public void loginWithEmail(String email, String password) {
        view.hideKeyboard();
        // Checks stop at the first failure, email before password, and return before anything is
        // stored or sent.
        if (!Validator.isValidEmail(email)) {
            view.showErrorMessage(R.string.login_email_error);
            return;
        }

        if (password.length() <= 0) {
            view.showErrorMessage(R.string.login_pass_error);
            return;
        }

        // The profile and password are stored before login(), which takes no credentials as
        // arguments, and the failure branches below undo this.
        UserProfile userProfile = new UserProfile(email);
        keyValueStorage.setUserProfile(userProfile);
        keyValueStorage.setPassword(password);

        Map<String, Object> params = new HashMap<>();
        // The email is logged under the "phone" key, the same key loginWithPhone uses.
        params.put("phone", email);
        params.put("isParent", !isChild);

        Disposable disposable = repository.login()
                .compose(Schedulers.applySchedulers())
                .doOnSubscribe(subscription -> {
                    view.showLoading();
                })
                .doFinally(() -> view.hideLoading())
                .subscribe(response -> {
                    // Success needs both a 2xx response and a body flagged successful, and it is
                    // logged before the branches act on it.
                    boolean success = response.isSuccessful() && response.body().isSuccess();
                    params.put("success", success);
                    Logger.logEvent(params, success);

                    // A 2xx response with success saves the server profile and the password, a 2xx
                    // response without success or a 401 shows login_error, and any other status
                    // goes to handleError as an HttpException.
                    if (response.isSuccessful()) {
                        if (response.body().isSuccess()) {
                            UserProfile profile = response.body().getData();
                            keyValueStorage.setUserProfile(profile);
                            keyValueStorage.setPassword(password);
                            view.onLoginSuccess();
                        } else {
                            view.showErrorMessage(R.string.login_error);
                            keyValueStorage.setUserProfile(null);
                            keyValueStorage.setPassword("");
                        }
                    } else {
                        if (response.code() == 401) {
                            view.showErrorMessage(R.string.login_error);
                            keyValueStorage.setUserProfile(null);
                            keyValueStorage.setPassword("");
                        } else {
                            view.handleError(new HttpException(response));
                            keyValueStorage.setUserProfile(null);
                            keyValueStorage.setPassword("");
                        }
                    }
                }, throwable -> {
                    // Network and other errors clear the same stored credentials that the failure
                    // branches clear.
                    keyValueStorage.setUserProfile(null);
                    keyValueStorage.setPassword("");

                    view.handleError(throwable);
                });

        view.retainDisposable(disposable);
    }

    /**
     * Follows the same flow as loginWithEmail and differs only in how the input is checked.
     */
    public void loginWithPhone(String phoneNumber, String password) {
        view.hideKeyboard();

        // Only emptiness is checked here, and LoginActivity sends an empty string when no number
        // is typed, so a bare dial code never reaches this point.
        if (phoneNumber.length() <= 0) {
            view.showErrorMessage(R.string.login_phone_error);
            return;
        }

        if (password.length() <= 0) {
            view.showErrorMessage(R.string.login_pass_error);
            return;
        }

        // The full number, dial code included, becomes the provisional profile identifier.
        UserProfile userProfile = new UserProfile(phoneNumber);
        keyValueStorage.setUserProfile(userProfile);
        keyValueStorage.setPassword(password);

        Map<String, Object> params = new HashMap<>();
        params.put("phone", phoneNumber);
        params.put("isParent", !isChild);

        // The response handling below matches loginWithEmail branch for branch.
        Disposable disposable = repository.login()
                .compose(Schedulers.applySchedulers())
                .doOnSubscribe(subscription -> {
                    view.showLoading();
                })
                .doFinally(() -> view.hideLoading())
                .subscribe(response -> {
                    boolean success = response.isSuccessful() && response.body().isSuccess();
                    params.put("success", success);
                    Logger.logEvent(params, success);

                    if (response.isSuccessful()) {
                        if (response.body().isSuccess()) {
                            UserProfile profile = response.body().getData();
                            keyValueStorage.setUserProfile(profile);
                            keyValueStorage.setPassword(password);
                            view.onLoginSuccess();
                        } else {
                            view.showErrorMessage(R.string.login_error);
                            keyValueStorage.setUserProfile(null);
                            keyValueStorage.setPassword("");
                        }
                    } else {
                        if (response.code() == 401) {
                            view.showErrorMessage(R.string.login_error);
                            keyValueStorage.setUserProfile(null);
                            keyValueStorage.setPassword("");
                        } else {
                            view.handleError(new HttpException(response));
                            keyValueStorage.setUserProfile(null);
                            keyValueStorage.setPassword("");
                        }
                    }
                }, throwable -> {
                    keyValueStorage.setUserProfile(null);
                    keyValueStorage.setPassword("");

                    view.handleError(throwable);
                });

        view.retainDisposable(disposable);
    }
}

/*
 * Callbacks LoginPresenter calls on the login screen: field visibility, opening registration,
 * hiding the keyboard and moving on after success.
 */
package app.zenbero.wetrack.screen.login.login;

import core.app.common.ui.base.BaseView;

public interface LoginView extends BaseView {
    void setEmailFieldVisible(boolean visible);

    void setPhoneFieldVisible(boolean visible);

    void openRegistration();

    void hideKeyboard();

    void onLoginSuccess();
}

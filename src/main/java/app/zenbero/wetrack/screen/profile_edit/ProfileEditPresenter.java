/*
 * Holds the logic of the profile screen between ProfileEditView and DataRepository. It reads the
 * current user from App and the map type from KeyValueStorage, sends name and alert updates, and
 * deletes the account. After a successful save, the App user object is changed in place and
 * written to storage before the view is redrawn. Each subscription is handed to the view through
 * retainDisposable.
 */
package app.zenbero.wetrack.screen.profile_edit;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.app.App;
import app.zenbero.wetrack.data.DataRepository;
import app.zenbero.wetrack.data.storage.KeyValueStorage;

import core.app.common.model.UserProfile;
import core.app.common.util.Logger;
import core.app.common.util.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class ProfileEditPresenter {

    private DataRepository repository;
    private ProfileEditView view;
    private KeyValueStorage storage;

    public ProfileEditPresenter(ProfileEditView view, DataRepository repository, KeyValueStorage storage) {
        this.view = view;
        this.repository = repository;
        this.storage = storage;
    }

    private void logout() {
        Disposable sub = repository.signOut()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // A failed sign-out is treated like a success: tracking stops, the login
                    // screen opens and this screen closes.
                    view.toggleLocationService(false);
                    view.navigateToLogin();
                    view.finish();
                }, error -> {
                    view.toggleLocationService(false);
                    view.navigateToLogin();
                    view.finish();
                });

        view.retainDisposable(sub);
    }

    private void showProfile() {
        UserProfile currentProfile = App.getInstance().getUser();
        // With no current user, nothing is drawn.
        if (currentProfile != null) {
            view.showProfile(currentProfile, storage.getMapType());
        }
    }

    public void showMapTypePicker() {
        view.showMapTypePicker();
    }

    public void updateName(String name) {
        UserProfile currentProfile = App.getInstance().getUser();
        // Only the name changes; the stored alert flag is sent again as it is.
        saveProfile(name, currentProfile.getAlert() == 1);
        view.markResultOk();
    }

    public void saveProfile(final String name, final boolean isAlert) {
        Disposable sub = repository
                .updateProfile(name, "1", isAlert ? "1" : "0")
                .compose(Schedulers.applySchedulers())
                .doOnSubscribe(disposable -> {
                    view.showLoading();
                })
                .doFinally(() -> {
                    // Runs after success, error or disposal, so the loading indicator is always
                    // cleared.
                    view.hideLoading();
                })
                .subscribe(response -> {
                    // Changes the shared App user in place, then saves that same object, so other
                    // readers of App.getUser() see the new values.
                    UserProfile profile = App.getInstance().getUser();
                    profile.setName(name);
                    profile.setAlert(isAlert ? 1 : 0);
                    storage.setUserProfile(profile);

                    showProfile();

                    view.showErrorMessage(R.string.saved);
                }, error -> {
                    view.handleError(error);
                });
        view.retainDisposable(sub);
    }

    public void updateNotifications(boolean isChecked) {
        // The result is marked OK before the save, so it stays OK even if the save fails.
        view.markResultOk();
        UserProfile currentProfile = App.getInstance().getUser();
        saveProfile(currentProfile.getName(), isChecked);
    }

    public void loadProfile() {
        showProfile();
    }

    public void deleteAccount() {
        view.showLoading();

        // Sign-out follows whether removing the device token succeeds or fails.
        Disposable sub = repository.deleteToken(storage.getToken(), "ANDROID")
                .compose(Schedulers.applySchedulers())
                .subscribe(response -> {
                    logout();
                }, error -> {
                    logout();
                    Logger.logError("error delete token");
                }, () -> {
                    view.hideLoading();
                });
        view.retainDisposable(sub);
    }

    public void onDeleteClick() {
        view.showDeleteDialog();
    }

    public void refreshProfile() {
        showProfile();
    }

    public void onNameClick() {
        view.showNameDialog(App.getInstance().getUser());
    }
}

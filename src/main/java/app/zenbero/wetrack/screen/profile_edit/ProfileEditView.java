/*
 * Callbacks that ProfileEditPresenter uses to drive the profile screen. ProfileEditActivity
 * implements them, and finish is met by Activity's own method.
 */
package app.zenbero.wetrack.screen.profile_edit;

import core.app.common.model.UserProfile;
import core.app.common.ui.base.BaseView;

public interface ProfileEditView extends BaseView {
    void showMapTypePicker();

    void showDeleteDialog();

    void showProfile(UserProfile user, int localMapType);

    void showNameDialog(UserProfile user);

    void markResultOk();

    void finish();

    void navigateToLogin();

    void toggleLocationService(boolean enabled);
}

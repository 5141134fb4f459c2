/*
 * Operations the main screen offers MainPresenter; the handleError and retainDisposable calls the
 * presenter also makes come from BaseView.
 */
package app.zenbero.wetrack.screen.main;

import core.app.common.model.Child;
import core.app.common.ui.base.BaseView;

public interface MainView extends BaseView {
    void showProfileFragment();

    void startLocationService();

    void contactSupport();

    void loadLanguage();

    void logout(boolean force);

    void registerPushToken();

    void showAlarmButton();

    void hideAlarmButton();

    void showSendAlarmDialog();

    void showTrackerDialog();

    void selectChild(String childId);

    void openChat(Child child);
}

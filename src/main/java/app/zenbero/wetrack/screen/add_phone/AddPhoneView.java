/*
 * Screen operations AddPhonePresenter calls; showErrorMessage, handleError and retainDisposable
 * come from BaseView.
 */
package app.zenbero.wetrack.screen.add_phone;

import core.app.common.ui.base.BaseView;

public interface AddPhoneView extends BaseView {
    void setStep(int step);
    void onPhoneAdded();
    void setPrevVisible(boolean visible);
    void openScanner();
    void showCode(String code);
}

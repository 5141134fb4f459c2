/*
 * Declares the callbacks that AddContactPresenter uses to drive the add-contact screen, on top of
 * the loading, error and disposable methods from BaseView.
 */
package app.zenbero.wetrack.screen.addcontact;

import core.app.common.model.DeviceContact;
import core.app.common.ui.base.BaseView;

interface AddContactView extends BaseView {

    void finishWithResult();

    void showContact(DeviceContact contact);

    void showPhone(String phone);

    void setSaveButtonText(int textResId);
}

/*
 * Callbacks PhoneEditPresenter uses to prefill the input, toggle the controls and close the
 * screen; loading and error methods come from BaseView.
 */
package app.zenbero.wetrack.screen.devicephone;

import core.app.common.model.PhoneForm;
import core.app.common.ui.base.BaseView;

public interface PhoneEditView extends BaseView {
    void setPhoneModel(PhoneForm phoneForm);

    void finishWithResult();

    void setControlsVisible(boolean visible);
}

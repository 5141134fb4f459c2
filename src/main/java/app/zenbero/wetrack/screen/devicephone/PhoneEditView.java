package app.zenbero.wetrack.screen.devicephone;

import core.shared.app.model.PhoneForm;
import core.shared.app.mvp.view.BaseView;

/**
 * finishWithResult is called only after a save or a delete succeeds.
 */
public interface PhoneEditView extends BaseView {
    void setPhoneModel(PhoneForm phoneForm);

    void finishWithResult();

    void setControlsVisible(boolean visible);
}

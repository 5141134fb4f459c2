/*
 * Calls the setup presenter makes on its screen, adding SMS sending, closing, operator display,
 * operator picking and step display to BaseView.
 */
package app.zenbero.wetrack.screen.devicesetup;

import core.app.common.ui.base.BaseView;

public interface DeviceSetupView extends BaseView {
    public void sendSms(String number, String countryCode, String text, boolean send);
    public void finish();
    public void showOperator(String title);
    public void openOperators();
    public void showStep(int step);
}

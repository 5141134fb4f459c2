/*
 * Declares what an add-device screen must offer its presenter: reading the entered name and device
 * id, switching steps and navigation, showing phone and operator details, and opening the scanner,
 * contact picker and device setup.
 */
package app.zenbero.wetrack.screen.adddevice;

import app.zenbero.wetrack.widget.PhoneNumberView;

import core.app.common.model.Device;
import core.app.common.ui.base.BaseView;

public interface AddDeviceView extends BaseView {

	String getDeviceName();

	String getWatchDeviceId();

	void openDeviceSetup(Device device);

	void setPrevVisible(boolean visible);

	void openScanner();

	void showPhone(String phone);

	void setOperatorName(String operatorName);

	void setNextButtonText(int textResId);

	void setNavigationVisible(boolean visible);

	void setDeviceIdText(String deviceId);

	void hideSetupButton();

	void setStep(int step);

	void openContactPicker();

	PhoneNumberView getPhoneNumberView();
}

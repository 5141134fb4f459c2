package app.zenbero.wetrack.screen.adddevice;

import app.zenbero.wetrack.widget.PhoneNumberView;

import core.app.common.model.Device;
import core.app.common.ui.base.BaseView;

/**
 * Contract between the add-device screen and the code driving it: it reads the entered name and
 * id, and sets loading, errors and form state.
 */
public interface AddDeviceView extends BaseView {

	String getDeviceName();

	String getWatchDeviceId();

	void setListener(Device listener);

	void setLoading(boolean loading);

	void showKeyboard2();

	void showError(String message);

	void setDeviceId(String deviceId);

	void setStepIcon(int iconSrc);

	void setButtonEnabled(boolean status);

	void setDeviceNameText(String text);

	void hideSetupButton();

	void setDeviceType(int position);

	void resetForm();

	PhoneNumberView getPhoneNumberView();
}

/*
 * Runs the add-device wizard's logic: it tracks the current step, validates each page and builds
 * one AddDeviceRequest that is sent at the end. Step 0 checks the phone field and keeps its
 * PhoneModel. Step 1 checks the device id and moves on only after repository.getDevice succeeds.
 * Step 2 checks the name and sends addDevice. A successful add moves to step 3, hides the
 * navigation and keeps the returned Device, so that openDeviceSetup can hand it to the view.
 */
package app.zenbero.wetrack.screen.adddevice;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.data.DataRepository;

import core.app.common.model.AddDeviceRequest;
import core.app.common.model.Country;
import core.app.common.model.Device;
import core.app.common.model.Operator;
import core.app.common.model.PhoneModel;
import core.app.common.util.ContactData;
import core.app.common.util.DateUtil;
import core.app.common.util.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.Date;

public class AddDevicePresenter {

    /**
     * This is set only after addDevice succeeds, and openDeviceSetup passes it on as it is.
     */
    private Device result;
    private AddDeviceView view;
    private DataRepository repository;

    // Wizard step: 0 phone, 1 device id, 2 device name, 3 finished
    private int step;
    /**
     * It is created with the device type, and submitDevice fills the remaining values before
     * sending.
     */
    private AddDeviceRequest addRequest;
    /**
     * It is captured at step 0, and submitDevice reads the country code and full number from it.
     */
    private PhoneModel phoneModel;

    public AddDevicePresenter(AddDeviceView view, DataRepository repository, String deviceType) {
        this.view = view;
        this.repository = repository;
        this.addRequest = new AddDeviceRequest(deviceType);
    }

    public boolean validateName() {

        if (view.getDeviceName().length() == 0) {
            view.showErrorMessage(R.string.add_device_name_input);
            return false;
        }

        return true;
    }

    public boolean validateId() {

        if (view.getWatchDeviceId().length() == 0) {
            view.showErrorMessage(R.string.add_device_id_input);
            return false;
        }

        return true;
    }

    public boolean validatePhone() {

        // Only an empty field fails; otherwise the view's current PhoneModel is kept for
        // submitDevice.
        if (view.getPhoneNumberView().getPhoneNumberInput().getText().length() == 0) {
            view.showErrorMessage(R.string.watch_phone_required);
            return false;
        }

        phoneModel = view.getPhoneNumberView().getPhoneModel();

        return true;
    }

    /**
     * This always returns true, so step 0 always runs the phone check.
     */
    public boolean isNumberRequired() {
        return true;
    }

    public void init() {

        step = 0;
        view.setPrevVisible(step != 0);
        view.setStep(step);
        view.setNextButtonText(R.string.add_device_button_next);
    }

    public void onNext() {

        // Steps 0 and 1 are handled here, and any higher step goes to name validation and submit.
        if (step < 2) {
            view.setNextButtonText(R.string.add_device_button_next);

            // A failed check leaves step unchanged, because validatePhone has already shown the
            // error.
            if (step == 0 && isNumberRequired() && validatePhone()) {

                phoneModel = view.getPhoneNumberView().getPhoneModel();
                // The pre-increment moves step from 0 to 1 before the test, so the back button
                // shows on the device id page.
                view.setPrevVisible(++step != 0);
                view.setStep(step);
            } else if (step == 1 && validateId()) {

                addRequest.setDeviceId(view.getWatchDeviceId());
                // The step advances in fetchDevice's success callback, not here, so a failed
                // lookup keeps the user on this page.
                fetchDevice();
            }
        } else {
            if (validateName()) {
                submitDevice();
            }
        }
    }

    private void fetchDevice() {

        String id = view.getWatchDeviceId();

        Disposable disposable = repository.getDevice(id)
            .observeOn(Schedulers.mainThread())
            .subscribe(response -> {

                view.setPrevVisible(++step != 0);
                view.setStep(step);
                // Reaching step 2 relabels the next button with the add title, since the next
                // press submits.
                view.setNextButtonText(R.string.add_button_title);
            }, throwable -> {

                view.handleError(throwable);
            });

        view.retainDisposable(disposable);
    }

    public void submitDevice() {

        addRequest.setCountryCode(phoneModel.getCountry().getRegionCode());
        addRequest.setDeviceId(view.getWatchDeviceId());
        addRequest.setDeviceName(view.getDeviceName());

        // The operator and the device type are fixed values here and are not taken from the form.
        Operator operator = new Operator("Other");
        addRequest.setOperator(operator);

        // For example, dial code 1 and number 5550100 give "15550100".
        addRequest.setPhoneNumber(phoneModel.getCountry().getDialCode() + phoneModel.getNumber());
        addRequest.setDeviceType(0);

        Disposable disposable = repository.addDevice(addRequest)
            .observeOn(Schedulers.mainThread())
            .doOnSubscribe(response -> view.showLoading())
            .subscribe(response -> {

                // Loading is hidden in both callbacks because this chain has no doFinally.
                view.hideLoading();
                view.setNavigationVisible(false);
                // The step moves from 2 to 3, which is the page where the view hides the keyboard
                // and shows the setup page.
                view.setStep(++step);

                result = response.getData();
                if (result.getExpiryDate() != null && result.getExpiryDate() != null) {
                    // The setup button is hidden only when DateUtil.compare returns 0 for the
                    // parsed expiry date and the current date.
                    if (DateUtil.compare(DateUtil.parse(result.getExpiryDate()), new Date()) == 0) {
                        view.hideSetupButton();
                    }
                }
            }, throwable -> {

                view.hideLoading();
                view.handleError(throwable);
            });

        view.retainDisposable(disposable);
    }

    public void onPrev() {

        view.setNextButtonText(R.string.add_device_button_next);
        // The pre-decrement steps back before the test, so returning to step 0 hides the back
        // button.
        view.setPrevVisible(--step != 0);
        view.setStep(step);
    }

    public void openContactPicker() {
        view.openContactPicker();
    }

    public void onOperatorSelected(Operator selectedItem) {

        Operator operator = selectedItem;

        // A null selection, as onActivityResult sends it, becomes "Other".
        if (operator == null) {
            operator = new Operator("Other");
        }

        view.setOperatorName(operator.getName());
    }

    public void onContactPicked(Country country, ContactData contactData) {

        String phone = contactData.getPhone();

        if (phone != null) {

            // Removes the dial code (with or without "+") from the front, so only the local part is shown.
            String phoneNumber = phone.replaceFirst("^\\+?" + country.getDialCode(), "");
            view.showPhone(phoneNumber);
        }
    }

    public void openDeviceSetup() {
        view.openDeviceSetup(result);
    }

    public void openScanner() {
        view.openScanner();
    }

    /**
     * This only puts the scanned id into the field; addRequest gets the id when next is pressed on
     * step 1.
     */
    public void setId(String deviceId) {
        view.setDeviceIdText(deviceId);
    }
}

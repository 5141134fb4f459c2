/*
 * Drives the setup screen through DeviceSetupView. init stores the Device and language, shows the
 * current step and, for a device with a positive operator id, loads setup info for that operator.
 * A picked operator goes through the same fetchSetupInfo, which shows the operator name only when
 * the response holds at least one item and closes the screen on error. Sending asks for SEND_SMS
 * and passes the device's phone and country code to the view. Every subscription is handed to
 * view.retainDisposable.
 */
package app.zenbero.wetrack.screen.devicesetup;

import android.Manifest;

import app.zenbero.wetrack.data.DataRepository;

import com.tbruyelle.rxpermissions2.RxPermissions;
import core.app.common.Constants;
import core.app.common.model.Device;
import core.app.common.model.Operator;
import core.app.common.util.Schedulers;

import io.reactivex.disposables.Disposable;

public class DeviceSetupPresenter {

    private DataRepository repository;
    private DeviceSetupView view;
    private RxPermissions permissions;
    private Device child;
    /**
     * Index of the step shown by init; it stays 0, the first indicator circle.
     */
    private int step = 0;
    /**
     * Used until init replaces it.
     */
    private String lang = "ru";

    public DeviceSetupPresenter(DataRepository repository, DeviceSetupView view, RxPermissions permissions) {
        this.repository = repository;
        this.view = view;
        this.permissions = permissions;
    }

    private void fetchSetupInfo(Operator operator) {
        // Queries setup info of type "internet" for the operator's id, with results observed on
        // the main thread so the view calls run there. Loading is shown on subscribe and hidden
        // after success or error alike through doFinally.
        view.retainDisposable(repository.getSetupInfo(lang, "internet", null, operator.getId())
                .observeOn(Schedulers.mainThread())
                .doOnSubscribe((Disposable d) -> {
                    view.showLoading();
                })
                .doFinally(() -> {
                    view.hideLoading();
                })
                .subscribe((response) -> {
                    if (response.getData().size() > 0) {
                        view.showOperator(operator.getName());
                    }
                }, (Throwable throwable) -> {
                    // A failed request finishes the screen.
                    close();
                }));
    }

    public void onOperatorsClicked() {
        view.openOperators();
    }

    public void init(Device child, String lang) {
        this.child = child;
        this.lang = lang;

        view.showStep(step);

        // An operator id of 0 or less fetches nothing; otherwise an Operator is built from the
        // stored id and name with its other two fields empty.
        if (child.getOperatorId() > 0) {
            fetchSetupInfo(new Operator(child.getOperatorId(), child.getOperatorName(), "", ""));
        }
    }

    public void onOperatorSelected(Operator operator) {
        fetchSetupInfo(operator);
    }

    public void close() {
        view.finish();
    }

    public void sendSmsWithPermission() {
        view.retainDisposable(permissions.request(Manifest.permission.SEND_SMS)
                .subscribe((granted) -> {
                    // If the permission is granted, the message is sent directly and the screen
                    // finishes; if it is refused, direct is false, so the view opens the SMS app
                    // and the screen stays open.
                    if (granted) {
                        view.sendSms(child.getPhone(), child.getCountryCode(), Constants.SETUP_SMS, true);
                        view.finish();
                    } else {
                        view.sendSms(child.getPhone(), child.getCountryCode(), Constants.SETUP_SMS, false);
                    }
                }, (Throwable throwable) -> {
                }));
    }
}

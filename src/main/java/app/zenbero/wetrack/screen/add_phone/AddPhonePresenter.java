/*
 * Holds the add-phone wizard state, which is step 0 or 1 plus the entered code and device name,
 * and drives AddPhoneView. Next on step 0 moves to step 1; Next on step 1 submits. submit checks
 * the inputs, calls repository.addPhone and reports the result to the view.
 */
package app.zenbero.wetrack.screen.add_phone;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.data.DataRepository;
import app.zenbero.wetrack.data.api.ApiResponse;

import core.app.common.util.Schedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class AddPhonePresenter {
    private DataRepository repository;
    private AddPhoneView view;
    /**
     * Empty strings mean not entered yet; submit checks both.
     */
    private String code = "";
    private String deviceName = "";

    private int step = 0;

    public AddPhonePresenter(DataRepository repository, AddPhoneView view) {
        this.repository = repository;
        this.view = view;
    }

    /**
     * An empty code shows an error and returns to step 0, where the code is typed. An empty name
     * shows an error and stays on step 1. Otherwise the request runs, and its response calls
     * onPhoneAdded while an error goes to handleError. The subscription is handed to the view to
     * keep.
     */
    public void submit() {
        if (code.length() == 0) {
            view.showErrorMessage(R.string.add_user_empty_code_error);
            reset();
            return;
        }

        if (deviceName.length() == 0) {
            view.showErrorMessage(R.string.add_device_name_input);
            return;
        }

        Disposable disposable = repository.addPhone(code,deviceName)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse response) throws Exception {
                        view.onPhoneAdded();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable error) throws Exception {
                        view.handleError(error);
                    }
                });

        view.retainDisposable(disposable);
    }

    public void setCode(String code) {
        this.code = code;
    }
    /**
     * Shows step 0 but takes Prev visibility from the step field; called at screen creation, while
     * step is still 0, so Prev is hidden.
     */
    public void refresh() {
        view.setStep(0);
        view.setPrevVisible(step!=0);
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * The same Next action advances from step 0 and submits from step 1.
     */
    public void onNextClicked() {
        if(step == 0){
            step = 1;
            view.setStep(step);
            view.setPrevVisible(step!=0);
        }else{
            submit();
        }
    }

    /**
     * Stores the scanned code and writes it into the input field.
     */
    public void onCodeScanned(String code) {
        this.code = code;
        view.showCode(code);
    }

    public void reset() {
        step = 0;
        view.setStep(step);
        view.setPrevVisible(step!=0);
    }

    public void onScanClicked() {
        view.openScanner();
    }
}

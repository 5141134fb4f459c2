package app.zenbero.wetrack.screen.devicephone;

import app.zenbero.wetrack.data.api.ApiResponse;
import app.zenbero.wetrack.data.DataRepository;

import core.app.common.model.Child;
import core.app.common.model.PhoneForm;
import core.app.common.util.Schedulers;

import f.d.g_2;
import f.d.n.b_2;
import f.d.p.c_2;

public class PhoneEditPresenter {

    private PhoneEditView view;
    private Child child;
    private boolean mainPhone;
    private DataRepository repository;

    public PhoneEditPresenter(PhoneEditView view, Child child, boolean mainPhone, DataRepository repository) {
        this.child = child;
        this.view = view;
        this.mainPhone = mainPhone;
        this.repository = repository;
    }

    /**
     * This always deletes the center phone, even when mainPhone is set. Progress is shown on
     * subscribe, and success hides it and closes the screen.
     */
    public void deletePhone() {
        b_2 disposable = repository.deleteCenterPhone(child.getId())
                .a(Schedulers.applySchedulers())
                .b((c_2<b_2>) disposable1 -> view.showProgress())
                .a(view::hideProgress)
                .a((c_2<ApiResponse>) response -> {
                    view.hideProgress();
                    view.finishWithResult();
                }, (c_2<Throwable>) throwable -> {
                    view.showError(throwable);
                });
        view.addDisposable(disposable);
    }

    /**
     * country is the code chosen in the phone input. The two branches differ only in the
     * repository call.
     */
    public void savePhone(final String country, final String phone) {
        g_2<ApiResponse> request;
        c_2<ApiResponse> consumer;
        c_2<Throwable> onError;
        f.d.p.a onComplete;

        if (mainPhone) {
            request = repository.setMainPhone(child.getId(), phone, country)
                    .a(Schedulers.applySchedulers())
                    .b((c_2<b_2>) disposable -> view.showProgress());
            consumer = response -> {
                view.hideProgress();
                view.finishWithResult();
            };
            onError = (throwable) -> {
                view.hideProgress();
                view.showError(throwable);
            };
            // hideProgress runs on success, on error and on completion, so the spinner clears
            // however the request ends.
            onComplete = () -> view.hideProgress();
        } else {
            request = repository.setCenterPhone(child.getId(), phone, country)
                    .a(Schedulers.applySchedulers())
                    .b((c_2<b_2>) disposable -> view.showProgress());
            consumer = response -> {
                view.hideProgress();
                view.finishWithResult();
            };
            onError = (throwable) -> {
                view.hideProgress();
                view.showError(throwable);
            };
            onComplete = () -> view.hideProgress();
        }

        b_2 disposable = request
                .a(consumer, onError, onComplete);

        view.addDisposable(disposable);
    }

    /**
     * The form is filled from the Child already in memory, with no request.
     */
    public void loadPhone() {
        if (mainPhone) {
            // The main phone is shown only when both the number and the country are set. If either
            // is null, the input stays empty.
            if (child.getPhone() != null && child.getPhoneCountry() != null) {
                final PhoneForm phoneForm = new PhoneForm();
                phoneForm.setCountryCode(child.getPhoneCountry());
                phoneForm.setPhone(child.getPhone());
                view.setPhoneModel(phoneForm);
            }
        } else if (child.getCenterPhone() != null) {
            view.setPhoneModel(child.getCenterPhone());
        }

        // The clear button and the description are visible only when editing the center phone.
        view.setControlsVisible(!mainPhone);
    }
}

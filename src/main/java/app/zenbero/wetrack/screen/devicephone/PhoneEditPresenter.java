/*
 * Reads, saves and clears a child's phone number for PhoneEditView in one of two modes fixed at
 * construction: main phone or center phone. loadPhone prefills the view from the child object.
 * savePhone and deletePhone send repository requests and show loading while they run, then call
 * finishWithResult on success or handleError on failure. Every subscription is registered with the
 * view through addDisposable.
 */
package app.zenbero.wetrack.screen.devicephone;

import app.zenbero.wetrack.data.api.ApiResponse;
import app.zenbero.wetrack.data.DataRepository;

import core.app.common.model.Child;
import core.app.common.model.PhoneForm;
import core.app.common.util.Schedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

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
     * Calls deleteCenterPhone whatever the mode; the clear button that triggers it is visible only
     * in center-phone mode.
     */
    public void deletePhone() {
        Disposable disposable = repository.deleteCenterPhone(child.getId())
                .compose(Schedulers.applySchedulers())
                .doOnSubscribe(subscription -> view.showLoading())
                .doFinally(view::hideLoading)
                .subscribe(response -> {
                    // hideLoading also runs in doFinally, so on success it is called twice.
                    view.hideLoading();
                    view.finishWithResult();
                }, throwable -> {
                    view.handleError(throwable);
                });
        view.addDisposable(disposable);
    }

    /**
     * Country comes first here, but the repository calls take the phone before the country.
     */
    public void savePhone(final String country, final String phone) {
        Observable<ApiResponse> request;
        Consumer<ApiResponse> consumer;
        Consumer<Throwable> onError;
        Action onComplete;

        // The two branches differ only in the repository call. With no doFinally here, each
        // handler hides the loading indicator itself, and on success both the consumer and
        // onComplete do so.
        if (mainPhone) {
            request = repository.setMainPhone(child.getId(), phone, country)
                    .compose(Schedulers.applySchedulers())
                    .doOnSubscribe(disposable -> view.showLoading());
            consumer = response -> {
                view.hideLoading();
                view.finishWithResult();
            };
            onError = (throwable) -> {
                view.hideLoading();
                view.handleError(throwable);
            };
            onComplete = () -> view.hideLoading();
        } else {
            request = repository.setCenterPhone(child.getId(), phone, country)
                    .compose(Schedulers.applySchedulers())
                    .doOnSubscribe(disposable -> view.showLoading());
            consumer = response -> {
                view.hideLoading();
                view.finishWithResult();
            };
            onError = (throwable) -> {
                view.hideLoading();
                view.handleError(throwable);
            };
            onComplete = () -> view.hideLoading();
        }

        Disposable disposable = request
                .subscribe(consumer, onError, onComplete);

        view.addDisposable(disposable);
    }

    public void loadPhone() {
        if (mainPhone) {
            // The main phone is prefilled only when both the number and its country are set;
            // otherwise the input stays empty.
            if (child.getPhone() != null && child.getPhoneCountry() != null) {
                final PhoneForm phoneForm = new PhoneForm();
                phoneForm.setCountryCode(child.getPhoneCountry());
                phoneForm.setPhone(child.getPhone());
                view.setPhoneModel(phoneForm);
            }
        } else if (child.getCenterPhone() != null) {
            view.setPhoneModel(child.getCenterPhone());
        }

        // Runs even when nothing was prefilled, so the clear controls always match the mode.
        view.setControlsVisible(!mainPhone);
    }
}

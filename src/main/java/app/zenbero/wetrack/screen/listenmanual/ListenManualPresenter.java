/*
 * Sends a listen request for one child to a chosen phone number and reports progress to the view.
 * requestListen shows loading on subscribe, hides it on success, error or completion, and hands
 * the subscription to the view to hold.
 */
package app.zenbero.wetrack.screen.listenmanual;

import app.zenbero.wetrack.data.DataRepository;

import core.app.common.model.Child;
import core.app.common.util.Schedulers;

import io.reactivex.disposables.Disposable;

public class ListenManualPresenter {

    private ListenManualView mView;
    private DataRepository mRepository;
    private Child mChild;

    public ListenManualPresenter(ListenManualView view, DataRepository repository, Child child) {
        this.mChild = child;
        mView = view;
        mRepository = repository;
    }

    public void start() {

    }

    public void requestListen(String enteredPhone) {
        // mChild must be non-null because its id is read here, and the entered number gets a plus
        // prefix, so "123" is sent as "+123" while the view gets back "123".
        Disposable disposable = mRepository.listen(mChild.getId(), "+" + enteredPhone)
                .compose(Schedulers.applySchedulers())
                .doOnSubscribe(subscription -> {
                    mView.showLoading();

                })
                .subscribe(apiResponse -> {
                    mView.hideLoading();
                    mView.showListenSuccess(enteredPhone);
                }, throwable -> {
                    mView.hideLoading();
                    mView.handleError(throwable);
                }, () -> {
                    mView.hideLoading();
                });

        mView.retainDisposable(disposable);
    }
}

package app.zenbero.wetrack.screen.listenmanual;

import app.zenbero.wetrack.data.DataRepository;

import core.app.common.model.Child;
import core.app.common.util.Schedulers;

import f.d.n.b_2;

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
        b_2 disposable = mRepository.listen(mChild.getId(), "+" + enteredPhone)
                .a(Schedulers.applySchedulers())
                .b(disposable1 -> {
                    mView.showLoading();

                })
                .a(apiResponse -> {
                    mView.hideLoading();
                    mView.showListenSuccess(enteredPhone);
                }, throwable -> {
                    mView.hideLoading();
                    mView.handleError(throwable);
                }, () -> {
                    mView.hideLoading();
                });

        mView.setListener(disposable);
    }
}

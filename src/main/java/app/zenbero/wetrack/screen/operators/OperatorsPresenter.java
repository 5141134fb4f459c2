/*
 * Loads the operator list from the repository and pushes the grouped result, or the error, to the
 * view. start just runs loadOperators, and each call hands its subscription to the view via
 * retainDisposable.
 */
package app.zenbero.wetrack.screen.operators;

import app.zenbero.wetrack.data.DataRepository;
import app.zenbero.wetrack.model.OperatorGroup;
import core.app.common.util.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class OperatorsPresenter {
    private OperatorsView view;
    private DataRepository repository;

    public OperatorsPresenter(OperatorsView view, DataRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void start() {
        loadOperators();
    }

    public void loadOperators() {
        // retry(5L) resubscribes up to five times before an error reaches handleError; loading
        // shows on subscribe and doFinally hides it on success, error or disposal.
        Disposable disposable = repository.getOperators()
                .retry(5L)
                .compose(Schedulers.io())
                .doOnSubscribe(d -> view.showLoading())
                .doFinally(view::hideLoading)
                .map(operatorsResponse -> {
                    // An unsuccessful response becomes an empty list, which clears the shown
                    // sections instead of raising an error.
                    if (operatorsResponse.isSuccess()){
                        return OperatorGroup.group(operatorsResponse.getData());
                    }
                    return new ArrayList<OperatorGroup>();
                })
                .subscribe(sections -> {
                    view.showOperators(sections);
                }, e -> {
                    view.handleError(e);
                });

        view.retainDisposable(disposable);
    }
}

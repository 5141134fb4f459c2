/*
 * Loads and saves one child's health settings through the data repository. Each call builds an Rx
 * chain with the shared scheduler transformer and shows loading on subscribe. It hides loading
 * when the chain terminates or is disposed, and hands the disposable to the view to hold. Saves
 * send the number as a string and, on success, start a fresh load so the view shows what was
 * stored. Errors from any call go to the view's handleError.
 */
package app.zenbero.wetrack.screen.healthsettings;

import app.zenbero.wetrack.data.DataRepository;

import core.app.common.model.HealthSettings;
import core.app.common.util.Schedulers;

import io.reactivex.disposables.Disposable;

public class HealthSettingsPresenter {
    private HealthSettingsView view;
    private DataRepository repository;
    private String childId;

    public HealthSettingsPresenter(HealthSettingsView view, DataRepository repository, String childId) {
        this.view = view;
        this.childId = childId;
        this.repository = repository;
    }

    public void start() {
        // Starting consists only of the first load.
        loadSettings();
    }

    public void saveLength(int length) {
        // For example, a length of 42 is sent as "42". The save response is used only to trigger a
        // reload.
        Disposable disposable = repository.setStepLength(childId, String.valueOf(length)).compose(Schedulers.applySchedulers())
                .doOnSubscribe(d -> {
                    view.showLoading();
                })
                .doFinally(() -> {
                    view.hideLoading();
                })
                .subscribe(response -> {
                    loadSettings();
                }, error -> {
                    view.handleError(error);
                });
        view.retainDisposable(disposable);
    }

    public void loadSettings() {
        Disposable disposable = repository.getHealthSettings(childId).compose(Schedulers.applySchedulers())
                .doOnSubscribe(d -> {
                    view.showLoading();
                })
                .doFinally(() -> {
                    view.hideLoading();
                })
                .subscribe(response -> {
                    // Only the response's data payload reaches the view.
                    view.showSettings(response.getData());
                }, error -> {
                    view.handleError(error);
                });
        view.retainDisposable(disposable);
    }

    public void saveWeight(int weight) {
        // Weight follows the same path as step length: it is converted to a string, saved, and
        // then reloaded on success.
        Disposable disposable = repository.setWeight(childId, String.valueOf(weight)).compose(Schedulers.applySchedulers())
                .doOnSubscribe(d -> {
                    view.showLoading();
                })
                .doFinally(() -> {
                    view.hideLoading();
                })
                .subscribe(response -> {
                    loadSettings();
                }, error -> {
                    view.handleError(error);
                });
        view.retainDisposable(disposable);
    }
}

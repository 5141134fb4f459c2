package app.zenbero.wetrack.screen.healthsettings;

import app.zenbero.wetrack.data.DataRepository;
import app.zenbero.wetrack.data.api.ApiResponse;

import core.app.common.model.HealthSettings;
import core.app.common.util.Schedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Loads and saves one child's health settings through DataRepository and reports the results to
 * HealthSettingsView.
 */
public class HealthSettingsPresenter {
    private HealthSettingsView view;
    private DataRepository repository;
    private String childId;

    public HealthSettingsPresenter(HealthSettingsView view, DataRepository repository, String c) {
        this.view = view;
        childId = c;
        this.repository = repository;
    }

    public void start() {
        loadSettings();
    }

    /**
     * The length is sent as a decimal string. On success the list reloads, so it shows the stored
     * value rather than the picked one.
     */
    public void saveLength(int lengt) {
        Disposable listener = repository.setStepLength(childId, String.valueOf(lengt)).compose(Schedulers.applySchedulers())
                .doOnSubscribe((Consumer<Disposable>) d -> {
                    view.showLoading();
                })
                .doFinally(() -> {
                    view.hideLoading();
                })
                .subscribe((Consumer<ApiResponse>) response -> {
                    loadSettings();
                }, (Consumer<Throwable>) error -> {
                    view.handleError(error);
                });
        view.retainDisposable(listener);
    }

    /**
     * Runs on start, on refresh, on a RESULT_OK return and after each successful save. The
     * response data is cast to HealthSettings.
     */
    public void loadSettings() {
        Disposable listener = repository.getHealthSettings(childId).compose(Schedulers.applySchedulers())
                .doOnSubscribe((Consumer<Disposable>) d -> {
                    view.showLoading();
                })
                .doFinally(() -> {
                    view.hideLoading();
                })
                .subscribe((Consumer<ApiResponse>) response -> {
                    // The response data is passed on as HealthSettings, so the request must return
                    // that type.
                    view.showSettings((HealthSettings) response.getData());
                }, (Consumer<Throwable>) error -> {
                    view.handleError(error);
                });
        view.retainDisposable(listener);
    }

    /**
     * Same flow as saveLength, for weight.
     */
    public void saveWeight(int weight) {
        Disposable listener = repository.setWeight(childId, String.valueOf(weight)).compose(Schedulers.applySchedulers())
                .doOnSubscribe((Consumer<Disposable>) d -> {
                    view.showLoading();
                })
                .doFinally(() -> {
                    view.hideLoading();
                })
                .subscribe((Consumer<ApiResponse>) response -> {
                    loadSettings();
                }, (Consumer<Throwable>) error -> {
                    view.handleError(error);
                });
        view.retainDisposable(listener);
    }
}

package app.zenbero.wetrack.screen.healthsettings;

import app.zenbero.wetrack.data.DataRepository;
import app.zenbero.wetrack.data.api.ApiResponse;

import core.app.common.model.HealthSettings;
import core.app.common.util.Schedulers;

import f.d.n.b_2;
import f.d.p.c_2;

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
        b_2 listener = repository.setStepLength(childId, String.valueOf(lengt)).a(Schedulers.applySchedulers())
                .b((c_2<b_2>) d -> {
                    view.showLoading();
                })
                .a(() -> {
                    view.hideLoading();
                })
                .a((c_2<ApiResponse>) response -> {
                    loadSettings();
                }, (c_2<Throwable>) error -> {
                    view.handleError(error);
                });
        view.setListener(listener);
    }

    /**
     * Runs on start, on refresh, on a RESULT_OK return and after each successful save. The
     * response data is cast to HealthSettings.
     */
    public void loadSettings() {
        b_2 listener = repository.getHealthSettings(childId).a(Schedulers.applySchedulers())
                .b((c_2<b_2>) d -> {
                    view.showLoading();
                })
                .a(() -> {
                    view.hideLoading();
                })
                .a((c_2<ApiResponse>) response -> {
                    // The response data is passed on as HealthSettings, so the request must return
                    // that type.
                    view.showSettings((HealthSettings) response.getData());
                }, (c_2<Throwable>) error -> {
                    view.handleError(error);
                });
        view.setListener(listener);
    }

    /**
     * Same flow as saveLength, for weight.
     */
    public void saveWeight(int weight) {
        b_2 listener = repository.setWeight(childId, String.valueOf(weight)).a(Schedulers.applySchedulers())
                .b((c_2<b_2>) d -> {
                    view.showLoading();
                })
                .a(() -> {
                    view.hideLoading();
                })
                .a((c_2<ApiResponse>) response -> {
                    loadSettings();
                }, (c_2<Throwable>) error -> {
                    view.handleError(error);
                });
        view.setListener(listener);
    }
}

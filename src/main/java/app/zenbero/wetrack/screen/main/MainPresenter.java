/*
 * Holds the main screen's decisions and reaches the screen only through MainView.
 * handleLaunchIntent, called from onCreate, uses the intent flags, the current user and a build
 * flag to trigger push registration, support, child selection or chat, tracking and the tracker
 * hint dialog; checkSession runs on each start. The tracker hint flag in KeyValueStorage is the
 * stored state it reads and clears, and every subscription it makes is handed to
 * view.retainDisposable.
 */
package app.zenbero.wetrack.screen.main;

import android.location.Location;

import app.zenbero.wetrack.app.App;
import app.zenbero.wetrack.data.DataRepository;
import app.zenbero.wetrack.data.api.ApiResponse;
import app.zenbero.wetrack.data.storage.KeyValueStorage;

import core.app.common.BuildConfig;
import core.app.common.util.Logger;
import core.app.common.util.Schedulers;

import io.reactivex.disposables.Disposable;

public class MainPresenter {

    private MainView view;
    private KeyValueStorage storage;
    private DataRepository repository;

    public MainPresenter(KeyValueStorage storage, DataRepository repository, MainView view) {
        this.storage = storage;
        this.view = view;
        this.repository = repository;
    }

    /**
     * Clearing the tracking hint keeps handleLaunchIntent from showing the tracker dialog on later
     * launches.
     */
    public void onSettingsClicked() {
        storage.setTrackingHint(false);
        view.showProfileFragment();

    }

    /**
     * A null location sends lat and lon as "0.0" with accuracy 0. retry(2) resubscribes after up
     * to two failures, so the request is made at most three times before handleError sees the
     * error; a successful response is ignored.
     */
    public void sendAlarm(Location location) {
        String lat = "0.0";
        String lon = "0.0";
        float accuracy = 0;
        if (location != null) {
            lat = String.valueOf(location.getLatitude());
            lon = String.valueOf(location.getLongitude());
            accuracy = location.getAccuracy();
        }
        Disposable disposable = repository.sendAlarm(lat, lon, accuracy).retry(2L).observeOn(Schedulers.mainThread())
                .subscribe((ApiResponse response) -> {

                }, (Throwable error) -> {
                    view.handleError(error);
                });
        view.retainDisposable(disposable);
    }

    public void handleLaunchIntent(boolean checkPlayServices, boolean hasSupport, boolean hasChild, String childId, boolean hasAlarm) {
        if (checkPlayServices)
            view.registerPushToken();
        if (hasSupport)
            view.contactSupport();
        // Child handling applies only when the user's type is 1. With the alarm extra the child is
        // just selected on the map; otherwise the child is fetched first, then selected and its
        // chat opened, and a failed fetch does nothing.
        if (hasChild && App.getInstance().getUser().getType() == 1) {
            if (hasAlarm) {
                view.selectChild(childId);
            } else {
                Disposable disposable = repository.getChild(childId).observeOn(Schedulers.mainThread())
                        .subscribe((child) -> {
                            view.selectChild(childId);
                            view.openChat(child);
                        }, (Throwable error) -> {
                        });
                view.retainDisposable(disposable);
            }
        }
        // Runs only when the build enables the alarm button. An enabled tracker starts the
        // location service and shows the button; a disabled one hides it and, while the hint flag
        // is still set, shows the tracker dialog.
        if (BuildConfig.SHOW_ALARM_BUTTON) {
            if (App.getInstance().getUser().isTrackerEnabled()) {
                view.startLocationService();
                view.showAlarmButton();
            } else {
                view.hideAlarmButton();
            }
            if (storage.getTrackingHint() && !App.getInstance().getUser().isTrackerEnabled()) {
                view.showTrackerDialog();
            }
        }
        view.loadLanguage();
    }

    public void onCloseTracker() {
        storage.setTrackingHint(false);
    }

    public void onAlarmButtonClicked() {
        view.showSendAlarmDialog();
    }

    public void checkSession() {
        if (!storage.isLoggedIn()) {
            Logger.log("logout");
            view.logout(true);
        }
    }
}

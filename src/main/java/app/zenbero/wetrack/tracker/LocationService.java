package app.zenbero.wetrack.tracker;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.BatteryManager;
import android.os.IBinder;

import app.zenbero.wetrack.data.DataRepository;
import app.zenbero.wetrack.data.storage.KeyValueStorage;

import core.app.common.model.Position;
import core.app.common.util.Logger;

import io.nlopez.smartlocation.SmartLocation;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import toothpick.Scope;
import toothpick.Toothpick;

/**
 * Tracks this phone while the profile's tracking flag is on: each new location is kept in the
 * location store and the store is sent to the server; what could not be sent stays there and goes
 * with the next location. The battery level and whether location is on go along as the status.
 */
public class LocationService extends Service {

    private DataRepository repository;
    private KeyValueStorage storage;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean sending;

    public static void start(Context context) {
        context.startService(new Intent(context, LocationService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, LocationService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Scope scope = Toothpick.openScope(getApplication());
        repository = scope.getInstance(DataRepository.class);
        storage = scope.getInstance(KeyValueStorage.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!storage.getUserProfile().isTrackerEnabled()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        SmartLocation.with(this).location().continuous().start(this::onLocation);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        SmartLocation.with(this).location().stop();
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void onLocation(Location location) {
        ArrayList<Position> stored = storage.getLocations().blockingFirst();
        stored.add(new Position(location.getLatitude(), location.getLongitude(), location.getAccuracy(), location.getTime() / 1000));
        storage.saveLocations(stored).blockingAwait();
        sendLocations();
        updateStatus();
    }

    /**
     * Sends the stored locations; once the server has them they leave the store, and those that
     * came meanwhile are sent next.
     */
    private void sendLocations() {
        if (sending) {
            return;
        }
        sending = true;
        ArrayList<Position> sent = storage.getLocations().blockingFirst();
        disposables.add(repository.uploadPositions(sent).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    sending = false;
                    ArrayList<Position> stored = storage.getLocations().blockingFirst();
                    ArrayList<Position> rest = new ArrayList<>(stored.subList(sent.size(), stored.size()));
                    if (rest.isEmpty()) {
                        storage.clearLocations().blockingAwait();
                    } else {
                        storage.saveLocations(rest).blockingAwait();
                        sendLocations();
                    }
                }, error -> {
                    sending = false;
                    Logger.log("positions kept: " + error.getMessage());
                }));
    }

    private void updateStatus() {
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Without a battery broadcast (no battery) the level goes as 0.
        int level = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        boolean locationOn = SmartLocation.with(this).location().state().locationServicesEnabled();
        disposables.add(repository.updateStatus(String.valueOf(level), locationOn ? "1" : "0")
                .subscribe(response -> {
                }, error -> Logger.log("status not sent: " + error.getMessage())));
    }
}

/*
 * Hosts the main screen: three fragments (devices map, places, profile) kept in one container and
 * switched by the bottom navigation, plus an alarm button. onCreate builds the fragments first,
 * then a MainPresenter that reads the launch intent flags and calls back through MainView to
 * register push, open support, select a child, start tracking, show dialogs and load the language.
 * The fragments map and currentFragmentTag are shared by navigation, back handling, result
 * forwarding and child selection, so showTrackerFragment must run before any of them. The two
 * dialogs report back through TrackerDialogListener and AlarmListener, and the activity forwards
 * those choices to the presenter.
 */
package app.zenbero.wetrack.screen.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.app.App;
import app.zenbero.wetrack.data.api.ApiResponse;
import app.zenbero.wetrack.screen.base.BaseActivity;
import app.zenbero.wetrack.screen.chat.ChatActivity;
import app.zenbero.wetrack.screen.devices.DevicesMapFragment;
import app.zenbero.wetrack.screen.placelist.PlacesFragment;
import app.zenbero.wetrack.screen.profilesettings.ProfileFragment;
import app.zenbero.wetrack.tracker.LocationService;
import app.zenbero.wetrack.widget.AlarmButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import core.app.common.event.ActivityResultEvent;
import core.app.common.model.Child;
import core.app.common.util.Logger;
import core.app.common.util.Schedulers;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;

import io.intercom.android.sdk.Intercom;
import io.nlopez.smartlocation.SmartLocation;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class MainActivity extends BaseActivity implements  BottomNavigationView.OnNavigationItemSelectedListener, MainView,
        TrackerDialogListener, AlarmListener {

    @BindView(R.id.bottom_navigation)
    BottomNavigationView mBottomNavigationView;
    @BindView(R.id.alarm_view)
    AlarmButton mAlarmButton;
    /**
     * Fragments keyed by the three tag strings used in every lookup; created in
     * showTrackerFragment.
     */
    private HashMap<String, Fragment> fragments;
    private MainPresenter presenter;
    /**
     * Set by the first qualifying back press so that the second one exits; cleared in onStart and
     * showTrackerFragment.
     */
    private boolean backPressedOnce;
    /**
     * Tag of the fragment last shown; starts empty so the first showFragment call always runs its
     * transaction.
     */
    private String currentFragmentTag = "";

    /**
     * Selects the child on the devices fragment, retrying until the fragment is available.
     */
    @Override
    public void selectChild(String childId){
        // Polls every 500 ms on the calling thread's looper: while the devices fragment is missing
        // from the map it reschedules itself with the same id, and once present the child is
        // selected only if that fragment is a DevicesMapFragment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(fragments.get("DEVICES_FRAGMENT") !=null){
                    Logger.log("select child");
                    if(fragments.get("DEVICES_FRAGMENT") instanceof DevicesMapFragment) ((DevicesMapFragment)fragments.get("DEVICES_FRAGMENT")).selectChildById(childId);
                }else {
                    Logger.log("fragment null, wait...");
                    selectChild(childId);
                }

            }
        },500L);
    }

    @Override
    public void showTrackerDialog() {
        // Not cancelable, so it closes only through its own buttons, which report back via
        // onSettingsClicked or onCloseTracker.
        TrackerDialog dialog = new TrackerDialog();
        dialog.setListener(this);
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "tag");
    }

    @Override
    public void openChat(Child child) {
        ChatActivity.start(this, child);
    }

    @Override
    public void onCloseTracker() {
        presenter.onCloseTracker();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 with RESULT_OK is broadcast on EventBus as an ActivityResultEvent; every
        // result, including that one, is then forwarded to whichever fragments are visible.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            EventBus.getDefault().post(new ActivityResultEvent());
        }

        for (Fragment fragment : fragments.values()) {
            if (fragment.isVisible()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Show profile fragment
     */
    @Override
    public void showProfileFragment() {
        showFragment("PROFILE_FRAGMENT");
    }

    @Override
    public void onBackPressed() {
        // Back only counts when the devices fragment is hidden or its panels are hidden; otherwise
        // the press does nothing here. In that case the first press shows a toast and sets the
        // flag, and the second press finishes through super.
        if (!fragments.get("DEVICES_FRAGMENT").isVisible() || ((DevicesMapFragment) fragments.get("DEVICES_FRAGMENT")).isPanelsHidden()) {
            if (backPressedOnce) {
                super.onBackPressed();
            } else {
                backPressedOnce = true;
                showToast(getResources().getString(R.string.press_forexit));
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views must be bound before showTrackerFragment, which sets the listener on
        // mBottomNavigationView.
        ButterKnife.bind(this);

        registerIntercomUser();

        // The fragments map must exist before the presenter runs, since handleLaunchIntent may
        // call selectChild.
        showTrackerFragment();
        // Stays hidden until the presenter decides, through showAlarmButton or hideAlarmButton,
        // based on the tracker setting.
        mAlarmButton.setVisibility(View.GONE);
        presenter = new MainPresenter(mKeyValueStorage, mRepository, this);
        boolean checkPlayServices = checkPlayServices();
        boolean hasSupport = getIntent().hasExtra("support");
        boolean hasChild = getIntent().hasExtra("child");
        boolean hasAlarm = getIntent().hasExtra("alarm");
        // Without the child extra the id is empty; the presenter only uses it when hasChild is
        // true.
        String childId = hasChild ? getIntent().getStringExtra("child") : "";
        presenter.handleLaunchIntent(checkPlayServices, hasSupport, hasChild, childId, hasAlarm);

        mAlarmButton.setOnClickListener((view) -> presenter.onAlarmButtonClicked());
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS; any other result returns false, which stops
     * push token registration in handleLaunchIntent. A resolvable error shows the Play Services
     * dialog with request code 9000, otherwise an info message is shown.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result, 9000).show();
            } else {
                onInfo(App.getInstance().getUser().getName() + " not support google play services and not RegistrationPresenter PUSH");
            }
            return false;
        }
        return true;
    }

    public void showTrackerFragment() {
        fragments = new HashMap<>();
        fragments.put("DEVICES_FRAGMENT", DevicesMapFragment.newInstance());
        fragments.put("PLACES_FRAGMENT", PlacesFragment.newInstance());
        fragments.put("PROFILE_FRAGMENT", ProfileFragment.newInstance());

        // All three fragments are added to the same container at once; which one is seen is then
        // controlled by hide and show in showFragment rather than by replacing.
        beginTransactionRemovingRestored(fragments.keySet())
                .add(R.id.container, fragments.get("DEVICES_FRAGMENT"), "DEVICES_FRAGMENT")
                .add(R.id.container, fragments.get("PLACES_FRAGMENT"), "PLACES_FRAGMENT")
                .add(R.id.container, fragments.get("PROFILE_FRAGMENT"), "PROFILE_FRAGMENT").commit();

        backPressedOnce = false;

        mBottomNavigationView.setOnNavigationItemSelectedListener(this);
        showFragment("DEVICES_FRAGMENT");
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        String tag = "";
        switch (item.getItemId()) {
            case R.id.action_childs:
                tag = "DEVICES_FRAGMENT";
                break;
            case R.id.action_places:
                tag = "PLACES_FRAGMENT";
                break;
            case R.id.action_profile:
                tag = "PROFILE_FRAGMENT";
                break;
            // Unknown item ids are reported as handled but switch no fragment.
            default:
                return true;
        }
        showFragment(tag);
        return true;
    }

    private void showFragment(String tag) {
        // Reselecting the current tab skips the transaction.
        if (currentFragmentTag.equals(tag)) {
            return;
        }
        currentFragmentTag = tag;
        // Hides all three and shows only the requested one; commitAllowingStateLoss lets this run
        // even after the activity state has been saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().hide(fragments.get("DEVICES_FRAGMENT")).hide(fragments.get("PLACES_FRAGMENT")).hide(fragments.get("PROFILE_FRAGMENT")).show(fragments.get(tag)).commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // An IllegalStateException from the Intercom client is swallowed so onStart still reaches
        // the session check.
        try {
            Intercom.client().handlePushMessage();
        } catch (IllegalStateException e) {
        }
        backPressedOnce = false;
        // Every start rechecks the stored login, and the presenter logs out when it is gone.
        presenter.checkSession();
    }

    @Override
    public void loadLanguage() {
        // Sends the language string from resources to the server; a successful response only logs
        // and errors are dropped. The subscription is held in compositeDisposable with the
        // activity's other subscriptions.
        Disposable disposable  = mRepository.updateLanguage(getResources().getString(R.string.lang)).observeOn(Schedulers.mainThread())
                .subscribe((ApiResponse response) -> {
                    if(response.isSuccess()){
                        Logger.log("update language");
                    }
                }, (Throwable error) -> {
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void startLocationService() {
        LocationService.start(this);
    }

    @Override
    public void contactSupport() {
        sendSupportEmail();
    }

    @Override
    public void registerPushToken() {
        // The token may not be available yet; when null nothing is sent. Only whether it exists is
        // logged, never its value.
        String token = FirebaseInstanceId.getInstance().getToken();
        Logger.log("GCM Registration Token received: " + (token != null));
        if (token != null) {
            sendTokenToServer(token);
        }
    }

    @Override
    public void showAlarmButton() {
        mAlarmButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAlarmButton() {
        mAlarmButton.setVisibility(View.GONE);
    }

    @Override
    public void showSendAlarmDialog() {
        SendAlarmDialog dialog = new SendAlarmDialog();
        dialog.setListener(this);
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "alarm");
    }

    @Override
    public void onAlarmConfirmed() {
        // The last known location can be null; MainPresenter.sendAlarm then sends zero
        // coordinates.
        presenter.sendAlarm(SmartLocation.with(this).location().getLastLocation());
    }

    @Override
    public void onSettingsClicked() {
        presenter.onSettingsClicked();
    }
}

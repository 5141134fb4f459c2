/*
 * Shows the signed-in user's name, formatted phone and remaining paid time, along with a switch
 * for tracking this phone. Its rows open other screens, the support e-mail and logout. The values
 * are read again through showProfile each time the tab starts or becomes visible. Flipping the
 * switch asks the server first. On success the stored profile and the tracking mode are updated
 * and the location service is started or stopped; on failure the switch is reset from the profile
 * App holds.
 */
package app.zenbero.wetrack.screen.profilesettings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.app.App;
import app.zenbero.wetrack.screen.aboutwatch.AboutWatchActivity;
import app.zenbero.wetrack.screen.add_phone.AddPhoneActivity;
import app.zenbero.wetrack.screen.base.BaseActivity;
import app.zenbero.wetrack.screen.base.BaseFragment;
import app.zenbero.wetrack.screen.instructions.InstructionsActivity;
import app.zenbero.wetrack.screen.pay.PayActivity;
import app.zenbero.wetrack.screen.profile_edit.ProfileEditActivity;
import app.zenbero.wetrack.tracker.LocationService;
import app.zenbero.wetrack.widget.AppBar;

import core.app.common.model.UserProfile;
import core.app.common.util.PhoneFormatter;
import core.app.common.util.Schedulers;

/**
 * MainActivity's profile tab: the user, the paid time left, this phone's tracking switch, the
 * screens under the profile, support and logout.
 */
public class ProfileFragment extends BaseFragment {

    private TextView mNameTV;
    private TextView mPhoneTV;
    private TextView mRemainingTV;
    private SwitchCompat mTrackingSwitch;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ((AppBar) view.findViewById(R.id.appBar)).setTitle(getString(R.string.tab_profile));
        mNameTV = view.findViewById(R.id.name);
        mPhoneTV = view.findViewById(R.id.phone);
        mRemainingTV = view.findViewById(R.id.remainingTime);
        mTrackingSwitch = view.findViewById(R.id.trackingSwitch);

        // The host is cast to BaseActivity for the support e-mail, logout and AddPhoneActivity's
        // start, so this fragment must sit in a BaseActivity.
        BaseActivity activity = (BaseActivity) getActivity();
        view.findViewById(R.id.profileItem).setOnClickListener(v -> open(ProfileEditActivity.class));
        view.findViewById(R.id.payItem).setOnClickListener(v -> open(PayActivity.class));
        // Request code 1 with RESULT_OK makes MainActivity reload the devices with the new phone.
        view.findViewById(R.id.addPhoneItem).setOnClickListener(v -> AddPhoneActivity.start(activity, 1));
        view.findViewById(R.id.aboutItem).setOnClickListener(v -> open(AboutWatchActivity.class));
        view.findViewById(R.id.instructionsItem).setOnClickListener(v -> open(InstructionsActivity.class));
        view.findViewById(R.id.supportItem).setOnClickListener(v -> activity.sendSupportEmail());
        view.findViewById(R.id.logoutItem).setOnClickListener(v -> activity.logout(true));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reading the profile on every start shows whatever App holds at that moment, including
        // after the user returns from a screen opened here.
        showProfile();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Switching from hidden to shown does not run onStart, so the values are read here as
        // well.
        if (!hidden) {
            showProfile();
        }
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(getActivity(), screen));
    }

    private void showProfile() {
        UserProfile profile = App.getInstance().getUser();
        mNameTV.setText(profile.getName());
        // The phone is formatted together with the profile's country code instead of being shown
        // raw.
        mPhoneTV.setText(PhoneFormatter.format(profile.getPhone(), profile.getCountryCode()));
        mRemainingTV.setText(mKeyValueStorage.getRemainingTimeText(getActivity()));
        // The listener is off while the stored state is shown, so showing sends nothing.
        mTrackingSwitch.setOnCheckedChangeListener(null);
        mTrackingSwitch.setChecked(profile.isTrackerEnabled());
        mTrackingSwitch.setOnCheckedChangeListener((button, isChecked) -> setTracking(isChecked));
    }

    /**
     * The server's answer (the profile with its tracking flag) is stored, then this phone's
     * location service follows. A failure puts the switch back.
     */
    private void setTracking(boolean enabled) {
        // The switch sends 1 for on and 0 for off, and the same number is stored as the tracking
        // mode once the server agrees.
        addDisposable(mRepository.updateProfileTracking(enabled ? 1 : 0)
                .compose(Schedulers.applySchedulers())
                .subscribe(response -> {
                    // A reply with no profile leaves the stored profile as it was, while the
                    // tracking mode below is still saved.
                    if (response.getData() != null) {
                        mKeyValueStorage.setUserProfile(response.getData());
                    }
                    mKeyValueStorage.setTrackingMode(enabled ? 1 : 0);
                    if (enabled) {
                        LocationService.start(getActivity());
                    } else {
                        LocationService.stop(getActivity());
                    }
                }, error -> {
                    handleError(error);
                    // Showing the profile again sets the switch back to the tracker flag App still
                    // holds, with the listener detached, so the reset does not send a second
                    // request.
                    showProfile();
                }));
    }
}

/*
 * Profile settings screen. It shows the user's name, email, phone, map type and alert switch, and
 * lets them rename themselves, toggle alerts, pick a map type, open the system date settings, or
 * delete the account. The activity is the ProfileEditView: each click is forwarded to
 * ProfileEditPresenter, which calls back into the show*, navigation and location-service methods
 * here. In onCreate, views are bound and notificationItem is created before presenter.loadProfile,
 * because showProfile writes to both. Changing the name or the alert switch sets RESULT_OK, so the
 * screen that opened this one can tell something changed.
 */
package app.zenbero.wetrack.screen.profile_edit;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseActivity;
import app.zenbero.wetrack.screen.login.StartLoginActivity;
import app.zenbero.wetrack.screen.watchsettings.NotificationItemView;
import app.zenbero.wetrack.screen.watchsettings.RemoveItemView;
import app.zenbero.wetrack.tracker.LocationService;
import app.zenbero.wetrack.widget.InputDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.RxTextView;

import core.app.common.model.UserProfile;
import core.app.common.util.Logger;
import core.app.common.util.PhoneFormatter;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class ProfileEditActivity extends BaseActivity implements ProfileEditView {
    private ProfileEditPresenter presenter;

    @BindView(R.id.name)
    TextView mNameTextView;

    @BindView(R.id.phone)
    TextView mPhoneTextView;

    @BindView(R.id.email)
    TextView mEmailTextView;

    @BindView(R.id.map)
    TextView mMapTextView;

    @BindView(R.id.nameItem)
    FrameLayout mNameItem;

    @BindView(R.id.timezone)
    FrameLayout mTimeZone;

    @BindView(R.id.mapItem)
    FrameLayout mMap;

    private NotificationItemView notificationItem;
    private RemoveItemView removeItem;

    @Override
    public void showMapTypePicker() {
        // The listener redraws the profile only when the picker reports a change, so that the map
        // type label picks up the newly stored value.
        showSettings(new MapTypeListener() {
            @Override
            public void onMapTypeSelected(boolean isChanged) {
                if (isChanged) {
                    presenter.refreshProfile();
                }
            }
        });
    }

    @Override
    public void showDeleteDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.exit_dialog_title)
                .setMessage(R.string.exit_dialog_content)
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        presenter.deleteAccount();
                    }
                })
                .show();
    }

    @Override
    public void showProfile(UserProfile profile, int mapType) {
        mNameTextView.setText(profile.getName());
        mEmailTextView.setText(profile.getEmail());
        // An alert value of 1 checks the switch; any other value leaves it off.
        notificationItem.getSwitch().setChecked(profile.getAlert() == 1);
        showPhone(profile);

        String[] mapTypes = getResources().getStringArray(R.array.map_types);
        // mapType is 1-based: a stored 1 selects the first entry of map_types.
        mMapTextView.setText(mapTypes[mapType - 1]);
    }

    @Override
    public void showNameDialog(UserProfile profile) {
        final String name = profile.getName();

        InputDialog.Builder builder = new InputDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.name_input_hint));
        builder.setText(name);
        builder.setMaxLength(20);
        builder.setHint(getResources().getString(R.string.name_input_hint));
        builder.setPositiveButton(getResources().getString(R.string.ok), new InputDialog.OnInputListener() {
            @Override
            public void onInput(CharSequence input) {
                // Input that is empty or the same as the current name is dropped, so no update
                // request is sent.
                if (input.toString().equals(name) || input.toString().length() == 0) {
                    return;
                }
                presenter.updateName(input.toString());
            }
        });

        InputDialog dialog = builder.build();
        // The button starts disabled when the current name is empty; after that, the text watcher
        // below keeps it in step with the field.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(name.length() > 0);

        // The subscription only holds the dialog weakly, so it does not keep a closed dialog
        // reachable while the subscription lives in compositeDisposable.
        final WeakReference<InputDialog> ref = new WeakReference<>(dialog);
        Disposable disposable = RxTextView.textChanges(dialog.getEditText())
                .subscribe(charSequence -> {
                    if (ref.get() != null) {
                        ref.get().getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(charSequence.length() > 0);
                    }
                }, throwable -> {
                });
        compositeDisposable.add(disposable);
    }

    public void showPhone(UserProfile profile) {
        String phone = profile.getPhone();
        // The phone is written only when both the view and the number exist; otherwise the field
        // keeps its previous text.
        if (mPhoneTextView != null && phone != null) {
            mPhoneTextView.setText(PhoneFormatter.format(phone, profile.getCountryCode()));
        }
    }

    @Override
    public void markResultOk() {
        setResult(RESULT_OK, new Intent());
    }

    @Override
    public void navigateToLogin() {
        StartLoginActivity.launch(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        setupToolbar();

        actionBar.setTitle(getResources().getString(R.string.settings_profile));
        notificationItem = new NotificationItemView(this, findViewById(R.id.notificationItem));
        removeItem = new RemoveItemView(findViewById(R.id.remove));

        presenter = new ProfileEditPresenter(this, mRepository, mKeyValueStorage);
        // Draws the profile at once, before the listeners below are attached.
        presenter.loadProfile();

        removeItem.getItemView().setOnClickListener(view -> {
            presenter.onDeleteClick();
        });

        // The listener is attached after loadProfile has set the switch, so the first fill of the
        // switch does not send an update.
        notificationItem.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                presenter.updateNotifications(isChecked);
                Intent data = new Intent();
                // Any toggle marks the result OK here as well as in the presenter.
                setResult(RESULT_OK, data);
            }
        });

        mNameItem.setOnClickListener(view -> {
            presenter.onNameClick();
        });

        mTimeZone.setOnClickListener(view -> {
            try {
                // Starting the system date settings can throw if no activity handles that intent;
                // the error is only logged.
                startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 0);
            } catch (Exception ex) {
                Logger.logError(ex.getMessage());
            }
        });

        mMap.setOnClickListener(view -> {
            presenter.showMapTypePicker();
        });
    }

    @Override
    public void toggleLocationService(boolean enabled) {
        if (enabled) {
            // Called by the presenter with false when signing out, so tracking stops before the
            // login screen opens.
            LocationService.start(this);
        } else {
            LocationService.stop(this);
        }
    }
}

/*
 * Shows and edits the settings of one tracked watch. It reads a Child from the launching intent,
 * shows the HealthSettings cached on it in a SettingsAdapter list, then refetches them from
 * mRepository. The adapter calls back through the ChildSettingsView methods, which open another
 * screen, show a picker or confirmation dialog, or send one setting to the repository. Most writes
 * then call refreshSettings, which replaces the shared settings field and pushes it to both the
 * Child and the adapter; sound type and interval patch settings locally instead. Every
 * subscription is added to compositeDisposable, and most failures go through handleError.
 */
package app.zenbero.wetrack.screen.watchsettings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.widget.ArrayAdapter;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.app.App;
import app.zenbero.wetrack.screen.alarms.AlarmsActivity;
import app.zenbero.wetrack.screen.base.BaseActivity;
import app.zenbero.wetrack.screen.devicephone.PhoneEditActivity;
import app.zenbero.wetrack.screen.devicetime.TimeAndLanguageActivity;
import app.zenbero.wetrack.screen.observers_list.ObserversActivity;
import app.zenbero.wetrack.screen.sos.SosNumbersActivity;
import app.zenbero.wetrack.screen.watchcontacts.WatchContatcsBookActivity;
import app.zenbero.wetrack.widget.InputDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import core.app.common.view.ChildSettingsView;
import core.app.common.model.Child;
import core.app.common.model.HealthSettings;
import core.app.common.model.SimBalance;
import core.app.common.util.Logger;
import core.app.common.util.Schedulers;
import core.app.common.util.decoration.ListDividerDecoration;

import io.reactivex.disposables.Disposable;

public class ChildSettingsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ChildSettingsView {

    // the first six values are minutes, the last three are hours
    private static final Integer intervalOptions[] = new Integer[]{1, 2, 3, 5, 10, 30, 1, 2, 4};

    /**
     * Built in onCreate once the child extra is present; dialogs and error paths call it to
     * re-render or reset the rows.
     */
    private SettingsAdapter adapter;

    /**
     * Deserialized copy of the Child from the launching intent. Fetches and local saves write
     * settings back into it, so later launches that pass it carry the latest values.
     */
    private Child child;

    @BindView(R.id.rv_settings)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeLayout;

    /**
     * Replaced in onCreate by the Child's cached settings and on every successful fetch. The save
     * methods use it as the last known good state to roll back to.
     */
    private HealthSettings settings = new HealthSettings();

    /**
     * The Child travels as a serializable extra under "child", the key onCreate needs before the
     * screen stays open.
     */
    public static void start(final Context context, final Child child) {
        final Intent intent = new Intent(context, ChildSettingsActivity.class);
        intent.putExtra("child", child);
        context.startActivity(intent);
    }

    /**
     * Sends the optionFive value already set on the child, with a progress dialog for the call's
     * lifetime. On failure the child's value is restored from settings, the adapter re-renders and
     * the error is reported; on success all settings are refetched.
     */
    private void saveOptionFive(final Child child) {
        final Disposable disposable = mRepository.setOptionFive(child.getDeviceId(), child.getOptionFive()).compose(Schedulers.apply())
                .doOnSubscribe(a -> showProgressDialog())
                .doFinally(this::dismissProgressDialog)
                .subscribe(response -> {
                    refreshSettings();
                }, throwable -> {
                    child.setOptionFive(settings.getOptionFive());
                    adapter.setSettings(settings);
                    handleError(throwable);
                });
        compositeDisposable.add(disposable);

    }

    /**
     * Follows the same pattern as saveOptionFive. The caller has already written the new name into
     * child, so a failure copies the old name back from settings before re-rendering.
     */
    private void saveChildName(final Child child) {
        final Disposable disposable = mRepository.setChildName(child.getDeviceId(), child.getName()).compose(Schedulers.apply())
                .doOnSubscribe(a -> showProgressDialog())
                .doFinally(this::dismissProgressDialog).subscribe(response -> {
                    refreshSettings();
                }, throwable -> {
                    child.setName(settings.getName());
                    adapter.setSettings(settings);
                    handleError(throwable);
                });
        compositeDisposable.add(disposable);
    }

    @SuppressWarnings("deprecation")
    private void copyToClipboard(final String text) {
        int sdk = android.os.Build.VERSION.SDK_INT;
        // HONEYCOMB is API level 11; older devices only have the text-only
        // android.text.ClipboardManager.
        if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            // Newer APIs take a ClipData; "Copied Text" is only the clip's label, and text is the
            // payload.
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
        }
    }

    @Override
    public void openWatchContacts() {
        final Intent intent = new Intent(ChildSettingsActivity.this, WatchContatcsBookActivity.class);
        intent.putExtra("child", child);
        // RESULT_CANCELED (0) serves as the request code. onActivityResult ignores the code and
        // always refetches, so any return from the contacts screen refreshes this one.
        startActivityForResult(intent, RESULT_CANCELED);
    }

    @Override
    public void openAlarms() {
        final Intent intent = new Intent(this, AlarmsActivity.class);
        // Unlike openWatchContacts, this sends only the child id, under the same "child" key.
        intent.putExtra("child", settings.getChildId());
        startActivity(intent);
    }

    @Override
    public void showPowerOffDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.watch_warning_title));
        builder.setMessage(getResources().getString(R.string.watch_poweroff_warning));
        // Yes sends the power-off command; No only resets the adapter.
        builder.setPositiveButton(R.string.yes, (dialogInterface, which) -> powerOffWatch());
        builder.setNegativeButton(R.string.no, (dialogInterface, which) -> adapter.reset());
        builder.show();
    }

    @Override
    public void openSosNumbers() {
        final Intent intent = new Intent(this, SosNumbersActivity.class);
        intent.putExtra("child", settings.getChildId());
        startActivity(intent);
    }

    @Override
    public boolean isOwnWatch() {
        // True when the watch's child id equals the signed-in user's id.
        return settings.getChildId().equals(App.getInstance().getUser().getId());
    }

    public void editMainPhone() {
        // Admin status here comes from the Child's admin list, and non-admins only get a toast.
        // The editor opens with its flag true, while editPhone passes false.
        if (child.getAdmins() != null && child.getAdmins().contains(App.getInstance().getUser().getId())) {
            // ok, admin
            PhoneEditActivity.startForResult(this, child, RESULT_CANCELED, true);
        } else {
            showToast(getResources().getString(R.string.watch_admin_warning));
        }
    }

    public void editChildName(final Child child) {
        final InputDialog.Builder builder = new InputDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.name_input_hint));
        builder.setText(child.getName());
        // setMaxLength caps the input at 20 characters.
        builder.setMaxLength(20);
        builder.setHint(getResources().getString(R.string.name_input_hint));
        builder.setPositiveButton(this.getResources().getString(R.string.ok), new InputDialog.OnInputListener() {
            @Override
            public void onInput(final CharSequence charSequence) {
                // An unchanged name skips the network call. Otherwise the child is changed first,
                // and saveChildName restores the old name if the save fails.
                if (!charSequence.toString().equals(child.getName())) {
                    child.setName(charSequence.toString());
                    saveChildName(child);
                }
            }
        });
        builder.build();
    }

    @Override
    public void copyAndNotify(final String text, final String message) {
        copyToClipboard(text);
        showToast(message);
    }

    @Override
    public void setOptionOne(final boolean value) {
        // Booleans go over the wire as "1" or "0". Success refetches all settings rather than
        // patching one field; failure reports the error and then resets the adapter.
        final Disposable disposable = mRepository.setOptionOne(settings.getChildId(), value ? "1" : "0")
                .compose(Schedulers.apply())
                .subscribe(response -> {
                    refreshSettings();
                }, e -> {
                    handleError(e);
                    adapter.reset();
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void setOptionTwo(final boolean value) {
        // Uses the same request shape as setOptionOne, keyed by the settings' child id.
        final Disposable disposable = mRepository.setOptionTwo(settings.getChildId(), value ? "1" : "0")
                .compose(Schedulers.apply())
                .subscribe(response -> {
                    refreshSettings();
                }, e -> {
                    handleError(e);
                    adapter.reset();
                });
        compositeDisposable.add(disposable);
    }

    public void powerOffWatch() {
        // Reached from the Yes button of showPowerOffDialog. "1" is passed as the command value,
        // and success or failure is handled as in the option setters.
        final Disposable disposable = mRepository.powerOff(settings.getChildId(), "1")
                .compose(Schedulers.apply())
                .subscribe(response -> {
                    refreshSettings();
                }, e -> {
                    handleError(e);
                    adapter.reset();
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Returns silently when there are no settings or no phone. Admins (per settings, not the
     * Child) only reach editMainPhone. Others also get the phone copied with a toast.
     */
    @Override
    public void copyPhoneNumber() {
        if (settings == null) {
            return;
        }
        if (settings.getPhone() == null) {
            return;
        }
        if (settings.getAdmins() != null && settings.getAdmins().contains(App.getInstance().getUser().getId())) {
            // ok, admin
            editMainPhone();
        } else {
            editMainPhone();
            final String message = getString(R.string.phone) + " " + getString(R.string.watch_text_copied);
            copyAndNotify(settings.getPhone(), message);
        }
    }

    public void removeParent() {

        // The dialog opens before subscribing and is closed in the error and completion callbacks.
        // Success closes this screen with finish().
        showProgressDialog();

        final Disposable disposable = mRepository.removeParent(child.getDeviceId(), null)
                .compose(Schedulers.apply())
                .subscribe(response -> {
                    finish();
                }, e -> {
                    dismissProgressDialog();
                    handleError(e);
                }, () -> {
                    dismissProgressDialog();
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void showIntervalDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getResources().getString(R.string.choose_action));

        // -1 means the stored interval matches no option. That switches the dialog from a checked
        // single-choice list to a plain list.
        int checked = -1;

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
        adapter.add("" + intervalOptions[0] + " " + getResources().getString(R.string.minutes_ago));
        adapter.add("" + intervalOptions[1] + " " + getResources().getString(R.string.minutes_ago));
        adapter.add("" + intervalOptions[2] + " " + getResources().getString(R.string.minutes_ago));
        adapter.add("" + intervalOptions[3] + " " + getResources().getString(R.string.minutes_ago));
        adapter.add("" + intervalOptions[4] + " " + getResources().getString(R.string.minutes_ago));
        adapter.add("" + intervalOptions[5] + " " + getResources().getString(R.string.minutes_ago));
        // The hour options are listed in minutes, as the settings row shows the interval.
        adapter.add("" + intervalOptions[6] * 60 + " " + getResources().getString(R.string.minutes_ago));
        adapter.add("" + intervalOptions[7] * 60 + " " + getResources().getString(R.string.minutes_ago));
        adapter.add("" + intervalOptions[8] * 60 + " " + getResources().getString(R.string.minutes_ago));

        builder.setNegativeButton(this.getResources().getString(R.string.alert_dialog_close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });

        // Stored intervals are in seconds, so minute options are multiplied by 60 and hour options
        // by 3600. For example, a stored 1800 matches index 5 (30 minutes) and 7200 matches index
        // 7 (2 hours).
        if (child.getInterval() == intervalOptions[0] * 60) {
            checked = 0;
        } else if (child.getInterval() == intervalOptions[1] * 60) {
            checked = 1;
        } else if (child.getInterval() == intervalOptions[2] * 60) {
            checked = 2;
        } else if (child.getInterval() == intervalOptions[3] * 60) {
            checked = 3;
        } else if (child.getInterval() == intervalOptions[4] * 60) {
            checked = 4;
        } else if (child.getInterval() == intervalOptions[5] * 60) {
            checked = 5;
        } else if (child.getInterval() == intervalOptions[6] * 60 * 60) {
            checked = 6;
        } else if (child.getInterval() == intervalOptions[7] * 60 * 60) {
            checked = 7;
        } else if (child.getInterval() == intervalOptions[8] * 60 * 60) {
            checked = 8;
        }

        Logger.log("checked: " + checked);

        if (checked >= 0) {
            builder.setSingleChoiceItems(adapter, checked, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {

                    int interval;
                    // Indexes below 6 are already minutes, and hour entries are turned into
                    // minutes first. Picking index 8 gives 4 * 60 = 240 minutes, sent as 14400
                    // seconds.
                    if (which < 6) {
                        interval = intervalOptions[which];
                    } else {
                        interval = intervalOptions[which] * 60;
                    }

                    setInterval(interval * 60); // save interval for x seconds

                    dialog.dismiss();
                }
            });
        } else {
            // Without a match no row is pre-checked; the click handling is the same as above.
            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {

                    int interval;
                    if (which < 6) {
                        interval = intervalOptions[which];
                    } else {
                        interval = intervalOptions[which] * 60;
                    }

                    setInterval(interval * 60); // save interval for x seconds

                    dialog.dismiss();
                }
            });
        }

        builder.show();
    }

    public void confirmRemoveParent() {
        String message = getString(R.string.remove_parent_content) + " " + child.getName() + " ?";
        new AlertDialog.Builder(this).setTitle(R.string.remove_parent_title).setMessage(message)
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The confirmation dialog is dismissed before removeParent opens its own progress
                // dialog.
                removeParent();
            }
        }).show();
    }

    public void refreshSettings() {

        // The spinner turns on here and doFinally clears it, whether the fetch succeeds or fails.
        swipeLayout.setRefreshing(true);

        final Disposable disposable = mRepository.getSettings(child.getDeviceId())
                .compose(Schedulers.apply()).doFinally(() -> swipeLayout.setRefreshing(false))
                .subscribe(response -> {
                    // A successful fetch becomes the shared settings and is cached on the child,
                    // so a later failure has something to fall back to.
                    settings = response.getData();
                    child.setSettings(settings);
                    adapter.setSettings(settings);
                }, e -> {
                    // On failure the list falls back to the child's cached settings, which hold
                    // the values from the intent or from the last successful fetch.
                    settings = child.getSettings();
                    adapter.setSettings(settings);
                    handleError(e);
                });
        compositeDisposable.add(disposable);

    }

    @Override
    public void loadBalance() {
        // Balance loads run quietly: there is no progress dialog and errors are ignored. A null
        // balance leaves the shown value untouched.
        final Disposable disposable = mRepository.getSimBalance(child.getDeviceId(), "1")
                .compose(Schedulers.apply())
                .subscribe(response -> {
                final SimBalance simBalance = response.getData();
                if (simBalance.getBalance() != null) {
                    settings.setBalance(simBalance.getBalance());
                    adapter.setBalance(simBalance.getBalance());
                }
            }, e -> {
            });
        compositeDisposable.add(disposable);
    }

    @Override
    public void setOptionThree(final boolean value) {
        // Follows the same pattern as setOptionOne.
        final Disposable disposable = mRepository.setOptionThree(settings.getChildId(), value ? "1" : "0")
                .compose(Schedulers.apply())
                .subscribe(response -> {
                    refreshSettings();
                }, e -> {
                    handleError(e);
                    adapter.reset();
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void showSoundTypeDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getResources().getString(R.string.choose_action));

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);

        adapter.add(getResources().getString(R.string.watch_sound_type_vibrocall));
        adapter.add(getResources().getString(R.string.watch_sound_type_call));
        adapter.add(getResources().getString(R.string.watch_sound_type_vibro));
        adapter.add(getResources().getString(R.string.watch_sound_type_qiute));

        builder.setNegativeButton(this.getResources().getString(R.string.alert_dialog_close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Sound types are 1-based and rows are 0-based, so a stored 3 checks row index 2. A stored
        // 0 gives -1, which checks no row.
        int checked = settings.getSoundType() - 1;

        Logger.log("checked: " + checked);

        builder.setSingleChoiceItems(adapter, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // The row index is turned back into the 1-based type, so the first row sends 1.
                setSoundType(which + 1);
                dialog.dismiss();
            }
        });

        builder.show();
    }

    @Override
    public void editPhone() {
        // Only admins listed on the Child may edit the phone. This opens the editor with the flag
        // set to false, unlike editMainPhone.
        if (child.getAdmins() != null && child.getAdmins().contains(App.getInstance().getUser().getId())) {
            // ok, admin
            PhoneEditActivity.startForResult(this, child, RESULT_CANCELED, false);
        } else {
            showToast(getResources().getString(R.string.watch_admin_warning));
        }
    }

    @Override
    public void openTimeAndLanguage() {
        TimeAndLanguageActivity.start(this, child);
    }

    @Override
    public void setOptionFour(final boolean value) {
        // Unlike setOptionOne, this is keyed by the child's device id; otherwise the request shape
        // is the same.
        final Disposable disposable = mRepository.setOptionFour(child.getDeviceId(), value ? "1" : "0")
                .compose(Schedulers.apply())
                .subscribe(response -> {
                    refreshSettings();
                }, e -> {
                    handleError(e);
                    adapter.reset();
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void editName() {
        editChildName(child);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning screen triggers a refetch, whatever its request or result code.
        refreshSettings();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_settings);
        ButterKnife.bind(this);
        setupToolbar();
        getSupportActionBar().setTitle(R.string.pref);
        swipeLayout.setOnRefreshListener(this);

        mRecyclerView = findViewById(R.id.rv_settings);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.addItemDecoration(new ListDividerDecoration(this, false));

        // Without the child extra nothing can load, so the screen closes at once.
        if (getIntent().hasExtra("child")) {
            child = (Child) getIntent().getSerializableExtra("child");
            settings = child.getSettings();
            // The list first shows the settings cached on the Child, and then refreshSettings
            // replaces them with fetched ones.
            adapter = new SettingsAdapter(this, settings, this);
            mRecyclerView.setAdapter(adapter);
            refreshSettings(); // refresh settings from cloud
            // With EXTRA_CENTER_PHONE the phone editor opens straight away with the flag false
            // and, unlike editPhone, no admin check.
            if (getIntent().hasExtra("EXTRA_CENTER_PHONE")) {
                PhoneEditActivity.startForResult(this, child, RESULT_CANCELED, false);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // The pull-to-refresh spinner is cleared first; refreshSettings turns it back on and
        // clears it when the fetch ends.
        swipeLayout.setRefreshing(false);
        refreshSettings();
    }

    @Override
    public void setOptionFive(final boolean value) {
        // Stored on the child as an int, 1 or 0, before saving, so saveOptionFive can roll it back
        // from settings.
        child.setOptionFive(value ? 1 : 0);
        saveOptionFive(child);
    }

    @Override
    public void remove() {
        confirmRemoveParent();
    }

    @Override
    public void setOptionSix(final boolean value) {
        // Follows the same pattern as setOptionOne.
        final Disposable disposable = mRepository.setOptionSix(settings.getChildId(), value ? "1" : "0")
                .compose(Schedulers.apply())
                .subscribe(response -> {
                    refreshSettings();
                }, e -> {
                    handleError(e);
                    adapter.reset();
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void setOptionSeven(final boolean value) {
        // Follows the same pattern as setOptionFour, keyed by the device id.
        final Disposable disposable = mRepository.setOptionSeven(child.getDeviceId(), value ? "1" : "0")
                .compose(Schedulers.apply())
                .subscribe(response -> {
                    refreshSettings();
                }, e -> {
                    handleError(e);
                    adapter.reset();
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void checkAdmin() {
        // Only warns. A null admin list or a missing user id shows a toast, and nothing else
        // happens in either case.
        if (child.getAdmins() == null) {
            showToast(getResources().getString(R.string.watch_admin_warning));
            return;
        }
        if (!child.getAdmins().contains(App.getInstance().getUser().getId())) {
            showToast(getResources().getString(R.string.watch_admin_warning));
        }
    }

    /**
     * soundType is 1-based. Success updates the local settings without a refetch.
     */
    public void setSoundType(final int soundType) {

        // doOnSubscribe and doFinally keep the progress dialog open for the whole subscription.
        // The dismiss calls in the error and completion callbacks repeat that close.
        final Disposable disposable = mRepository.setSoundType(settings.getChildId(), String.valueOf(soundType)).compose(Schedulers.apply())
                .doOnSubscribe(a -> showProgressDialog())
                .doFinally(this::dismissProgressDialog)
                .subscribe(response -> {
                    settings.setSoundType(soundType);
                    child.setSettings(settings);
                    adapter.setSettings(settings);
                }, throwable -> {
                    dismissProgressDialog();
                    handleError(throwable);
                }, () -> {
                    dismissProgressDialog();

                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void openObservers() {
        // The observers screen gets both the Child and the current settings, with 0 as the request
        // code, so its return triggers a refetch.
        ObserversActivity.start(this, child, settings, RESULT_CANCELED);

    }

    /**
     * Takes seconds; the log divides by 60, so 3600 logs as 60 minutes.
     */
    public void setInterval(final int time) {

        Logger.log("set interval: " + time / 60 + " minutes");

        showProgressDialog();
        // The progress dialog opens before subscribing and is closed in the error and completion
        // callbacks. Success stores the seconds value in settings and the child, then re-renders
        // without a refetch.
        final Disposable disposable = mRepository.setInterval(child.getDeviceId(), String.valueOf(time))
                .compose(Schedulers.apply())
                .subscribe(response -> {
                    settings.setInterval(time);
                    child.setSettings(settings);
                    adapter.setSettings(settings);
                }, throwable -> {
                    dismissProgressDialog();
                    handleError(throwable);
                }, () -> {
                    dismissProgressDialog();
                });

        compositeDisposable.add(disposable);
    }

}

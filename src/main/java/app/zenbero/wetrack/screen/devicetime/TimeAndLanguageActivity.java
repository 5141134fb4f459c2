/*
 * Lets the user read and change a watch's language and time zone. onCreate needs a Serializable
 * "child" extra and finishes at once without one. With it, onCreate fills both spinners,
 * preselects defaults, loads the stored settings and moves the spinners to them. Saving maps the
 * two selected positions to the values sent to updateLanguageTimezone and closes the screen on
 * success. Both requests deliver results on the main thread, show a progress dialog while running
 * and add their Disposable to compositeDisposable.
 */
package app.zenbero.wetrack.screen.devicetime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import core.app.common.model.Child;
import core.app.common.util.Schedulers;
import core.app.common.util.TimeZoneUtils;

import io.reactivex.disposables.Disposable;

public class TimeAndLanguageActivity extends BaseActivity {

    @BindView(R.id.time_spinner)
    Spinner mTimeSpinner;
    @BindView(R.id.lang_spinner)
    Spinner mLangSpinner;
    @BindView(R.id.save)
    Button mSaveButton;

    /**
     * Set in onCreate before any request reads its id.
     */
    private Child child;

    public static void start(Context context, Child child) {
        Intent starter = new Intent(context, TimeAndLanguageActivity.class);
        starter.putExtra("child", child);
        context.startActivity(starter);
    }

    private void saveSettings() {
        showProgressDialog();

        // The selected language position indexes the parallel integer array
        // R.array.watch_lang_array_index, so that array needs an entry for every name in
        // watch_lang_array; the entry is sent as a string. The time position becomes its value
        // through TimeZoneUtils.getTimeZoneValue.
        String lang = String.valueOf(getResources().getIntArray(R.array.watch_lang_array_index)[mLangSpinner.getSelectedItemPosition()]);
        String timezone = String.valueOf(TimeZoneUtils.getTimeZoneValue(mTimeSpinner.getSelectedItemPosition()));

        // The success handler shows the message and finishes; the dialog is dismissed in the error
        // handler before handleError and in the completion handler.
        Disposable d = mRepository.updateLanguageTimezone(child.getId(), lang, timezone)
                .observeOn(Schedulers.mainThread())
                .subscribe((response) -> {
                    showMessage(getResources().getString(R.string.message_send));
                    finish();
                }, (Throwable throwable) -> {
                    dismissProgressDialog();
                    handleError(throwable);
                }, () -> {
                    dismissProgressDialog();
                });

        compositeDisposable.add(d);
    }

    private void setupLangSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.watch_lang_array));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mLangSpinner.setAdapter(adapter);
        mLangSpinner.setPrompt(getResources().getString(R.string.watch_lang_choose));
        // Position 7 stays selected until loadSettings moves it.
        mLangSpinner.setSelection(7);
        // Selection changes are not acted on; the positions are read only when saving.
        mLangSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // do nothing here
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing here
            }
        });
    }

    private void setupTimeSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.gmt_array));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mTimeSpinner.setAdapter(adapter);
        mTimeSpinner.setPrompt(getResources().getString(R.string.watch_time_zone_choose));
        // Starts on the index TimeZoneUtils derives for this context, until the stored time zone
        // arrives.
        int currentTimeZoneIndex = TimeZoneUtils.getCurrentTimeZoneIndex(this);
        mTimeSpinner.setSelection(currentTimeZoneIndex);
        mTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // do nothing here
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing here
            }
        });
    }

    public void loadSettings() {
        showProgressDialog();

        Disposable d = mRepository.getLanguageTimezone(child.getId())
                .observeOn(Schedulers.mainThread())
                .subscribe((response) -> {
                    // set selected
                    if (mLangSpinner != null) {
                        // A negative stored language keeps the preselected position.
                        if (response.getData().getLanguage() >= 0) {
                            mLangSpinner.setSelection(TimeZoneUtils.getIndexByValue(this, response.getData().getLanguage()));
                        }
                    }

                    if (mTimeSpinner != null) {
                        // The stored time zone is mapped back to a spinner position by
                        // TimeZoneUtils.getIndexByValue.
                        mTimeSpinner.setSelection(TimeZoneUtils.getIndexByValue(this, response.getData().getTimezone()));
                    }
                }, (Throwable throwable) -> {
                    dismissProgressDialog();
                    handleError(throwable);
                }, () -> {
                    dismissProgressDialog();
                });

        compositeDisposable.add(d);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_and_language);

        setupToolbar();

        actionBar.setTitle(getResources().getString(R.string.watch_time));

        ButterKnife.bind(this);

        // Without the extra there is no device id to query, so the screen closes.
        if (getIntent().hasExtra("child")) {
            child = (Child) getIntent().getSerializableExtra("child");

            // Spinners get adapters and defaults before loadSettings starts, so the loaded values
            // land on filled spinners and override the defaults.
            setupLangSpinner();
            setupTimeSpinner();
            loadSettings();

            mSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveSettings();
                }
            });
        } else {
            finish();
        }
    }
}

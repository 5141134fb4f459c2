package app.zenbero.wetrack.screen.sos;

import android.os.Bundle;
import android.widget.EditText;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseActivity;

import core.app.common.model.SosPhone;
import core.app.common.util.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * The watch's three SOS numbers. ChildSettingsActivity passes the child id under "child".
 */
public class SosNumbersActivity extends BaseActivity {

    private String childId;
    private EditText[] mPhones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos_numbers);
        setupToolbar();
        getSupportActionBar().setTitle(R.string.watch_settings_sos);
        childId = getIntent().getStringExtra("child");

        mPhones = new EditText[]{findViewById(R.id.sos1), findViewById(R.id.sos2), findViewById(R.id.sos3)};
        findViewById(R.id.save).setOnClickListener(v -> savePhones());
        loadPhones();
    }

    private void loadPhones() {
        compositeDisposable.add(mRepository.getSosPhones(childId)
                .compose(Schedulers.applySchedulers())
                .doOnSubscribe(d -> showProgressDialog())
                .doFinally(this::dismissProgressDialog)
                .subscribe(response -> {
                    SosPhone phones = response.getData();
                    mPhones[0].setText(phones.getPhone1());
                    mPhones[1].setText(phones.getPhone2());
                    mPhones[2].setText(phones.getPhone3());
                }, this::handleError));
    }

    private void savePhones() {
        Map<String, String> fields = new HashMap<>();
        fields.put("user_id", childId);
        for (int i = 0; i < mPhones.length; i++) {
            fields.put("phone" + (i + 1), mPhones[i].getText().toString().trim());
        }
        compositeDisposable.add(mRepository.setSosPhones(fields)
                .compose(Schedulers.applySchedulers())
                .doOnSubscribe(d -> showProgressDialog())
                .doFinally(this::dismissProgressDialog)
                .subscribe(response -> {
                    showMessage(getString(R.string.saved));
                    finish();
                }, this::handleError));
    }
}

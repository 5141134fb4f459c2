package app.zenbero.wetrack.screen.promocode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.data.api.ApiException;
import app.zenbero.wetrack.screen.base.BaseActivity;

import core.app.common.util.Schedulers;

/**
 * Sends a promo code; RESULT_OK when the server accepts it, its refusal message otherwise.
 */
public class PromocodeActivity extends BaseActivity {

    private EditText mCodeET;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PromocodeActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promocode);
        setupToolbar();
        actionBar.setTitle(getString(R.string.pay_promo));

        mCodeET = (EditText) findViewById(R.id.code);
        findViewById(R.id.applyButton).setOnClickListener(view -> apply());
    }

    private void apply() {
        String code = mCodeET.getText().toString().trim();
        if (code.length() == 0) {
            showErrorMessage(R.string.promo_code_empty);
            return;
        }
        addDisposable(mRepository.applyPromoCode(code)
                .compose(Schedulers.applySchedulers())
                .doOnSubscribe(disposable -> showLoading())
                .doFinally(this::hideLoading)
                .subscribe(response -> {
                    setResult(RESULT_OK);
                    finish();
                }, error -> {
                    if (error instanceof ApiException && error.getMessage() != null) {
                        showMessage(error.getMessage());
                    } else {
                        handleError(error);
                    }
                }));
    }
}

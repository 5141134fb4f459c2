/*
 * Screen where the user enters a phone number to ask for a listen session on a child passed in
 * through the intent. A click on the call button sends the number from getPhoneWithCode to
 * ListenManualPresenter. When the request succeeds, the presenter calls showListenSuccess, which
 * shows a confirmation dialog and then closes the screen.
 */
package app.zenbero.wetrack.screen.listenmanual;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseActivity;
import app.zenbero.wetrack.widget.PhoneNumberView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import core.app.common.model.Child;

public class ListenManualActivity extends BaseActivity implements ListenManualView {
    @BindView(R.id.phone_number_input)
    PhoneNumberView mPhoneNumberItem;

    private ListenManualPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_listen);

        setupToolbar();
        getSupportActionBar().setTitle(R.string.watch_listen);

        // Binding has to come after setContentView because the views it looks up belong to that
        // layout, and mPhoneNumberItem is used on the next line.
        ButterKnife.bind(this);

        mPhoneNumberItem.getPhoneNumberInput().setHint(R.string.phone_number);

        // The presenter is built only when the intent carries a serialized Child under "child",
        // and requestListen calls into that presenter.
        if (getIntent().hasExtra("child")) {
            mPresenter = new ListenManualPresenter(this, mRepository, (Child) getIntent().getSerializableExtra("child"));
            mPresenter.start();
        }
    }

    @OnClick(R.id.callButton)
    void requestListen() {
        mPresenter.requestListen(mPhoneNumberItem.getPhoneWithCode());
    }

    /**
     * The phone number arrives without a plus sign, so one is added back for display, and pressing
     * OK ends the activity.
     */
    @Override
    public void showListenSuccess(String phone) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.watch_listen_success) + " +" + phone)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        finish();
                    }
                })
                .show();
    }
}

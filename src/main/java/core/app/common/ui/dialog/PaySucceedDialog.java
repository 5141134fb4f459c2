/*
 * Shows a framework AlertDialog with the pay_succeed message and one OK button; that button has no
 * listener, so tapping it only dismisses the dialog.
 */
package core.app.common.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import app.zenbero.wetrack.R;

/**
 * Told once the server has accepted a purchase.
 */
public class PaySucceedDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.pay_succeed)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}

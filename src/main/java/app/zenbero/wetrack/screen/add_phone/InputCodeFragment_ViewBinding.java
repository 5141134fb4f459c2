/*
 * Looks up InputCodeFragment's code field and scan button by id; both are required, so a missing
 * view stops binding with an exception.
 */
package app.zenbero.wetrack.screen.add_phone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.zenbero.wetrack.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InputCodeFragment_ViewBinding implements Unbinder {

    public InputCodeFragment_ViewBinding(InputCodeFragment fragment, View view) {
        fragment.mCodeEditText = Utils.findRequiredViewAsType(view, R.id.code, "field 'mCodeEditText'", EditText.class);
        fragment.mScanImageView = Utils.findRequiredViewAsType(view, R.id.scan, "field 'mScanImageView'", ImageView.class);
    }

    /**
     * Does nothing, so the fragment keeps its view references.
     */
    @Override
    public void unbind() {
    }
}

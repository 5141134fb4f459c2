/*
 * Fills TimeAndLanguageActivity's two spinners and save button from the layout by id, each cast to
 * its declared type. A missing view makes the lookup throw during binding instead of leaving a
 * field null.
 */
package app.zenbero.wetrack.screen.devicetime;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import app.zenbero.wetrack.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TimeAndLanguageActivity_ViewBinding implements Unbinder {

    public TimeAndLanguageActivity_ViewBinding(TimeAndLanguageActivity target, View view) {
        target.mTimeSpinner = Utils.findRequiredViewAsType(view, R.id.time_spinner, "field 'mTimeSpinner'", Spinner.class);
        target.mLangSpinner = Utils.findRequiredViewAsType(view, R.id.lang_spinner, "field 'mLangSpinner'", Spinner.class);
        target.mSaveButton = Utils.findRequiredViewAsType(view, R.id.save, "field 'mSaveButton'", Button.class);
    }

    @Override
    public void unbind() {
    }
}

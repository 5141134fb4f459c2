/*
 * Fills ValueItem's four view fields by id from the row view.
 */
package app.zenbero.wetrack.screen.watchsettings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zenbero.wetrack.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ValueItem_ViewBinding implements Unbinder {
    public ValueItem_ViewBinding(ValueItem target, View view) {
        target.mTextView = Utils.findRequiredViewAsType(view, R.id.text, "field 'mTextView'", TextView.class);
        target.mValueText = Utils.findRequiredViewAsType(view, R.id.value, "field 'mValueText'", TextView.class);
        // Only the image lookup is optional. A row layout without R.id.imageView leaves mImageView
        // null, so getImageView can return null, while the other three ids must exist.
        target.mImageView = Utils.findOptionalViewAsType(view, R.id.imageView, "field 'mImageView'", ImageView.class);
        target.mContent = Utils.findRequiredViewAsType(view, R.id.content, "field 'mContent'", LinearLayout.class);
    }

    /**
     * Unbinding clears none of the fields.
     */
    @Override
    public void unbind() {
    }
}

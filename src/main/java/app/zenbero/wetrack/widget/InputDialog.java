/*
 * Wraps a single EditText in an AlertDialog and configures it through a Builder that changes one
 * dialog instance created in its constructor. The constructor adds the field with side padding and
 * a cancel button. setPositiveButton makes OK pass the field's text to a listener. Each Builder
 * setter changes that dialog directly, and build calls show before returning it.
 */
package app.zenbero.wetrack.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.widget.EditText;

import app.zenbero.wetrack.R;

/**
 * A dialog with one text field. OK hands the field's text to the listener; cancel only closes.
 */
public class InputDialog extends AlertDialog {
    private final EditText editText;

    private InputDialog(Context context) {
        super(context);
        editText = new EditText(context);
        // Converts 20dp to pixels by screen density, e.g. 20 × 2.0 = 40 px on a density-2.0
        // screen, rounded to the nearest pixel.
        int padding = Math.round(20 * context.getResources().getDisplayMetrics().density);
        setView(editText, padding, 0, padding, 0);
        // The empty listener is still needed for the button to appear; AlertDialog dismisses
        // itself on the click.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (dialog, which) -> {
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public interface OnInputListener {
        void onInput(CharSequence input);
    }

    public static class Builder {
        private final InputDialog dialog;

        public Builder(Context context) {
            dialog = new InputDialog(context);
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setText(String text) {
            dialog.editText.setText(text);
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            // Replaces every filter already on the field with this one length limit.
            dialog.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            return this;
        }

        public Builder setHint(String hint) {
            dialog.editText.setHint(hint);
            return this;
        }

        public Builder setPositiveButton(String text, OnInputListener listener) {
            // The text is read when OK is clicked, so edits made after building are delivered; a
            // null listener throws only at that click.
            dialog.setButton(BUTTON_POSITIVE, text, (d, which) -> listener.onInput(dialog.editText.getText()));
            return this;
        }

        /**
         * Shows the dialog, so its buttons exist when this returns.
         */
        public InputDialog build() {
            dialog.show();
            return dialog;
        }
    }
}

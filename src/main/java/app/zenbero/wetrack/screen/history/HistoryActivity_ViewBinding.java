/*
 * Looks up the history screen's two frame layouts and its event button in the given root view and
 * assigns them to the activity's fields. It fails if any id is missing or holds the wrong view
 * type. The button also gets a debouncing click listener that calls showEvents, and unbind clears
 * nothing.
 */
package app.zenbero.wetrack.screen.history;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.zenbero.wetrack.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HistoryActivity_ViewBinding implements Unbinder {

    public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
        target.mPositionsLayout = Utils.findRequiredViewAsType(source, R.id.positionsLayout, "field 'mPositionsLayout'", 
            FrameLayout.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
        View view;
        // A single lookup serves both the field and the click listener, so the error message names
        // both.
        view = Utils.findRequiredView(source, R.id.eventButton, "field 'mEventTextView' and method 'showEvents'");
        target.mEventTextView = Utils.castView(view, R.id.eventButton, "field 'mEventTextView'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showEvents();
            }
        }
            );
    }

    @Override
    public void unbind() {
    }
}

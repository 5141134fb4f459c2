package app.zenbero.wetrack.screen.history;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.zenbero.wetrack.R;

import butterknife.Unbinder;
import butterknife.a.a;
import butterknife.a.b_2;

public class HistoryActivity_ViewBinding implements Unbinder {

    public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
        target.mPositionsLayout = b_2.c(source, R.id.positionsLayout, "field 'mPositionsLayout'", 
            FrameLayout.class);
        target.mContainer = b_2.c(source, R.id.container, "field 'mContainer'", FrameLayout.class);
        View view;
        view = b_2.a(source, R.id.eventButton, "field 'mEventTextView' and method 'showEvents'");
        target.mEventTextView = b_2.a(view, R.id.eventButton, "field 'mEventTextView'", TextView.class);
        view.setOnClickListener(new a() {
            @Override
            public void a(View v) {
                target.showEvents();
            }
        }
            );
    }

}

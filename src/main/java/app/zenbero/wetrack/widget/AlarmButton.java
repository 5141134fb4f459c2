/*
 * Defines a frame-layout widget whose whole content comes from the item_alarm_button layout. Each
 * of the four constructors inflates it in the same way.
 */
package app.zenbero.wetrack.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.zenbero.wetrack.R;

public class AlarmButton extends FrameLayout {

    public AlarmButton(Context context) {
        super(context);
        init(context);
    }

    public AlarmButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AlarmButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AlarmButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Passing this with attachToRoot true adds the inflated views as direct children of this frame
     * instead of returning a detached tree.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_alarm_button, this, true);
    }

}

package core.app.common.util;

import android.app.Activity;

/**
 * Made by each BaseActivity for itself.
 */
public class ActivityHelper {

    private final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }
}

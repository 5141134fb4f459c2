package core.app.common.util;

import android.app.Activity;

/**
 * Made by each BaseActivity for itself.
 */
public class ActivityHelper {

    public ActivityHelper(Activity activity) {
    }
}

package core.app.common.util.decoration;

import android.content.Context;

/**
 * A list divider that starts at the text of rows with a leading icon (72dp in).
 */
public class ListItemDecoration extends ListDividerDecoration {

    public ListItemDecoration(Context context, boolean showLast) {
        super(context, showLast);
        inset = Math.round(72 * context.getResources().getDisplayMetrics().density);
    }
}

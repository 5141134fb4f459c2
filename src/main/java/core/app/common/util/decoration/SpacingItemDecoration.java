package core.app.common.util.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts 8dp around the rows of a vertical list of cards. Space above the first row is added only
 * when includeTop is set.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean includeTop;

    public SpacingItemDecoration(Context context, boolean includeTop) {
        this.includeTop = includeTop;
        space = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean first = parent.getChildAdapterPosition(view) == 0;
        outRect.set(space, first && !includeTop ? 0 : space, space, 0);
    }
}

/*
 * getItemOffsets reserves a gap below a row and onDraw paints a rectangle into that gap. Both ask
 * hasDivider, so a row gets a gap exactly when it gets a line.
 */
package core.app.common.util.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin line under each row of a vertical list. The last row gets one only when showLast
 * is set.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;
    private final boolean showLast;
    /**
     * Left indent of the line, in pixels.
     */
    protected int inset;

    public ListDividerDecoration(Context context, boolean showLast) {
        this.showLast = showLast;
        // The line is one dp in pixels and at least 1: density 2.625 rounds to 3, and a density
        // that rounds to 0 is raised to 1.
        height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        // This ARGB color is black at alpha 0x1F, which is 31 of 255 or about 12% opacity.
        paint.setColor(0x1F000000);
    }

    private boolean hasDivider(View view, RecyclerView parent, RecyclerView.State state) {
        // Without showLast, only adapter position itemCount - 1 is excluded; a row being removed
        // reports NO_POSITION (-1), which is below that limit, so it keeps its line.
        return showLast || parent.getChildAdapterPosition(view) < state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent, state) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent, state)) {
                // The line starts at the child's bottom edge, inside the gap getItemOffsets added.
                // It spans the parent's width minus its padding, shifted right by inset.
                int top = child.getBottom();
                c.drawRect(parent.getPaddingLeft() + inset, top, parent.getWidth() - parent.getPaddingRight(), top + height, paint);
            }
        }
    }
}

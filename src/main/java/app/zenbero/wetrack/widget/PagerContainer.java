/*
 * Wraps a ViewPager so pages beside the selected one stay drawn and touches anywhere in the
 * container scroll the pager. The pager is found once inflation finishes. Its scroll state drives
 * redraws while paging, and each touch is shifted so the gesture starts at the container's center.
 */
package app.zenbero.wetrack.widget;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

    boolean isScrolling = false;

    private Point
            center = new Point(),
            touchOrigin = new Point();
    private ViewPager viewPager;

    public PagerContainer(Context context) {
        super(context);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        //Disable clipping of children so non-selected pages are visible
        setClipChildren(false);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onFinishInflate() {
        // The pager is expected as the second child; if that cast or the listener call fails, from
        // a wrong type or no such child, the first child is used instead.
        try {
            viewPager = (ViewPager) getChildAt(1);
            viewPager.addOnPageChangeListener(this);
        } catch (Exception e) {
            viewPager = (ViewPager) getChildAt(0);
            viewPager.addOnPageChangeListener(this);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        isScrolling = state != ViewPager.SCROLL_STATE_IDLE;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (isScrolling) {
            // Redraws only while dragging or settling, so neighbouring pages drawn outside the
            // pager's bounds follow the movement.
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        center.x = w / 2;
        center.y = h / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchOrigin.x = (int) ev.getX();
            touchOrigin.y = (int) ev.getY();
        }

        // Every event is shifted by the distance from the down point to the center, which keeps
        // relative motion: in an 800×400 container a down at (100,200) reaches the pager as
        // (400,200), and a move to (60,200) reaches it as (360,200).
        ev.offsetLocation(center.x - touchOrigin.x, center.y - touchOrigin.y);

        return viewPager.dispatchTouchEvent(ev);
    }

}

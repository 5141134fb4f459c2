/*
 * Builds a top bar from the widget_app_bar layout, with a back icon, a right icon and a title that
 * all start hidden. Callers reveal each part by giving it content: a back listener, an image
 * resource or a title text.
 */
package app.zenbero.wetrack.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.zenbero.wetrack.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class AppBar extends FrameLayout {

    @BindView(R.id.barIcon)
    ImageView mBarIcon;
    @BindView(R.id.barTitle)
    TextView mTitleTextView;
    @BindView(R.id.appBarLeftIcon)
    ImageView mLeftIcon;
    @BindView(R.id.appBarRightIcon)
    ImageView mRightIcon;

    public AppBar(Context context) {
        super(context);
        init(context);
    }

    public AppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AppBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AppBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_app_bar, this, true);
        // The bind must follow the inflate, because ButterKnife looks up the bar ids among the
        // children just added; a missing id fails here.
        ButterKnife.bind(this, this);
        mLeftIcon.setVisibility(GONE);
        mRightIcon.setVisibility(GONE);
        mTitleTextView.setVisibility(GONE);
    }

    public void setOnBackClickListener(OnClickListener onClickListener) {
        // A null listener changes nothing: the icon keeps its visibility and any earlier listener
        // stays attached.
        if (onClickListener != null) {
            mLeftIcon.setVisibility(VISIBLE);
            mLeftIcon.setOnClickListener(onClickListener);
        }
    }

    /**
     * Sets the image and reveals the icon, which starts GONE from init.
     */
    public void setRightIcon(int res) {
        mRightIcon.setVisibility(VISIBLE);
        mRightIcon.setImageResource(res);
    }

    /**
     * Null or empty text still makes the title view visible.
     */
    public void setTitle(String title) {
        mTitleTextView.setVisibility(VISIBLE);
        mTitleTextView.setText(title);
    }
}

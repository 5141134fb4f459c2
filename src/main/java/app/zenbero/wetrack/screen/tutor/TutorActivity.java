package app.zenbero.wetrack.screen.tutor;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseActivity;
import app.zenbero.wetrack.widget.PagerContainer;

/**
 * The tutorial StartLoginActivity opens on a first start: a few pages and a close button.
 */
public class TutorActivity extends BaseActivity {

    private static final int[] IMAGES = {R.drawable.logo, R.drawable.clock, R.drawable.phone};
    private static final int[] TEXTS = {R.string.tutor_page_1, R.string.tutor_page_2, R.string.tutor_page_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor);

        PagerContainer container = findViewById(R.id.pagerContainer);
        container.getViewPager().setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return IMAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup parent, int position) {
                View page = getLayoutInflater().inflate(R.layout.item_tutor_page, parent, false);
                ((ImageView) page.findViewById(R.id.image)).setImageResource(IMAGES[position]);
                ((TextView) page.findViewById(R.id.text)).setText(TEXTS[position]);
                parent.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup parent, int position, Object object) {
                parent.removeView((View) object);
            }
        });

        findViewById(R.id.closeButton).setOnClickListener(view -> close());
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        // StartLoginActivity opens this screen while shouldShowTutorial() is true (its default), so
        // false is what keeps it from opening again.
        mKeyValueStorage.setShowTutorial(false);
        finish();
    }
}

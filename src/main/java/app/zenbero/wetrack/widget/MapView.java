/*
 * Hosts a Google map fragment with zoom and settings buttons and a slide-in controls column. A
 * host activity calls setup with a fragment manager and a callback, which are kept so refresh and
 * the buttons can rerun setup. The fragment is created only when the stored map provider is
 * "Baidu"; when its map is ready it is wrapped and handed to the callback. Storage is injected
 * from a Toothpick scope opened in init and closed in onDestroy.
 */
package app.zenbero.wetrack.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.data.storage.KeyValueStorage;
import app.zenbero.wetrack.model.map.GoogleMap;
import app.zenbero.wetrack.model.map.LoadingView;
import app.zenbero.wetrack.model.map.MapWrapper;
import app.zenbero.wetrack.screen.addplace.AddPlaceActivity;
import app.zenbero.wetrack.screen.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.SupportMapFragment;

import core.app.common.listener.MapCallback;
import core.app.common.util.Logger;

import java.lang.ref.WeakReference;

import toothpick.Scope;
import toothpick.Toothpick;

public class MapView extends FrameLayout {

    @BindView(R.id.map_container)
    FrameLayout mMapFrame;
    @BindView(R.id.plus)
    ImageView mPlusButton;
    @BindView(R.id.minus)
    ImageView mMinusButton;
    @BindView(R.id.settings)
    ImageView mSettingsButton;
    @BindView(R.id.map_controls)
    LinearLayout mMapControls;

    /**
     * Package-private so the generated member injector can assign it; it stays null until
     * Toothpick.inject runs in init.
     */
    KeyValueStorage mKeyValueStorage;

    private SupportMapFragment mapFragment;

    private FragmentManager fragmentManager;
    /**
     * Held weakly so this view does not keep the activity alive; get can return null once the
     * activity is collected.
     */
    private WeakReference<Context> contextRef;
    private WeakReference<LoadingView> loadingViewRef;
    private MapWrapper map;
    private LayoutInflater inflater;
    private Scope scope;
    private MapCallback callback;

    public MapView(Context context) {
        super(context);
        init(context);

    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Slides the controls right by their own current width over 300 ms and hides them only when
     * the slide ends.
     */
    public void hideControls() {
        mMapControls.animate().translationX(mMapControls.getWidth()).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mMapControls.setVisibility(INVISIBLE);
            }
        });
    }

    void init(Context context) {
        this.contextRef = new WeakReference<Context>(context);
        // The context must be a BaseActivity, which is also the LoadingView handed to the map
        // wrapper; any other context throws here.
        loadingViewRef = new WeakReference<LoadingView>((BaseActivity) context);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.partial_map, this, true);

        // Opens a scope for this view as a child of the application-context scope; onDestroy
        // closes it.
        scope = Toothpick.openScopes(context.getApplicationContext(), this);
        Toothpick.inject(this, scope);

    }

    public void initMap(FragmentManager fragmentManager) {
        // Skips work while a map wrapper exists; the wrapper is set only inside the async callback
        // below, not here.
        if (getMap() == null) {

            SupportMapFragment fragment = SupportMapFragment.newInstance();

            fragmentManager.beginTransaction()
                    .replace(R.id.map_container, fragment)
                    .commit();

            // Runs once the map is ready; the callback must already be set, which setup ensures
            // before it calls initMap.
            fragment.getMapAsync(googleMap -> {
                Logger.log("onMapReady");
                map = new GoogleMap(getContext(), googleMap, loadingViewRef.get());
                callback.onMapReady(map);
                if (contextRef.get() != null) {
                    boolean inAddPlace = contextRef.get() instanceof AddPlaceActivity;

                    // Every host except AddPlaceActivity gets onMapLoaded straight after the
                    // callback; in AddPlaceActivity the wrapper is left without that call here.
                    if (!inAddPlace) {
                        map.onMapLoaded();
                    }
                }
            });
        }
    }

    public void setup(FragmentManager fragmentManager, MapCallback callback) {
        // Both fields are stored before the null checks, so refresh and button retries reuse
        // whatever was passed, even null.
        this.fragmentManager = fragmentManager;
        this.callback = callback;
        if (fragmentManager == null) {
            return;
        }
        if (callback == null) {
            return;
        }

        // Only the "Baidu" provider builds the map here; for any other value map stays null and
        // zoom and settings clicks just log and rerun setup. getMapProvider must not return null,
        // since equals is called on it.
        if (mKeyValueStorage.getMapProvider().equals("Baidu")) {
            initMap(fragmentManager);
        }


        // Reached only when both manager and callback are non-null; a null in either leaves the
        // buttons without listeners.
        setupButtons();
    }

    /**
     * Runs setup again with the stored fragment manager and callback.
     */
    public void refresh() {
        setup(fragmentManager, callback);
    }

    public void setupButtons() {

        // Runs on every setup call, so the views are looked up again and the listeners below
        // replace earlier ones.
        ButterKnife.bind(this, this);

        mPlusButton.setOnClickListener(v -> {
            if (map != null) {
                map.zoomIn();
            } else {
                Logger.log("Map null");
                setup(fragmentManager, callback);
            }
        });
        mMinusButton.setOnClickListener(v -> {
            if (map != null) {
                map.zoomOut();
            } else {
                Logger.log("Map null");
                setup(fragmentManager, callback);
            }
        });

        mSettingsButton.setOnClickListener(v -> {
            // Opens settings only with a ready map and a live BaseActivity context; on
            // confirmation (status true) the map type saved in storage is applied to the map.
            if (map != null) {
                if (contextRef.get() != null) {
                    boolean isBaseActivity = contextRef.get() instanceof BaseActivity;
                    if (isBaseActivity) {
                        ((BaseActivity) contextRef.get()).showSettings(new BaseActivity.MapTypeListener() {
                            @Override
                            public void onMapTypeSelected(boolean status) {
                                if (status) {
                                    map.setMapType(mKeyValueStorage.getMapType());
                                }
                            }
                        });
                    }
                }
            } else {
                Logger.log("Map null");
                setup(fragmentManager, callback);
            }
        });
    }

    public void onDestroy() {
        contextRef = null;
        if (map != null) {
            map.onDestroy();
        }
        if (mapFragment != null) {
            mapFragment.onDestroy();
        }
        Toothpick.closeScope(this);
    }

    public void onLowMemory() {
        if (mapFragment != null) {
            mapFragment.onLowMemory();
        }
    }

    /**
     * Lifecycle calls reach the fragment and the wrapper only when each is non-null, so before the
     * map is ready they do nothing for the wrapper.
     */
    public void onPause() {
        if (mapFragment != null) {
            mapFragment.onPause();
        }
        if (map != null) {
            map.onPause();
        }
    }

    public void onResume() {
        if (mapFragment != null) {
            mapFragment.onResume();
        }
        if (map != null) {
            map.onResume();
        }
    }

    public void onStart() {
        if (mapFragment != null) {
            mapFragment.onStart();
        }
        if (map != null) {
            map.onStart();
        }
    }

    public MapWrapper getMap() {
        return map;
    }

    /**
     * The reverse of hideControls: the column becomes visible as the slide starts and returns to
     * offset zero over 300 ms.
     */
    public void showControls() {
        mMapControls.animate().translationX(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mMapControls.setVisibility(VISIBLE);
            }
        });
    }
}

/*
 * Lets the user create a place or edit an existing one, taking the place's point from wherever the
 * map is centred when they save. onCreate reads the optional place, fills the form and waits for
 * the map. The map arrives asynchronously, so save has to cope with it still being null. A server
 * request either creates or updates the place, and the screen closes only when that request
 * succeeds.
 */
package app.zenbero.wetrack.screen.addplace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.data.api.ApiResponse;
import app.zenbero.wetrack.model.map.MapWrapper;
import app.zenbero.wetrack.screen.base.BaseActivity;
import app.zenbero.wetrack.widget.MapView;

import core.app.common.model.Place;
import core.app.common.util.Schedulers;

import io.reactivex.Observable;

/**
 * Creates a place (no "place" extra) or edits the one given: its name, its radius and the point
 * at the map's centre. RESULT_OK once the server saved it.
 */
public class AddPlaceActivity extends BaseActivity {

    private EditText mNameET;
    private EditText mRadiusET;
    private MapView mapView;
    private MapWrapper map;
    private Place place;

    /**
     * context is cast to Activity, so this must be called from an activity. The result comes back
     * to that activity under requestCode.
     */
    public static void start(Context context, Place place, int requestCode) {
        Intent intent = new Intent(context, AddPlaceActivity.class);
        if (place != null) {
            intent.putExtra("place", place);
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_place);
        setupToolbar();

        // This is null when creating a place. The extra is only put by start when editing.
        place = (Place) getIntent().getSerializableExtra("place");
        mNameET = findViewById(R.id.name);
        mRadiusET = findViewById(R.id.radius);
        if (place != null) {
            actionBar.setTitle(place.getName());
            mNameET.setText(place.getName());
            mRadiusET.setText(String.valueOf(place.getRadius()));
        } else {
            actionBar.setTitle(getString(R.string.add_place_title));
        }

        mapView = findViewById(R.id.map_view);
        // The map is handed over later in a callback, so map stays null until then. When editing,
        // the camera focuses on the stored point, which makes the centre start where the place
        // already is.
        mapView.setup(getSupportFragmentManager(), mapWrapper -> {
            map = mapWrapper;
            if (place != null) {
                map.focusOn(place.getLatitude(), place.getLongitude());
            }
        });

        findViewById(R.id.saveButton).setOnClickListener(view -> save());
    }

    private void save() {
        String name = mNameET.getText().toString().trim();
        String radius = mRadiusET.getText().toString().trim();
        // The name is checked before the radius, so only the first empty field is reported. The
        // radius is sent as the typed text and is never parsed here.
        if (name.length() == 0) {
            showErrorMessage(R.string.login_name_empty);
            return;
        }
        if (radius.length() == 0) {
            showErrorMessage(R.string.add_place_radius_empty);
            return;
        }
        // Without a map yet, an edited place keeps its point.
        double[] center = map != null ? map.getCenter()
                : place != null ? new double[]{place.getLatitude(), place.getLongitude()} : new double[]{0, 0};
        // The doubles go out as Java text, e.g. 55.75 becomes "55.75".
        String lat = String.valueOf(center[0]);
        String lon = String.valueOf(center[1]);
        // Whether a place extra was present decides the request. Without one the place is created,
        // otherwise the place with its id is updated.
        Observable<ApiResponse> request = place == null
                ? mRepository.createPlace(name, radius, lat, lon)
                : mRepository.updatePlace(place.getId(), name, radius, lat, lon);
        // Loading shows on subscribe and hides on success or error. On error the activity stays
        // open with the form intact.
        addDisposable(request.compose(Schedulers.applySchedulers())
                .doOnSubscribe(disposable -> showLoading())
                .doFinally(this::hideLoading)
                .subscribe(response -> {
                    setResult(RESULT_OK);
                    finish();
                }, this::handleError));
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}

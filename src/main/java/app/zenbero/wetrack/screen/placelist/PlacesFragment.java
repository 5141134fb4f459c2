/*
 * Shows the user's saved places in a swipeable, refreshable list and lets them add a place with
 * the floating button, open one by tapping, or delete one after a long press and a confirmation
 * dialog. onViewCreated calls setupViews, which looks up the views, builds the adapter and does a
 * first load with fromApi false. onStart, a pull to refresh, a finished delete and any RESULT_OK
 * activity result then reload with fromApi true. Each row's address is looked up on its own, after
 * the row is drawn. Subscriptions go into compositeDisposable or through retainDisposable, both
 * inherited from BaseFragment.
 */
package app.zenbero.wetrack.screen.placelist;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.addplace.AddPlaceActivity;
import app.zenbero.wetrack.screen.base.BaseFragment;
import app.zenbero.wetrack.screen.devices.DeviceListAdapter;
import app.zenbero.wetrack.screen.pay.PayActivity;
import app.zenbero.wetrack.widget.AppBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import core.app.common.model.Place;
import core.app.common.util.Logger;
import core.app.common.util.Schedulers;
import core.app.common.util.decoration.SpacingItemDecoration;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PlacesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, DeviceListAdapter.AddressCallback {
    @BindView(R.id.appBar)
    AppBar mAppBar;

    private FloatingActionButton addPlaceButton;
    private Button payButton;
    private FrameLayout needPayLayout;

    /**
     * Created once in setupViews and refilled by showPlaces on every load, so a load must not
     * deliver before setupViews has run.
     */
    private SlimAdapter adapter;

    public static PlacesFragment newInstance() {
        return new PlacesFragment();
    }

    private void setupViews() {
        mAppBar.setTitle(getString(R.string.parent_places));

        // getView() is already set here because setupViews only runs from onViewCreated.
        RecyclerView recyclerView = getView().findViewById(R.id.rv_places);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SpacingItemDecoration(getActivity(), false));

        addPlaceButton = getView().findViewById(R.id.addPlaceBT);
        // swipeRefreshLayout is inherited, not declared here; loadPlaces turns its spinner off
        // when a load ends.
        swipeRefreshLayout = getView().findViewById(R.id.swipe_container);
        payButton = getView().findViewById(R.id.payButton);
        needPayLayout = getView().findViewById(R.id.need_pay);
        // The pay banner starts hidden, and nothing in this class makes it visible again.
        needPayLayout.setVisibility(View.GONE);

        setListener(this);
        SlimAdapter placesAdapter = SlimAdapter.create();
        placesAdapter.register(R.layout.item_place, new SlimInjector<Place>() {
            @Override public void onInject(final Place place, IViewInjector holder) {
                holder.text(R.id.tv_place_name, place.getName());

                holder.with(R.id.tv_place_address, view -> {
                    TextView textView = (TextView) view;
                    // The radius text is shown first and then replaced by the address once
                    // fillAddress gets one. For example, a radius of 200 turns "{r}" in the
                    // template into "200".
                    textView.setText(getResources().getString(R.string.add_place_radius).replace("{r}", String.valueOf(place.getRadius())));
                    fillAddress(place.getLatitude(), place.getLongitude(), textView);
                });

                // Opens the place for editing; the add button opens the same screen with null
                // instead of a place.
                holder.clicked(R.id.placeItem, view -> AddPlaceActivity.start(getContext(), place, 1));

                // Returning true consumes the long press, so the tap handler does not also fire.
                holder.longClicked(R.id.placeItem, view -> {
                    confirmDeletePlace(place);
                    return true;
                });
            }
        });

        // Catches any item that is not a Place, which is the placeholder string from showPlaces,
        // and shows the static "no places" layout.
        placesAdapter.registerDefault(R.layout.item_no_places, (item, holder) -> {
        });

        placesAdapter.attachTo(recyclerView);

        adapter = placesAdapter;
        // The first fill of the list asks the repository with fromApi false. onStart then asks
        // again with true.
        loadPlaces(false);
    }

    private void setupListeners() {
        addPlaceButton.setOnClickListener(view -> AddPlaceActivity.start(getContext(), null, 1));
        payButton.setOnClickListener(view -> {
            Logger.logEvent("click_pay");
            Intent pay = new Intent(getActivity(), PayActivity.class);
            startActivity(pay);
        });
    }

    @Override
    public void fillAddress(double lat, double lng, TextView textView) {
        // This may run on every bind of a row, so each rebind starts another lookup. It passes the
        // device language and both map keys. Only the row's latest lookup writes to it, so a
        // recycled row never shows the address of the place it showed before.
        Object lookup = new Object();
        textView.setTag(lookup);
        retainDisposable(mGeocodeRepository.getAddress(
                lat,
                lng,
                textView.getResources().getString(R.string.lang),
                getString(R.string.google_map_api_key),
                getString(R.string.yandex_map_api_key)
        ).compose(Schedulers.applySchedulers()).subscribe(address -> {
            // An older lookup whose tag was replaced is ignored, and an address equal to the text
            // already shown is not written again.
            if (textView.getTag() == lookup && !textView.getText().toString().equals(address))
                textView.setText(address);
        }, error -> {
            String message = textView.getContext().getResources().getString(R.string.try_geocode);
            // The fallback message is applied only if this lookup is still the row's latest.
            if (textView.getTag() == lookup)
                textView.setText(message);
        }));
    }

    public void deletePlace(Place place) {
        showLoading();
        // A successful removal reloads the list from the API. Both the error and completion paths
        // hide the loading indicator.
        Disposable removeSubscription = mRepository.removePlace(place.getId()).compose(Schedulers.applySchedulers()).subscribe(
                apiResponse -> {
                    loadPlaces(true);
                },
                error -> {
                    hideLoading();
                    handleError(error);
                },
                () -> {
                    hideLoading();
                });
        compositeDisposable.add(removeSubscription);
    }

    public void confirmDeletePlace(final Place place) {
        // Builds, for a place named "Home", the remove text followed by " Home ?".
        String message = getActivity().getString(R.string.remove_parent_content) + " " + place.getName() + " ?";
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.remove_parent_title)
                .setMessage(message)
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        deletePlace(place);
                    }
                })
                .show();
    }

    /**
     * fromApi is passed straight to the repository. The refresh spinner is stopped on completion
     * and on error.
     */
    public void loadPlaces(boolean fromApi) {
        // Each list the repository emits is drawn. The refresh spinner stops on completion or on
        // error, not after each emission.
        Disposable placesSubscription = mRepository.getPlaces(fromApi).compose(Schedulers.applySchedulers()).subscribe(
                places -> {
                    showPlaces(places);
                },
                error -> {
                    swipeRefreshLayout.setRefreshing(false);
                    handleError(error);
                },
                () -> {
                    swipeRefreshLayout.setRefreshing(false);
                }
        );
        compositeDisposable.add(placesSubscription);
    }

    public void showPlaces(List<Place> places) {
        // For an empty list, the raw list swaps the Place elements for a single String, so the
        // adapter's default layout shows instead of an empty screen.
        if (places.size() <= 0) {
            // a single non-place item makes the adapter show the "no places" layout
            ArrayList emptyItems = new ArrayList<>();
            places = emptyItems;
            emptyItems.add("");
        }
        adapter.updateData(places);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code counts, so returning OK from the add-place screen reloads the list from
        // the API.
        if (resultCode == Activity.RESULT_OK) {
            loadPlaces(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_places, null);
        // Binding here fills mAppBar before onViewCreated calls setupViews, which sets its title.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onRefresh() {
        loadPlaces(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs after onViewCreated, so on first display it follows the fromApi false load
        // from setupViews, and it runs again each time the fragment restarts.
        loadPlaces(true);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        setupListeners();
    }
}

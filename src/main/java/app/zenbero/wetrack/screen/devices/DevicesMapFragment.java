/*
 * Shows a map above a horizontally snapping list of child cards and acts as the view side of
 * DevicesPresenter. Card, map and button events go to the presenter, and the presenter changes
 * panels, positions, dialogs and screens through the DevicesView methods implemented here.
 * onViewCreated must run first: it binds the views, builds the presenter, adapter and panel
 * helpers, and starts map setup. The map is reached through getMapWrapper, which returns null and
 * restarts setup while the map is not ready, so map operations here check for null first.
 * Lifecycle callbacks are passed on to the map view, and watch events from EventBus trigger a
 * presenter refresh on the main thread.
 */
package app.zenbero.wetrack.screen.devices;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.app.App;
import app.zenbero.wetrack.model.map.MapWrapper;
import app.zenbero.wetrack.screen.base.BaseActivity;
import app.zenbero.wetrack.screen.base.BaseFragment;
import app.zenbero.wetrack.screen.chat.ChatActivity;
import app.zenbero.wetrack.screen.devicesetup.DeviceSetupActivity;
import app.zenbero.wetrack.screen.flowers.FlowersActivity;
import app.zenbero.wetrack.screen.health.HealthActivity;
import app.zenbero.wetrack.screen.history.HistoryActivity;
import app.zenbero.wetrack.screen.listenmanual.ListenManualActivity;
import app.zenbero.wetrack.screen.main.SupportCard;
import app.zenbero.wetrack.screen.pay.PayActivity;
import app.zenbero.wetrack.screen.watchsettings.ChildSettingsActivity;
import app.zenbero.wetrack.widget.MapView;
import app.zenbero.wetrack.widget.PositionsItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import core.app.common.event.WatchEvent;
import core.app.common.event.base.AppEvent;
import core.app.common.map.MapListener;
import core.app.common.listener.MapCallback;
import core.app.common.model.Child;
import core.app.common.model.Device;
import core.app.common.model.Position;
import core.app.common.util.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DevicesMapFragment extends BaseFragment implements DevicesView, MapListener, DeviceListAdapter.DeviceListListener, DetailDeviceItem.ActionListener, DeviceListAdapter.AddressCallback {

    /**
     * Created in onViewCreated; the null checks in onSaveInstanceState and selectChildById cover
     * calls that arrive before that.
     */
    DevicesPresenter presenter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.payLayout)
    FrameLayout mPayLayout;

    @BindView(R.id.positionsLayout)
    FrameLayout mPositionsLayout;

    @BindView(R.id.payButton)
    Button mPayButton;

    @BindView(R.id.tap_view)
    FrameLayout mTapLayout;

    @BindView(R.id.detailChild)
    FrameLayout mDetailChild;

    @BindView(R.id.addChild)
    FrameLayout mAddChild;

    @BindView(R.id.hint_watch)
    FrameLayout mHintWatch;

    private PositionsItem positionsItem;
    private AddChildItem addChildItem;

    MapView mapView;

    private DeviceListAdapter deviceAdapter;
    private DetailDeviceItem detailItem;
    private SupportCard hintItem;
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;

    private int mapTopOffset = 0;

    /**
     * These card heights become the map's top padding in setContainerHeight, chosen by its small
     * flag.
     */
    private int cardMinHeight = 0;
    private int cardMaxHeight = 0;
    private int positionsHeight = 0;

    private void initSizes() {
        int mapPadding = getResources().getDimensionPixelSize(R.dimen.shadow_offset);

        int min = 0;
        min += getResources().getDimensionPixelSize(R.dimen.ui_margin);
        min += getResources().getDimensionPixelSize(R.dimen.child_card_min_height);

        int alarmRow = getResources().getDimensionPixelSize(R.dimen.child_card_alarm_height);

        // The extra 50 is raw pixels added to the dimension; for example, a 120px positions_height
        // gives 170, which setContainerHeight uses as the map's bottom padding.
        positionsHeight = getResources().getDimensionPixelSize(R.dimen.positions_height) + 50;

        cardMinHeight = getResources().getDimensionPixelSize(R.dimen.child_card_min_height);
        cardMaxHeight = getResources().getDimensionPixelSize(R.dimen.child_card_max_height);

        mapTopOffset = mapPadding + min;

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // On displays under 500px tall, both paddings shrink to half of their own dimension.
        if(metrics.heightPixels < 500) {
            cardMinHeight /= 2;
            cardMaxHeight /= 2;
        }

    }


    public static DevicesMapFragment newInstance() {
        return new DevicesMapFragment();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first, because every @BindView field used below stays null until
        // this call fills it through DevicesMapFragment_ViewBinding.
        ButterKnife.bind(this, view);

        initSizes();

        // The three panels start hidden; the presenter shows them later through showDetail,
        // showAddChildPanel and showHintWatch.
        detailItem = new DetailDeviceItem(mDetailChild);
        detailItem.setVisible(false);

        addChildItem = new AddChildItem(mAddChild);
        addChildItem.setVisible(false);

        hintItem = new SupportCard(mHintWatch);
        hintItem.hide();

        mapView = getView().findViewById(R.id.map_view);
        // When the ready callback fires, it reads positionsItem, which is assigned further down in
        // this method. It also registers this fragment so map clicks reach onMapClick.
        mapView.setup(getChildFragmentManager(), map -> {
            Logger.log("onMapReadyListener");
            positionsItem.setMapView(mapView);
            mapView.getMap().setMapListener(DevicesMapFragment.this);
        });

        mapView.showControls();

        // mRepository, mKeyValueStorage and mGeocodeRepository come from BaseFragment.
        presenter = new DevicesPresenter(DevicesMapFragment.this, mRepository, mKeyValueStorage, mGeocodeRepository);

        // init adapter
        deviceAdapter = new DeviceListAdapter(getActivity(), this, this);

        // linear layout manager
        layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // set adapter to recycler view
        mRecyclerView.setAdapter(deviceAdapter);

        // Turning off change animations makes the notifyItemChanged in updateChild rebind the card
        // in place instead of cross-fading between two views.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }


        // The snap helper settles the list on one card per fling; together with the adapter's
        // centering margins, that leaves a single card centered.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (layoutManager != null) {

                        // After a snap, the first fully visible position goes to the presenter. It
                        // equals children.size() when the add card is showing, and it is -1
                        // (RecyclerView.NO_POSITION) if no card is fully visible.
                        int pos = layoutManager.findFirstCompletelyVisibleItemPosition();
                        Log.d("snap", String.valueOf(pos));
                        presenter.onChildScrolled(pos);
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        // Built after the presenter because it takes the presenter; its map view is set here and
        // again when the map becomes ready.
        positionsItem = new PositionsItem(mPositionsLayout, getActivity(), presenter);
        positionsItem.setMapView(mapView);

        mPayButton.setOnClickListener(clicked -> this.presenter.onPayClick());

        mTapLayout.setOnClickListener(clicked -> this.presenter.onTapLayoutClick());

    }

    @Override
    public DetailDeviceItem.ActionListener getDetailListener() {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_devices, container, false);
    }


    @Override
    public void reloadPositions() {
        positionsItem.loadPositions();
    }

    @Override
    public void fillAddress(double lat, double lng, TextView tvText) {
        // Both map API keys are read from string resources and passed on together with the target
        // TextView.
        presenter.fillAddress(lat, lng, tvText, getString(R.string.google_map_api_key),
                getString(R.string.yandex_map_api_key));
    }

    @Override
    public void showHintWatch(DetailDeviceItem.ActionListener listener) {
        hintItem.setActionListener(listener);
        hintItem.show();
    }

    @Override
    public void onSupportClick() {
        ((BaseActivity) getActivity()).sendSupportEmail();
    }

    @Override
    public void onSetupClick() {
        presenter.onSetupClick();
    }

    @Override
    public void refreshActivity() {
        ((BaseActivity)getActivity()).showPayEndDialog();
    }

    @Override
    public void showTapLayout(Child child) {
        mTapLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onChildPress(final Child child) {
        presenter.pressChild(child);
    }

    @Override
    public void onChildDismiss(Child child) {
        presenter.dismissChild(child);
    }

    public void slideListDown() {
        mRecyclerView.animate().translationY(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
    }

    public void slideListUp() {
        // Moves the list up by three quarters of its own height, using integer arithmetic; for
        // example, a 400px tall list moves to -300px. slideListDown brings it back to 0.
        mRecyclerView.animate().translationY(mRecyclerView.getHeight() * -1 * 3 / 4).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
    }

    @Override
    public void showPayLayout() {
        mPayLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePayLayout() {
        mPayLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideTapLayout() {
        mTapLayout.setVisibility(View.GONE);
    }

    @Override
    public void togglePanel() {
        // getY includes translationY, so this is 0 only while the list rests at the top of its
        // parent. In that case the list slides up and the map controls are hidden; otherwise it
        // slides back down and the controls are shown.
        if(mRecyclerView.getY() == 0){
            slideListUp();
            mapView.hideControls();
        }else{
            slideListDown();
            mapView.showControls();
        }
    }

    @Override
    public void onChildCheck(Child child) {
        presenter.checkChild(child);
    }

    @Override
    public void onChildHistory(Child child) {
        presenter.openChildHistory(child);
    }

    @Override
    public void onChildLocate(Child child) {
        presenter.locateChild(child);
    }

    @Override
    public void onChildSettings(Child child) {
        presenter.openChildSettings(child);
    }

    @Override
    public void onAddClick() {
        presenter.addDevice();
    }

    @Override
    public void onChildNotify(Child child) {
        presenter.notifyChild(child);
    }

    @Override
    public void onChildTap(Child child) {
        // A tap on a card only toggles the list position; the child itself is not used.
        togglePanel();
    }

    @Override
    public void onChildSelected(Child child) {
        presenter.selectChild(child, this);
    }

    @Override
    public void setChildren(ArrayList<Child> children) {
        deviceAdapter.setChildren(children);
    }

    @Override
    public void updateChildView(Child child) {
        deviceAdapter.updateChild(child);
        Logger.log("updateChildView "+child.toString());
    }

    @Override
    public void scrollToPosition(int position) {
        if(layoutManager == null){
            return;
        }

        layoutManager.scrollToPosition(position);
    }

    @Override
    public void showDetail(Child child, boolean isAnimate, DetailDeviceItem.ActionListener listener) {
        detailItem.show();
        detailItem.bind(child, isAnimate, listener);
    }

    @Override
    public void updateDetail(Child child, boolean isAnimate, DetailDeviceItem.ActionListener listener) {
        detailItem.bind(child, isAnimate, listener);
    }

    @Override
    public void hideChildPanels() {
        detailItem.setVisible(false);
        addChildItem.setVisible(false);
        hintItem.hide();
    }

    @Override
    public void showAddChildPanel() {
        addChildItem.show();
    }

    @Override
    public void hidePositions() {
        positionsItem.hide();
    }

    @Override
    public void showPositionRequestDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(getResources().getString(R.string.watch_position_request))
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        presenter.requestWatchPosition();
                    }
                })
                .show();
    }

    public MapWrapper getMapWrapper() {
        // A map that already exists is returned directly. Otherwise setup starts again with the
        // same ready handling as in onViewCreated and null is returned. Each call made before the
        // map is ready therefore restarts setup, and callers must check for null.
        if (mapView.getMap() != null) {
            return mapView.getMap();
        } else {
            mapView.setup(getChildFragmentManager(), new MapCallback() {
                @Override
                public void onMapReady(MapWrapper map) {
                    positionsItem.setMapView(mapView);
                    mapView.getMap().setMapListener(DevicesMapFragment.this);
                }
            });
        }

        return null;
    }

    @Override
    public void setPositions(ArrayList<Position> positions, boolean isAnimate, boolean scrollTop) {
        // Called for its side effect: a missing map gets set up. The positions go to positionsItem
        // either way.
        getMapWrapper();
        positionsItem.setPositions(positions, isAnimate, scrollTop);
    }

    @Override
    public void clearPositionsUi() {
        // Posted to the UI thread so this can be called from a background thread;
        // refreshPositionsUi does the same.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                positionsItem.clear();
            }
        });
    }

    @Override
    public void refreshPositionsUi() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                positionsItem.refresh();
            }
        });
    }

    @Override
    public void focusChild(Child child) {
        // With a ready map, a child with a known location is focused. A null child, or one without
        // a location, resets the camera instead. Without a map nothing happens.
        if(getMapWrapper() != null && child != null && child.getLocation() != null){
            getMapWrapper().focusOn(child.getLocation().getLatitude(), child.getLocation().getLongitude());
        }else if(getMapWrapper() != null){
            getMapWrapper().resetCamera();
        }
    }

    @Override
    public void loadPositionsIfEmpty() {
        if (positionsItem.getPositions() == null || positionsItem.getPositions().size() == 0) {
            positionsItem.loadPositions();
        }
    }

    @Override
    public void onMapClick(Double lat, Double lng) {
        Logger.log("onMapClickListener");
        presenter.onMapClick();
    }

    @Override
    public void moveMapTo(Double lat, Double lng) {
        if (getMapWrapper() != null && lat != null && lng != null) {
            getMapWrapper().moveTo(lat, lng, false);
        }
    }

    @Override
    public void resetMap() {
        if (getMapWrapper() != null) {
            getMapWrapper().clear();
            getMapWrapper().redraw();
        }
    }

    @Override
    public void selectChildOnMap(Child child) {
        presenter.selectChildOnMap(child);
    }

    @Override
    public void handleDeviceDetails(Child child) {
        presenter.openDeviceDetails(child);
    }

    @Override
    public void openDeviceSetup(Child child) {
        Device device = new Device(child);
        DeviceSetupActivity.start(getActivity(), device);
    }

    @Override
    public void openChat(Child child) {
        ChatActivity.start(getActivity(), child);
    }

    @Override
    public void openHistory(Child child) {
        HistoryActivity.start(getContext(), child);
    }

    @Override
    public void openFlowers(Child child) {
        FlowersActivity.start(getActivity(), child);
    }

    @Override
    public void dialPhone(String childPhoneNumber) {
        try{
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            // If no app handles the intent, the ActivityNotFoundException is swallowed and nothing
            // is shown.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + childPhoneNumber));
            getActivity().startActivity(intent);
        }catch (ActivityNotFoundException ex){

        }
    }

    @Override
    public void openHealth(Child child) {
        HealthActivity.start(getActivity(), child);
    }

    @Override
    public void openListenManual(Child child) {
        Intent intent = new Intent(getActivity(), ListenManualActivity.class);
        intent.putExtra("child", child);
        startActivity(intent);
    }

    @Override
    public void showListenDialog(Child child) {
        // The message ends with the signed-in user's phone number after " +". OK starts listening,
        // the negative button opens the manual input screen, and cancel only closes the dialog.
        new AlertDialog.Builder(getContext()).
                setTitle(getResources().getString(R.string.watch_warning_title)).
                setMessage(getString(R.string.watch_listen_alert)+ " +" + App.getInstance().getUser().getPhone()).
                setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.startListening(child);
                    }
                }).
                setNeutralButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setNegativeButton(getResources().getString(R.string.watch_manual_input), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openListenManual(child);
                    }
                }).show();
    }

    @Override
    public void showListenSuccess(String number) {
        // The number follows the success text after a space.
        showAlert(getResources().getString(R.string.watch_warning_title), getString(R.string.watch_listen_success) + " " + number, getString(R.string.ok));
    }

    @Override
    public void openChildSettings(Child child) {
        ChildSettingsActivity.start(getActivity(), child);
    }

    @Override
    public void removeChild(Child child) {
        presenter.removeChild(child);
    }

    @Override
    public void openPayScreen() {
        startActivity(new Intent(getActivity(), PayActivity.class));
    }

    @Override
    public void restoreState() {
        presenter.restoreState();
    }

    @Override
    public void loadChildren() {
        presenter.loadChildren();
    }

    @Override
    public void setContainerHeight(boolean small) {
        Logger.log("setContainerHeight: " + small);

        if(mapView != null && getMapWrapper() != null) {
            // When small is true the larger card height becomes the top padding, and when it is
            // false the smaller one does; the bottom padding always leaves room for the positions
            // panel.
            getMapWrapper().setPadding(0, small ? cardMaxHeight : cardMinHeight, 0, positionsHeight);
        }
    }

    @Override
    public void hideHintWatch() {
        hintItem.hide();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onViewCreated has already run by this point, so the presenter exists here.
        presenter.restoreInstanceState(savedInstanceState);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The presenter exists only after onViewCreated, so a save that comes earlier stores
        // nothing from it.
        if(presenter != null) {
            presenter.saveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        if(mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onPause() {

        // The map view is paused before the base class handles the pause; in onResume it is
        // resumed before the base class, in the same way.
        if(mapView != null) {
            mapView.onPause();
        }

        PauseHandler.onPause();

        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if(!hidden && mapView != null){
            mapView.refresh();
        }
    }

    @Override
    public void onResume() {
        if(mapView != null) {
            mapView.onResume();
        }

        super.onResume();

        // Each resume hides the pay layout first; the presenter can show it again through
        // showPayLayout during the calls that follow.
        hidePayLayout();
        presenter.onViewResumed();
        presenter.reloadOnResume();
    }

    @Override
    public void onDestroy() {
        if(mapView != null) {
            mapView.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // This first getMapWrapper call starts map setup when needed. presenter.onStart is skipped
        // on any start where the map is not ready yet.
        if (getMapWrapper() == null) {
            Logger.log("map null");
            return;
        }

        presenter.onStart();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {
        super.onEvent(event);

        // Only a WatchEvent with no payload triggers a refresh; for other events, only the base
        // class handling above runs.
        if (event instanceof WatchEvent) {
            WatchEvent e = (WatchEvent) event;

            if (e.getPayload() == null) {
                presenter.refresh(true);
            }
        }
    }

    public void selectChildById(String childId) {
        if(presenter != null){
            presenter.selectChildById(childId);
        }else{
            Logger.log("Presenter null");
        }
    }

    public boolean isPanelsHidden() {
        // Returns true only when neither the detail panel nor the add-child panel is visible.
        // Otherwise it hides all panels, including the hint, and returns false.
        if(detailItem.getView().getVisibility() == View.VISIBLE|| addChildItem.getView().getVisibility() == View.VISIBLE){
            hideChildPanels();
            return false;
        }

        return true;
    }
}

/*
 * Holds the state of the devices tab and drives its view. It tracks the loaded children, the
 * selected child and an id waiting to be selected. loadChildren feeds restoreState, which applies
 * a pending id or refreshes the selection. Selecting a child shows its panel and loads today's
 * positions. Other methods call the repository and push results back through DevicesView, whose
 * disposables hold every request.
 */
package app.zenbero.wetrack.screen.devices;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.app.App;
import app.zenbero.wetrack.data.DataRepository;
import app.zenbero.wetrack.data.geocode.GeocodeRepository;
import app.zenbero.wetrack.data.storage.KeyValueStorage;
import app.zenbero.wetrack.screen.adddevice.AddDeviceStartActivity;

import core.app.common.model.Child;
import core.app.common.model.Position;
import core.app.common.util.DateUtil;
import core.app.common.util.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * The devices tab: the account's children, the selected one with its panel and today's positions,
 * and the actions on its watch.
 */
public class DevicesPresenter {
    private static final int REQUEST_ADD_DEVICE = 1;

    private DevicesView view;
    private DataRepository repository;
    private KeyValueStorage storage;
    private GeocodeRepository geocodeRepository;

    private ArrayList<Child> children = new ArrayList<>();
    /**
     * Null when nothing is selected, for example while the add card is shown.
     */
    private Child selectedChild;
    /** The id of a child to select once the children are loaded (saved state or a notification). */
    private String pendingChildId;
    /**
     * Set by locateChild and read by requestWatchPosition, which therefore must come after it.
     */
    private Child locateChild;
    /**
     * This is only ever set to true, so the pay-end dialog is shown at most once per presenter.
     */
    private boolean payDialogShown;

    public DevicesPresenter(DevicesView view, DataRepository repository, KeyValueStorage storage, GeocodeRepository geocodeRepository) {
        this.view = view;
        this.repository = repository;
        this.storage = storage;
        this.geocodeRepository = geocodeRepository;
    }

    public void loadChildren() {
        view.addDisposable(repository.getChildren().compose(Schedulers.applySchedulers())
                .subscribe(list -> {
                    // A copy is kept, so later removals change only this list.
                    children = new ArrayList<>(list);
                    view.setChildren(children);
                    // This runs after setChildren so that selection and scrolling find the new
                    // cards.
                    restoreState();
                }, view::handleError));
    }

    /**
     * Selects the child waiting to be selected, or shows the fresh data of the selected one.
     */
    public void restoreState() {
        // If the id matches none of the children it stays pending for the next load. A call made
        // before any load finds an empty list and also keeps it pending.
        if (pendingChildId != null) {
            for (Child child : children) {
                if (pendingChildId.equals(child.getId())) {
                    pendingChildId = null;
                    selectChild(child, view.getDetailListener());
                    return;
                }
            }
        }
        if (selectedChild != null) {
            // The child is matched through equals. A child no longer listed is dismissed,
            // otherwise the fresh instance replaces the old one.
            int index = children.indexOf(selectedChild);
            if (index < 0) {
                dismissChild(selectedChild);
            } else {
                selectedChild = children.get(index);
                view.updateDetail(selectedChild, false, view.getDetailListener());
            }
        }
    }

    public void refresh(boolean withPositions) {
        loadChildren();
        // Positions are reloaded only when a child is selected.
        if (withPositions && selectedChild != null) {
            view.reloadPositions();
        }
    }

    public void selectChild(Child child, DetailDeviceItem.ActionListener listener) {
        selectedChild = child;
        view.hideChildPanels();
        view.showDetail(child, true, listener);
        view.setContainerHeight(true);
        // Scrolls the list to the child's card.
        view.scrollToPosition(children.indexOf(child));
        if (child.getLocation() == null) {
            view.showHintWatch(listener);
        }
        // The tap hint shows until onTapLayoutClick stores false.
        if (storage.getTapHint()) {
            view.showTapLayout(child);
        }
        // The map and the position list are cleared before focusing, so the previous child's track
        // disappears while this one loads.
        view.resetMap();
        view.clearPositionsUi();
        view.focusChild(child);
        loadPositions();
    }

    /**
     * The card that the list settled on: a child is selected, the add card shows its panel.
     */
    public void onChildScrolled(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The card after the last child is the add card. With 3 children, position 3 selects none
        // and shows the add panel.
        if (position == children.size()) {
            selectedChild = null;
            view.hideChildPanels();
            view.hidePositions();
            view.showAddChildPanel();
        } else if (!children.get(position).equals(selectedChild)) {
            selectChild(children.get(position), view.getDetailListener());
        }
    }

    /** Today's positions of the selected child. */
    public void loadPositions() {
        if (selectedChild == null) {
            return;
        }
        Date now = new Date();
        // The day's bounds are sent as timestamp text.
        String startDate = String.valueOf(DateUtil.toTimestamp(DateUtil.startOfDay(now)));
        String endDate = String.valueOf(DateUtil.toTimestamp(DateUtil.endOfDay(now)));
        view.addDisposable(repository.getPositions(selectedChild.getId(), startDate, endDate).compose(Schedulers.applySchedulers())
                .subscribe(response -> {
                    ArrayList<Position> positions = new ArrayList<>(response.getData());
                    // Sorted by Position's own ordering before being drawn.
                    Collections.sort(positions);
                    view.setPositions(positions, true, true);
                }, view::handleError));
    }

    /** Only the row's latest lookup writes to it, so a recycled row never shows another watch's address. */
    public void fillAddress(double lat, double lng, TextView textView, String googleKey, String yandexKey) {
        Object lookup = new Object();
        textView.setTag(lookup);
        // The lang string resource gives the language of the lookup.
        view.addDisposable(geocodeRepository.getAddress(lat, lng, textView.getResources().getString(R.string.lang), googleKey, yandexKey)
                .compose(Schedulers.applySchedulers())
                .subscribe(address -> {
                    if (textView.getTag() == lookup) textView.setText(address);
                }, error -> {
                    if (textView.getTag() == lookup) textView.setText(R.string.try_geocode);
                }));
    }

    public void pressChild(Child child) {
        view.focusChild(child);
    }

    public void dismissChild(Child child) {
        selectedChild = null;
        view.hideChildPanels();
        view.hidePositions();
        view.setContainerHeight(false);
    }

    /** Fetches the child again and shows what changed. */
    public void checkChild(Child child) {
        view.addDisposable(repository.getChild(child.getId()).compose(Schedulers.applySchedulers())
                .subscribe(fresh -> {
                    view.updateChildView(fresh);
                    // Only the selected child's panel is refreshed, while its card is updated
                    // either way.
                    if (fresh.equals(selectedChild)) {
                        selectedChild = fresh;
                        view.updateDetail(fresh, false, view.getDetailListener());
                    }
                }, view::handleError));
    }

    /** Switches the watch's notifications, as the settings screen's option five does. */
    public void notifyChild(Child child) {
        // This toggles: 1 becomes 0, and any other value becomes 1.
        int value = child.getOptionFive() == 1 ? 0 : 1;
        view.addDisposable(repository.setOptionFive(child.getDeviceId(), value).compose(Schedulers.applySchedulers())
                .subscribe(response -> {
                    // The child changes only after the server accepts. On failure the panel is
                    // redrawn with the old value, which resets the checkbox the click had flipped.
                    child.setOptionFive(value);
                    view.updateDetail(child, false, view.getDetailListener());
                }, error -> {
                    view.updateDetail(child, false, view.getDetailListener());
                    view.handleError(error);
                }));
    }

    public void selectChildOnMap(Child child) {
        if (child.getLocation() != null) {
            view.moveMapTo(child.getLocation().getLatitude(), child.getLocation().getLongitude());
        }
    }

    public void locateChild(Child child) {
        locateChild = child;
        view.showPositionRequestDialog();
    }

    public void requestWatchPosition() {
        view.addDisposable(repository.requestLocation(locateChild.getId()).compose(Schedulers.applySchedulers())
                .subscribe(response -> view.showErrorMessage(R.string.message_send), view::handleError));
    }

    public void startListening(Child child) {
        // The listen number is the signed-in user's phone with a leading "+".
        String phone = "+" + App.getInstance().getUser().getPhone();
        view.addDisposable(repository.listen(child.getId(), phone).compose(Schedulers.applySchedulers())
                .subscribe(response -> PauseHandler.post(() -> view.showListenSuccess(phone)), view::handleError));
    }

    public void removeChild(Child child) {
        // The watch is detached only after the user confirms. On success the card is removed
        // locally and the selection cleared.
        view.showAlertDialog(R.string.remove_parent_title, R.string.remove_parent_content, v ->
                view.addDisposable(repository.removeParent(child.getDeviceId(), null).compose(Schedulers.applySchedulers())
                        .subscribe(response -> {
                            children.remove(child);
                            view.setChildren(children);
                            // dismissChild clears whatever is selected, whichever child is passed.
                            dismissChild(child);
                        }, view::handleError)));
    }

    public void openChildHistory(Child child) {
        view.openHistory(child);
    }

    public void openChildSettings(Child child) {
        view.openChildSettings(child);
    }

    public void openDeviceDetails(Child child) {
        view.openDeviceSetup(child);
    }

    /** The hint card's setup button: the selected child's device setup. */
    public void onSetupClick() {
        view.openDeviceSetup(selectedChild);
    }

    public void addDevice() {
        // Starts the add-device flow for the "WATCH" type with request code 1.
        AddDeviceStartActivity.launch(view.getContext(), "WATCH", REQUEST_ADD_DEVICE);
    }

    public void onMapClick() {
        // Map taps toggle the panel only while a child is selected.
        if (selectedChild != null) {
            view.togglePanel();
        }
    }

    public void onPayClick() {
        view.openPayScreen();
    }

    public void onTapLayoutClick() {
        // Storing false stops selectChild from showing the tap hint again.
        storage.setTapHint(false);
        view.hideTapLayout();
    }

    /** A notification asks for this child: selected once the children are there. */
    public void selectChildById(String childId) {
        pendingChildId = childId;
        // If the children are already loaded the child is selected at once. Otherwise the next
        // loadChildren picks it up.
        restoreState();
    }

    public void onStart() {
        view.loadPositionsIfEmpty();
        view.refreshPositionsUi();
        if (selectedChild != null) {
            view.focusChild(selectedChild);
        }
    }

    /** An unpaid account sees the pay layout, and once the pay-end dialog. */
    public void onViewResumed() {
        PauseHandler.onResume();
        // Payment status 0 counts as unpaid.
        if (App.getInstance().getUser().getPaymentStatus() == 0) {
            view.showPayLayout();
            if (!payDialogShown) {
                payDialogShown = true;
                view.refreshActivity();
            }
        }
    }

    public void reloadOnResume() {
        loadChildren();
    }

    public void saveInstanceState(Bundle outState) {
        if (selectedChild != null) {
            // Only the id is saved. restoreInstanceState turns it into a pending id that the next
            // loadChildren selects.
            outState.putString("child", selectedChild.getId());
        }
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            pendingChildId = savedInstanceState.getString("child");
        }
    }
}

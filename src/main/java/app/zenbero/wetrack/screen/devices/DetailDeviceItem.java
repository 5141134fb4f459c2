/*
 * Inflates the selected child's panel into a container, then binds a child to it. Binding wires
 * every control to an ActionListener call for that child. A DetailDeviceItem is reused across
 * children, so bind resets the address and rebinds every listener each time.
 */
package app.zenbero.wetrack.screen.devices;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import app.zenbero.wetrack.R;

import core.app.common.model.Child;

/**
 * The panel of the selected child: its name and address, and the actions on its watch.
 */
public class DetailDeviceItem {

    /**
     * The panel's actions. onSupportClick and onSetupClick come from the hint card (SupportCard).
     */
    public interface ActionListener extends DeviceListAdapter.AddressCallback {
        /**
         * Called on a tap on the name.
         */
        void onChildTap(Child child);

        /**
         * Called on a long press on the name.
         */
        void onChildPress(Child child);

        /**
         * The close control hides the panel.
         */
        void onChildDismiss(Child child);

        void onChildCheck(Child child);

        /**
         * This is wired to the notify checkbox, whose state bind sets from option five.
         */
        void onChildNotify(Child child);

        void onChildLocate(Child child);

        void onChildHistory(Child child);

        void onChildSettings(Child child);

        void selectChildOnMap(Child child);

        void handleDeviceDetails(Child child);

        void openChat(Child child);

        void openHealth(Child child);

        void openFlowers(Child child);

        /**
         * This receives the child's phone string, not the child.
         */
        void dialPhone(String childPhoneNumber);

        void showListenDialog(Child child);

        void removeChild(Child child);

        /**
         * This and onSetupClick are not wired by bind.
         */
        void onSupportClick();

        void onSetupClick();
    }

    /**
     * This is the container passed in, since the layout is attached to it.
     */
    private View view;
    private TextView name;
    private TextView address;
    private CheckBox notify;

    public DetailDeviceItem(ViewGroup root) {
        view = root;
        LayoutInflater.from(root.getContext()).inflate(R.layout.partial_detail_device, root, true);
        name = view.findViewById(R.id.detail_name);
        address = view.findViewById(R.id.detail_address);
        notify = view.findViewById(R.id.detail_notify);
    }

    public View getView() {
        return view;
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void show() {
        setVisible(true);
    }

    public void bind(Child child, boolean isAnimate, ActionListener listener) {
        name.setText(child.getName());
        // The address is cleared first so the previous child's address never lingers while the
        // lookup runs.
        address.setText("");
        if (child.getLocation() != null) {
            // The lookup fills the address text asynchronously. Without a location the text stays
            // empty.
            listener.fillAddress(child.getLocation().getLatitude(), child.getLocation().getLongitude(), address);
        }
        // Only the value 1 counts as on, so any other value leaves the box unchecked.
        notify.setChecked(child.getOptionFive() == 1);

        // Every listener is replaced on each bind so it captures the child now shown.
        name.setOnClickListener(v -> listener.onChildTap(child));
        name.setOnLongClickListener(v -> {
            listener.onChildPress(child);
            // Returning true consumes the long press, so the tap action does not also fire.
            return true;
        });
        address.setOnClickListener(v -> listener.selectChildOnMap(child));
        notify.setOnClickListener(v -> listener.onChildNotify(child));
        view.findViewById(R.id.detail_check).setOnClickListener(v -> listener.onChildCheck(child));
        view.findViewById(R.id.detail_close).setOnClickListener(v -> listener.onChildDismiss(child));
        view.findViewById(R.id.detail_locate).setOnClickListener(v -> listener.onChildLocate(child));
        view.findViewById(R.id.detail_history).setOnClickListener(v -> listener.onChildHistory(child));
        view.findViewById(R.id.detail_settings).setOnClickListener(v -> listener.onChildSettings(child));
        view.findViewById(R.id.detail_chat).setOnClickListener(v -> listener.openChat(child));
        view.findViewById(R.id.detail_health).setOnClickListener(v -> listener.openHealth(child));
        view.findViewById(R.id.detail_flowers).setOnClickListener(v -> listener.openFlowers(child));
        view.findViewById(R.id.detail_call).setOnClickListener(v -> listener.dialPhone(child.getPhone()));
        view.findViewById(R.id.detail_listen).setOnClickListener(v -> listener.showListenDialog(child));
        view.findViewById(R.id.detail_setup).setOnClickListener(v -> listener.handleDeviceDetails(child));
        view.findViewById(R.id.detail_remove).setOnClickListener(v -> listener.removeChild(child));

        // The fade runs from 0 to 1 over 300 ms. Without isAnimate the alpha is left as it is.
        if (isAnimate) {
            view.setAlpha(0);
            view.animate().alpha(1).setDuration(300);
        }
    }
}

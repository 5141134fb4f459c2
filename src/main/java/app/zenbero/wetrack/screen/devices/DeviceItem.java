/*
 * A list card for one child: bind shows the name, starts an address lookup for the last location,
 * and wires the card, history and settings controls to the listener.
 */
package app.zenbero.wetrack.screen.devices;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.zenbero.wetrack.R;

import core.app.common.model.Child;

/**
 * A child's card in the devices list: its name and the address of its last position.
 */
public class DeviceItem extends RecyclerView.ViewHolder {
    private TextView name;
    private TextView address;

    public DeviceItem(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.device_name);
        address = itemView.findViewById(R.id.device_address);
    }

    public void bind(Child child, DeviceListAdapter.DeviceListListener listener, DeviceListAdapter.AddressCallback addressCallback) {
        name.setText(child.getName());
        // Rows are recycled, so the previous child's address is cleared before the new lookup
        // fills it.
        address.setText("");
        if (child.getLocation() != null) {
            addressCallback.fillAddress(child.getLocation().getLatitude(), child.getLocation().getLongitude(), address);
        }
        // Each bind rebinds the listeners with the current child.
        itemView.setOnClickListener(v -> listener.onChildSelected(child));
        itemView.findViewById(R.id.device_history).setOnClickListener(v -> listener.onChildHistory(child));
        itemView.findViewById(R.id.device_settings).setOnClickListener(v -> listener.onChildSettings(child));
    }
}

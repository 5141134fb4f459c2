/*
 * Backs a horizontal card list with one card per Child followed by a single trailing "add device"
 * card, so the item count is always one more than the list size. The constructor works out pixel
 * margins once from the screen width and the card width. onBindViewHolder applies them so the
 * first and last cards can sit centered while neighbouring cards share one gap. Clicks and address
 * lookups go to the two callbacks handed in at construction; setChildren replaces the whole list
 * and updateChild patches it entry by entry.
 */
package app.zenbero.wetrack.screen.devices;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zenbero.wetrack.R;

import core.app.common.model.Child;

import java.util.ArrayList;

public class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private DeviceListListener listener;
    private LayoutInflater inflater;
    private AddressCallback addressCallback;
    private int innerMargin = 0;
    private int edgeMargin = 0;
    private int sideMargin = 0;

    public interface DeviceListListener {
        void onAddClick();

        void onChildSelected(Child child);
        void onChildHistory(Child child);
        void onChildSettings(Child child);
    }

    public interface AddressCallback {
        void fillAddress(double lat, double lng, TextView tvText);
    }

    /**
     * Starts empty, so the adapter shows only the add card until setChildren is called.
     */
    private ArrayList<Child> children = new ArrayList<>();

    public DeviceListAdapter(Context context, DeviceListListener listener, AddressCallback addressCallback) {
        this.listener = listener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.addressCallback = addressCallback;

        int childCardWidth = context.getResources().getDimensionPixelSize(R.dimen.child_card_width);
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // This is the width left beside one card on the screen. For example, a 1080px display and
        // a 900px card leave 180px, so edgeMargin becomes 90px and a card with that margin on both
        // sides is centered. If the card is wider than the display this goes negative, and so do
        // the edge margins.
        float emptyPadding = size.x - childCardWidth;

        // Half of ui_margin on each side, so two neighbouring cards end up one full ui_margin
        // apart.
        innerMargin = context.getResources().getDimensionPixelSize(R.dimen.ui_margin) / 2;
        edgeMargin = (int) (emptyPadding / 2);
        sideMargin = context.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
    }

    @Override
    public int getItemViewType(int position) {
        // Position children.size() is one past the last child, which is the trailing add card;
        // every other position is a child card of type 0.
        if (position == children.size()) {
            return 1;
        }

        return 0;
    }

    /**
     * Adapter positions map one-to-one onto list indexes.
     */
    public int toDataPosition(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == 1) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.child_card_width), LinearLayout.LayoutParams.WRAP_CONTENT);

            // With no children the add card is at position 0 and gets the edge margin on both
            // sides, so it is centered alone. Otherwise it follows a child card, and only its
            // right side uses the edge margin.
            if (position == 0) {
                params.setMargins(edgeMargin, sideMargin, edgeMargin, 0);
            } else {
                params.setMargins(innerMargin, sideMargin, edgeMargin, 0);
            }

            holder.itemView.setLayoutParams(params);

            holder.itemView.setOnClickListener(v -> listener.onAddClick());
            return;
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.child_card_width), LinearLayout.LayoutParams.WRAP_CONTENT);

        // The first child card gets the edge margin on its left. Each child card uses the inner
        // margin on its right because the add card always comes after the children.
        if (position == 0) {
            params.setMargins(edgeMargin, sideMargin, innerMargin, 0);
        } else {
            params.setMargins(innerMargin, sideMargin, innerMargin, 0);
        }

        holder.itemView.setLayoutParams(params);

        // Only view type 0 reaches here, and onCreateViewHolder builds a DeviceItem for that type,
        // so the cast holds.
        DeviceItem deviceItem = (DeviceItem) holder;
        deviceItem.bind(children.get(toDataPosition(position)), listener, addressCallback);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = inflater.inflate(R.layout.item_device, parent, false);
            return new DeviceItem(itemView);
        } else {
            View view = inflater.inflate(R.layout.item_add_device, parent, false);
            return new AddDeviceViewHolder(view);
        }
    }

    /**
     * The passed list itself is kept rather than copied, so updateChild later writes into the
     * caller's list.
     */
    public void setChildren(ArrayList<Child> children) {
        this.children = children;
        notifyDataSetChanged();
    }

    public void updateChild(Child child) {
        // ArrayList.set does not change the list's structure, so replacing entries during this
        // loop does not break the iteration. indexOf returns the first equal entry, so when
        // several entries are equal, that first slot is the one replaced and notified.
        for (Child p : children) {
            if (p.equals(child)) {
                final int position = children.indexOf(p);
                children.set(position, child);
                notifyItemChanged(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return children.size() + 1;
    }

    class AddDeviceViewHolder extends RecyclerView.ViewHolder {

        public AddDeviceViewHolder(View itemView) {
            super(itemView);
        }
    }
}

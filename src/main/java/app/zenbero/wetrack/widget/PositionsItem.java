/*
 * Holds one positions list that both a horizontal RecyclerView adapter and an optional map read.
 * setPositions copies the incoming list, refreshes the adapter, shows the root view and gives the
 * same list to the map, moving it to the last entry. The map comes from a MapView attached through
 * setMapView, possibly before or after the data, so every map call goes through getMap and is
 * skipped while there is no map. loadPositions only forwards to the presenter.
 */
package app.zenbero.wetrack.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.model.map.MapWrapper;
import app.zenbero.wetrack.screen.devices.DevicesPresenter;

import core.app.common.model.Position;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The positions strip: lists a day's positions by time and draws them on the map. A tap on a
 * position moves the map to it.
 */
public class PositionsItem {
    /**
     * The root ViewGroup given to the constructor; setPositions and hide toggle its visibility.
     */
    private View view;
    private RecyclerView recyclerView;
    private DevicesPresenter presenter;
    private MapView mapView;
    /**
     * Starts empty so the adapter and an early setMapView can read it before any data arrives.
     */
    private List<Position> positions = new ArrayList<>();
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public PositionsItem(ViewGroup root, Context context, DevicesPresenter presenter) {
        this.view = root;
        this.presenter = presenter;
        // attachToRoot is true, so the layout is added into root and findViewById on root finds
        // the list.
        LayoutInflater.from(context).inflate(R.layout.partial_positions, root, true);
        recyclerView = root.findViewById(R.id.positions_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is a field initializer, which runs before the constructor body, so it is
        // already non-null here.
        recyclerView.setAdapter(adapter);
    }

    public void setMapView(MapView mapView) {
        this.mapView = mapView;
        // When the MapView has no map yet, the positions reach it later through setPositions or
        // refresh.
        if (mapView.getMap() != null) {
            mapView.getMap().setPositions(positions);
        }
    }

    /**
     * Shows the positions, oldest first, and moves the map to the last one.
     */
    public void setPositions(List<Position> positions, boolean isAnimate, boolean scrollTop) {
        // The copy keeps later changes to the caller's list out of the adapter, and lets clear
        // empty this list without touching the caller's.
        this.positions = new ArrayList<>(positions);
        adapter.notifyDataSetChanged();
        view.setVisibility(View.VISIBLE);
        if (scrollTop) {
            recyclerView.scrollToPosition(0);
        }
        MapWrapper map = getMap();
        if (map != null) {
            map.setPositions(this.positions);
            if (!this.positions.isEmpty()) {
                Position last = this.positions.get(this.positions.size() - 1);
                map.moveTo(last.getLatitude(), last.getLongitude(), isAnimate);
            }
        }
    }

    public List<Position> getPositions() {
        return positions;
    }

    /** Asks the devices presenter for the selected child's positions. */
    public void loadPositions() {
        presenter.loadPositions();
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    public void clear() {
        positions.clear();
        adapter.notifyDataSetChanged();
        if (getMap() != null) {
            getMap().clear();
        }
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
        if (getMap() != null) {
            getMap().setPositions(positions);
        }
    }

    /**
     * Null while no MapView is set or while that MapView has no map.
     */
    private MapWrapper getMap() {
        return mapView != null ? mapView.getMap() : null;
    }

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_position, parent, false);
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
            // The item layout's root view is used as the TextView; the position's time, taken as
            // seconds and multiplied by 1000 to milliseconds, is shown as HH:mm.
            Position position = positions.get(index);
            ((TextView) holder.itemView).setText(timeFormat.format(new Date(position.getTime() * 1000)));
            // The listener captures the position bound now; rebinding a recycled view replaces it.
            holder.itemView.setOnClickListener(v -> {
                // Checked at click time, since the map may have gone since binding.
                if (getMap() != null) {
                    getMap().moveTo(position.getLatitude(), position.getLongitude(), true);
                }
            });
        }

        @Override
        public int getItemCount() {
            return positions.size();
        }
    };
}

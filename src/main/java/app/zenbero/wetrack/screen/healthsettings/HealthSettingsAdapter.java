/*
 * Renders a fixed three-row list from one HealthSettings object: row 0 is walk time, and rows 1
 * and 2 are weight and step length. getItemViewType maps position 0 to the walk-time layout and
 * every later position to a shared value-row layout. onBindViewHolder then switches on the
 * position again to cast the holder and fill the row. Each row's tap is forwarded to the
 * HealthSettingsCallbacks listener, with the weight and length rows passing the current settings
 * object. setSettings swaps that object and redraws every row.
 */
package app.zenbero.wetrack.screen.healthsettings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseViewHolder;
import app.zenbero.wetrack.screen.walktime.WalktimeItem;
import app.zenbero.wetrack.screen.watchsettings.ValueItem;

import core.app.common.model.HealthSettings;

public class HealthSettingsAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * These view-type codes drive which layout onCreateViewHolder inflates, and the casts in
     * onBindViewHolder rely on position 0 always getting WALK_TIME_TYPE.
     */
    static final int WALK_TIME_TYPE = 1;
    static final int NORMAL_TYPE = 2;

    private Context context;
    private HealthSettings settings;
    private HealthSettingsCallbacks listener;

    public HealthSettingsAdapter(Context context, HealthSettings settings, HealthSettingsCallbacks listener) {
        this.context = context;
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        View.OnClickListener itemClick;
        switch (position) {
            case 0:
                WalktimeItem walkTimeHolder = (WalktimeItem) holder;
                walkTimeHolder.showDivider(false);
                // With no walk time, the value text is hidden. Otherwise the period count picks
                // the singular or plural string; for example, 2 shows "2 " followed by
                // health_periods. A count outside 1 to 3 matches no case and leaves the text the
                // view already held.
                if (settings.getWalkTime() != null) {
                    walkTimeHolder.getValue().setVisibility(View.VISIBLE);
                    switch (settings.getWalkTime().getPeriodCount()) {
                        case 1:
                            walkTimeHolder.getValue().setText(1 + " " + context.getResources().getString(R.string.health_period));
                            break;
                        case 2:
                            walkTimeHolder.getValue().setText(2 + " " + context.getResources().getString(R.string.health_periods));
                            break;
                        case 3:
                            walkTimeHolder.getValue().setText(3 + " " + context.getResources().getString(R.string.health_periods));
                            break;

                    }
                } else {
                    walkTimeHolder.getValue().setVisibility(View.GONE);
                }
                // A new listener is made on each bind, and it passes nothing to the walk-time
                // callback.
                itemClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onWalkTimeClick();
                    }
                };
                walkTimeHolder.getLayout().setOnClickListener(itemClick);
                break;
            case 1:
                ValueItem weightHolder = (ValueItem) holder;
                weightHolder.showDivider(false);
                weightHolder.getTextView().setText(context.getString(R.string.health_weight));
                weightHolder.getImageView().setImageResource(R.drawable.weight);
                weightHolder.getValueTextView().setTextColor(context.getResources().getColor(R.color.textSecondary));
                // A weight that is not positive is displayed as 35 kg, the same value the weight
                // picker starts at.
                if (settings.getWeight() > 0)
                    weightHolder.getValueTextView().setText(settings.getWeight()+" "+context.getResources().getString(R.string.health_kg));
                else
                    weightHolder.getValueTextView().setText(35+" "+context.getResources().getString(R.string.health_kg));
                itemClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The inner class reads the adapter's settings field at click time, so a
                        // tap after setSettings passes the newest object.
                        listener.onWeightClick(settings);
                    }
                };
                weightHolder.getRootView().setOnClickListener(itemClick);
                break;
            case 2:
                ValueItem lengthHolder = (ValueItem) holder;
                lengthHolder.showDivider(false);
                lengthHolder.getTextView().setText(context.getString(R.string.health_steps));
                lengthHolder.getValueTextView().setTextColor(context.getResources().getColor(R.color.textSecondary));
                lengthHolder.getImageView().setImageResource(R.drawable.footstep);
                // A step length that is not positive is shown as 35 with the health_sm unit,
                // mirroring the picker's starting value.
                if (settings.getStepLength()>0)
                    lengthHolder.getValueTextView().setText(settings.getStepLength()+" "+context.getResources().getString(R.string.health_sm));
                else
                    lengthHolder.getValueTextView().setText(35+" "+context.getResources().getString(R.string.health_sm));
                itemClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onLengthClick(settings);
                    }
                };
                lengthHolder.getRootView().setOnClickListener(itemClick);
                break;
        }
    }

    public void setSettings(HealthSettings settings) {
        this.settings = settings;
        // A full refresh is used because every row reads the same settings object.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The row count is fixed and does not depend on what the settings contain.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is walk time; any higher position uses the shared value-row layout.
        if (position > 0)
            return NORMAL_TYPE;
        return WALK_TIME_TYPE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == WALK_TIME_TYPE) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_health_walktime, parent, false);
            return new WalktimeItem(context, view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_health_settings, parent, false);
            return new ValueItem(context, view);
        }
    }
}

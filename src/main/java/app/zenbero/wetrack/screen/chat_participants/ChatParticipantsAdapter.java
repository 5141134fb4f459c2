/*
 * RecyclerView adapter that shows a list of Observer items, each in an item_parent row held by an
 * ObserversViewHolder. The activity creates it with an empty list and later swaps in the loaded
 * list through setParticipants.
 */
package app.zenbero.wetrack.screen.chat_participants;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseViewHolder;
import app.zenbero.wetrack.screen.observers_list.ObserversViewHolder;

import core.app.common.model.Observer;

import java.util.ArrayList;

public class ChatParticipantsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    private ArrayList<Observer> participants;

    public ChatParticipantsAdapter(final Context context, final ArrayList<Observer> participants) {
        this.context = context;
        this.participants = participants;
    }

    /**
     * The cast is valid because onCreateViewHolder only ever returns ObserversViewHolder.
     */
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        ((ObserversViewHolder) holder).bind(participants.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_parent, parent, false);
        return new ObserversViewHolder(context, view);
    }

    /**
     * Replaces the list reference rather than copying it, then redraws every row; passing null
     * would make getItemCount throw.
     */
    public void setParticipants(final ArrayList<Observer> participants) {
        this.participants = participants;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return participants.size();
    }


}

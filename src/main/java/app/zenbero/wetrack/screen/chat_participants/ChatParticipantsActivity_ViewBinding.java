/*
 * Fills the activity's two bound fields from the inflated layout. Each view is looked up by id and
 * cast to the field's type, and a missing or mistyped view raises an exception whose message names
 * the field.
 */
package app.zenbero.wetrack.screen.chat_participants;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.zenbero.wetrack.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChatParticipantsActivity_ViewBinding implements Unbinder {
    public ChatParticipantsActivity_ViewBinding(ChatParticipantsActivity target, View source) {
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
    }
}

/*
 * Screen listing the chat participants for one child passed in the launching intent. onCreate
 * binds the views and attaches an empty adapter, then builds a ChatParticipantsPresenter with the
 * child and the inherited mRepository and starts it. The presenter fetches the participants and
 * pushes the list back through showParticipants, which hands it to the adapter. Pulling down the
 * swipe layout asks the presenter to fetch again.
 */
package app.zenbero.wetrack.screen.chat_participants;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import core.app.common.model.Child;
import core.app.common.model.Observer;

import java.util.ArrayList;
import java.util.List;

public class ChatParticipantsActivity extends BaseActivity implements ChatParticipantsView,
        SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.swipe_container) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    private ChatParticipantsAdapter adapter;
    private ChatParticipantsPresenter presenter;

    /**
     * The child travels as a Serializable extra under the key "child", which onCreate reads back
     * with the same key.
     */
    public static void start(final Context context, final Child child) {
        final Intent starter = new Intent(context, ChatParticipantsActivity.class);
        starter.putExtra("child", child);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_participants);
        ButterKnife.bind(this);
        setupToolbar();

        getSupportActionBar().setTitle(getResources().getString(R.string.chat_participants));

        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The adapter starts with an empty list so the RecyclerView can draw before the first load
        // completes.
        adapter = new ChatParticipantsAdapter(this, new ArrayList<>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        final Child child = (Child) getIntent().getSerializableExtra("child");
        presenter = new ChatParticipantsPresenter(this, child, mRepository);
        presenter.start();
    }


    @Override
    public void onRefresh() {
        // The spinner is hidden at once rather than when the reload finishes.
        mSwipeRefreshLayout.setRefreshing(false);
        presenter.loadParticipants();
    }

    @Override
    public void showParticipants(final List<Observer> participants) {
        // The cast holds for the ArrayList the presenter builds from a successful response.
        adapter.setParticipants((ArrayList<Observer>) participants);
    }
}

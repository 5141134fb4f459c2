/*
 * Shows operators grouped into titled sections and returns the one the user taps to the activity
 * that launched it. onCreate wires the list, adapter and swipe-to-refresh, then creates the
 * presenter and starts the first load. The presenter pushes grouped sections back through
 * showOperators, and a tap arrives via onOperatorSelected, which ends the screen with RESULT_OK
 * and the operator stored under "EXTRA_OPERATOR".
 */
package app.zenbero.wetrack.screen.operators;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.zenbero.wetrack.R;
import core.app.common.model.Operator;
import app.zenbero.wetrack.model.OperatorGroup;
import app.zenbero.wetrack.screen.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class OperatorsActivity extends BaseActivity implements OperatorsView,
        SwipeRefreshLayout.OnRefreshListener, OperatorsAdapter.OnOperatorSelectedListener {

    /**
     * Launched for a result, so the caller reads the chosen operator in its onActivityResult under
     * the same requestCode.
     */
    public static void start(BaseActivity baseActivity, int requestCode) {
        baseActivity.startActivityForResult(new Intent(baseActivity, OperatorsActivity.class), requestCode);
    }

    private OperatorsAdapter adapter;
    private OperatorsPresenter presenter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void onOperatorSelected(Operator operator) {
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        data.putExtra("EXTRA_OPERATOR", operator);
        finish();
    }

    @Override
    public void showOperators(List<OperatorGroup> sections) {
        adapter.setSections(sections);
        // Clears the pull-to-refresh spinner once the new sections are in place.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operators);
        ButterKnife.bind(this);
        setupToolbar();
        getSupportActionBar().setTitle(getResources().getString(R.string.operators));

        // The activity is both the context and the selection listener, so the adapter reports taps
        // straight back here.
        adapter = new OperatorsAdapter(this, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The adapter is set up first because the load started here ends in showOperators, which
        // writes into it.
        presenter = new OperatorsPresenter(this, mRepository);
        presenter.start();
    }

    @Override
    public void onRefresh() {
        // The pull indicator is cleared at once, and progress during the reload is shown through
        // the presenter's showLoading and hideLoading calls instead.
        mSwipeRefreshLayout.setRefreshing(false);
        presenter.loadOperators();
    }
}

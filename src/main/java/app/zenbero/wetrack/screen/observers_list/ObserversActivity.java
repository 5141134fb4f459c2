/*
 * Loads the people attached to one watch and lists their names and phones. Tapping a row checks
 * whether the current user's id is among the admins in the settings extra. If it is not, a toast
 * explains why nothing happens; otherwise a dialog offers to make that person an admin or to
 * remove them. When either request succeeds, the screen marks its result OK and reloads the list,
 * so the caller knows something changed.
 */
package app.zenbero.wetrack.screen.observers_list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.app.App;
import app.zenbero.wetrack.screen.base.BaseActivity;

import core.app.common.model.Child;
import core.app.common.model.HealthSettings;
import core.app.common.model.Observer;
import core.app.common.util.Schedulers;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Who watches this watch. An admin of the watch (per the settings passed in) may make an observer
 * admin or remove it; each change returns RESULT_OK.
 */
public class ObserversActivity extends BaseActivity {

    private Child child;
    private HealthSettings settings;
    /**
     * This field is replaced whole on each load, and the adapter reads it on every call, so the
     * adapter always sees the current list.
     */
    private List<Observer> observers = new ArrayList<>();
    private final ObserversAdapter adapter = new ObserversAdapter();

    public static void start(Activity activity, Child child, HealthSettings settings, int requestCode) {
        Intent intent = new Intent(activity, ObserversActivity.class);
        intent.putExtra("child", child);
        intent.putExtra("settings", settings);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_observers);
        setupToolbar();
        getSupportActionBar().setTitle(R.string.watch_settings_observers);
        child = (Child) getIntent().getSerializableExtra("child");
        settings = (HealthSettings) getIntent().getSerializableExtra("settings");

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadObservers();
    }

    private void loadObservers() {
        compositeDisposable.add(mRepository.getChatParticipants(child.getId())
                .compose(Schedulers.applySchedulers())
                .doOnSubscribe(d -> showProgressDialog())
                .doFinally(this::dismissProgressDialog)
                .subscribe(response -> {
                    // Replacing the reference and then notifying redraws every row from the new
                    // data.
                    observers = response.getData();
                    adapter.notifyDataSetChanged();
                }, this::handleError));
    }

    private void showActions(Observer observer) {
        // A settings object with no admins list is treated the same as one that does not include
        // the user, so the actions stay unavailable.
        if (settings.getAdmins() == null || !settings.getAdmins().contains(App.getInstance().getUser().getId())) {
            showToast(getString(R.string.watch_admin_warning));
            return;
        }
        String[] actions = {getString(R.string.observer_make_admin), getString(R.string.remove_parent_title)};
        new AlertDialog.Builder(this)
                .setTitle(observer.getName())
                .setItems(actions, (dialog, which) -> change(which == 0
                        ? mRepository.makeAdmin(child.getId(), observer.getId())
                        : mRepository.removeParent(child.getId(), observer.getId())))
                .show();
    }

    /**
     * Runs either change with the same progress dialog and error handling, so both actions behave
     * alike.
     */
    private void change(Observable<?> request) {
        compositeDisposable.add(request
                .compose(Schedulers.applySchedulers())
                .doOnSubscribe(d -> showProgressDialog())
                .doFinally(this::dismissProgressDialog)
                .subscribe(response -> {
                    // The result is set before the reload, so it stays OK even if the reload then
                    // fails.
                    setResult(RESULT_OK);
                    loadObservers();
                }, this::handleError));
    }

    private class ObserversAdapter extends RecyclerView.Adapter<ObserversViewHolder> {

        @Override
        public ObserversViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ObserversViewHolder(ObserversActivity.this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parent, parent, false));
        }

        @Override
        public void onBindViewHolder(ObserversViewHolder holder, int position) {
            Observer observer = observers.get(position);
            holder.bind(observer);
            // The listener is set on each bind, so a recycled row acts on the observer it now
            // shows rather than the one it held before.
            holder.itemView.setOnClickListener(v -> showActions(observer));
        }

        @Override
        public int getItemCount() {
            return observers.size();
        }
    }
}

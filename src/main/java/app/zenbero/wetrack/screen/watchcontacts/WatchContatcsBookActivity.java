package app.zenbero.wetrack.screen.watchcontacts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.addcontact.AddContactActivity;
import app.zenbero.wetrack.screen.base.BaseActivity;

import core.app.common.model.Child;
import core.app.common.model.DeviceContact;
import core.app.common.util.Schedulers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The watch's phone book. A row opens AddContactActivity to edit it, the add button to add one,
 * a long press deletes it; each change returns RESULT_OK to ChildSettingsActivity.
 */
public class WatchContatcsBookActivity extends BaseActivity {

    private static final int REQUEST_CONTACT = 1;

    private Child child;
    private ArrayList<DeviceContact> contacts = new ArrayList<>();
    private final ContactsAdapter adapter = new ContactsAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_contacts);
        setupToolbar();
        getSupportActionBar().setTitle(R.string.watch_settings_contacts);
        child = (Child) getIntent().getSerializableExtra("child");

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.add).setOnClickListener(v -> AddContactActivity.launch(this, child, contacts, -1, REQUEST_CONTACT));
        loadContacts();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CONTACT && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            loadContacts();
        }
    }

    private void loadContacts() {
        compositeDisposable.add(mRepository.getDeviceContacts(child.getId())
                .compose(Schedulers.applySchedulers())
                .doOnSubscribe(d -> showProgressDialog())
                .doFinally(this::dismissProgressDialog)
                .subscribe(response -> {
                    contacts = new ArrayList<>(response.getData());
                    adapter.notifyDataSetChanged();
                }, this::handleError));
    }

    private void confirmDelete(DeviceContact contact) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.remove_parent_title)
                .setMessage(contact.getName())
                .setNegativeButton(R.string.no, null)
                .setPositiveButton(R.string.yes, (dialog, which) -> deleteContact(contact))
                .show();
    }

    /**
     * Sends the whole list without the contact, in the form AddContactPresenter sends it.
     */
    private void deleteContact(DeviceContact contact) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (DeviceContact item : contacts) {
                if (item != contact) {
                    jsonArray.put(new JSONObject().put("phone", item.getPhone()).put("country", item.getCountry()).put("name", item.getName()));
                }
            }
        } catch (JSONException e) {
        }
        compositeDisposable.add(mRepository.saveContacts(child.getId(), jsonArray.toString(), "1")
                .compose(Schedulers.applySchedulers())
                .doOnSubscribe(d -> showProgressDialog())
                .doFinally(this::dismissProgressDialog)
                .subscribe(response -> {
                    setResult(RESULT_OK);
                    loadContacts();
                }, this::handleError));
    }

    private class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parent, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DeviceContact contact = contacts.get(position);
            ((TextView) holder.itemView.findViewById(R.id.name)).setText(contact.getName());
            ((TextView) holder.itemView.findViewById(R.id.phone)).setText(contact.getPhone());
            holder.itemView.setOnClickListener(v -> AddContactActivity.launch(WatchContatcsBookActivity.this, child, contacts, holder.getAdapterPosition(), REQUEST_CONTACT));
            holder.itemView.setOnLongClickListener(v -> {
                confirmDelete(contact);
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }
    }
}

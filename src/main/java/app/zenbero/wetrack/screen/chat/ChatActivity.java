/*
 * Shows one child's chat, sends text to the watch, and deletes chosen messages together. Every
 * change ends by fetching the list again. The adapter's selected list of message ids drives both
 * the row highlighting and whether the delete action appears in the menu. Incoming voice-message
 * events for this child also trigger a reload.
 */
package app.zenbero.wetrack.screen.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseActivity;
import app.zenbero.wetrack.screen.chat_participants.ChatParticipantsActivity;

import core.app.common.event.VoiceMessageEvent;
import core.app.common.event.base.AppEvent;
import core.app.common.model.Child;
import core.app.common.model.Message;
import core.app.common.util.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The chat with one child's watch: its messages, a text sent to it, and the messages picked by a
 * long press deleted together.
 */
public class ChatActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Menu item ids, compared in onOptionsItemSelected.
     */
    private static final int MENU_PARTICIPANTS = 1;
    private static final int MENU_DELETE = 2;

    private Child child;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EditText mMessageInput;
    /**
     * This is created with the activity, so onCreateOptionsMenu can read its selection before any
     * data arrives.
     */
    private final MessagesAdapter adapter = new MessagesAdapter();

    public static void start(Context context, Child child) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("child", child);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        setupToolbar();
        // The child extra must be present. Its id is used by every request and event check below.
        child = (Child) getIntent().getSerializableExtra("child");
        getSupportActionBar().setTitle(child.getName());

        mSwipeRefreshLayout = findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        mMessageInput = findViewById(R.id.message_input);
        findViewById(R.id.send).setOnClickListener(v -> sendMessage());

        loadMessages();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_PARTICIPANTS, 0, R.string.chat_participants);
        // The menu is rebuilt on every invalidateOptionsMenu, so delete appears exactly while at
        // least one message is selected.
        if (!adapter.selected.isEmpty()) {
            menu.add(0, MENU_DELETE, 0, R.string.chat_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_PARTICIPANTS) {
            ChatParticipantsActivity.start(this, child);
            return true;
        }
        if (item.getItemId() == MENU_DELETE) {
            deleteSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        loadMessages();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {
        super.onEvent(event);
        // Voice events for other children are ignored. Only a match with this chat's child id
        // refreshes the list.
        if (event instanceof VoiceMessageEvent && child.getId().equals(((VoiceMessageEvent) event).getChildId())) {
            loadMessages();
        }
    }

    private void loadMessages() {
        // The spinner is switched on here so that loads started by events, sends or deletes show
        // it too, not just swipes. doFinally turns it off after success or error.
        mSwipeRefreshLayout.setRefreshing(true);
        // The repository is called with this child's id and the fixed arguments 0 and 100.
        compositeDisposable.add(mRepository.getMessages(child.getId(), 0, 100)
                .compose(Schedulers.applySchedulers())
                .doFinally(() -> mSwipeRefreshLayout.setRefreshing(false))
                .subscribe(response -> adapter.setMessages(response.getData()), this::handleError));
    }

    /**
     * The text shows once the server has stored it: the list is fetched again.
     */
    private void sendMessage() {
        String text = mMessageInput.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        compositeDisposable.add(mRepository.sendMessage(child.getId(), text)
                .compose(Schedulers.applySchedulers())
                .doOnSubscribe(d -> showProgressDialog())
                .doFinally(this::dismissProgressDialog)
                .subscribe(response -> {
                    // The input is cleared only on success, so a failed send keeps the text for
                    // another try.
                    mMessageInput.setText("");
                    loadMessages();
                }, this::handleError));
    }

    private void deleteSelected() {
        // Selected ids are sent comma-joined: ["12","15"] becomes "12,15". The reload that follows
        // clears the selection through setMessages.
        compositeDisposable.add(mRepository.deleteMessages(TextUtils.join(",", adapter.selected))
                .compose(Schedulers.applySchedulers())
                .doOnSubscribe(d -> showProgressDialog())
                .doFinally(this::dismissProgressDialog)
                .subscribe(response -> loadMessages(), this::handleError));
    }

    /**
     * Inner class, so it can call invalidateOptionsMenu and getString on the activity.
     */
    private class MessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<Message> messages = new ArrayList<>();
        /**
         * This holds message ids, not positions, so a highlight follows its message.
         */
        private final List<String> selected = new ArrayList<>();

        void setMessages(List<Message> messages) {
            this.messages = messages;
            // A fresh list drops the selection, because the old ids may no longer be shown. The
            // menu is then rebuilt without the delete action.
            selected.clear();
            invalidateOptionsMenu();
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made. Rows
            // look up their views at bind time.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Message message = messages.get(position);
            TextView text = holder.itemView.findViewById(R.id.text);
            // Voice messages show a fixed label instead of their text.
            text.setText("voice".equals(message.getType()) ? getString(R.string.chat_voice) : message.getText());
            holder.itemView.setBackgroundColor(getResources().getColor(selected.contains(message.getId()) ? R.color.divider : R.color.white));
            holder.itemView.setOnLongClickListener(v -> {
                // A long press picks a message for deletion, or puts it back.
                if (!selected.remove(message.getId())) {
                    selected.add(message.getId());
                }
                invalidateOptionsMenu();
                // Rebinding this row repaints its background for the new selection state.
                notifyItemChanged(holder.getAdapterPosition());
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}

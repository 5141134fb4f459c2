/*
 * Loads one watch's events for one day and lists them as plain text rows, showing the empty view
 * when there are none. The host sets the child and the date in either order. Each setter stores
 * its value and reloads, and nothing is requested until both are set. Each response replaces the
 * list's contents.
 */
package app.zenbero.wetrack.screen.events;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import core.app.common.model.Child;
import core.app.common.util.DateUtil;
import core.app.common.util.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * HistoryActivity's events panel: the selected day's events of the watch. getHistory answers an
 * array of events, each {"date": Unix seconds, "text": "..."}, shown as "HH:mm  text".
 */
public class EventsFragment extends BaseFragment {

    private ArrayAdapter<String> adapter;
    private Child child;
    private Date date;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_events, container, false);
        ListView list = view.findViewById(R.id.list);
        list.setEmptyView(view.findViewById(R.id.empty));
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        return view;
    }

    public void setChild(Child child) {
        this.child = child;
        loadEvents();
    }

    public void setDate(Date date) {
        this.date = date;
        loadEvents();
    }

    private void loadEvents() {
        // If either value is still missing, no request is made, so the second setter to run is the
        // one that triggers the first load.
        if (child == null || date == null) {
            return;
        }
        // The range runs from the start to the end of the chosen day, each bound passed as a
        // string of DateUtil's timestamp.
        String startDate = String.valueOf(DateUtil.toTimestamp(DateUtil.startOfDay(date)));
        String endDate = String.valueOf(DateUtil.toTimestamp(DateUtil.endOfDay(date)));
        addDisposable(mRepository.getHistory(child.getId(), startDate, endDate)
                .compose(Schedulers.applySchedulers())
                .subscribe(response -> {
                    SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    // Clearing first makes a reload replace the rows instead of adding to them.
                    adapter.clear();
                    for (JsonElement element : response.getData()) {
                        JsonObject event = element.getAsJsonObject();
                        // Seconds times 1000 gives the milliseconds Date needs. An event at 14:05
                        // local time with the text "Arrived" reads "14:05  Arrived".
                        adapter.add(time.format(new Date(event.get("date").getAsLong() * 1000)) + "  " + event.get("text").getAsString());
                    }
                }, this::handleError));
    }
}

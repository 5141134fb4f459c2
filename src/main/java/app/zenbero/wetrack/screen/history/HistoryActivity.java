/*
 * Shows a child's location history for a chosen day using a week calendar, a map of positions and
 * an events panel that can be toggled. The child comes from the intent, and onCreate wires up the
 * animations, calendar and map. setupMap sets a default range from one month ago to five days
 * ahead, which loadEvents queries for date groups. Those groups become calendar decorators, and on
 * the first load the last date of the third group is selected. Selecting a day loads that day's
 * positions and points the events fragment at it. Paging to before the range start moves the start
 * back one month and reloads.
 */
package app.zenbero.wetrack.screen.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.model.map.MapWrapper;
import app.zenbero.wetrack.screen.base.BaseActivity;
import app.zenbero.wetrack.screen.events.EventsFragment;
import app.zenbero.wetrack.widget.FirstGroupDatesDecorator;
import app.zenbero.wetrack.widget.MapView;
import app.zenbero.wetrack.widget.PositionsItem;
import app.zenbero.wetrack.widget.ThirdGroupDatesDecorator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import core.app.common.listener.MapCallback;
import core.app.common.model.Child;
import core.app.common.util.DateUtil;
import core.app.common.util.Logger;
import core.app.common.util.Schedulers;
import core.app.common.util.TimeZoneUtils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class HistoryActivity extends BaseActivity implements OnMonthChangedListener {
    private Child child;

    @BindView(R.id.positionsLayout)
    FrameLayout mPositionsLayout;

    @BindView(R.id.container)
    FrameLayout mContainer;

    @BindView(R.id.eventButton)
    TextView mEventTextView;

    /**
     * This is the day whose positions and events are shown; it starts as the current moment.
     */
    private Date selectedDate;
    @SuppressWarnings("all")
    private PositionsItem positionsItem;
    private MapView mapView;
    /**
     * Holds the date groups from the calendar-dates response; indices 0, 1 and 2 each feed their
     * own decorator.
     */
    private ArrayList<ArrayList<Date>> monthDates = new ArrayList<>();
    private EventsFragment eventsFragment;
    private MaterialCalendarView calendarView;
    private AlphaAnimation fadeInAnimation, fadeOutAnimation;
    /**
     * This range is sent to the calendar-dates request. Both dates are null until setDefaultRange
     * runs, and setSelectedDate and onMonthChanged treat null as a reason to reset it.
     */
    private Date maxDate, minDate;
    /**
     * This flag is cleared after the first response that has dates in its third group, so later
     * responses do not move the selection.
     */
    private Boolean firstLoad = true;


    /**
     * The extra key "child" must match the one loadChild checks.
     */
    public static void start(Context context, Child child) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra("child", child);
        context.startActivity(intent);
    }

    private void loadChild() {
        // Without the extra, the activity finishes. finish() only schedules closing, so onCreate
        // carries on with child still null, and loadEvents returns early in that case.
        if (getIntent().hasExtra("child")) {
            this.child = (Child) getIntent().getSerializableExtra("child");
        } else {
            finish();
        }
    }

    private void setupAnimations() {
        // Both fades last 200 ms. The listeners change mContainer's visibility, because an alpha
        // animation alone does not: the panel becomes visible as the fade-in starts and invisible
        // once the fade-out ends.
        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(200);
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(200);

        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
                mContainer.setVisibility(View.VISIBLE);
            }

        });
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                mContainer.setVisibility(View.INVISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }

        });
    }

    @OnClick(R.id.eventButton)
    void showEvents() {
        // Visibility decides the direction of the fade, and the button label switches between the
        // events and history strings. The fragment is fetched lazily on the first toggle.
        if (mContainer.getVisibility() == View.VISIBLE) {
            mContainer.startAnimation(fadeOutAnimation);
            mEventTextView.setText(R.string.events);
        } else {
            mContainer.startAnimation(fadeInAnimation);
            mEventTextView.setText(R.string.child_item_history);
        }
        if (eventsFragment == null) {
            initEventsFragment();
        }
    }

    private void initEventsFragment() {
        // The events fragment comes from the layout, so it is found by id rather than added, and
        // it receives the child here before any setDate call.
        eventsFragment = (EventsFragment) getSupportFragmentManager().findFragmentById(R.id.events);
        eventsFragment.setChild(child);
        mContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        setupToolbar();
        getSupportActionBar().setTitle(getString(R.string.history));
        // selectedDate must be set before setupCalendar, which selects it in the calendar.
        selectedDate = Calendar.getInstance().getTime();
        // loadChild must run before setupMap, because setupMap calls setDefaultRange and then
        // loadEvents, which needs the child.
        loadChild();
        setupAnimations();
        setupCalendar();
        setupMap();
        // Running the fade-out at start leaves the events panel invisible once it ends.
        mContainer.startAnimation(fadeOutAnimation);
    }

    public void setupCalendar() {
        calendarView = findViewById(R.id.calendarView);

        // The calendar shows one week at a time, starting on Monday.
        MaterialCalendarView.StateBuilder c = calendarView.state().edit();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setCalendarDisplayMode(CalendarMode.WEEKS);
        c.commit();
        calendarView.setSelectedDate(selectedDate);


        // Taps on a day go through dateChangedListener, and paging goes through onMonthChanged.
        calendarView.setOnDateChangedListener(dateChangedListener);
        calendarView.setOnMonthChangedListener(this);
        monthDates = new ArrayList<>();
        if (monthDates.size() >= 3) {
            calendarView.addDecorators(new FirstGroupDatesDecorator(this, monthDates.get(0)),
                    new ThirdGroupDatesDecorator(this, monthDates.get(2)),
                    new HighlightDatesDecorator(this, monthDates.get(1)));
        } else {
            calendarView.setSelectedDate(selectedDate);
        }
    }


    OnDateSelectedListener dateChangedListener = new OnDateSelectedListener() {        // Date changed listener
        public void onDateSelected(MaterialCalendarView widget, CalendarDay date,
                      boolean selected) {
            // Only selections move the displayed day; deselections are ignored.
            if (selected) {
                Logger.log("setSelectedDate");
                setSelectedDate(date.getDate());
            }
        }
    };

    public void setupMap() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        positionsItem = new PositionsItem(mPositionsLayout, this, null);

        mapView = findViewById(R.id.map_view);
        // setMapView is called both right away and again once the map reports ready, followed by a
        // refresh.
        mapView.setup(fragmentManager, new MapCallback() {
            @Override
            public void onMapReady(MapWrapper mapWrapper) {
                positionsItem.setMapView(mapView);
                mapView.refresh();
            }
        });
        positionsItem.setMapView(mapView);
        // Sets the first range and triggers the first calendar-dates load.
        setDefaultRange();
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        Logger.log("month changed " + DateUtil.format(date.getDate()));
        Date newDate = date.getDate();
        // With no range yet, the default is set up and this page change is not used further.
        if (maxDate == null && minDate == null) {
            setDefaultRange();
            return;
        }

        // Only paging earlier than minDate widens the range, and only by one month from minDate,
        // keeping its day. Paging past maxDate changes nothing here.
        if (newDate.before(minDate)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(minDate);
            calendar.add(Calendar.MONTH, -1);
            minDate = calendar.getTime();
            Logger.log("min change to " + DateUtil.format(minDate));
            loadEvents();
        }
    }

    public void setSelectedDate(Date date) {
        // If the range is missing, it is reset, and the requested date is not applied.
        if (maxDate == null || minDate == null) {
            setDefaultRange();
            return;
        }
        // A null date is ignored after the range check.
        if (date == null)
            return;
        selectedDate = date;
        loadPositions();

        // The fragment must exist before setDate is called on it.
        if (eventsFragment == null) {
            initEventsFragment();
        }
        eventsFragment.setDate(selectedDate);

        // Calendar dates are reloaded only when the new day lies outside the current range.
        if (selectedDate.after(maxDate) || selectedDate.before(minDate))
            loadEvents();
    }

    public void setDefaultRange() {
        // For example, the range runs from one month before now to five days after now, and both
        // ends keep the current time of day.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        minDate = c.getTime();
        Calendar d = Calendar.getInstance();
        d.add(Calendar.DAY_OF_YEAR, 5);
        maxDate = d.getTime();
        loadEvents();
    }

    public void updateMonthDates(ArrayList<ArrayList<Date>> dates) {
        // The groups are stored even when there are fewer than three, but decorators are attached
        // only for three or more: group 0 feeds the first-group decorator, group 1 the highlight
        // decorator and group 2 the third-group decorator.
        monthDates = dates;
        if (monthDates.size() >= 3) {
            calendarView.addDecorators(new ThirdGroupDatesDecorator(this, monthDates.get(2)),
                    new HighlightDatesDecorator(this, monthDates.get(1)),
                    new FirstGroupDatesDecorator(this, monthDates.get(0)));
            // On the first response whose third group is non-empty, its last date is selected; for
            // example, a group of three dates selects the third. setSelectedDate runs first
            // because it updates selectedDate, which the two calendar calls then use.
            if (dates.get(2).size() > 0 && firstLoad) {
                setSelectedDate(dates.get(2).get(dates.get(2).size() - 1));
                calendarView.setCurrentDate(selectedDate);
                calendarView.setSelectedDate(selectedDate);
                firstLoad = false;
            }
        }
    }

    public void loadEvents() {
        if (child == null)
            return;
        // The range is sent as timestamp strings along with the device time zone, and the response
        // is parsed into date groups for updateMonthDates.
        String startDate = String.valueOf(DateUtil.toTimestamp(minDate));
        String endDate = String.valueOf(DateUtil.toTimestamp(maxDate));
        String tZone = TimeZoneUtils.getTimeZone();
        Disposable subscription = mRepository.getCalendarDates(child.getId(), startDate, endDate, tZone).compose(Schedulers.applySchedulers())
                .doOnSubscribe(disposable -> {
                    showProgressDialog();
                })
                .doFinally(() -> {
                    dismissProgressDialog();
                })
                .subscribe(response -> updateMonthDates(DateUtil.parseDates(response.getData())),
                        error -> handleError(error)
                );
        // The subscription is added to the activity's composite disposable.
        compositeDisposable.add(subscription);
    }

    public void loadPositions() {
        // The query covers the whole selected day, from its start to its end.
        String startDate = String.valueOf(DateUtil.toTimestamp(DateUtil.startOfDay(selectedDate)));
        String endDate = String.valueOf(DateUtil.toTimestamp(DateUtil.endOfDay(selectedDate)));
        Disposable subscription = mRepository.getPositions(child.getId(), startDate, endDate).compose(Schedulers.applySchedulers())
                .doOnSubscribe(disposable -> {
                    showProgressDialog();
                })
                .doFinally( () -> {dismissProgressDialog(); } )
                .subscribe( response -> {
                    if (response.getData() != null) {
                        // The positions are sorted by their natural order before the map item
                        // receives them; a null data list is skipped.
                        Collections.sort(response.getData());
                        positionsItem.setPositions(response.getData(), false, false);
                    }
                   }
                , error -> {
                    handleError(error);
                }
                , () -> {
                    // On completion, the events fragment is created if it does not exist yet.
                    if (eventsFragment == null) {
                        initEventsFragment();
                    }
                }                     );
    compositeDisposable.add(subscription);
    }

    @Override
    public void onDestroy() {
        // Map lifecycle calls are forwarded: destroy and pause happen before the superclass call,
        // and resume after it.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }
}

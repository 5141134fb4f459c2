package app.zenbero.wetrack.screen.watchsettings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseViewHolder;

import core.app.common.model.HealthSettings;
import core.app.common.view.ChildSettingsView;

/**
 * The rows of a watch's settings: values that open their dialog or screen, the seven option
 * switches, power off and remove. Every row calls back the ChildSettingsView.
 */
public class SettingsAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int NAME = 0;
    private static final int PHONE = 1;
    private static final int CENTER_PHONE = 2;
    private static final int BALANCE = 3;
    private static final int INTERVAL = 4;
    private static final int SOUND_TYPE = 5;
    private static final int TIME = 6;
    private static final int CONTACTS = 7;
    private static final int ALARMS = 8;
    private static final int SOS = 9;
    private static final int OBSERVERS = 10;
    private static final int OPTION_ONE = 11;
    private static final int OPTION_SEVEN = 17;
    private static final int POWER_OFF = 18;
    private static final int REMOVE = 19;

    private static final int VALUE_TYPE = 1;
    private static final int SWITCH_TYPE = 2;

    private static final int[] LABELS = {R.string.name_input_hint, R.string.phone, R.string.watch_center_phone,
            R.string.watch_settings_balance, R.string.watch_settings_interval, R.string.watch_settings_sound,
            R.string.watch_time, R.string.watch_settings_contacts, R.string.watch_settings_alarms,
            R.string.watch_settings_sos, R.string.watch_settings_observers, R.string.watch_settings_option_one,
            R.string.watch_settings_option_two, R.string.watch_settings_option_three,
            R.string.watch_settings_option_four, R.string.watch_settings_option_five,
            R.string.watch_settings_option_six, R.string.watch_settings_option_seven,
            R.string.watch_settings_power_off, R.string.watch_settings_remove};

    private static final int[] SOUND_TYPES = {R.string.watch_sound_type_vibrocall, R.string.watch_sound_type_call,
            R.string.watch_sound_type_vibro, R.string.watch_sound_type_qiute};

    private final Context context;
    private final ChildSettingsView listener;
    private HealthSettings settings;

    /**
     * The SIM balance is asked for once, as the list is built.
     */
    public SettingsAdapter(Context context, HealthSettings settings, ChildSettingsView listener) {
        this.context = context;
        this.settings = settings;
        this.listener = listener;
        listener.loadBalance();
    }

    public void setSettings(HealthSettings settings) {
        this.settings = settings;
        notifyDataSetChanged();
    }

    public void setBalance(String balance) {
        settings.setBalance(balance);
        notifyItemChanged(BALANCE);
    }

    /**
     * Draws every row again from the settings, so a switch the server refused flips back.
     */
    public void reset() {
        notifyDataSetChanged();
    }

    /**
     * The user's own phone added as a watch takes no power off, so its list skips that row.
     */
    private int rowAt(int position) {
        return position >= POWER_OFF && listener.isOwnWatch() ? position + 1 : position;
    }

    @Override
    public int getItemCount() {
        if (settings == null) {
            return 0;
        }
        return listener.isOwnWatch() ? LABELS.length - 1 : LABELS.length;
    }

    @Override
    public int getItemViewType(int position) {
        return position >= OPTION_ONE && position <= OPTION_SEVEN ? SWITCH_TYPE : VALUE_TYPE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == SWITCH_TYPE) {
            return new NotificationItemView(context, inflater.inflate(R.layout.item_settings_switch, parent, false));
        }
        return new ValueItem(context, inflater.inflate(R.layout.item_health_settings, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.showDivider(false);
        int row = rowAt(position);
        if (holder instanceof NotificationItemView) {
            bindOption((NotificationItemView) holder, position);
            return;
        }
        ValueItem item = (ValueItem) holder;
        item.getTextView().setText(LABELS[row]);
        item.getValueTextView().setText(getValue(row));
        item.getRootView().setOnClickListener(v -> onRowClick(row));
    }

    private String getValue(int position) {
        switch (position) {
            case NAME:
                return settings.getName();
            case PHONE:
                return settings.getPhone();
            case BALANCE:
                return settings.getBalance();
            case INTERVAL:
                // Stored in seconds, shown in minutes.
                return settings.getInterval() / 60 + " " + context.getString(R.string.minutes_ago);
            case SOUND_TYPE:
                // Sound types start at 1.
                int type = settings.getSoundType();
                return type > 0 && type <= SOUND_TYPES.length ? context.getString(SOUND_TYPES[type - 1]) : "";
            default:
                return "";
        }
    }

    private void onRowClick(int position) {
        switch (position) {
            case NAME:
                listener.editName();
                break;
            case PHONE:
                listener.copyPhoneNumber();
                break;
            case CENTER_PHONE:
                listener.editPhone();
                break;
            case BALANCE:
                listener.loadBalance();
                break;
            case INTERVAL:
                listener.showIntervalDialog();
                break;
            case SOUND_TYPE:
                listener.showSoundTypeDialog();
                break;
            case TIME:
                listener.openTimeAndLanguage();
                break;
            case CONTACTS:
                listener.openWatchContacts();
                break;
            case ALARMS:
                listener.openAlarms();
                break;
            case SOS:
                listener.openSosNumbers();
                break;
            case OBSERVERS:
                listener.openObservers();
                break;
            case POWER_OFF:
                listener.showPowerOffDialog();
                break;
            case REMOVE:
                listener.remove();
                break;
        }
    }

    private void bindOption(NotificationItemView item, int position) {
        int[] values = {settings.getOptionOne(), settings.getOptionTwo(), settings.getOptionThree(),
                settings.getOptionFour(), settings.getOptionFive(), settings.getOptionSix(), settings.getOptionSeven()};
        item.getTextView().setText(LABELS[position]);
        // The listener is dropped while the stored state is drawn, so drawing sends nothing.
        item.getSwitch().setOnCheckedChangeListener(null);
        item.getSwitch().setChecked(values[position - OPTION_ONE] == 1);
        item.getSwitch().setOnCheckedChangeListener((button, checked) -> {
            listener.checkAdmin();
            switch (position - OPTION_ONE) {
                case 0:
                    listener.setOptionOne(checked);
                    break;
                case 1:
                    listener.setOptionTwo(checked);
                    break;
                case 2:
                    listener.setOptionThree(checked);
                    break;
                case 3:
                    listener.setOptionFour(checked);
                    break;
                case 4:
                    listener.setOptionFive(checked);
                    break;
                case 5:
                    listener.setOptionSix(checked);
                    break;
                case 6:
                    listener.setOptionSeven(checked);
                    break;
            }
        });
    }
}

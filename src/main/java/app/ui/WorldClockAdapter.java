/*
 * Drives one RecyclerView for either the bookmark list or the world clock list, the mode being
 * fixed by which constructor ran. In mode 0 each row is a BookmarkViewHolder showing a bookmark's
 * from and to values and units, with the locale's grouping separator stripped unless
 * showStoredValues is set. In mode 1 row 0 is a header for the device's own time and each later
 * row is a clock, so clock rows read items at position minus one. showStoredValues switches both
 * row kinds between a live TextClock and a fixed stored date-time. In live mode clock rows also
 * get a subtitle describing how far the clock's zone is from the device zone.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.ralteza.unitconverter.WorldTimeActivity;
import com.ralteza.unitconverter.model.Bookmark;
import com.ralteza.unitconverter.model.ClockDataModel;

import app.util.ViewUtils;
import app.callbacks.ClockItemClickListener;

import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Serves two lists, chosen by constructor. The fields change meaning per mode: in mode 0, owner
 * and secondary are the fragment and extra is the DecimalFormat. In mode 1, owner is the
 * LayoutInflater, extra is the activity and secondary is the header's model. The casts in onCreateViewHolder and onBindViewHolder
 * depend on this pairing.
 */
public final class WorldClockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * In mode 1 this is the activity, and onBindViewHolder casts it back to WorldTimeActivity.
     */
    public final Context context;
    public final Object owner;
    /**
     * Holds Bookmark objects in mode 0 and ClockDataModel objects in mode 1.
     */
    public List items;
    /**
     * In mode 0, true shows values as stored and false strips grouping separators; in mode 1, true
     * shows each model's stored date-time instead of a live clock.
     */
    public boolean showStoredValues;
    public final Object extra;
    // 0: bookmark list, 1: world clock list with a local time header row
    public final int mode;
    public Object secondary;

    /**
     * showStoredValues is cleared and then set from timeEditedMode, so it ends up equal to
     * timeEditedMode.
     */
    public WorldClockAdapter(WorldTimeActivity activity, List clocks, ClockDataModel localClock, boolean timeEditedMode, WorldTimeActivity listenerActivity) {
        this.mode = 1;
        this.showStoredValues = false;
        this.context = activity;
        this.items = clocks;
        this.extra = listenerActivity;
        this.owner = LayoutInflater.from(activity);
        this.secondary = localClock;
        this.showStoredValues = timeEditedMode;
    }

    public WorldClockAdapter(Context context, List bookmarks, boolean groupSeparatorEnabled, BookmarkListFragment ownerFragment, BookmarkListFragment secondaryFragment) {
        this.mode = 0;
        // Only its grouping separator is used, taken from the default locale's symbols.
        this.extra = new DecimalFormat("#,###.##");
        this.context = context;
        this.items = bookmarks;
        this.showStoredValues = groupSeparatorEnabled;
        this.owner = ownerFragment;
        this.secondary = secondaryFragment;
    }

    @Override
    public final int getItemCount() {
        List list;

        // In mode 1, for example, 3 clocks give 4 rows.
        switch(this.mode) {
            case 0:
                list = this.items;
                return list.size();
            default:
                list = this.items;
                // one extra row for the local time header
                return list.size() + 1;
        }

    }

    @Override
    public int getItemViewType(int position) {
        switch (this.mode) {
            case 1:
                // Position 0 always gets the header view type and every later position gets the
                // clock row type, so the counts in getItemCount and onBindViewHolder stay in step.
                return position == 0 ? 2131558501 : 2131558457;
            default:
                // Mode 0 falls back to the default view type 0, so every bookmark row shares one
                // type.
                return super.getItemViewType(position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch(this.mode) {
            case 0:
                // Mode 0 ignores viewType because only one row type exists.
                View bookmarkView = LayoutInflater.from(this.context).inflate(2131558452, null);
                return new BookmarkViewHolder(this, bookmarkView, (BookmarkListFragment)this.owner, (BookmarkListFragment)this.secondary);
            default:
                // The view type values returned by getItemViewType are used directly as the layout
                // to inflate.
                View itemView = ((LayoutInflater)this.owner).inflate(viewType, parent, false);
                WorldTimeActivity activity = (WorldTimeActivity)this.extra;
                RecyclerView.ViewHolder holder;
                // The clock row's views are looked up once here, and its card gets a click
                // listener with code 2 that holds the holder and the activity.
                if (viewType == 2131558457) {
                    holder = new ClockViewHolder(itemView);
                    ClockViewHolder clockViewHolder = (ClockViewHolder)holder;
                    clockViewHolder.titleView = itemView.findViewById(2131362029);
                    clockViewHolder.clockView = itemView.findViewById(2131362601);
                    clockViewHolder.toggleButton = itemView.findViewById(2131362602);
                    clockViewHolder.subtitleView = itemView.findViewById(2131362070);
                    ((MaterialCardView)itemView.findViewById(2131362036)).setOnClickListener(new ClockItemClickListener(holder, 2, activity));
                } else if (viewType == 2131558501) {
                    holder = new WorldTimeViewHolder(itemView, activity);
                } else {
                    // Only the two types returned by getItemViewType reach this in mode 1.
                    throw new IllegalArgumentException("View type not recognized");
                }

                return holder;
        }

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    switch(this.mode) {
        case 0:
            BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder)holder;
            // Bookmark positions map one to one onto items, with no header offset.
            Bookmark bookmarkItem = (Bookmark)this.items.get(position);
            if (this.showStoredValues) {
                bookmarkViewHolder.titleView.setText(bookmarkItem.getFromValue());
                bookmarkViewHolder.labelView.setText(bookmarkItem.getToValue());
            } else {
                // For example, with ',' as separator "1,234.5" becomes "1234.5"; only the grouping
                // character is removed, the decimal separator stays.
                String groupingSeparator = String.valueOf(((DecimalFormat) this.extra).getDecimalFormatSymbols().getGroupingSeparator());
                bookmarkViewHolder.titleView.setText(bookmarkItem.getFromValue().replace(groupingSeparator, ""));
                String toValue = bookmarkItem.getToValue().replace(groupingSeparator, "");
                bookmarkViewHolder.labelView.setText(toValue);
            }

            bookmarkViewHolder.unitView.setText(bookmarkItem.getFromUnit());
            bookmarkViewHolder.extraView.setText(bookmarkItem.getToUnit());
            break;
        default:
            int viewType = this.getItemViewType(position);
            // The mode 1 constructor stored the activity as context, so this cast holds in that
            // mode.
            WorldTimeActivity activity = (WorldTimeActivity)this.context;
            Typeface typeface = ResourcesCompat.getFont(activity, 2131296257);
            if (viewType == 2131558457) {
                // position 0 is the header, so clocks are shifted by one
                ClockDataModel clockData = (ClockDataModel)this.items.get(position - 1);

                ClockViewHolder clockViewHolder = (ClockViewHolder)holder;
                clockViewHolder.titleView.setText(clockData.getCityName());
                // Time-edited state: the toggle button shows the stored date-time and the live
                // clock is hidden.
                if (this.showStoredValues) {
                    clockViewHolder.toggleButton.setVisibility(View.VISIBLE);
                    ViewUtils.setDateTime(
                        clockViewHolder.toggleButton,
                        DateFormat.is24HourFormat(activity),
                        clockData.getDateTime());
                    clockViewHolder.clockView.setVisibility(View.GONE);
                } else {
                    // Live state: the TextClock follows the clock's own zone, with a 12-hour
                    // format from ViewUtils and the locale's best hours-and-minutes pattern for
                    // 24-hour display.
                    clockViewHolder.clockView.setVisibility(View.VISIBLE);
                    clockViewHolder.clockView.setTypeface(typeface);
                    clockViewHolder.clockView.setFontFeatureSettings("cv03,cv04,case");
                    clockViewHolder.clockView.setTimeZone(clockData.getTimeZone());
                    TextClock clock = clockViewHolder.clockView;
                    if (clock != null) {
                        clock.setFormat12Hour(ViewUtils.getTimeFormatText());
                        clock.setFormat24Hour(DateFormat.getBestDateTimePattern(Locale.getDefault(), "Hm"));
                    }
                    clockViewHolder.toggleButton.setVisibility(View.GONE);
                }

                // The medium localized date is only shown in the time-edited state.
                String dateText = clockData.getDateTime().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM));
                // Both calendars represent the current instant, so a different weekday means the
                // clock's zone is on another calendar day than the device.
                Calendar deviceCalendar = Calendar.getInstance(TimeZone.getDefault());
                Calendar clockCalendar = Calendar.getInstance(TimeZone.getTimeZone(clockData.getTimeZone()));
                // compares the day of the week in both zones
                boolean hasDateChanged = deviceCalendar.get(Calendar.DAY_OF_WEEK) != clockCalendar.get(Calendar.DAY_OF_WEEK);
                if (this.showStoredValues) {
                    clockViewHolder.subtitleView.setText(dateText);
                } else {
                    // offset of the clock's zone relative to the device zone
                    TimeZone deviceZone = TimeZone.getDefault();
                    TimeZone clockZone = TimeZone.getTimeZone(clockData.getTimeZone());
                    long currentTimeMillis = System.currentTimeMillis();
                    // For example, device at UTC+1 (3600000 ms) and clock at UTC+5:30 (19800000
                    // ms) give 16200000 ms: hours 4, minutes 270 % 60 = 30, hasMinutes true, ahead
                    // true. With the zones swapped, Java division and remainder keep the sign,
                    // giving hours -4 and minutes -30, so ahead is false and the absolute values
                    // are formatted.
                    long deviceOffset = deviceZone.getOffset(currentTimeMillis);
                    long offsetDifference = clockZone.getOffset(currentTimeMillis) - deviceOffset;
                    int hours = (int)(offsetDifference / 3600000L);
                    int minutes = (int)(offsetDifference / 60000L) % 60;
                    boolean hasMinutes = offsetDifference % 3600000L != 0L;
                    boolean ahead = hours > 0 || (hours == 0 && minutes > 0);
                    String offsetText;
                    // A zero difference uses a single fixed string, and the day-change wrapping
                    // below is skipped.
                    if (hours == 0 && !hasMinutes) {
                        offsetText = activity.getString(2131953215);
                    } else {
                        // Both parts nonzero use a two-part string with plural hours and minutes;
                        // otherwise only one unit is shown, minutes when under an hour and whole
                        // hours when there are no extra minutes.
                        if (hasMinutes && hours != 0) {
                            int absHours = Math.abs(hours);
                            int absMinutes = Math.abs(minutes);
                            offsetText = activity.getString(
                                ahead ? 2131953208 : 2131953209,
                                ViewUtils.formatQuantity(activity, 2131820545, absHours),
                                ViewUtils.formatQuantity(activity, 2131820547, absMinutes));
                        } else {
                            int absHours = Math.abs(hours);
                            int absMinutes = Math.abs(minutes);
                            String hoursStr = ViewUtils.formatQuantity(activity,2131820544, absHours);
                            String minutesStr = ViewUtils.formatQuantity(activity,2131820546, absMinutes);
                            offsetText = activity.getString(
                                ahead ? 2131953213 : 2131953214,
                                hasMinutes ? minutesStr : hoursStr);
                        }
                        // A day change wraps the offset text in a further string, again picking
                        // the ahead or behind variant.
                        if (hasDateChanged) {
                            offsetText = activity.getString(
                                ahead ? 2131953210 : 2131953211,
                                offsetText);
                        }
                    }

                    clockViewHolder.subtitleView.setText(offsetText);
                }
            } else if (viewType == 2131558501) {
                WorldTimeViewHolder worldTimeViewHolder = (WorldTimeViewHolder)holder;
                // The header uses secondary's stored date-time for its title and date in the
                // time-edited state.
                if (this.showStoredValues) {
                    worldTimeViewHolder.toggleButton.setVisibility(View.VISIBLE);
                    worldTimeViewHolder.clockView.setVisibility(View.GONE);
                    worldTimeViewHolder.titleView.setVisibility(View.VISIBLE);
                    ViewUtils.setDateTime(worldTimeViewHolder.titleView,
                        DateFormat.is24HourFormat(activity), ((ClockDataModel) this.secondary).getDateTime());
                    String dateText = ((ClockDataModel) this.secondary).getDateTime().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM));
                    worldTimeViewHolder.subtitleView.setText(dateText);
                } else {
                    worldTimeViewHolder.toggleButton.setVisibility(View.GONE);
                    // No time zone is set on this TextClock, so the header follows the device's
                    // default zone, whose display name becomes the subtitle.
                    worldTimeViewHolder.clockView.setVisibility(View.VISIBLE);
                    worldTimeViewHolder.titleView.setVisibility(View.GONE);
                    worldTimeViewHolder.clockView.setTypeface(typeface);
                    worldTimeViewHolder.clockView.setFontFeatureSettings("cv03,cv04,case");
                    TextClock clock = worldTimeViewHolder.clockView;
                    if (clock != null) {
                        clock.setFormat12Hour(ViewUtils.getTimeFormatText());
                        clock.setFormat24Hour(DateFormat.getBestDateTimePattern(Locale.getDefault(), "Hm"));
                    }
                    String zoneName = TimeZone.getDefault().getDisplayName();
                    worldTimeViewHolder.subtitleView.setText(zoneName);
                }
            } else {
                // Only the two layout types from getItemViewType reach this branch in mode 1.
                throw new IllegalArgumentException("View type not recognized");
            }
            break;
    }
    }
}

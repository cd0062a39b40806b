package com.evrolio.mobile1.utils;

import android.content.Context;

import com.evrolio.mobile1.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Turns the server's post time ("yyyy-MM-dd HH:mm:ss", local time) into relative text in the
 * app's language.
 */
public class TimeAgo {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private final Context context;

    public TimeAgo(Context context) {
        this.context = context;
    }

    public String timeAgo(String timestamp) {
        long time;
        try {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(timestamp).getTime();
        } catch (ParseException e) {
            return timestamp;
        }
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return context.getString(R.string.timeago_now);
        } else if (diff < HOUR) {
            return quantity(R.plurals.timeago_minutes, diff / MINUTE);
        } else if (diff < DAY) {
            return quantity(R.plurals.timeago_hours, diff / HOUR);
        } else if (diff < 30 * DAY) {
            return quantity(R.plurals.timeago_days, diff / DAY);
        } else if (diff < 365 * DAY) {
            return quantity(R.plurals.timeago_months, diff / (30 * DAY));
        }
        return quantity(R.plurals.timeago_years, diff / (365 * DAY));
    }

    private String quantity(int id, long n) {
        return context.getResources().getQuantityString(id, (int) n, (int) n);
    }
}

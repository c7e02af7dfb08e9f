package com.landario.laobanmeng.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landario.laobanmeng.user.R;

import io.paperdb.Paper;

import java.util.Calendar;

/**
 * 日历网格适配器: one month, seven columns starting on Sunday. The first row names the week days,
 * then blank cells up to the month's first day, then the days. Tapping a day stores it under the
 * Paper key "selected_date" as day-month-year (for example "5-3-2024"), which DatePickerPopup
 * reads on confirm.
 */
public class DateGridAdapter extends BaseAdapter {

    private static final String WEEK_DAYS = "日一二三四五六";

    private Context context;
    /**
     * 1 to 12.
     */
    private int month;
    private int year;
    /**
     * Blank cells before day 1 (0 when the month starts on a Sunday).
     */
    private int offset;
    private int days;

    public DateGridAdapter(Context context, int month, int year) {
        this.context = context;
        this.month = month;
        this.year = year;
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field, including the time of day, so only the date set below
        // counts.
        calendar.clear();
        // Calendar months start at 0, hence month - 1.
        calendar.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; a month starting on a Wednesday
        // (4) gives offset 3.
        offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // This is the real length of that month, so a leap-year February gives 29.
        days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    public int getCount() {
        // Seven week-day headers, the blanks, then one cell per day; offset 3 and 31 days give 41
        // cells.
        return 7 + offset + days;
    }

    /**
     * The day of the month shown at this position, or 0 for a header or blank cell.
     */
    @Override
    public Object getItem(int position) {
        // Position 7 + offset is day 1; with offset 3, position 10 shows day 1.
        int day = position - 7 - offset + 1;
        return day >= 1 ? day : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar_day, parent, false);
        }
        TextView tvDay = (TextView) convertView.findViewById(R.id.tv_day);
        // The unboxing cannot fail, because getItem always returns an Integer.
        final int day = (Integer) getItem(position);
        if (position < 7) {
            tvDay.setText(String.valueOf(WEEK_DAYS.charAt(position)));
            tvDay.setTextColor(context.getResources().getColor(R.color.txt_gray));
            tvDay.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            // The listener is cleared because convertView may be a recycled day cell that still
            // holds one.
            convertView.setOnClickListener(null);
        } else if (day == 0) {
            tvDay.setText("");
            tvDay.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            // The same applies to blank cells.
            convertView.setOnClickListener(null);
        } else {
            tvDay.setText(String.valueOf(day));
            // The default "" matches no date, so no day is highlighted before the first tap.
            boolean selected = formatDate(day).equals(Paper.book().read("selected_date", ""));
            tvDay.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.txt_dark));
            tvDay.setBackgroundColor(context.getResources().getColor(selected ? R.color.bg_green : R.color.transparent));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Paper.book().write("selected_date", formatDate(day));
                    // A full redraw, so the previously selected day loses its highlight.
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    private String formatDate(int day) {
        return day + "-" + month + "-" + year;
    }
}

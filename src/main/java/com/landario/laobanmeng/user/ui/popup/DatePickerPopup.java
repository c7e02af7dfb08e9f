/*
 * Full-screen popup that shows one month as a calendar grid and passes a chosen date string to a
 * listener. Construction inflates the layout, wires the arrows and OK button, and opens on the
 * current month. Each arrow shifts the month/year pair, retitles the popup and rebuilds the grid
 * adapter for the new month. OK reads the date from Paper storage rather than from the grid, hands
 * it on and dismisses; a tap on the root area dismisses without choosing.
 */
package com.landario.laobanmeng.user.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.adapter.DateGridAdapter;

import io.paperdb.Paper;

import java.util.Calendar;

public class DatePickerPopup extends PopupWindow implements View.OnClickListener {
    private TextView tv_Title;

    private GridView calendarGrid;

    private DateGridAdapter adapter;

    private RelativeLayout rlMain;

    public void setListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    private OnDateSelectedListener listener;

    private Context context;

    /**
     * Kept 1-based (1 to 12), unlike Calendar.MONTH; nextMonth and prevMonth hold it in range by
     * rolling the year.
     */
    private int month;

    private int year;

    public DatePickerPopup(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_select_date, null);
        setContentView(contentView);

        // A background drawable is set so that outside touches register on older platform
        // versions.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        setFocusable(true);
        setOutsideTouchable(true);

        setWidth(WindowManager.LayoutParams.FILL_PARENT);
        setHeight(WindowManager.LayoutParams.FILL_PARENT);

        bindViews(contentView);
    }

    private void bindViews(View view) {
        ImageView btnAbove = (ImageView) view.findViewById(R.id.btnAbove);
        ImageView btnNext = (ImageView) view.findViewById(R.id.btnNext);
        tv_Title = (TextView) view.findViewById(R.id.tv_Title);
        Button btnOK = (Button) view.findViewById(R.id.btnOK);
        calendarGrid = (GridView) view.findViewById(R.id.gv_calendar);

        btnAbove.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnOK.setOnClickListener(this);

        rlMain = (RelativeLayout) view.findViewById(R.id.linearContent);
        rlMain.setOnClickListener(this);

        initCalendar();
    }

    private void initCalendar() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives the 1-based month that the title and
        // adapter use; for example, 0 becomes 1.
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        updateTitle(year, month);
        // The grid is redrawn by giving it a new adapter for the month; nextMonth and prevMonth do
        // the same.
        adapter = new DateGridAdapter(context, month, year);
        calendarGrid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void updateTitle(int year, int month) {
        // No zero padding: for year Y and month 3 the title reads "Y年3月".
        tv_Title.setText(year + "年" + month + "月");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOK:
                // The popup is dismissed even when confirmSelection found no date and only showed
                // the toast.
                confirmSelection();
                DatePickerPopup.this.dismiss();
                break;
            case R.id.btnNext:
                nextMonth();
                break;
            case R.id.linearContent:
                DatePickerPopup.this.dismiss();
                break;
            case R.id.btnAbove:
                prevMonth();
                break;
            default:
                break;
        }
    }

    private void nextMonth() {
        // Rolls past December: 12 becomes 13, which resets to 1 and advances the year; prevMonth
        // mirrors this, turning 0 into 12 of the previous year.
        month++;
        if (month > 12) {
            year++;
            month = 1;
        }
        updateTitle(year, month);
        adapter = new DateGridAdapter(context, month, year);
        calendarGrid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void prevMonth() {
        month--;
        if (month == 0) {
            year--;
            month = 12;
        }
        updateTitle(year, month);
        adapter = new DateGridAdapter(context, month, year);
        calendarGrid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void confirmSelection() {
        // The date comes from the selected_date key in Paper's default book, not from the grid. A
        // non-empty string goes to the listener and an empty one only raises a toast. The listener
        // must be set before OK is pressed, since it is called without a null check.
        String date = Paper.book().read("selected_date");
        if (date.length() > 0) {
            listener.onDateSelected(date);
        } else {
            MainApp.getInstance().showToast(R.string.home_find_decoration_select_start_date);
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String date);
    }

}

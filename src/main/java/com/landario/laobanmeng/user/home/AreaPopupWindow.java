/*
 * Shows a full-width, wrap-height popup that lists the given areas in a grid above a city name,
 * and sends every tap through the single onClick below. Each grid cell stores its position as a
 * tag, so onClick can fetch the matching AreaEntity from the constructor's list, pass it to the
 * AreaSelectListener and dismiss. The replace row opens LocationCityActivity, which requires the
 * constructor's Context to be an Activity. The background view only dismisses. Set the listener
 * before the user taps a cell; without one, a tap just closes the popup.
 */
package com.landario.laobanmeng.user.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.AreaEntity;
import com.landario.laobanmeng.user.ui.view.MeasuredGridView;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class AreaPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private View clickView;
    /**
     * onClick indexes this list with the position a grid cell was bound at, so its contents must
     * stay in step with what the grid shows.
     */
    private List<AreaEntity> areas;
    private MeasuredGridView areaGrid;
    private TextView cityText;
    private LinearLayout replaceLayout;
    private AreaSelectListener listener;

    public AreaPopupWindow(Context context, List<AreaEntity> areas) {
        super(context);
        this.context = context;
        this.areas = areas;
        initView();
    }

    public void setOnAreaSelectedListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_home_address, null);
        setContentView(view);
        // Outside taps dismiss the popup only when setOutsideTouchable is on and a background
        // drawable is set, so a transparent drawable is used to satisfy that without drawing
        // anything.
        setBackgroundDrawable(new ColorDrawable(context.getResources()
                .getColor(android.R.color.transparent)));
        // Being focusable lets the popup receive key events such as back, which dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        bindViews(view);
    }

    private void bindViews(View v) {
        clickView = v.findViewById(R.id.view_pop_click);
        areaGrid = (MeasuredGridView) v.findViewById(R.id.gv_pop_home_address);
        cityText = (TextView) v.findViewById(R.id.tv_pop_home_address_city);
        replaceLayout = (LinearLayout) v.findViewById(R.id.ll_pop_home_address_replace);
        replaceLayout.setOnClickListener(this);
        clickView.setOnClickListener(this);

        // Every cell's text view gets this popup as its click listener, so all cell taps share the
        // one onClick handler with the two fixed views.
        areaGrid.setAdapter(new CommonAdapter<AreaEntity>(context, R.layout.item_pop_home_address_gv, areas) {
            @Override
            protected void convert(ViewHolder holder, AreaEntity area, int position) {
                holder.setText(R.id.tv_item_city, area.getArea_name());
                // The tag is a boxed Integer; a tap on the cell bound at position 2 later resolves
                // to areas.get(2) in onClick.
                holder.setTag(R.id.tv_item_city, Integer.valueOf(position));
                holder.setOnClickListener(R.id.tv_item_city, AreaPopupWindow.this);
            }
        });
    }

    /**
     * 设置城市名称
     */
    public void setCityName(String cityName) {
        cityText.setText(cityName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_item_city:
                // The cast relies on every tv_item_city view having been tagged in convert above.
                int pos = (Integer) v.getTag();
                if (listener != null) {
                    listener.onAreaSelected(areas.get(pos));
                }
                // The popup closes after a cell tap whether or not a listener was registered.
                dismiss();
                break;
            case R.id.ll_pop_home_address_replace:
                // The cast throws ClassCastException if the popup was built with a Context that is
                // not an Activity.
                ActivityNavigator.startActivity((Activity) context, LocationCityActivity.class);
                dismiss();
                break;
            case R.id.view_pop_click:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface AreaSelectListener {
        void onAreaSelected(AreaEntity area);
    }
}

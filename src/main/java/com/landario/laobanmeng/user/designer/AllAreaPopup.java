/*
 * Shows a full-screen drop-down whose grid lists the given areas by name and reports the tapped
 * area to a listener. The constructor inflates the layout and wires the grid right away, so the
 * list passed in is what the adapter shows. setListener may be called later, because the click
 * handler reads the field only when a cell is tapped. Tapping the half-transparent backdrop
 * dismisses the window; picking an item does not dismiss it by itself.
 */
package com.landario.laobanmeng.user.designer;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.AreaEntity;
import com.landario.laobanmeng.user.ui.view.MeasuredGridView;

import java.util.List;

/**
 * 设计师列表区域筛选弹窗
 */
public class AllAreaPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Read on every item tap; until setListener is called it is null, and a tap only logs and
     * prints the caught exception.
     */
    private AreaSelectListener listener;
    private Context context;
    private List<AreaEntity> areas;
    private MeasuredGridView gridView;

    public AllAreaPopup(Context context, List<AreaEntity> areas) {
        super(context);
        this.context = context;
        this.areas = areas;
        setupView();
    }

    private void setupView() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_pull_down, null);
        setContentView(view);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        setFocusable(true);
        setOutsideTouchable(true);
        // Filling the parent in both directions lets the backdrop view take up the space around
        // the grid, so a tap there can close the window.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        initGridView(view);
    }

    private void initGridView(View anchor) {
        gridView = (MeasuredGridView) anchor.findViewById(R.id.gv_pop_content);
        gridView.setAdapter(new com.zhy.adapter.abslistview.CommonAdapter<AreaEntity>(context, R.layout.item_pop_common_text, areas) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder cViewHolder, AreaEntity model, int position) {
                cViewHolder.setText(R.id.tv_item_name, model.getArea_name());
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("AllAreaPopup", "----->position = " + position);
                try {
                    // The position indexes the same list given to the adapter, so it maps
                    // one-to-one to the shown cell.
                    listener.onAreaSelected(areas.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Only this view is routed to onClick, which is why the switch there handles a single id.
        anchor.findViewById(R.id.view_half_transparent).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.view_half_transparent:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    public interface AreaSelectListener {
        void onAreaSelected(AreaEntity entity);
    }
}

/*
 * Presents design categories in a full-screen drop-down grid, labelled by item name, and hands the
 * tapped category to a CategorySelectListener. setupView runs from the constructor, inflating the
 * shared pull-down layout and attaching the adapter and click handlers in one pass. The listener
 * field is looked up when a cell is tapped, so it can be set after construction. A tap on the
 * half-transparent backdrop closes the window, while selecting a cell leaves closing to the
 * caller.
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
import com.landario.laobanmeng.user.entity.DesignCategoryEntity;
import com.landario.laobanmeng.user.ui.view.MeasuredGridView;
import com.zhy.adapter.abslistview.CommonAdapter;

import java.util.List;

/**
 * 设计风格分类选择窗口
 */
public class DesignCategoryPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Null until setListener is called; a tap before then throws inside the try block, which
     * prints the stack trace and otherwise ignores the tap.
     */
    private CategorySelectListener listener;
    private Context context;
    private List<DesignCategoryEntity> categories;
    private MeasuredGridView gridView;

    public DesignCategoryPopup(Context context, List<DesignCategoryEntity> categories) {
        super(context);
        this.context = context;
        this.categories = categories;
        setupView();
    }

    private void setupView() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_pull_down, null);
        setContentView(view);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        setFocusable(true);
        setOutsideTouchable(true);
        // Both sizes are MATCH_PARENT so the backdrop view can occupy the space around the grid
        // and receive taps.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        initGridView(view);
    }

    private void initGridView(View anchor) {
        gridView = (MeasuredGridView) anchor.findViewById(R.id.gv_pop_content);
        gridView.setAdapter(new CommonAdapter<DesignCategoryEntity>(context, R.layout.item_pop_common_text, categories) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder cViewHolder, DesignCategoryEntity model, int position) {
                cViewHolder.setText(R.id.tv_item_name, model.getItem_name());
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("DesignCategoryPopup", "----->position = " + position);
                try {
                    // categories also backs the adapter, so position selects the entity whose name
                    // is shown in the tapped cell.
                    listener.onCategorySelected(categories.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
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

    public void setListener(CategorySelectListener listener) {
        this.listener = listener;
    }

    public interface CategorySelectListener {
        void onCategorySelected(DesignCategoryEntity entity);
    }
}

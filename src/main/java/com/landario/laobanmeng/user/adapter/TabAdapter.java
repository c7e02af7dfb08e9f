/*
 * Shows TabItemEntity items as text cells whose selected flag drives both the view's selected
 * state and its text color. Each cell's TextView carries its tab as a tag; onClick reads it back,
 * clears every other tab's flag, redraws the grid, and only then reports the tab.
 */
package com.landario.laobanmeng.user.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.TabItemEntity;

import java.util.List;

/**
 * 筛选Tab网格适配器: one tab name per cell of the TabPopup grid. A tap marks that tab as the only
 * selected one and reports it to the FilterItemListener.
 */
public class TabAdapter<T> extends BaseAdapter implements View.OnClickListener {

    private Context context;
    /**
     * Held by reference; onClick changes the selected flags on these same entities, so the
     * caller's list sees the selection.
     */
    private List<TabItemEntity<T>> tabs;
    private FilterItemListener filterItemListener;

    public TabAdapter(Context context, List<TabItemEntity<T>> tabs) {
        this.context = context;
        this.tabs = tabs;
    }

    public void setFilterItemListener(FilterItemListener filterItemListener) {
        this.filterItemListener = filterItemListener;
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public TabItemEntity<T> getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_tab, parent, false);
        }
        TabItemEntity<T> tab = tabs.get(position);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_tab_name);
        tvName.setText(tab.getTabName());
        // The text color is set directly as well: green when selected, dark otherwise.
        tvName.setSelected(tab.isSelected());
        tvName.setTextColor(ContextCompat.getColor(context, tab.isSelected() ? R.color.txt_green : R.color.txt_dark));
        tvName.setTag(R.id.item_tag, tab);
        // The adapter handles every tab's click; the tag, rewritten on each bind, tells which tab
        // was hit.
        tvName.setOnClickListener(this);
        return convertView;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        TabItemEntity<T> selected = (TabItemEntity<T>) v.getTag(R.id.item_tag);
        // 单选: only the tapped tab stays selected
        for (TabItemEntity<T> tab : tabs) {
            // Compares by identity, so only the very entity from the tag is selected even if two
            // tabs are equal; tapping the tab already selected keeps it selected and still reports
            // it.
            tab.setSelected(tab == selected);
        }
        notifyDataSetChanged();
        if (filterItemListener != null) {
            filterItemListener.onItemSelected(selected);
        }
    }

    public interface FilterItemListener {
        /**
         * Takes the raw TabItemEntity type, so listeners must cast its value themselves.
         */
        void onItemSelected(TabItemEntity data);
    }
}

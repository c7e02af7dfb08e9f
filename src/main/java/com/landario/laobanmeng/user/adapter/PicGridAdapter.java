/*
 * A null list gives an empty grid; otherwise each cell inflates item_pic_grid once, reuses it when
 * recycled, and loads the address at its position into the cell's image view.
 */
package com.landario.laobanmeng.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;

import java.util.List;

/**
 * 图片网格适配器: one picture address per cell, for the order detail picture grids.
 */
public class PicGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept as given; getCount reads its size on each call, so changes show after
     * notifyDataSetChanged.
     */
    private List<String> pics;

    public PicGridAdapter(Context context, List<String> pics) {
        this.context = context;
        this.pics = pics;
    }

    @Override
    public int getCount() {
        return pics == null ? 0 : pics.size();
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a recycled cell, so only inflating is skipped; the image is
        // loaded again for the new position either way.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pic_grid, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_item);
        MainApp.getInstance().displayImageWithDefault(pics.get(position), imageView);
        return convertView;
    }
}

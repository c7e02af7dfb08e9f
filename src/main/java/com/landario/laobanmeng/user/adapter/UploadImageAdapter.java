/*
 * Backs a grid of upload slots. Each existing image entity gets a thumbnail, a close button, and
 * either a loading spinner or a retry icon depending on its upload status, and a trailing empty
 * slot shows the add icon. getView tags every clickable child with its entity, or null for the add
 * slot, and onClick reads the tag to choose which listener callback to fire. Both the slot count
 * and the entity lookup rely on getImage returning null past the end of the list.
 */
package com.landario.laobanmeng.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.ImageUploadEntity;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

/**
 * 图片上传适配器
 */
public class UploadImageAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<ImageUploadEntity> images;
    private ImageActionListener listener;
    private boolean showAdd = true;
    private List<String>paths ;

    @Override
    public Object getItem(int position) {
        return getImage(position);
    }

    public UploadImageAdapter(Context context, List<ImageUploadEntity> images) {
        this.images = images;
        this.context = context;
    }

    public void setListener(ImageActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        if(paths!=null){
            return paths.size();
        }

        // With images present the count is images.size() plus one add slot, capped at 9. Three
        // images give 4 slots with the last one empty; nine or more give 9 slots and no add slot,
        // because getImage(8) returns a real image. A null list gives a single add slot.
        int cunt = images == null ? 1 : images.size() + 1;
        if (cunt > 9) {
            cunt = 9;
        }
        return cunt;
    }

    public ImageUploadEntity getImage(int position) {
        // Any position at or beyond the list size, or any position when the list is null, yields
        // null, which the rest of the adapter treats as the add slot.
        if (images == null || position > images.size() - 1) {
            return null;
        } else {
            return images.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder = null;
        // Recycled rows reuse the ImageViewHolder stored as the view tag, so every branch below
        // must reset all visibilities and the cover image explicitly.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_upload_image, parent, false);
            holder = new ImageViewHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        ImageUploadEntity image = getImage(position);
        if (image != null) {
            MainApp.getInstance().displayImage(image.getLocalPath(), holder.cover);
            int status = image.getUploadStatus(); // 0 和 1 显示加载中, 2 和 4 显示重传图标
            if (status == 1 || status == 0) {
                holder.loadingView.setVisibility(View.VISIBLE);
                holder.failIcon.setVisibility(View.INVISIBLE);
            } else if (status == 2 || status == 4) {
                holder.failIcon.setVisibility(View.VISIBLE);
                holder.loadingView.setVisibility(View.INVISIBLE);
            } else {
                holder.failIcon.setVisibility(View.INVISIBLE);
                holder.loadingView.setVisibility(View.INVISIBLE);
            }
            holder.closeButton.setVisibility(View.VISIBLE);
        } else {
            holder.cover.setImageResource(R.mipmap.icon_add_square);
            holder.closeButton.setVisibility(View.INVISIBLE);
            holder.failIcon.setVisibility(View.INVISIBLE);
            holder.loadingView.setVisibility(View.INVISIBLE);
        }
        // Listeners and tags are reset on every bind so a recycled view never reports the entity
        // of the row it showed earlier.
        holder.cover.setOnClickListener(this);
        holder.closeButton.setOnClickListener(this);
        holder.failIcon.setOnClickListener(this);

        holder.failIcon.setTag(R.id.item_tag, image);
        holder.cover.setTag(R.id.item_tag, image);
        holder.closeButton.setTag(R.id.item_tag, image);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // A null tag marks the add slot, so the tap goes to onAddClick whatever the view id.
        ImageUploadEntity image = (ImageUploadEntity) v.getTag(R.id.item_tag);
        if (null == image) { //图片不存在 点击添加
            if (null != listener) {
                // Passes the 1-based index of the next image; a null images list counts as empty.
                listener.onAddClick((images == null ? 0 : images.size()) + 1);
            }
        } else {
            switch (v.getId()) {
                case R.id.iv_item_cover: // 点击预览
                    if (null != listener) {
                        listener.onPreviewClick(image);
                    }
                    break;
                case R.id.iv_item_close: // 点击删除
                    if (null != listener) {
                        listener.onDeleteClick(image);
                    }
                    break;
                case R.id.iv_item_fail: // 点击重传
                    if (null != listener) {
                        listener.onRetryClick(image);
                    }
                    break;
            }

        }
    }
    /**
     * UploadImageAdapter.java点击触发事件
     *
     */
    public interface ImageActionListener {
        void onPreviewClick(ImageUploadEntity image); //预览

        void onDeleteClick(ImageUploadEntity image); //删除

        void onRetryClick(ImageUploadEntity image);

        void onAddClick(int index);
    }

    /**
     * Caches the child views of one inflated row so getView does not search the layout again when
     * the row is reused.
     */
    public class ImageViewHolder {
        ImageView cover;
        ImageView closeButton;
        ImageView failIcon;
        TextView nameView;
        AVLoadingIndicatorView loadingView;

        public void bindViews(View rootView) {
            cover = (ImageView) rootView.findViewById(R.id.iv_item_cover);
            closeButton = (ImageView) rootView.findViewById(R.id.iv_item_close);
            failIcon = (ImageView) rootView.findViewById(R.id.iv_item_fail);
            nameView = (TextView) rootView.findViewById(R.id.tv_item_name);
            loadingView = (AVLoadingIndicatorView) rootView.findViewById(R.id.pb_item_loading);
        }
    }
}

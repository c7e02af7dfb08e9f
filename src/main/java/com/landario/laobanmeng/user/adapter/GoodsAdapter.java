/*
 * Binds ProductEntity items into item_market_recommend_good cells; setData swaps the backing list
 * and the OnGoodsItemClickListener receives taps and long presses. Prices arrive as text and are
 * parsed with BigDecimal before being formatted as yuan. Listeners look up the holder's adapter
 * position at tap time, not the position the cell was bound at.
 */
package com.landario.laobanmeng.user.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.ProductEntity;
import com.landario.laobanmeng.user.utils.DataFormatUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of goods (search results, a store's goods, a category's goods). Each cell shows cover,
 * name, code and the first spec's sale and original price, with the original price struck
 * through; taps are reported with the cell's position in the data list.
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder> {

    private Context context;
    /**
     * Starts empty rather than null, though setData may still set null, which getItemCount counts
     * as no items.
     */
    private List<ProductEntity> goods = new ArrayList<>();
    private OnGoodsItemClickListener onGoodsItemClickListener;

    public GoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself; call notifyDataSetChanged afterwards.
     */
    public void setData(List<ProductEntity> goods) {
        this.goods = goods;
    }

    public void setOnGoodsItemClickListener(OnGoodsItemClickListener onGoodsItemClickListener) {
        this.onGoodsItemClickListener = onGoodsItemClickListener;
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_market_recommend_good, parent, false);
        return new GoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GoodsViewHolder holder, int position) {
        ProductEntity item = goods.get(position);
        holder.name.setText(item.getName());
        holder.code.setText(item.getCode());
        // The price shown is the first spec's; goods without specs show the product's own prices.
        String salePrice = item.getSale_price();
        String originPrice = item.getOrigin_price();
        if (item.getSpecs() != null && !item.getSpecs().isEmpty()) {
            salePrice = item.getSpecs().get(0).getSale_price();
            originPrice = item.getSpecs().get(0).getOrigin_price();
        }
        // Parsing "12.50" works; a null or non-numeric price makes new BigDecimal throw. Both
        // prices are set in one try, so a failing sale price also skips the original price, and
        // the exception is only logged.
        try {
            holder.salePrice.setText(DataFormatUtil.formatYuanDecimal(new BigDecimal(salePrice)));
            holder.originPrice.setText(DataFormatUtil.formatYuanDecimal(new BigDecimal(originPrice)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set on every bind because the holder's TextView is reused across cells.
        holder.originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        MainApp.getInstance().displayImageWithResource(item.getCover(), holder.cover, R.mipmap.bg_middle);

        // New listeners are attached on each bind. getAdapterPosition is read when tapped, so a
        // cell moved since binding reports where it is now; it is RecyclerView.NO_POSITION (-1) if
        // the item was removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGoodsItemClickListener != null) {
                    onGoodsItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        // Returning true consumes the long press so no click follows; that happens only when a
        // listener is set, and otherwise the press is left unhandled.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onGoodsItemClickListener != null) {
                    onGoodsItemClickListener.onItemLongClick(v, holder.getAdapterPosition());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods != null ? goods.size() : 0;
    }

    /**
     * Finds the five views once per inflated cell, so binding does not search the view tree again.
     */
    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name;
        TextView code;
        TextView salePrice;
        TextView originPrice;

        GoodsViewHolder(View view) {
            super(view);
            cover = (ImageView) view.findViewById(R.id.iv_market_recommend_good);
            name = (TextView) view.findViewById(R.id.tv_good_name);
            code = (TextView) view.findViewById(R.id.tv_good_code);
            salePrice = (TextView) view.findViewById(R.id.tv_SalePrice);
            originPrice = (TextView) view.findViewById(R.id.tv_OriginPrice);
        }
    }

    /**
     * Positions are adapter positions, which here equal indexes into the list given to setData,
     * since this adapter adds no headers.
     */
    public interface OnGoodsItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}

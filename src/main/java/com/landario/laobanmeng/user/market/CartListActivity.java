/*
 * Shows the shopping cart that CartManager holds and lets the user change quantities, select items
 * for settlement and mark items for deletion. User actions first write temporary values on each
 * CartListEntity (tempSelected, tempNums, del) and then ask CartManager to send the change to the
 * server. Each outcome comes back as a CartEvent on the main thread. There the activity hides the
 * loading dialog, redraws the list, recomputes the select-all and delete-all marks, and updates
 * the total. The header's right button toggles edit mode, which swaps the settle bar for the
 * delete bar.
 */
package com.landario.laobanmeng.user.market;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.event.CartEvent;
import com.landario.laobanmeng.user.event.ShopOrderEvent;
import com.landario.laobanmeng.user.entity.CartListEntity;
import com.landario.laobanmeng.user.manager.CartManager;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.market.adapter.CartListAdapter;
import com.landario.laobanmeng.user.ui.BaseEventActivity;
import com.landario.laobanmeng.user.ui.view.CartPlusMinusLayout;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.utils.ActivityNavigator;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as both the check listener and the plus/minus callback of cartAdapter in initData, so
 * row changes arrive at onCheck, onIncrease and onDecrease.
 */
public class CartListActivity extends BaseEventActivity implements CartListAdapter.CartCheckListener, CartPlusMinusLayout.CartActionCallback
{
    //region view member
    @BindView(R.id.rvMarketCart)
    RecyclerView rvMarketCart;
    @BindView(R.id.llSelectAll)
    LinearLayout llSelectAll;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.llDeleteAll)
    LinearLayout llDeleteAll;
    @BindView(R.id.tv_delete_all)
    TextView tvDeleteAll;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.btn_settle_amount)
    Button btnSettleAmount;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.rel_delete)
    RelativeLayout relDelete;
    @BindView(R.id.rel_settle_amount)
    RelativeLayout relSettleAmount;
    @BindView(R.id.frame_bottom)
    FrameLayout frameBottom;
    @BindView(R.id.iv_select_all)
    ImageView ivSelectAll;
    @BindView(R.id.iv_delete_all)
    ImageView ivDeleteAll;
    /**
     * Used as a MessageFormat pattern with the selected total as its only argument.
     */
    @BindString(R.string.cart_total)
    String totalFormatString;
    @BindView(R.id.srlCartList)
    SwipeRefreshLayout sfCartList;

    //endregion

    private boolean isEditMode;
    /**
     * Kept so updateEditLabel can change the right-hand text when edit mode toggles.
     */
    private HeaderView headerView;
    private CartListAdapter cartAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_market_cart);
    }

    @Override
    public void initHeader()
    {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.market_cart);
        headerView.setRightText(R.string.market_cart_edit);
        // The right-hand text is colored green once here; the later text changes keep that color.
        headerView.getRightText().setTextColor(ContextCompat.getColor(this,R.color.txt_green));

        headerView.setHeaderActions(new HeaderView.HeaderActionListener()
        {
            @Override
            public void onLeftClick()
            {
                finish();
            }

            @Override
            public void onRightClick()
            {
                // The adapter gets the new mode before notifyDataSetChanged, so every row is
                // redrawn for that mode.
                isEditMode = !isEditMode;
                cartAdapter.setEditMode(isEditMode);
                updateEditLabel(isEditMode);
                updateBottomBar(isEditMode);
                cartAdapter.notifyDataSetChanged();
            }
        });

        setHeaderLayout(headerView);
    }

    private void updateEditLabel(boolean isEditMode)
    {
        if (isEditMode)
        {
            headerView.setRightText(R.string.common_finish);
        }
        else
        {
            headerView.setRightText(R.string.market_cart_edit);
        }
    }

    /**
     * Updates the bottom bar state upon change to edit mode
     * @param isEditMode
     */
    private void updateBottomBar(boolean isEditMode)
    {
        // Exactly one of the two bars is visible: delete in edit mode, settle otherwise.
        if (isEditMode)
        {
            relSettleAmount.setVisibility(View.GONE);
            relDelete.setVisibility(View.VISIBLE);
        }
        else
        {
            relSettleAmount.setVisibility(View.VISIBLE);
            relDelete.setVisibility(View.GONE);
        }
    }

    private void refreshCheckAllState()
    {
        // Select-all is checked only when every cart is selected; for example, 2 selected of 3
        // leaves it unchecked, and an empty cart (0 == 0) checks it.
        if (CartManager.getInstance().getSelectedCount() == CartManager.getInstance().getCarts().size())
        {
            //select all
            setSelectAllChecked(true);
        }
        else
        {
            setSelectAllChecked(false);
        }

        // Delete-all starts checked and is unchecked at the first cart not marked for deletion, so
        // an empty cart leaves it checked.
        setDeleteAllChecked(true);
        for (CartListEntity orderLabelEntity : CartManager.getInstance().getCarts())
        {
            if(!orderLabelEntity.isDel())
            {
                setDeleteAllChecked(false);
                break;
            }
        }

    }

    private void deleteSelectedCarts()
    {
        // Only carts whose del flag was set, by a row or by delete-all, are sent for deletion.
        List<String> deleteIds = new ArrayList<>();
        for (CartListEntity cartEntity : CartManager.getInstance().getCarts())
        {
            if (cartEntity.isDel())
            {
                deleteIds.add(cartEntity.getId());
            }
        }

        // When nothing is marked, no request is sent and no loading dialog is shown.
        if (!deleteIds.isEmpty())
        {
            // The dialog is hidden in onCartEvent when CartManager reports the result.
            showUncancelableLoading(R.string.cart_refresh_ing);
            CartManager.getInstance().deleteCarts(UserManager.getInstance().getUser().getUser_id(), deleteIds);
        }
    }

    @Override
    public void initData()
    {
        rvMarketCart.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is built on the list that CartManager.getCarts() returns, the same source
        // the select and delete loops below read.
        cartAdapter = new CartListAdapter(this, CartManager.getInstance().getCarts());
        cartAdapter.setCartActionCallback(this);
        cartAdapter.setCheckListener(this);
        rvMarketCart.setAdapter(cartAdapter);
        initRefreshLayout();
    }

    private void initRefreshLayout()
    {
        sfCartList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                refreshCart();
            }
        });
        // Shows the spinner and loads at once on entry; onCartEvent stops the spinner for
        // TYPE_REFRESH events.
        sfCartList.setRefreshing(true);
        refreshCart();
    }

    private void refreshCart()
    {
        // Uncancelable, so the user cannot act on the list until the CartEvent for this load
        // arrives.
        showUncancelableLoading(R.string.cart_refresh_ing);
        CartManager.getInstance().loadCart(UserManager.getInstance().getUser().getUser_id());
    }

    @OnClick({R.id.llDeleteAll, R.id.llSelectAll, R.id.btn_settle_amount, R.id.btn_delete})
    public void onClick(View v)
    {
        int viewId = v.getId();
        switch (viewId)
        {
            case R.id.btn_settle_amount:
                openOrderPreview();
                break;
            case R.id.btn_delete:
                deleteSelectedCarts();
                break;
            case R.id.llSelectAll:
            {
                // The new state is the inverse of the row's current selected state, which
                // setSelectAllChecked keeps in sync.
                boolean tvSelected = (!llSelectAll.isSelected()) ? true : false;
                Log.i("MarketCartActivity", "onClick: tvSelected:"+tvSelected);
                setSelectAllChecked(tvSelected);
                if (tvSelected)
                {
                    // Sets only the temporary flag on each cart; the server state changes through
                    // updateSelected, and the refresh comes back in onCartEvent.
                    for (CartListEntity orderLabelEntity : CartManager.getInstance().getCarts())
                    {
                        orderLabelEntity.setTempSelected(1);
                    }
                }
                else
                {
                    for (CartListEntity orderLabelEntity : CartManager.getInstance().getCarts())
                    {
                        orderLabelEntity.setTempSelected(0);
                    }
                }
                cartAdapter.notifyDataSetChanged();
                // One value, 1 to select and 0 to deselect, is sent for every cart id in a single
                // request.
                int selectedValue = tvSelected? 1 :0;
                List<String> ids = new ArrayList<>();
                // With an empty cart no request is sent, so only the local check mark changes.
                if(!CartManager.getInstance().getCarts().isEmpty())
                {
                    for (CartListEntity cartEntity : CartManager.getInstance().getCarts())
                    {
                        ids.add(cartEntity.getId());
                    }
                    showUncancelableLoading(R.string.cart_refresh_ing);
                    CartManager.getInstance().updateSelected(UserManager.getInstance().getUser().getUser_id(),selectedValue, ids);
                }
            }
            break;
            case R.id.llDeleteAll:
            {
                // Delete-all only sets local del flags; nothing is sent until btn_delete calls
                // deleteSelectedCarts.
                boolean tvSelected = (!llDeleteAll.isSelected()) ? true : false;
                setDeleteAllChecked(tvSelected);
                if (tvSelected)
                {
                    for (CartListEntity orderLabelEntity : CartManager.getInstance().getCarts())
                    {
                        orderLabelEntity.setDel(true);
                    }
                }
                else
                {
                    for (CartListEntity orderLabelEntity : CartManager.getInstance().getCarts())
                    {
                        orderLabelEntity.setDel(false);
                    }
                }

                cartAdapter.notifyDataSetChanged();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Keeps the row and its icon in the same selected state; the row's state is the one onClick
     * reads back.
     */
    private void setSelectAllChecked(boolean selected)
    {
        llSelectAll.setSelected(selected);
        ivSelectAll.setSelected(selected);
    }

    private void setDeleteAllChecked(boolean selected)
    {
        llDeleteAll.setSelected(selected);
        ivDeleteAll.setSelected(selected);
    }

    private void updateTotalAmount()
    {
        // The total comes from CartManager's selected items, not from the adapter.
        String totalFormat = MessageFormat.format(totalFormatString,CartManager.getInstance().getSelectedTotal());
        tvTotalAmount.setText(totalFormat);
    }

    private void openOrderPreview()
    {
        // Opens the order preview with no extras.
        ActivityNavigator.startActivity(this,ShopOrderPreviewActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopOrderEvent(ShopOrderEvent event)
    {
        switch(event.getType())
        {
            case ShopOrderEvent.TYPE_INIT:

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartEvent(CartEvent event) {
        int result = event.getResult();
        int actionType = event.getActionType();
        // Every CartEvent hides the loading dialog, whatever its result or type.
        hideLoading();
        if (result == CartEvent.RESULT_OK) {
            switch (actionType) {
                case CartEvent.TYPE_REFRESH:
                    sfCartList.setRefreshing(false);
                    break;
            }
        } else {
            switch (actionType) {
                case CartEvent.TYPE_REFRESH:
                    sfCartList.setRefreshing(false);
                    // A failed refresh also stops the spinner and switches the page state through
                    // showState.
                    showState(false, false, true);
                    break;
            }
        }
        // After every event, successful or not, the list, the marks and the total are recomputed
        // from CartManager's current data.
        cartAdapter.notifyDataSetChanged();
        refreshCheckAllState();
        updateTotalAmount();
    }

    @Override
    public int onIncrease(CartPlusMinusLayout cartPlusMinusLayout, int defaultCount)
    {
        // The new count is capped at stock; for example, count 5 with stock 5 gives 6, which is
        // clamped back to 5.
        int increaseTimes = defaultCount + 1;
        CartListEntity cartEntity = (CartListEntity) cartPlusMinusLayout.getTag(R.id.item_tag);
        if (increaseTimes > cartEntity.getStock_nums())
        {
            increaseTimes = cartEntity.getStock_nums();
        }

        cartEntity.setTempNums(increaseTimes);
        // The temporary count is stored first so onCheck can compare it with the server count.
        onCheck(cartEntity);
        return increaseTimes;
    }


    @Override
    public int onDecrease(CartPlusMinusLayout cartPlusMinusLayout, int defaultCount)
    {
        // A count above stock is cut to stock (count 6 with stock 3 gives 3); otherwise the count
        // never goes below 1 (count 1 gives 0, which becomes 1).
        int deacreaseTime = defaultCount - 1;
        CartListEntity cartEntity = (CartListEntity) cartPlusMinusLayout.getTag(R.id.item_tag);
        if (defaultCount - 1 > cartEntity.getStock_nums())
        {
            deacreaseTime = cartEntity.getStock_nums();
        }
        else
        {
            if (defaultCount - 1 <= 0)
            {
                deacreaseTime = 1;
            }
        }
        cartEntity.setTempNums(deacreaseTime);
        onCheck(cartEntity);
        return deacreaseTime;
    }

    @Override
    public void onCheck(CartListEntity cartEntity)
    {
        // At most one request per call: a selection change is sent first, and a quantity change is
        // sent only when the selection already matches the server.
        if(cartEntity.getIs_selected() != cartEntity.getTempSelected())
        {
            showUncancelableLoading(R.string.cart_refresh_ing);
            CartManager.getInstance().updateSelected(UserManager.getInstance().getUser().getUser_id(),cartEntity.getTempSelected(), cartEntity.getId());
        }
        else if(cartEntity.getTempNums()!= cartEntity.getNums())
        {
            showUncancelableLoading(R.string.cart_refresh_ing);
            CartManager.getInstance().setNums(UserManager.getInstance().getUser().getUser_id(),cartEntity, cartEntity.getTempNums());
        }
    }
}

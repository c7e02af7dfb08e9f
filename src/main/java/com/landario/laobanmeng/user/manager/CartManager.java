/*
 * Holds the process-wide shopping-cart state and the server calls that change it. The cart lines
 * live in one static list that only loadCart refills. Every action method sends its request
 * through Retrofit and reports the outcome as a CartEvent or ShopOrderEvent on the default
 * EventBus. Each line carries confirmed values (nums, is_selected) and pending copies (tempNums,
 * tempSelected). Quantity and selection changes write the pending copy before the request, then
 * commit it on success or restore it from the confirmed value on failure. Successful add,
 * order-info and order-create calls are followed by a loadCart, so the list tracks the server.
 */
package com.landario.laobanmeng.user.manager;

import android.text.TextUtils;

import com.landario.laobanmeng.user.entity.BaseResEntity;
import com.landario.laobanmeng.user.entity.CartListEntity;
import com.landario.laobanmeng.user.entity.CartListResEntity;
import com.landario.laobanmeng.user.entity.PayInfoResEntity;
import com.landario.laobanmeng.user.entity.ShopOrderInfoResEntity;
import com.landario.laobanmeng.user.event.CartEvent;
import com.landario.laobanmeng.user.event.ShopOrderEvent;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.utils.DataFormatUtil;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CartManager {

    private static CartManager instance = new CartManager();

    /**
     * Static, though it is created in the private constructor. loadCart clears and refills it in
     * place, so references returned by getCarts stay current.
     */
    private static List<CartListEntity> carts;

    public static CartManager getInstance() {
        return instance;
    }

    private CartManager() {
        carts = new ArrayList<>();
    }

    public List<CartListEntity> getCarts() {
        return carts;
    }

    /**
     * Counts lines whose pending selection is 1, so a checkbox change is counted at once, before
     * the server confirms it.
     */
    public int getSelectedCount() {
        int count = 0;
        for (CartListEntity cart : carts) {
            if (cart.getTempSelected() == 1) {
                count++;
            }
        }
        return count;
    }

    /**
     * Adds up the confirmed nums of the lines selected in the pending state. For example, two
     * selected lines with nums 2 and 3 give 5.
     */
    public int getSelectedQuantity() {
        int quantity = 0;
        for (CartListEntity cart : carts) {
            if (cart.getTempSelected()==1){
                quantity+=cart.getNums();
            }
        }
        return quantity;
    }

    /**
     * Sums tempNums times sale_price over lines whose confirmed is_selected is 1. A pending
     * quantity therefore counts here, but a pending selection does not. For example, tempNums 3 at
     * 12.5 plus tempNums 1 at 8 gives 45.5.
     */
    public BigDecimal getSelectedTotal() {
        BigDecimal total = BigDecimal.ZERO;
        for (CartListEntity cart : carts) {
            if (cart.getIs_selected() == 1) {
                total = total.add(new BigDecimal(cart.getTempNums()).multiply(new BigDecimal(cart.getSale_price())));
            }
        }
        return total;
    }

    /**
     * Asks the server to add nums of one product spec to the user's cart. The local list is not
     * touched here, only by the loadCart issued on success.
     */
    public void addToCart(final String userId, final String productId, final String productSpecId, final int nums) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("nums", nums);
        params.put("product_id", productId);
        params.put("product_spec_id", productSpecId);
        params.put("user_id", userId);
        Call<BaseResEntity> call = RetrofitClient.getInstance().getApi().shopCartAdd(ParamHelper.formatObjectParams(params));
        call.enqueue(new ApiCallback<BaseResEntity>() {

            private boolean succeeded=false;

            private CartEvent event = new CartEvent();

            @Override
            public void handleResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                BaseResEntity resEntity = null;
                try {
                    resEntity = response.body();
                    // A null body throws here and is printed, leaving succeeded false.
                    event.setMessage(resEntity.getDesc());
                    if (resEntity.getStatus() == 1) {
                        succeeded = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleFailure(Call<BaseResEntity> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                event.setActionType(CartEvent.TYPE_ADD);
                event.setProductId(productId);
                event.setProductSpecId(productSpecId);
                if (succeeded) {
                    event.setResult(CartEvent.RESULT_OK);
                    // The refresh is only enqueued, so this TYPE_ADD event is posted before the
                    // list is reloaded. The new list follows with a later TYPE_REFRESH event.
                    loadCart(userId);
                } else {
                    event.setResult(CartEvent.RESULT_FAIL);
                }

                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Fetches the user's cart and, on success, replaces the contents of the shared list. On
     * failure the old lines are kept and a FAIL event is posted.
     */
    public void loadCart(final String userId) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", userId);
        Call<CartListResEntity> call = RetrofitClient.getInstance().getApi().shopCartListGet(ParamHelper.formatObjectParams(params));
        call.enqueue(new ApiCallback<CartListResEntity>() {

            private boolean succeeded;

            private List<CartListEntity> cartList;

            private CartEvent event = new CartEvent();

            @Override
            public void handleResponse(Call<CartListResEntity> call, Response<CartListResEntity> response) {
                CartListResEntity resEntity;
                try {
                    resEntity = response.body();
                    event.setMessage(resEntity.getDesc());
                    if (resEntity.getStatus() == 1) {
                        succeeded = true;
                        cartList = resEntity.getRows();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleFailure(Call<CartListResEntity> call, Throwable t) {
                t.printStackTrace();
            }


            @Override
            public void onFinish() {
                super.onFinish();
                event.setActionType(CartEvent.TYPE_REFRESH);
                if (succeeded) {
                    // The list is cleared before the null check, so a successful response without
                    // rows leaves an empty cart.
                    carts.clear();
                    event.setResult(CartEvent.RESULT_OK);
                    if (cartList != null) {
                        for (CartListEntity entity : cartList) {
                            // Each fresh line starts with pending values equal to its confirmed
                            // ones, which the rollbacks in changeNums and updateSelected depend
                            // on.
                            entity.setTempNums(entity.getNums());
                            entity.setTempSelected(entity.getIs_selected());
                        }
                        carts.addAll(cartList);
                    }
                } else {
                    event.setResult(CartEvent.RESULT_FAIL);
                }
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Sets one line's quantity to an absolute value. The stepper argument only matters when nums
     * is null, so the 0 here has no effect.
     */
    public void setNums(final String userId, final CartListEntity entity, final int nums) {
        changeNums(userId, entity, nums, 0);
    }

    /**
     * Sends either an absolute quantity (nums given) or a relative stepper (nums null), setting
     * the pending tempNums first. For example, a line with nums 3 and stepper -1 gets tempNums 2,
     * and the request carries stepper -1.
     */
    private void changeNums(String userId, final CartListEntity entity, final Integer nums, int stepper) {
        Map<String, Object> params = new HashMap<String, Object>();
        if (nums == null) {
            params.put("stepper", stepper);
            entity.setTempNums(entity.getNums() + stepper);
        } else {
            params.put("nums", nums);
            entity.setTempNums(nums);
        }
        params.put("id", entity.getId());
        params.put("user_id", userId);
        Call<BaseResEntity> call = RetrofitClient.getInstance().getApi().shopCartModifyNum(ParamHelper.formatObjectParams(params));
        call.enqueue(new ApiCallback<BaseResEntity>() {

            private boolean succeeded;

            private CartEvent event = new CartEvent();

            @Override
            public void handleResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                try {
                    BaseResEntity resEntity = response.body();
                    event.setMessage(resEntity.getDesc());
                    if (resEntity.getStatus() == 1) {
                        succeeded = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleFailure(Call<BaseResEntity> call, Throwable t) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                event.setCartId(entity.getId());
                // The action type records which form of request was sent, so listeners can tell
                // the two apart.
                if (nums == null) {
                    event.setActionType(CartEvent.TYPE_MODIFY_NUM_STEP);
                } else {
                    event.setActionType(CartEvent.TYPE_MODIFY_NUM);
                }
                if (succeeded) {
                    event.setResult(CartEvent.RESULT_OK);
                    // Success commits the pending quantity. Failure restores tempNums from nums,
                    // so the line shows the last confirmed value again.
                    entity.setNums(entity.getTempNums());
                } else {
                    event.setResult(CartEvent.RESULT_FAIL);
                    entity.setTempNums(entity.getNums());
                }
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Deletes the given cart ids on the server, sent as one joined ids parameter. The local list
     * changes only on success.
     */
    public void deleteCarts(String userId, final List<String> list) {
        String ids = DataFormatUtil.joinList(list);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ids", ids);
        params.put("user_id", userId);
        Call<BaseResEntity> call = RetrofitClient.getInstance().getApi().shopCartDel(ParamHelper.formatObjectParams(params));
        call.enqueue(new ApiCallback<BaseResEntity>() {

            private boolean succeeded;

            private CartEvent event = new CartEvent();

            @Override
            public void handleResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                try {
                    BaseResEntity resEntity = response.body();
                    event.setMessage(resEntity.getDesc());
                    if (resEntity.getStatus() == 1) {
                        succeeded = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleFailure(Call<BaseResEntity> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                event.setCartIds(list);
                event.setActionType(CartEvent.TYPE_DEL);
                if (succeeded) {
                    event.setResult(CartEvent.RESULT_OK);
                    for (String cartId : list) {
                        for (CartListEntity cart : carts) {
                            if (TextUtils.equals(cartId, cart.getId())) {
                                // The break is required: removing from the list while the for-each
                                // kept iterating would throw ConcurrentModificationException. It
                                // also means each id removes at most one line.
                                carts.remove(cart);
                                break;
                            }
                        }
                    }
                } else {
                    event.setResult(CartEvent.RESULT_FAIL);
                }
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Convenience form for a single id, which it wraps in a one-element list.
     */
    public void updateSelected(String userId, final int status, final String cartId) {
        List<String> list = new ArrayList<>();
        list.add(cartId);
        updateSelected(userId, status, list);
    }

    /**
     * Marks lines selected or unselected. tempSelected changes before the request, so
     * getSelectedCount counts it at once. is_selected follows only on success.
     */
    public void updateSelected(String userId, final int status, final List<String> list) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", userId);
        params.put("status", status);
        params.put("ids", DataFormatUtil.joinList(list));

        // Ids with no matching line are ignored locally but still sent to the server.
        for (CartListEntity cart : carts) {
            for (String cartId : list) {
                if (TextUtils.equals(cartId, cart.getId())) {
                    if (status != cart.getTempSelected()) {
                        cart.setTempSelected(status);
                    }
                    break;
                }
            }
        }

        Call<BaseResEntity> call = RetrofitClient.getInstance().getApi().shopCartModifyStatus(ParamHelper.formatObjectParams(params));
        call.enqueue(new ApiCallback<BaseResEntity>() {

            private boolean succeeded;

            private CartEvent event = new CartEvent();

            @Override
            public void handleResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                try {
                    BaseResEntity resEntity = response.body();
                    event.setMessage(resEntity.getDesc());
                    if (resEntity.getStatus() == 1) {
                        succeeded = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleFailure(Call<BaseResEntity> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onFinish() {
                super.onFinish();

                if (succeeded) {
                    event.setResult(CartEvent.RESULT_OK);
                    for (CartListEntity cart : carts) {
                        for (String cartId : list) {
                            if (TextUtils.equals(cartId, cart.getId())) {
                                // Success makes the requested status the confirmed state of each
                                // matching line.
                                cart.setIs_selected(status);
                                break;
                            }
                        }
                    }
                } else {
                    event.setResult(CartEvent.RESULT_FAIL);
                    // On failure the pending state of the same lines is restored from the
                    // confirmed is_selected.
                    for (CartListEntity cart : carts) {
                        for (String cartId : list) {
                            if (TextUtils.equals(cartId, cart.getId())) {
                                cart.setTempSelected(cart.getIs_selected());
                                break;
                            }
                        }
                    }
                }
                event.setActionType(CartEvent.TYPE_MODIFY_STATUS);
                event.setCartIds(list);
                // The event carries the requested status even when the result is FAIL.
                event.setIsSelected(status);
                EventBus.getDefault().post(event);

            }
        });
    }

    /**
     * Loads the order summary for the user. On success the info goes into the event and the cart
     * is reloaded.
     */
    public void loadOrder(final String userId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", userId);
        Call<ShopOrderInfoResEntity> call = RetrofitClient.getInstance().getApi().shopOrderInfo(ParamHelper.formatObjectParams(params));
        call.enqueue(new ApiCallback<ShopOrderInfoResEntity>() {

            private boolean succeeded;

            private ShopOrderInfoResEntity resEntity;

            private ShopOrderEvent event = new ShopOrderEvent();

            @Override
            public void handleResponse(Call<ShopOrderInfoResEntity> call, Response<ShopOrderInfoResEntity> response) {
                try {
                    resEntity = response.body();
                    if (resEntity.getStatus() == 1) {
                        succeeded = true;
                        // The info is attached only on status 1, so a FAIL event carries just the
                        // message.
                        event.setShopOrderInfoResEntity(resEntity.getInfo());
                    }
                    event.setMessage(resEntity.getDesc());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleFailure(Call<ShopOrderInfoResEntity> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                event.setType(ShopOrderEvent.TYPE_INIT);
                if (succeeded) {
                    event.setResult(ShopOrderEvent.RESULT_OK);
                    loadCart(userId);
                } else {
                    event.setResult(ShopOrderEvent.RESULT_FAIL);
                }
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Creates an order with the chosen pay type, coin amount, address and buyer message. The whole
     * response is attached to the event whether or not the status was 1.
     */
    public void createOrder(final String userId, final int payType, int bossCoin, String addressId, String buyerMsg) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", userId);
        params.put("pay_type", payType);
        params.put("boss_coin",bossCoin);
        params.put("address_id",addressId);
        params.put("buyer_msg",buyerMsg);
        Call<PayInfoResEntity> call = RetrofitClient.getInstance().getApi().shopOrderCreate(ParamHelper.formatObjectParams(params));
        call.enqueue(new ApiCallback<PayInfoResEntity>() {

            private PayInfoResEntity resEntity;
            private boolean succeeded;

            private ShopOrderEvent event = new ShopOrderEvent();

            @Override
            public void handleResponse(Call<PayInfoResEntity> call, Response<PayInfoResEntity> response) {
                try {
                    resEntity = response.body();
                    if (resEntity != null && resEntity.getInfo() != null) {
                        // Stamps the pay type onto the returned info as text; for example, payType
                        // 2 is stored as "2".
                        resEntity.getInfo().setType(String.valueOf(payType));
                    }
                    event.setMessage(resEntity.getDesc());
                    event.setShopOrderCreateResEntity(resEntity);
                    if (resEntity.getStatus() == 1) {
                        succeeded = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleFailure(Call<PayInfoResEntity> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                event.setType(ShopOrderEvent.TYPE_CREATE);
                if (succeeded) {
                    event.setResult(ShopOrderEvent.RESULT_OK);
                    // The cart is reloaded after a successful order. The TYPE_CREATE event is
                    // posted before that refresh completes.
                    loadCart(userId);
                } else {
                    event.setResult(ShopOrderEvent.RESULT_FAIL);
                }
                EventBus.getDefault().post(event);
            }
        });
    }


    /**
     * Confirms receipt of one order. It changes no local cart state and reports through a
     * TYPE_RECEIVED event that carries orderId.
     */
    public void confirmReceived(String userId, final String orderId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", userId);
        params.put("order_id", orderId);

        Call<BaseResEntity> call = RetrofitClient.getInstance().getApi().confirmReceivedProduct(ParamHelper.formatObjectParams(params));
        call.enqueue(new ApiCallback<BaseResEntity>() {

            private boolean succeeded;

            private ShopOrderEvent event = new ShopOrderEvent();

            @Override
            public void handleResponse(Call<BaseResEntity> call, Response<BaseResEntity> response) {
                try {
                    BaseResEntity resEntity = response.body();
                    if (resEntity.getStatus() == 1) {
                        succeeded = true;
                    }
                    event.setMessage(resEntity.getDesc());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleFailure(Call<BaseResEntity> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                event.setShopOrderId(orderId);
                event.setType(ShopOrderEvent.TYPE_RECEIVED);
                if (succeeded) {
                    event.setResult(ShopOrderEvent.RESULT_OK);
                } else {
                    event.setResult(ShopOrderEvent.RESULT_FAIL);
                }

                EventBus.getDefault().post(event);
            }
        });
    }
}

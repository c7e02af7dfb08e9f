/*
 * Loads one product by id, keeps it and its shop in fields, and draws the screen from them; a
 * retry through onAction runs the same load. The chosen spec index and quantity are the shared
 * state: showSpec draws them, changeQuantity and SpecPopup change them, and addToCart and buyNow
 * send them. Comments are fetched only when their tab is first opened and are kept for later
 * visits. Product actions wait for a successful load, and those that need the user go through
 * checkLogin first.
 */
package com.landario.laobanmeng.user.market;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.adapter.ImagePagerAdapter;
import com.landario.laobanmeng.user.entity.BasePageResEntity;
import com.landario.laobanmeng.user.entity.ProductCommentEntity;
import com.landario.laobanmeng.user.entity.ProductDetailInfoResEntity;
import com.landario.laobanmeng.user.entity.ProductInfoEntity;
import com.landario.laobanmeng.user.entity.ProductSpecEntity;
import com.landario.laobanmeng.user.entity.ShopInfoEntity;
import com.landario.laobanmeng.user.entity.ShopOrderInfoResEntity;
import com.landario.laobanmeng.user.event.CartEvent;
import com.landario.laobanmeng.user.login.LoginActivity;
import com.landario.laobanmeng.user.manager.CartManager;
import com.landario.laobanmeng.user.manager.ChatHelper;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseEventActivity;
import com.landario.laobanmeng.user.ui.popup.SpecPopup;
import com.landario.laobanmeng.user.ui.view.CircleImageView;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.DataFormatUtil;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Product detail (extra "id"): cover pager, prices of the chosen spec, sales, the shop, and two
 * tabs, the product's detail text and its comments. The spec and quantity are chosen here or in
 * SpecPopup; "add to cart" goes through CartManager, whose CartEvent ends the loading dialog, and
 * "buy now" (buyNow, also called by SpecPopup) asks the server for a one-product order and
 * opens ShopOrderPreviewActivity with it.
 */
public class GoodsDetailActivity extends BaseEventActivity {

    @BindView(R.id.viewPager_Cover)
    ViewPager viewPager_Cover;
    @BindView(R.id.txtCode)
    TextView txtCode;
    @BindView(R.id.txtName)
    TextView txtName;
    @BindView(R.id.txtSalePrice)
    TextView txtSalePrice;
    @BindView(R.id.txtOriginPrice)
    TextView txtOriginPrice;
    @BindView(R.id.txtNumber)
    TextView txtNumber;
    @BindView(R.id.iv_Merchant_logo)
    CircleImageView iv_Merchant_logo;
    @BindView(R.id.tv_Merchant_name)
    TextView tv_Merchant_name;
    @BindView(R.id.tv_Merchant_address)
    TextView tv_Merchant_address;
    @BindView(R.id.tv_Detail)
    TextView tvDetail;
    @BindView(R.id.iv_Detail)
    ImageView ivDetail;
    @BindView(R.id.tv_Comment)
    TextView tvComment;
    @BindView(R.id.iv_Comment)
    ImageView ivComment;
    @BindView(R.id.ll_Content)
    LinearLayout llContent;
    @BindView(R.id.txtBuyAmount)
    TextView txtBuyAmount;
    @BindView(R.id.txtPrice)
    TextView txtPrice;
    @BindView(R.id.iv_bottom_bg)
    ImageView iv_bottom_bg;
    @BindView(R.id.tv_detail_spec)
    TextView tv_detail_spec;
    @BindView(R.id.btnAddCart)
    Button btnAddCart;

    /**
     * Read from the extras in initData; without extras it stays null and the load is still sent.
     */
    private String productId;
    /**
     * Null until the first successful load; most clicks are ignored while it is null.
     */
    private ProductInfoEntity product;
    /**
     * May be null even after a successful load; the shop block, store and chat actions then do
     * nothing.
     */
    private ShopInfoEntity shopInfo;
    /**
     * The popup opened last; it is kept after it closes, so buyNow checks isShowing before taking
     * its choice.
     */
    private SpecPopup specPopup;
    /**
     * Index into product.getSpecs(); an index outside the list counts as no spec chosen.
     */
    private int selectedSpecIndex;
    /**
     * At least 1 and at most the chosen spec's stock.
     */
    private int quantity = 1;
    /**
     * Null until the comment tab is first opened.
     */
    private List<ProductCommentEntity> comments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_market_goods_detail);
    }

    @Override
    public void initData() {
        if (intentExtras != null) {
            productId = intentExtras.getString("id");
        }
        loadGoodsDetail();
    }

    @Override
    public void onAction() {
        super.onAction();
        // Reloading from scratch also drops the chosen spec and quantity, since showGoods sets
        // them again.
        loadGoodsDetail();
    }

    private void loadGoodsDetail() {
        // The first flag is raised while the request runs; onFinish switches to the second on
        // success and to the third on failure.
        showState(true, false, false);
        Map<String, String> params = new HashMap<>();
        params.put("id", productId);
        RetrofitClient.getInstance().getApiServer().getGoodsDetail(ParamHelper.formatStringParams(params))
                .enqueue(new ApiCallback<ProductDetailInfoResEntity>() {

                    // Kept in the callback so onFinish can read the product and shop after
                    // handleResponse.
                    ProductDetailInfoResEntity result;

                    @Override
                    public void handleResponse(Call<ProductDetailInfoResEntity> call, Response<ProductDetailInfoResEntity> response) {
                        try {
                            // A null body throws at result.getStatus(); the exception is only
                            // printed, success is not set and onFinish takes the failure branch.
                            result = response.body();
                            Log.e("GoodsDetailActivity", "------->response = " + result);
                            // A status of 1 without infos still counts as a failure.
                            if (result.getStatus() == 1 && result.getInfos() != null) {
                                success = true;
                            }
                            errorMessage = result.getDesc();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void handleFailure(Call<ProductDetailInfoResEntity> call, Throwable t) {
                        Log.e("GoodsDetailActivity", "------->Message = " + t.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // A finishing screen is left alone, so no view is touched after finish.
                        if (isFinishing()) {
                            return;
                        }
                        if (success) {
                            // product is assigned before showGoods, which reads it throughout.
                            product = result.getInfos();
                            shopInfo = result.getShopInfos();
                            showGoods();
                            showState(false, true, false);
                        } else {
                            MainApp.getInstance().showToast(errorMessage);
                            showState(false, false, true);
                        }
                    }
                });
    }

    private void showGoods() {
        showCovers();
        txtCode.setText(product.getCode());
        txtName.setText(product.getName());
        txtNumber.setText(MessageFormat.format(getString(R.string.goods_sale_nums_format), product.getSale_nums()));
        txtOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Every load starts from the first spec and a quantity of 1, so a reload drops the earlier
        // choice.
        selectedSpecIndex = 0;
        quantity = 1;
        showSpec();

        if (shopInfo != null) {
            MainApp.getInstance().displayPortrait(shopInfo.getLogo(), iv_Merchant_logo);
            tv_Merchant_name.setText(shopInfo.getName());
            tv_Merchant_address.setText(shopInfo.getAddress_detail());
        }
        showDetail();
    }

    /**
     * The pager shows cycle_cover, a comma-separated list of pictures, or the cover alone when
     * that list is empty.
     */
    private void showCovers() {
        List<String> urls = new ArrayList<>();
        // Blank entries of the list are skipped; if nothing remains the single cover is used, and
        // with no cover either the pager gets an empty adapter.
        if (!TextUtils.isEmpty(product.getCycle_cover())) {
            for (String url : DataFormatUtil.splitByComma(product.getCycle_cover())) {
                if (!TextUtils.isEmpty(url)) {
                    urls.add(url);
                }
            }
        }
        if (urls.isEmpty() && !TextUtils.isEmpty(product.getCover())) {
            urls.add(product.getCover());
        }
        List<View> imageViews = new ArrayList<>();
        for (String url : urls) {
            ImageView imageView = new ImageView(this);
            // One new ImageView per url fills the whole page and is center-cropped.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            MainApp.getInstance().displayImageWithResource(url, imageView, R.mipmap.bg_middle);
            imageViews.add(imageView);
        }
        viewPager_Cover.setAdapter(new ImagePagerAdapter(imageViews));
    }

    private ProductSpecEntity getSelectedSpec() {
        List<ProductSpecEntity> specs = product.getSpecs();
        // No spec list, or an index outside it, gives null, for example an empty list with index
        // 0; callers treat null as no spec.
        if (specs == null || selectedSpecIndex < 0 || selectedSpecIndex >= specs.size()) {
            return null;
        }
        return specs.get(selectedSpecIndex);
    }

    /**
     * Prices, chosen spec, quantity and total (sale price times quantity) of the chosen spec; a
     * product without specs shows its own prices.
     */
    private void showSpec() {
        ProductSpecEntity spec = getSelectedSpec();
        // The product's own prices are the fallback when no spec is chosen.
        String salePrice = product.getSale_price();
        String originPrice = product.getOrigin_price();
        if (spec != null) {
            salePrice = spec.getSale_price();
            originPrice = spec.getOrigin_price();
            // Null spec or unit texts are shown as empty.
            tv_detail_spec.setText(MessageFormat.format(getString(R.string.goods_spec_selected_format),
                    spec.getSpec() == null ? "" : spec.getSpec(), spec.getUnit() == null ? "" : spec.getUnit()));
        } else {
            tv_detail_spec.setText(R.string.goods_spec_empty);
        }
        txtSalePrice.setText(DataFormatUtil.formatYuan(salePrice));
        txtOriginPrice.setText(DataFormatUtil.formatYuan(originPrice));
        txtBuyAmount.setText(String.valueOf(quantity));
        try {
            // BigDecimal keeps cents exact: sale price "12.50" and quantity 3 give 37.50. A null
            // or non-numeric price throws, which is printed and leaves txtPrice with its earlier
            // text.
            BigDecimal total = new BigDecimal(salePrice).multiply(new BigDecimal(quantity));
            txtPrice.setText(DataFormatUtil.formatYuanDecimal(total));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clamps the wanted quantity to 1..stock of the chosen spec.
     */
    private void changeQuantity(int wanted) {
        ProductSpecEntity spec = getSelectedSpec();
        // The upper bound is applied first and the lower one last, so with stock 5 a request for 6
        // becomes 5, and with stock 0 any request becomes 1; without a spec only the lower bound
        // applies.
        if (spec != null && wanted > spec.getStock_nums()) {
            wanted = spec.getStock_nums();
        }
        if (wanted < 1) {
            wanted = 1;
        }
        quantity = wanted;
        // Quantity and total are redrawn after every change.
        showSpec();
    }

    private void selectTab(boolean detail) {
        // The active tab's text turns green and its indicator shows; loadComments reads
        // ivComment's visibility to know which tab is in sight.
        tvDetail.setTextColor(ContextCompat.getColor(this, detail ? R.color.txt_green : R.color.txt_black));
        ivDetail.setVisibility(detail ? View.VISIBLE : View.INVISIBLE);
        tvComment.setTextColor(ContextCompat.getColor(this, detail ? R.color.txt_black : R.color.txt_green));
        ivComment.setVisibility(detail ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * The detail tab shows product_details, an HTML text, in a WebView.
     */
    private void showDetail() {
        selectTab(true);
        // The content area is emptied first, so the two tabs never stack.
        llContent.removeAllViews();
        // A new WebView is made on each visit to the tab.
        WebView webView = new WebView(this);
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Null details load as an empty page.
        webView.loadDataWithBaseURL(null, product.getProduct_details() == null ? "" : product.getProduct_details(),
                "text/html", "utf-8", null);
        llContent.addView(webView);
    }

    private void showComments() {
        selectTab(false);
        llContent.removeAllViews();
        // First visit: the area stays empty while the comments load, and loadComments calls back
        // here when they arrive.
        if (comments == null) {
            loadComments();
            return;
        }
        // Reached once a load has returned no rows; the empty-state view is shown instead of a
        // list.
        if (comments.isEmpty()) {
            TextView emptyView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_goods_comment_empty, llContent, false);
            llContent.addView(emptyView);
            return;
        }
        for (ProductCommentEntity comment : comments) {
            // Each comment becomes one inflated row with avatar, name, score, text and time.
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_goods_comment, llContent, false);
            MainApp.getInstance().displayPortrait(comment.getUser_avatar(), (ImageView) itemView.findViewById(R.id.iv_comment_avatar));
            ((TextView) itemView.findViewById(R.id.tv_comment_name)).setText(comment.getUser_name());
            ((TextView) itemView.findViewById(R.id.tv_comment_score)).setText(
                    MessageFormat.format(getString(R.string.goods_comment_score_format), comment.getScore()));
            ((TextView) itemView.findViewById(R.id.tv_comment_content)).setText(comment.getContext());
            ((TextView) itemView.findViewById(R.id.tv_comment_time)).setText(comment.getCreate_time());
            llContent.addView(itemView);
        }
    }

    /**
     * Loads the first page of comments; the comment tab is redrawn when they arrive and it is
     * still the tab in sight.
     */
    private void loadComments() {
        // Only page 1 is requested; later pages are never fetched on this screen.
        Map<String, Object> params = ParamHelper.createPageParams(1);
        params.put("product_id", product.getId());
        RetrofitClient.getInstance().getApiServer().getListProductComment(ParamHelper.formatObjectParams(params))
                .enqueue(new ApiCallback<BasePageResEntity<ProductCommentEntity>>() {

                    BasePageResEntity<ProductCommentEntity> result;

                    @Override
                    public void handleResponse(Call<BasePageResEntity<ProductCommentEntity>> call, Response<BasePageResEntity<ProductCommentEntity>> response) {
                        try {
                            result = response.body();
                            // A null body throws here and is only printed, so success is not set.
                            if (result.getStatus() == 1) {
                                success = true;
                            }
                            errorMessage = result.getDesc();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void handleFailure(Call<BasePageResEntity<ProductCommentEntity>> call, Throwable t) {
                        Log.e("GoodsDetailActivity", "------->Message = " + t.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isFinishing()) {
                            return;
                        }
                        if (success) {
                            // A missing row list is stored as an empty list, so the tab shows its
                            // empty view and is not fetched again; on failure comments stays null,
                            // so the next visit to the tab retries.
                            comments = result.getRows() != null ? result.getRows() : new ArrayList<ProductCommentEntity>();
                            // Redrawn only if the comment tab is still selected; after a switch
                            // back to detail the comments are kept for the next visit.
                            if (ivComment.getVisibility() == View.VISIBLE) {
                                showComments();
                            }
                        } else {
                            MainApp.getInstance().showToast(errorMessage);
                        }
                    }
                });
    }

    /**
     * The popup starts from the spec and quantity chosen here and hands its choice back when it
     * closes.
     */
    private void showSpecPopup() {
        // A new popup is built on every open and seeded with the current choice.
        specPopup = new SpecPopup(this, product);
        specPopup.setSelectedSpecIndex(selectedSpecIndex);
        specPopup.setQuantity(quantity);
        // However the popup closes, its spec and quantity are copied back and redrawn.
        specPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                takeSpecPopupChoice();
            }
        });
        specPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void takeSpecPopupChoice() {
        // Guards against a call before any popup was opened.
        if (specPopup != null) {
            selectedSpecIndex = specPopup.getSelectedSpecIndex();
            quantity = specPopup.getQuantity();
            showSpec();
        }
    }

    private boolean checkLogin() {
        // When not logged in, the login screen is opened and the caller is told to stop.
        if (MainApp.getInstance().isLoggedIn()) {
            return true;
        }
        ActivityNavigator.startActivity(this, LoginActivity.class);
        return false;
    }

    private void addToCart() {
        ProductSpecEntity spec = getSelectedSpec();
        // Without a usable spec nothing is added and the spec-empty toast is shown instead.
        if (spec == null) {
            MainApp.getInstance().showToast(R.string.goods_spec_empty);
            return;
        }
        // This dialog is hidden by onCartEvent when CartManager reports the add, not by this
        // method.
        showUncancelableLoading(R.string.cart_refresh_ing);
        // The user id comes from UserManager, so callers run checkLogin first.
        CartManager.getInstance().addToCart(UserManager.getInstance().getUser().getUser_id(), product.getId(), spec.getId(), quantity);
    }

    /**
     * Buy now, from this screen or from SpecPopup: the chosen spec and quantity are ordered alone,
     * without the cart. The server answers the order summary, which ShopOrderPreviewActivity shows
     * as it is (type 1).
     */
    public void buyNow() {
        // SpecPopup can call this directly, so the loaded product is checked here too.
        if (product == null) {
            return;
        }
        // The popup's choice is taken before it is dismissed so the order uses what was picked
        // there; the dismiss listener then copies the same values again.
        if (specPopup != null && specPopup.isShowing()) {
            takeSpecPopupChoice();
            specPopup.dismiss();
        }
        // Login is checked only after the popup has been closed.
        if (!checkLogin()) {
            return;
        }
        ProductSpecEntity spec = getSelectedSpec();
        if (spec == null) {
            MainApp.getInstance().showToast(R.string.goods_spec_empty);
            return;
        }
        showUncancelableLoading(R.string.common_process_ing);
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", UserManager.getInstance().getUser().getUser_id());
        params.put("product_id", product.getId());
        params.put("product_spec_id", spec.getId());
        // The order covers exactly the chosen spec and the clamped quantity.
        params.put("nums", quantity);
        RetrofitClient.getInstance().getApiServer().getShopOrderBuyNowInfo(ParamHelper.formatObjectParams(params))
                .enqueue(new ApiCallback<ShopOrderInfoResEntity>() {

                    ShopOrderInfoResEntity result;

                    @Override
                    public void handleResponse(Call<ShopOrderInfoResEntity> call, Response<ShopOrderInfoResEntity> response) {
                        try {
                            result = response.body();
                            // The order summary must be present as well as status 1.
                            if (result.getStatus() == 1 && result.getInfo() != null) {
                                success = true;
                            }
                            errorMessage = result.getDesc();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void handleFailure(Call<ShopOrderInfoResEntity> call, Throwable t) {
                        Log.e("GoodsDetailActivity", "------->Message = " + t.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // A finishing screen returns here, before hideLoading.
                        if (isFinishing()) {
                            return;
                        }
                        hideLoading();
                        if (success) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 1);
                            bundle.putSerializable("orderInfo", result.getInfo());
                            ActivityNavigator.startActivityWithBundle(GoodsDetailActivity.this, ShopOrderPreviewActivity.class, bundle);
                        } else {
                            MainApp.getInstance().showToast(errorMessage);
                        }
                    }
                });
    }

    /**
     * Ends the loading dialog of "add to cart", whether shown here or by SpecPopup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartEvent(CartEvent event) {
        // Only add events end the dialog; other cart events are ignored here. It runs on the main
        // thread, as the dialog and toast need.
        if (event.getActionType() == CartEvent.TYPE_ADD) {
            hideLoading();
            // Null or empty messages are not shown.
            if (!TextUtils.isEmpty(event.getMessage())) {
                MainApp.getInstance().showToast(event.getMessage());
            }
        }
    }

    @OnClick({R.id.btnAddCart, R.id.btnAdd, R.id.btnReduce, R.id.relSpecification, R.id.relMerchant,
            R.id.ll_Detail, R.id.ll_Comment, R.id.btnBack, R.id.btnChat, R.id.btnBuy, R.id.relCar})
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and cart work even before the product has loaded.
            case R.id.btnBack:
                finish();
                break;
            case R.id.relCar:
                if (checkLogin()) {
                    ActivityNavigator.startActivity(this, CartListActivity.class);
                }
                break;
            default:
                // The other actions need the loaded product.
                if (product != null) {
                    onProductClick(v);
                }
                break;
        }
    }

    private void onProductClick(View v) {
        switch (v.getId()) {
            case R.id.btnAdd:
                // Add and reduce step by one; changeQuantity clamps the result.
                changeQuantity(quantity + 1);
                break;
            case R.id.btnReduce:
                changeQuantity(quantity - 1);
                break;
            case R.id.relSpecification:
                showSpecPopup();
                break;
            case R.id.btnAddCart:
                if (checkLogin()) {
                    addToCart();
                }
                break;
            case R.id.btnBuy:
                buyNow();
                break;
            case R.id.ll_Detail:
                showDetail();
                break;
            case R.id.ll_Comment:
                showComments();
                break;
            case R.id.relMerchant:
                // Without shop info the store screen is not opened.
                if (shopInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("shop_user_id", shopInfo.getShop_user_id());
                    ActivityNavigator.startActivityWithBundle(this, StoreActivity.class, bundle);
                }
                break;
            case R.id.btnChat:
                // The shop check comes first, so without shop info no login screen is opened.
                if (shopInfo != null && checkLogin()) {
                    ChatHelper.getInstance().openChat(this, shopInfo.getCode(), shopInfo.getName(), shopInfo.getLogo());
                }
                break;
            default:
                break;
        }
    }
}

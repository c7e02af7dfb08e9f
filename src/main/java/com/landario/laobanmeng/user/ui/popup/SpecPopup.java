/*
 * Full-screen popup for choosing a product specification and quantity. It shows the chosen spec's
 * prices and the running total, then adds to the cart or buys. fillData builds the spec and unit
 * tag rows and calls updatePrice, which reruns on every quantity or spec change. selectedSpecIndex
 * and quantity are shared state: the spec tag listener sets the index, the plus/minus callbacks
 * clamp and set the quantity, and the cart and buy actions read both.
 */
package com.landario.laobanmeng.user.ui.popup;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.ProductInfoEntity;
import com.landario.laobanmeng.user.entity.ProductSpecEntity;
import com.landario.laobanmeng.user.market.CartListActivity;
import com.landario.laobanmeng.user.market.GoodsDetailActivity;
import com.landario.laobanmeng.user.manager.CartManager;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.view.CartPlusMinusLayout;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.DataFormatUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

public class SpecPopup extends PopupWindow implements View.OnClickListener, CartPlusMinusLayout.CartActionCallback {
    private TextView salePriceView;
    private TextView originPriceView;
    private TextView nameView;
    private TextView codeView;
    private ImageView logoView;

    private FrameLayout closeLayout;
    private ImageView closeButton;
    private TagFlowLayout colorFlowLayout;
    private TagFlowLayout unitFlowLayout;

    private CartPlusMinusLayout plusMinusLayout;
    private Button addCartButton;
    private Button buyButton;
    private TextView amountView;
    private TextView totalPriceView;
    private TextView unitPriceView;

    private BaseActivity activity;
    private LayoutInflater inflater;
    /**
     * Position in product.getSpecs(), starting at 0; it indexes every price, unit, stock and spec
     * id lookup, so it must stay within the list.
     */
    private int selectedSpecIndex;

    /**
     * Purchase count, starting at 1; the plus/minus callbacks clamp it to the selected spec's
     * stock and otherwise to at least 1.
     */
    private int quantity = 1;

    public int getQuantity() {
        return quantity;
    }

    public int getSelectedSpecIndex() {
        return selectedSpecIndex;
    }

    /**
     * Setting the index alone does not refresh the views; a later setQuantity call reruns
     * fillData, which applies it to the prices and the preselected tag.
     */
    public void setSelectedSpecIndex(int selectedSpecIndex) {
        this.selectedSpecIndex = selectedSpecIndex;
    }

    /**
     * The product is assigned before initView because bindViews and fillData read it during
     * construction.
     */
    public SpecPopup(BaseActivity activity, ProductInfoEntity product) {
        this.activity = activity;
        this.product = product;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_select_specificaion, null);
        setContentView(contentView);

        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        setFocusable(true);
        setOutsideTouchable(true);

        setWidth(WindowManager.LayoutParams.FILL_PARENT);
        setHeight(WindowManager.LayoutParams.FILL_PARENT);
        bindViews(contentView);
    }


    private void bindViews(View view) {
        inflater = LayoutInflater.from(activity);

        closeLayout = (FrameLayout) view.findViewById(R.id.fl_spec_close);
        closeButton = (ImageView) view.findViewById(R.id.iv_Close);
        logoView = (ImageView) view.findViewById(R.id.iv_logo);
        codeView = (TextView) view.findViewById(R.id.tv_Code);
        nameView = (TextView) view.findViewById(R.id.tv_Name);
        salePriceView = (TextView) view.findViewById(R.id.tv_SalePrice);
        originPriceView = (TextView) view.findViewById(R.id.tv_OriginPrice);

        amountView = (TextView) view.findViewById(R.id.txtBuyAmount);
        plusMinusLayout = (CartPlusMinusLayout) view.findViewById(R.id.ll_cart_plus_minus);
        colorFlowLayout = (TagFlowLayout) view.findViewById(R.id.flow_item_tag_color);
        unitFlowLayout = (TagFlowLayout) view.findViewById(R.id.flow_item_tag_unit);

        buyButton = (Button) view.findViewById(R.id.btnBuy);
        addCartButton = (Button) view.findViewById(R.id.btnAddCart);
        totalPriceView = (TextView) view.findViewById(R.id.txtTotalPrice);

        // cartLayout is declared further down with the other fields; a tap on it opens the cart
        // list.
        cartLayout = (RelativeLayout) view.findViewById(R.id.relCar);
        unitPriceView = (TextView) view.findViewById(R.id.tv_item_price_unit);
        closeButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        addCartButton.setOnClickListener(this);
        cartLayout.setOnClickListener(this);
        plusMinusLayout.setCartActionCallback(this);
        plusMinusLayout.setNumText(quantity);

        fillData();
    }

    /**
     * Updates the counter and reruns fillData, which rebuilds both tag rows and reapplies
     * updatePrice with the new quantity and the current selectedSpecIndex.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
        plusMinusLayout.setNumText(this.quantity);
        fillData();
    }

    private void fillData() {

        // The close frame gets a fresh dismiss listener on every fillData call, replacing the
        // previous one.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpecPopup.this.dismiss();
            }
        });
        //填充数据
        try {
            MainApp.getInstance().displayImage(product.getCover(), logoView, R.mipmap.bg_middle);
            codeView.setText(product.getCode());
            nameView.setText(product.getName());
            // If specs is null or empty this throws; the catch below prints it, and the tag rows
            // stay unbuilt while cover, code and name are already set.
            updatePrice(selectedSpecIndex);

            final List<ProductSpecEntity> specs = product.getSpecs();

            if (specs != null) {
                // Spec and unit labels are filled in parallel, so position i in either row maps to
                // specs.get(i); a null entry leaves a null label at that position.
                String[] itemColor = new String[specs.size()];
                String[] itemUnit = new String[specs.size()];
                for (int i = 0; i < specs.size(); i++) {
                    ProductSpecEntity spec = specs.get(i);
                    if (spec != null) {
                        itemColor[i] = spec.getSpec();
                        itemUnit[i] = spec.getUnit();
                    }
                }

                TagAdapter<String> specAdapter = new TagAdapter<String>(itemColor) {
                    @Override
                    public View getView(FlowLayout parent, int position, String o) {
                        TextView tv = (TextView) inflater.inflate(
                                R.layout.item_tag_textview,
                                colorFlowLayout, false);
                        tv.setText(o);
                        return tv;
                    }
                };

                colorFlowLayout.setAdapter(specAdapter);
                //设置规格最多选择为1
                colorFlowLayout.setMaxSelectCount(1);
                specAdapter.setSelectedList(new int[]{selectedSpecIndex});
                colorFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet) {
                        // An empty set means the current tag was tapped off; returning keeps the
                        // previous index and prices instead of reading from an empty iterator.
                        if (!selectPosSet.iterator().hasNext())
                            return;
                        selectedSpecIndex = selectPosSet.iterator().next();
                        updatePrice(selectedSpecIndex);
                    }
                });
                colorFlowLayout.setSelected(true);

                TagAdapter<String> unitAdapter = new TagAdapter<String>(itemUnit) {
                    @Override
                    public View getView(FlowLayout parent, int position, String o) {
                        TextView tv = (TextView) inflater.inflate(
                                R.layout.item_tag_textview,
                                unitFlowLayout, false);
                        tv.setText(o);
                        return tv;
                    }
                };

                unitFlowLayout.setAdapter(unitAdapter);
                unitFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet) {
                        Log.e("SelectSpecPopup", "choose:" + selectPosSet.toString());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updatePrice(int index) {
        // Each price comes from the spec at index, and the origin price is drawn struck through.
        salePriceView.setText(DataFormatUtil.formatYuan(product.getSpecs().get(index).getSale_price()));
        originPriceView.setText(DataFormatUtil.formatYuan(product.getSpecs().get(index).getOrigin_price()));
        originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        unitPriceView.setText(product.getSpecs().get(index).getUnit());
        unitPriceView.setText(product.getSpecs().get(index).getUnit());

        // The total is sale price times quantity in BigDecimal; for example, a sale price of 12.5
        // and a quantity of 3 give 37.5 before formatting.
        BigDecimal price = new BigDecimal(product.getSpecs().get(index).getSale_price()).multiply(new BigDecimal(quantity));
        totalPriceView.setText(DataFormatUtil.formatYuanDecimal(price));
        amountView.setText(String.valueOf(quantity));
    }

    private RelativeLayout cartLayout;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddCart:
                // Shows a loading dialog the user cannot cancel, then asks CartManager to add
                // quantity units of the selected spec for the current user.
                activity.showUncancelableLoading(R.string.cart_refresh_ing);
                CartManager.getInstance().addToCart(MainApp.getInstance().getUserEntity().getUser_id()
                        , product.getId()
                        , product.getSpecs().get(selectedSpecIndex).getId()
                        , quantity);
                break;
            case R.id.btnBuy:
                ((GoodsDetailActivity)activity).buyNow();
                break;
            case R.id.relCar:
                ActivityNavigator.startActivity(activity, CartListActivity.class);
                break;
            case R.id.iv_Close:
                SpecPopup.this.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public int onIncrease(CartPlusMinusLayout layout, int num) {
        // The stock check comes first, so with stock 5 and num 5 the result stays 5; only a value
        // within stock is raised to at least 1. The clamped number is stored as quantity and
        // handed back to the layout.
        int number = num + 1;
        if (number > product.getSpecs().get(selectedSpecIndex).getStock_nums()) {
            number = product.getSpecs().get(selectedSpecIndex).getStock_nums();
        } else if (number <= 0) {
            number = 1;
        }
        quantity = number;
        updatePrice(selectedSpecIndex);
        return number;
    }

    @Override
    public int onDecrease(CartPlusMinusLayout layout, int num) {
        // Same clamp as onIncrease; for example, num 1 gives 0, which is raised back to 1, so the
        // count stays at one or more while stock is positive.
        int number = num - 1;
        if (number > product.getSpecs().get(selectedSpecIndex).getStock_nums()) {
            number = product.getSpecs().get(selectedSpecIndex).getStock_nums();
        } else if (number <= 0) {
            number = 1;
        }
        quantity = number;
        updatePrice(selectedSpecIndex);
        return number;
    }

    private ProductInfoEntity product;
}

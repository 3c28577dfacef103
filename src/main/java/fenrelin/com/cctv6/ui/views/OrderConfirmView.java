/*
 * Builds the order confirmation screen: a title bar, the buyer and product details, a payable
 * amount and a list of payment methods. initView creates the views and the adapter that
 * bindProduct and setPayments later fill in, so it must have run before either is called.
 * bindProduct also needs the presenter from setPayments' counterpart setPresenter, because it ends
 * by calling loadTopic on it. The payment list fills only when setPayments is called with data.
 */
package fenrelin.com.cctv6.ui.views;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.model.bean.ProductListBean;
import fenrelin.com.cctv6.model.bean.mine.PayMent;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.adapters.OrderConfirmAdapter;
import fenrelin.com.cctv6.ui.contract.TopicContract;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.ToastUtils;

public class OrderConfirmView extends RootView<TopicContract.TopicPresenter> implements View.OnClickListener, TopicContract.TopicView {
    ImageView backButton;

    TextView titleText;

    TextView countNameText;

    TextView buyNameText;

    TextView expiryText;

    TextView priceText;

    RecyclerView paymentList;

    private OrderConfirmAdapter confirmAdapter;
    /**
     * Holds the last product passed to bindProduct. Nothing else in this view reads it.
     */
    ProductListBean.DataBean productData;

    private TextView tv_realpay, tv_pay;

    public OrderConfirmView(Context context) {
        super(context);
    }

    public OrderConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(TopicContract.TopicPresenter TopicPresenter) {
        mPresenter = TopicPresenter;
    }

    @Override
    public void showError(ApiException e, String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    protected void getLayout() {
        // The layout is inflated straight into this view, so the findViewById calls in initView
        // search it.
        inflate(mContext, R.layout.activity_orderconfirm_view, this);
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title_text);

        countNameText = (TextView) findViewById(R.id.tv_count_name);
        buyNameText = (TextView) findViewById(R.id.tv_buy_name);
        expiryText = (TextView) findViewById(R.id.tv_expiry);
        priceText = (TextView) findViewById(R.id.tv_price);
        paymentList = (RecyclerView) findViewById(R.id.rc_payment);

        tv_realpay = (TextView) findViewById(R.id.tv_realpay);

        tv_pay = (TextView) findViewById(R.id.tv_pay);


        // The adapter starts with no data. Rows appear only after setPayments passes a list to it.
        confirmAdapter = new OrderConfirmAdapter(getContext());

        paymentList.setLayoutManager(new LinearLayoutManager(getContext()));
        paymentList.setAdapter(confirmAdapter);

        // The back button is the only view wired to onClick, which handles only that id.
        backButton.setOnClickListener(OrderConfirmView.this);
        titleText.setText(R.string.order_confirm);

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getTopBarViewId() {
        // Tells RootView which view in the inflated layout is the top bar.
        return R.id.rl_title_root;
    }

    public void bindProduct(ProductListBean.DataBean productData) {
        this.productData = productData;

        // Assumes a stored user detail exists. The username comes from preferences, not from
        // productData.
        countNameText.setText(PreferenceUtil.getUserDetail().getUsername());
        buyNameText.setText(productData.getTitle());
        expiryText.setText(productData.getTitle());
        priceText.setText(productData.getPrice());
        // The same product price fills both the price row and the amount actually payable.
        tv_realpay.setText(productData.getPrice());

        // The presenter is asked to load only after the fields are filled, so it must have been
        // set through setPresenter first.
        mPresenter.loadTopic();
    }

    public void setPayments(List<PayMent> payments) {
        confirmAdapter.setData(payments);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ((Activity) getContext()).finish();
                break;

        }
    }
}

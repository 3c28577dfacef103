/*
 * Shows the VIP product list in a pull-to-refresh RecyclerView with a back button in the title
 * bar. Pulling down asks the presenter to load the product list, and showProducts puts the result
 * into the adapter and ends the refresh state. Tapping a product opens OrderConfirmActivity with
 * that product; the back button finishes the hosting activity, so the context must be an Activity.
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

import com.andview.refreshview.XRefreshView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.model.bean.ProductListBean;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.activitys.OrderConfirmActivity;
import fenrelin.com.cctv6.ui.adapters.ProductListAdapter;
import fenrelin.com.cctv6.ui.contract.ContentView;
import fenrelin.com.cctv6.ui.presenter.MyVipPresenter;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.widget.XRefreshView_Footer;
import fenrelin.com.cctv6.widget.XRefreshView_Header;

public class MyVipView extends RootView<MyVipPresenter> implements View.OnClickListener, ContentView{

    private ImageView iv_back;
    private TextView tv_title_text;
    private XRefreshView xf_content;
    private RecyclerView rc_content;
    /**
     * Created in initView and reused; showProducts replaces its data rather than making a new
     * adapter.
     */
    private ProductListAdapter productListAdapter;

    public MyVipView(Context context) {
        super(context);
    }

    public MyVipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(MyVipPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_myvipactivity_view,this);
    }

    @Override
    protected void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title_text = (TextView) findViewById(R.id.tv_title_text);
        tv_title_text.setText(R.string.my_vip);
        xf_content = (XRefreshView) findViewById(R.id.xf_content);
        rc_content = (RecyclerView) findViewById(R.id.rc_content);
        // Only pull-down refresh is on; loading more is off, which matches onLoadMore doing
        // nothing beyond super.
        xf_content.setPullRefreshEnable(true);
        xf_content.setAutoLoadMore(false);
        xf_content.setPullLoadEnable(false);
        rc_content.setHasFixedSize(true);
        rc_content.setLayoutManager(new LinearLayoutManager(ObjectUtils.resolveContext(mContext, this)));
        // The footer view is given to the adapter while the header goes to XRefreshView itself.
        productListAdapter = new ProductListAdapter(mContext);
        rc_content.setAdapter(productListAdapter);
        xf_content.setCustomHeaderView(new XRefreshView_Header(ObjectUtils.resolveContext(mContext, MyVipView.this)));
        productListAdapter.setCustomLoadMoreView(new XRefreshView_Footer(mContext));
        rc_content.setAdapter(productListAdapter);
        xf_content.setPinnedTime(500);
    }
    @Override
    protected void initEvent() {
        iv_back.setOnClickListener(this);
        xf_content.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
           public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Each pull-down refresh reloads the whole list through the presenter.
                mPresenter.loadProductList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
            }
        });
        productListAdapter.setOnItemClickListener(new ProductListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, ProductListBean.DataBean object) {
                // Opens the order confirmation screen with the tapped product; position is not
                // used.
                openOrderConfirm(position, (ProductListBean.DataBean) object);
            }

            public void openOrderConfirm(int position,ProductListBean.DataBean data){
                OrderConfirmActivity.start(getContext(),data);
            }
        });
    }

    @Override
    protected int getTopBarViewId() {
        // The title bar root returned as this view's top bar.
        return R.id.rl_title_root;
    }

    @Override
    public void showError(ApiException e, String errorMsg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                ((Activity)mContext).finish();
                break;
        }
    }

    public void finishRefresh(){
        xf_content.startRefresh();
    }

    /**
     * data must be non-null; its list replaces the adapter contents, then the pull refresh is
     * stopped.
     */
    public void showProducts(ProductListBean data){
        productListAdapter.setData(data.getData());
        xf_content.stopRefresh();
    }
}

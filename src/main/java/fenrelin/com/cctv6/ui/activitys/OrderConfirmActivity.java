/*
 * Order confirmation screen: start puts a ProductListBean.DataBean into the intent as a Parcelable
 * under "data". onCreate sets the layout and title colour, attaches an OrderConfirmPresenter to
 * the OrderConfirmView, and binds the product to that view.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseActivity;
import fenrelin.com.cctv6.model.bean.ProductListBean;
import fenrelin.com.cctv6.ui.contract.TopicContract;
import fenrelin.com.cctv6.ui.presenter.OrderConfirmPresenter;
import fenrelin.com.cctv6.ui.views.OrderConfirmView;
import fenrelin.com.cctv6.utils.ResourceUtil;

public class OrderConfirmActivity extends BaseActivity<TopicContract.TopicPresenter> {
    private OrderConfirmView orderConfirmView;

    public static void start(Context context,ProductListBean.DataBean dataBean) {
        Intent intent = new Intent( context, OrderConfirmActivity.class );
        intent.putExtra( "data",dataBean );
        context.startActivity( intent );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_order_confirm );
        setActivityTitleColor( ResourceUtil.getColor( R.color.oragne11));
        orderConfirmView = findViewById( R.id.mview );
        // The presenter is built after findViewById so that it receives the inflated view.
        mPresenter=new OrderConfirmPresenter( orderConfirmView );
        // getParcelableExtra returns null when the activity is started without the extra, and
        // bindProduct then receives null.
        ProductListBean.DataBean  dataBean = getIntent().getParcelableExtra( "data" );
        orderConfirmView.bindProduct( dataBean );
    }
}

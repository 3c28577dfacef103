/*
 * Hosts a MyVipView, builds its presenter around that view, and ends the view's refresh state
 * straight away.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.os.Bundle;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseActivity;
import fenrelin.com.cctv6.ui.contract.MinePresenter;
import fenrelin.com.cctv6.ui.presenter.MyVipPresenter;
import fenrelin.com.cctv6.ui.views.MyVipView;

public class MyVipActivity extends BaseActivity<MinePresenter> {
    private MyVipView myVipView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vip);
        myVipView=findViewById(R.id.vip_view);
        // The presenter is created only after the view lookup because it is constructed with the
        // view.
        mPresenter=new MyVipPresenter(myVipView);
        myVipView.finishRefresh();
    }
}

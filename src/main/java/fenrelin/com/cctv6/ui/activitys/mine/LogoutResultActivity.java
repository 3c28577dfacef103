/*
 * Shows the outcome of an account logout: a status icon, title, tip, info text, a result button
 * and a list, all filled from a LogoutAccountBean passed in the launching intent. start packs an
 * int type and the bean into extras. initDatas reads them back and finishes the activity when the
 * type is absent. initView binds the bean's fields to the views and gives its info list to a
 * LogoutResultAdapter. The back arrow, the result text and the system back key all go through
 * onBackPressed, which opens MainActivity.
 */
package fenrelin.com.cctv6.ui.activitys.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseMVPActivity;
import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.model.bean.mine.LogoutAccountBean;
import fenrelin.com.cctv6.ui.activitys.MainActivity;
import fenrelin.com.cctv6.ui.adapters.mine.LogoutResultAdapter;
import fenrelin.com.cctv6.widget.ClickImageView;

public class LogoutResultActivity extends BaseMVPActivity{
    private static final String TYPE_LOGOUT="type_logout";
    private static final String TYPE_DATA="type_data";
    private ImageView ivLogoutStatus;
    private TextView tvLogoutStatus;
    private TextView tvLogoutInfo;
    private TextView tvResult;
    private RecyclerView rvContent;
    private ClickImageView civBack;
    private TextView tvTitle;
    /**
     * -1 marks a missing type: initDatas reads TYPE_LOGOUT with -1 as default and finishes the
     * activity when the value stays -1.
     */
    private int logoutType=-1;
    private LogoutAccountBean accountLogoutBean;
    private LogoutResultAdapter logoutResultAdapter;

    /**
     * Type 0 shows the failure icon and 1 the success icon. The bean goes in as a Serializable
     * extra and is cast back in initDatas, so LogoutAccountBean has to stay Serializable.
     */
    public static void start(Context context,int type,LogoutAccountBean accountLogoutBean){
        Intent intent=new Intent(context,LogoutResultActivity.class);
        intent.putExtra(TYPE_LOGOUT,type);
        intent.putExtra(TYPE_DATA,accountLogoutBean);
        context.startActivity(intent);
    }

    /**
     * Does not call super, so this activity is not finished here. Back starts MainActivity with 4
     * as its second argument instead.
     */
    @Override
    public void onBackPressed() {
        MainActivity.start(this,4);
    }

    /**
     * No presenter is bound; the screen only displays data taken from the intent.
     */
    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_logout_result;
    }

    @Override
    public void findView() {
        civBack = (ClickImageView) findViewById(R.id.iv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivLogoutStatus = (ImageView) findViewById(R.id.iv_logout_status_icon);
        tvLogoutStatus = (TextView) findViewById(R.id.tv_logout_status);
        tvLogoutInfo = (TextView) findViewById(R.id.tv_logout_info);
        tvResult = (TextView) findViewById(R.id.tv_result);
        rvContent = (RecyclerView) findViewById(R.id.rv_content);
    }

    @Override
    public void initDatas() {
        Intent intent=getIntent();
        if (intent!=null){
            logoutType=intent.getIntExtra(TYPE_LOGOUT,-1);
            accountLogoutBean= (LogoutAccountBean) intent.getSerializableExtra(TYPE_DATA);
        }

        if (logoutType==-1){
            finish();
        }

    }

    /**
     * Needs accountLogoutBean and its getInfo() to be non-null, since their getters are called
     * without checks. Any type other than 0 or 1 leaves the status icon as the layout set it.
     */
    @Override
    public void initView() {
        civBack.setVisibility(View.VISIBLE);
        tvTitle.setText(accountLogoutBean.getMenu_title());
        tvLogoutStatus.setText(accountLogoutBean.getTip_title());
        tvLogoutInfo.setText(accountLogoutBean.getInfo().getTitle());
        tvResult.setText(accountLogoutBean.getInfo().getBtn_word());

        switch (logoutType) {
            case 0:
                ivLogoutStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_fail));
                break;
            case 1:
                ivLogoutStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_success));
                break;
            default:
                break;
        }
        logoutResultAdapter = new LogoutResultAdapter();
        rvContent.setLayoutManager(new LinearLayoutManager(LogoutResultActivity.this));
        rvContent.setAdapter(logoutResultAdapter);
        // The adapter is attached to the RecyclerView first and then given the bean's info list as
        // its data.
        logoutResultAdapter.setNewData(accountLogoutBean.getInfo().getList());
    }

    @Override
    public void initListener() {
        civBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The result button does the same as the back arrow, so both end in MainActivity.
        tvResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void processLogic() {

    }

}

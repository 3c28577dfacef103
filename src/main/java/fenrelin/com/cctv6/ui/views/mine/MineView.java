/*
 * Renders the personal page: a header with the stored user's avatar and name, and a list that
 * starts with eight fixed menu rows and can be extended with rows from a MyManager result. Clicks
 * are routed by each row's numeric type, and the userdetail field decides whether a protected
 * destination opens or the login screen opens instead. EventBus events for login, logout and
 * resume refresh the header and call loadContent, which asks MinePresenter for data. The public
 * methods onContentLoaded, updateMsgNumber and clearMsgNumber then change the adapter rows.
 * initEvent relies on initView having found rl_userdetail and created mineAdapter, and routing of
 * unknown row types relies on setPresenter having created the router.
 */
package fenrelin.com.cctv6.ui.views.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.signature.StringSignature;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.MainResume;
import fenrelin.com.cctv6.model.bean.mine.MyManager;
import fenrelin.com.cctv6.model.bean.mine.MyMsgNumBean;
import fenrelin.com.cctv6.model.bean.mine.UserDetail;
import fenrelin.com.cctv6.model.event_bean.LogOut;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.activitys.AboutActivity;
import fenrelin.com.cctv6.ui.activitys.AssetProtocolActivity;
import fenrelin.com.cctv6.ui.activitys.FeedbackListActivity;
import fenrelin.com.cctv6.ui.activitys.LoginActivity;
import fenrelin.com.cctv6.ui.activitys.SettingActivity;
import fenrelin.com.cctv6.ui.activitys.TestActivity;
import fenrelin.com.cctv6.ui.activitys.UserDetailActivity;
import fenrelin.com.cctv6.ui.activitys.WeexActivity;
import fenrelin.com.cctv6.ui.activitys.mine.MyMsgActivity;
import fenrelin.com.cctv6.ui.activitys.mine.MySpecialActivity;
import fenrelin.com.cctv6.ui.activitys.mine.MySubLiveActivity;
import fenrelin.com.cctv6.ui.adapters.MineAdapter;
import fenrelin.com.cctv6.ui.contract2.LogoutView;
import fenrelin.com.cctv6.ui.presenter.ActionRouter;
import fenrelin.com.cctv6.ui.presenter.mine.MinePresenter;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.ResourceUtil;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.WrapContentLinearLayoutManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener, but only for the user header that initEvent registers.
 */
public class MineView extends RootView<MinePresenter> implements View.OnClickListener, LogoutView {

    private View rl_userdetail;
    private ImageView iv_header;
    private TextView tv_username;
    /**
     * Null means no logged-in user; every login-gated branch tests this field, and refreshUserInfo
     * reloads it from PreferenceUtil.
     */
    private UserDetail userdetail = null;

    /**
     * Created in setPresenter and used only when a clicked row's type matches none of the fixed
     * codes.
     */
    private ActionRouter baseRouterPresenter;

    private RecyclerView rc_content;
    MineAdapter mineAdapter;

    /**
     * Compared with a row's getNeedlogin() in the default click branch; a value of 1 means the row
     * needs a logged-in user.
     */
    private static final int NEED_LOGIN = 1;
    private static final int DONT_NEED_LOGIN = 0;

    public MineView(Context context) {
        super(context);
    }

    public MineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(MinePresenter presenter) {
        this.mPresenter = presenter;
        // The router is built here, so a row click that reaches the default branch before
        // setPresenter would find it null.
        baseRouterPresenter = new ActionRouter(this);
    }

    @Override
    public void showError(ApiException exception, String TAG) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.fragment_mine_view, this);
    }

    @Override
    protected void initView() {
        rl_userdetail = findViewById(R.id.rl_userdetail);
        iv_header = (ImageView) findViewById(R.id.iv_header);
        tv_username = (TextView) findViewById(R.id.tv_username);
        rc_content = (RecyclerView) findViewById(R.id.rc_content);

        mineAdapter = new MineAdapter(this.getContext());
        // Seeds the adapter with the fixed rows, so the list has content before any data is
        // loaded.
        mineAdapter.setData(buildActivityList());

        rc_content.setLayoutManager(new WrapContentLinearLayoutManager(this.getContext()));
        rc_content.setAdapter(mineAdapter);
    }

    /**
     * Builds the eight fixed rows in display order; the type codes set here are the keys used by
     * handleItemClick and the set kept by filterActivityList.
     */
    private List<MyManager.ActivityListBean> buildActivityList() {
        List<MyManager.ActivityListBean> list = new ArrayList<>();
        MyManager.ActivityListBean activityListBean;
        // The loop index picks the switch case, so row order equals case order; the messages row
        // (type 1) is index 0, which updateMsgNumber and clearMsgNumber write to.
        for (int i = 0; i < 8; i++) {
            activityListBean = new MyManager.ActivityListBean();
            switch (i) {
                case 0:
                    activityListBean.setTitle(ResourceUtil.getString(R.string.mine_message));
                    activityListBean.setIcon(R.drawable.mine_message);
                    activityListBean.setType(1);
                    break;
                case 1:
                    activityListBean.setTitle(ResourceUtil.getString(R.string.mine_appointment));
                    activityListBean.setIcon(R.drawable.mine_live);
                    activityListBean.setType(6);
                    break;
                case 2:
                    activityListBean.setTitle(ResourceUtil.getString(R.string.mine_attention));
                    activityListBean.setIcon(R.drawable.mine_collect);
                    activityListBean.setType(7);
                    break;
                case 3:
                    activityListBean.setTitle(ResourceUtil.getString(R.string.setting));
                    activityListBean.setIcon(R.drawable.mine_set);
                    activityListBean.setType(2);
                    break;
                case 4:
                    activityListBean.setTitle(ResourceUtil.getString(R.string.feedback));
                    activityListBean.setIcon(R.drawable.mine_feedback);
                    activityListBean.setType(3);
                    break;
                case 5:
                    activityListBean.setTitle(ResourceUtil.getString(R.string.service_protocol));
                    activityListBean.setType(9);
                    activityListBean.setIcon(R.drawable.ic_service_protocol);
                    break;
                case 6:
                    activityListBean.setTitle(ResourceUtil.getString(R.string.privacy_policy));
                    activityListBean.setType(8);
                    activityListBean.setIcon(R.drawable.ic_privacy_mine);
                    break;
                case 7:
                    activityListBean.setTitle(ResourceUtil.getString(R.string.about));
                    activityListBean.setType(4);
                    activityListBean.setIcon(R.drawable.mine_about);
                    break;
            }
            list.add(activityListBean);
        }
        return list;
    }

    @Override
    protected void initEvent() {
        rl_userdetail.setOnClickListener(this);

        mineAdapter.setOnItemClickListener(new MineAdapter.MineItemClickListener() {
            @Override
            public void onItemClick(int position, MyManager.ActivityListBean data) {
                MyManager.ActivityListBean activityListBean = (MyManager.ActivityListBean) data;
                handleItemClick(position, activityListBean);
            }

            public void handleItemClick(int position, MyManager.ActivityListBean activityListBean) {
                // Types 1, 2 and 3 open their page only when a user is present and otherwise open
                // the login screen; types 4 and 6 to 9 open without a login check.
                switch (activityListBean.getType()) {
                    case 1:
                        if (userdetail == null) {
                            LoginActivity.start(ObjectUtils.resolveContext(mContext, MineView.this));
                        } else {
                            MyMsgActivity.start(ObjectUtils.resolveContext(mContext, MineView.this));
                        }
                        break;
                    case 2:
                        if (userdetail == null) {
                            LoginActivity.start(ObjectUtils.resolveContext(mContext, MineView.this));
                        } else {
                            SettingActivity.start(ObjectUtils.resolveContext(mContext, MineView.this));
                        }
                        break;
                    case 3:
                        if (userdetail == null) {
                            LoginActivity.start(ObjectUtils.resolveContext(mContext, MineView.this));
                        } else {
                            FeedbackListActivity.start(ObjectUtils.resolveContext(mContext, MineView.this));
                        }
                        break;
                    case 4:
                        // The cast assumes mContext is an Activity; with any other Context this
                        // throws ClassCastException.
                        final Intent aboutintent = new Intent(mContext, AboutActivity.class);
                        ((Activity) mContext).startActivity(aboutintent);
                        break;
                    case 6:
                        MySubLiveActivity.start(mContext);
                        break;
                    case 7:
                        MySpecialActivity.start(mContext);
                        break;
                    case 8:
                        // Opens a bundled asset page by file name with a fixed title; type 9 below
                        // does the same with the service-agreement file.
                        AssetProtocolActivity.start(getContext(), "privacy.html", "蓝鲸客户端隐私政策");

                        break;
                    case 9:
                        AssetProtocolActivity.start(getContext(), "dy-service.html", "蓝鲸客户端服务协议");

                        break;
                    default:
                        // Rows with any other type can only come from addItems in onContentLoaded;
                        // they need login when needlogin is 1 and no user is present, and
                        // otherwise go to the router with their url_router, modelid and u_action
                        // and two empty extra arguments.
                        if (activityListBean.getNeedlogin() == NEED_LOGIN && null == userdetail) {
                            LoginActivity.start(ObjectUtils.resolveContext(mContext, MineView.this));
                        } else {
                            baseRouterPresenter.dispatch(activityListBean.getUrl_router(), activityListBean.getModelid(),
                                    activityListBean.getU_action(), "", "");
                        }
                        break;
                }
            }
        });

        // Fixed entry into TestActivity, wired to the tv_test_5_0 view whatever the login state.
        findViewById(R.id.tv_test_5_0).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                TestActivity.start(getContext());
            }
        });
    }

    @Override
    protected int getTopBarViewId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Only rl_userdetail is registered with this listener in this class.
        switch (v.getId()) {
            case R.id.rl_setting:
                if (userdetail == null) {
                    LoginActivity.start(ObjectUtils.resolveContext(mContext, this));
                } else {
                    SettingActivity.start(ObjectUtils.resolveContext(mContext, this));
                }
                break;

            case R.id.rl_feedback:
                if (userdetail == null) {
                    LoginActivity.start(ObjectUtils.resolveContext(mContext, this));
                } else {
                    FeedbackListActivity.start(ObjectUtils.resolveContext(mContext, this));
                }
                break;

            case R.id.rl_about:
                final Intent aboutintent = new Intent(mContext, AboutActivity.class);
                ((Activity) mContext).startActivity(aboutintent);
                break;

            case R.id.rl_weex:
                final Intent weexintent = new Intent(mContext, WeexActivity.class);
                ((Activity) mContext).startActivity(weexintent);
                break;

            case R.id.rl_userdetail:
                if (userdetail == null) {
                    LoginActivity.start(ObjectUtils.resolveContext(mContext, this));
                } else {
                    // Passes the user read from PreferenceUtil, not the userdetail field.
                    UserDetailActivity.start(ObjectUtils.resolveContext(mContext, this), PreferenceUtil.getUserDetail());
                }
                break;
        }
    }

    /**
     * Runs on the main thread, so the views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(UserDetail userDetail) {
        // refreshUserInfo overwrites this with the user read from PreferenceUtil, so the header
        // shows the persisted user.
        userdetail = userDetail;
        refreshUserInfo();
        // Asks the presenter to open the detail page for the user that arrived with the event.
        mPresenter.openUserDetail(ObjectUtils.resolveContext(mContext, this), userDetail);
        Logger.logDebug("mineview onLoginSuccess");
        loadContent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOut(LogOut mLoginResponse) {
        // Cleared first so the login-gated clicks send the user to the login screen.
        userdetail = null;
        refreshUserInfo();
        Logger.logDebug("mineview onLogOut");
        loadContent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResume(MainResume mLoginResponse) {
        Logger.logDebug("mineview onResume");
        loadContent();
    }

    /**
     * 切换用户
     */
    public void refreshUserInfo() {
        // The field is always reset and read back from PreferenceUtil; a null result shows the
        // default head image and the login label.
        userdetail = null;
        if (userdetail == null) {
            userdetail = PreferenceUtil.getUserDetail();
        }
        if (userdetail == null) {
            iv_header.setImageResource(R.drawable.mine_head);
            tv_username.setText(R.string.login);
        } else {
            // The Glide signature is the stored "key_avatar_sign" integer as a string (0 when
            // absent), so storing a new number, say 3, gives the signature "3" and makes Glide
            // reload an avatar whose URL has not changed.
            ImageLoader.loadHeadImage(BaseApp.getInstance(), userdetail.getAvatar(), iv_header, new StringSignature(String.valueOf(PreferenceUtil
                    .getInt("key_avatar_sign", 0))));
            // Falls back to the username when the nickname is null or empty.
            String username = TextUtils.isEmpty(userdetail.getNickname()) ? userdetail.getUsername() : userdetail.getNickname();
            tv_username.setText(username);
        }
    }

    public void loadContent() {
        Logger.logDebug("loadContent mineAdatepr   " + (mineAdapter == null ? "true" : "false"));
        Logger.logDebug("loadContent mineAdateprSize   " + (mineAdapter.getData() == null ? "true" : "" + mineAdapter.getData().size()));

        // Any exception from the presenter is caught and printed, so an event handler calling this
        // does not throw.
        try {
            mPresenter.loadMyData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onContentLoaded(MyManager myManager) {
        Logger.logDebug("loadContentSuccess mineAdatepr   " + (mineAdapter == null ? "true" : "false"));
        Logger.logDebug("loadContentSucces smineAdateprSize   " + (mineAdapter.getData() == null ? "true" : "" + mineAdapter.getData().size()));
        // Before new rows are appended, rows whose type is not one of the fixed codes are dropped,
        // such as router rows added by an earlier load.
        filterActivityList(mineAdapter.getData());
        for (MyManager.ActivityListBean activityListBean : mineAdapter.getData()) {
            // Only the first type-7 row gets the special count as its content text.
            if (activityListBean.getType() == 7) {
                activityListBean.setContent(myManager.getSpecial_num());
                break;
            }
        }
        // Server rows are appended after the fixed rows and are not filtered here.
        mineAdapter.addItems(myManager.getActivity_list());
    }

    /**
     * The badge is the sum of three counters: for example msg_num 2, sublive_msg_num 1 and
     * sys_msg_num 3 give 6 on row 0; nothing happens unless the list has more than one row.
     */
    public void updateMsgNumber(MyMsgNumBean msgNum) {
        if (mineAdapter != null && mineAdapter.getData() != null && mineAdapter.getData().size() > 1) {
            int subLiveMsgNum = msgNum.getMsg_num() + msgNum.getSublive_msg_num();
            int sysMsgNum = subLiveMsgNum + msgNum.getSys_msg_num();

            // Index 0 is the messages row because buildActivityList puts it first and
            // filterActivityList keeps it.
            mineAdapter.getData().get(0).setMsg_number(sysMsgNum);

            mineAdapter.notifyItemChanged(0);

        }
    }

    /**
     * A failed load only logs; the rows already in the adapter stay as they are.
     */
    public void onContentLoadFailed() {
        Logger.logDebug("loadContentFaile mineAdatepr   " + (mineAdapter == null ? "true" : "false"));
        Logger.logDebug("loadContentFaile smineAdateprSize   " + (mineAdapter.getData() == null ? "true" : "" + mineAdapter.getData().size()));
    }

    public void clearMsgNumber() {
        if (mineAdapter != null && mineAdapter.getData() != null && mineAdapter.getData().size() > 1) {

            // Resets the row-0 badge to 0 under the same size check as updateMsgNumber.
            mineAdapter.getData().get(0).setMsg_number(0);

            mineAdapter.notifyItemChanged(0);

        }
    }

    /**
     * Removes, in place, every row whose type is not 1, 2, 3, 4, 6, 7, 8 or 9 (the codes
     * buildActivityList uses); a null list is ignored.
     */
    public void filterActivityList(List<MyManager.ActivityListBean> activity_list) {

        if (activity_list != null) {
            // The iterator's remove is used so the list can shrink while it is walked without a
            // ConcurrentModificationException.
            Iterator<MyManager.ActivityListBean> iterator = activity_list.iterator();
            while (iterator.hasNext()) {
                MyManager.ActivityListBean tempData = iterator.next();
                if (tempData.getType() == 1 || tempData.getType() == 2 || tempData.getType() == 3 || tempData
                        .getType() ==
                        6 || tempData
                        .getType() == 4 || tempData
                        .getType() == 7 || tempData.getType() == 8 || tempData.getType() == 9) {
                    continue;
                } else {
                    //只保留客户端已知类型的条目
                    iterator.remove();
                }
            }
        }

    }
}

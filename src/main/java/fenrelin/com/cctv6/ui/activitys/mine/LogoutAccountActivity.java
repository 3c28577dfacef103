/*
 * Shows the deletion warning page. processLogic shows a loading overlay and asks the presenter for
 * tips, and onLogoutLoaded fills the title, tips, button text and list and builds the confirmation
 * dialog. The user must tick the agreement via the left drawable of the agreement text before the
 * delete button opens that dialog. Confirming opens AuthenticationActivity with the numbers
 * delivered in onLogoutFailed, or closes the page when no real number was received. Error codes
 * from the presenter show a retry overlay that reruns processLogic.
 */
package fenrelin.com.cctv6.ui.activitys.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseMVPActivity;
import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.model.bean.mine.LogoutAccountBean;
import fenrelin.com.cctv6.ui.activitys.AssetProtocolActivity;
import fenrelin.com.cctv6.ui.adapters.mine.LogoutResultAdapter;
import fenrelin.com.cctv6.ui.contract2.LogoutContract;
import fenrelin.com.cctv6.ui.presenter.mine.LogoutPresenter;
import fenrelin.com.cctv6.utils.ClickSpan;
import fenrelin.com.cctv6.utils.DrawableClickHelper;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.utils.ResourceUtil;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.ClickImageView;
import fenrelin.com.cctv6.widget.dialog.CommonDialog;

/**
 * 账号注销，特别提醒
 */
public class LogoutAccountActivity extends BaseMVPActivity implements View.OnClickListener,LogoutContract.LogoutCallback{

    private RecyclerView rvContent;
    private TextView tvAgree;
    private ClickImageView ivLeft;
    private Button btnLogout;
    /**
     * AGREE_PROTOCOL must stay a substring of AGREE_DESC; otherwise indexOf returns -1 and setSpan
     * throws for the negative range.
     */
    private static final String AGREE_DESC = "我已阅读并同意《账号注销协议》";
    private static final String AGREE_PROTOCOL= "《账号注销协议》";
    /**
     * Toggled by tapping the checkbox drawable; the delete button only proceeds while it is true.
     */
    private boolean isAgree = false;
    private LogoutResultAdapter logoutResultAdapter;
    /**
     * Stays null until onLogoutLoaded, so before the tips arrive an agreed tap on the delete
     * button does nothing.
     */
    private CommonDialog commonDialog;
    private TextView tvTitle;
    private TextView tvTitleTips;
    private TextView tv_retry;
    private ImageView iv_error;
    private View rl_error_root;
    private View rl_loading_root;
    /**
     * Set only in onLogoutFailed; an empty realMobile makes the dialog's confirm close this page
     * instead of continuing.
     */
    private String mobile = "";
    private String realMobile = "";

    @Override
    protected BasePresenter bindPresenter() {
        return createPresenter();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LogoutAccountActivity.class);
        context.startActivity(intent);
    }


    protected LogoutPresenter createPresenter() {
        return new LogoutPresenter();
    }


    @Override
    public int setContentLayout() {
        return R.layout.activity_logout_account;
    }

    @Override
    public void findView() {
        ivLeft = (ClickImageView) findViewById(R.id.iv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitleTips = (TextView) findViewById(R.id.tv_title_tips);
        btnLogout = (Button) findViewById(R.id.btn_logout);
        tvAgree = (TextView) findViewById(R.id.tv_agree);
        rvContent = (RecyclerView) findViewById(R.id.rv_content);
        rl_loading_root = findViewById(R.id.rl_loading_root);
        rl_error_root = findViewById(R.id.rl_error_root);
        tv_retry = (TextView) findViewById(R.id.tv_retry);
        iv_error = (ImageView) findViewById(R.id.iv_error);
    }

    @Override
    public void initDatas() {


        // The adapter starts empty and receives the list later through setNewData in
        // onLogoutLoaded.
        logoutResultAdapter = new LogoutResultAdapter();
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(logoutResultAdapter);
    }

    @Override
    public void initView() {
        ivLeft.setVisibility(View.VISIBLE);
        SpannableString spannableString = new SpannableString(AGREE_DESC);
        ClickSpan clickSpan = new ClickSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openAgreementPage();
            }

        });
        // The span covers the protocol title inside the sentence: 《 sits at index 7 and the title
        // is 8 characters long, so the span runs from 7 to 15, which is the end of the
        // 15-character text.
        spannableString.setSpan(clickSpan, AGREE_DESC.indexOf(AGREE_PROTOCOL), AGREE_DESC.indexOf(AGREE_PROTOCOL)+AGREE_PROTOCOL.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvAgree.setText(spannableString);
        // LinkMovementMethod lets the ClickSpan receive taps, and the transparent highlight
        // removes the coloured press background.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgree.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void initListener() {
        ivLeft.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        rl_error_root.setOnClickListener(this);

        // Taps on the left compound drawable flip isAgree; updateAgreeState then swaps the
        // checkbox icon and the button background to match.
        new DrawableClickHelper.Builder(tvAgree)
                .setLeftListener(new DrawableClickHelper.LeftClickListener() {
                    @Override
                    public void onLeftClick(View view) {
                        isAgree = !isAgree;
                        updateAgreeState();
                    }
                })
                .build();
    }

    @Override
    public void processLogic() {
        // Also used as the retry action of the error overlay, which it hides while loading again.
        showLoading();
        ((LogoutPresenter) mPresenter).loadLogoutTips();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_logout:
                // Agreement is checked first; with agreement but no tips loaded yet, no dialog
                // exists to show.
                if (isAgree) {
                    if (commonDialog != null) {
                        commonDialog.show(getSupportFragmentManager(), null);
                    }
                } else {
                    ToastUtils.showShortToast("请先阅读并勾选同意注销协议");
                }
                break;
            case R.id.rl_error_root:
                processLogic();
                break;
        }
    }

    private void updateAgreeState(){
        Drawable drawable;
        if (isAgree) {
            drawable = getResources().getDrawable(R.drawable.ic_selected);
            btnLogout.setBackground(ResourceUtil.getDrawable(R.drawable.shape_rounded_fec104));
        } else {
            drawable = getResources().getDrawable(R.drawable.ic_select_normal);
            btnLogout.setBackground(ResourceUtil.getDrawable(R.drawable.shape_rounded_grey));
        }
        tvAgree.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }




    private void openAgreementPage(){
        AssetProtocolActivity.start(this, "logout.html","星辰客户端账号注销协议");
    }

    @Override
    public void onResult(String msg, int errorCode) {
        // Codes 0 and 1 both replace the content with the error overlay showing msg; other codes
        // are ignored.
        switch (errorCode){
            case 0:
            case 1:
                showError(msg);
                break;

        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onLogoutLoaded(LogoutAccountBean bean) {
        tvTitle.setText(bean.getMenu_title());
        tvTitleTips.setText(bean.getTip_title());
        // info and its list are null-checked, but getWenx_info() is dereferenced below without a
        // check, so it must be present.
        if(bean.getInfo()!=null){
            btnLogout.setText(bean.getInfo().getBtn_word());
            if(bean.getInfo().getList()!=null){
                logoutResultAdapter.setNewData(bean.getInfo().getList());
            }
        }
        commonDialog = new CommonDialog.CommonDialogBuilder()
                .setTitle(bean.getWenx_info().getTitle())
                .setContent(bean.getWenx_info().getContent())
                .setBtnWord(bean.getWenx_info().getBtn_word())
                .build();
        commonDialog.setListener(new CommonDialog.CommonDialogListener() {
                    @Override
                    public void onConfirm() {
                        // The numbers read here are whatever onLogoutFailed stored by the time the
                        // user confirms.
                        if(TextUtils.isEmpty(realMobile)){
                            finish();
                        }else{
                            AuthenticationActivity.start(LogoutAccountActivity.this,mobile,realMobile);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }





    @Override
    public void onLogoutFailed(String mobile,String realMobile) {
        // Hides both overlays and keeps the numbers for the dialog's confirm handler.
        hideLoading();
        this.mobile = mobile;
        this.realMobile = realMobile;
    }

    /**
     * showLoading, hideLoading and showError keep at most one of the loading and error overlays
     * visible.
     */
    public void showLoading(){
        rl_error_root.setVisibility(View.GONE);
        rl_loading_root.setVisibility(View.VISIBLE);
    }
    public void hideLoading(){
        rl_loading_root.setVisibility(View.GONE);
        rl_error_root.setVisibility(View.GONE);
    }

    private void showError(String error){
        rl_loading_root.setVisibility(View.GONE);
        rl_error_root.setVisibility(View.VISIBLE);
        tv_retry.setText(error);
        // The error overlay shows the default logo as its image along with the message.
        ImageUtil.setImageFromResource(iv_error, R.mipmap.logo_default);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request code 11 is forwarded to this page's caller before it closes.
        if (requestCode == 11 && resultCode == RESULT_OK){
            finishWithResult();
        }
    }

    /**
     * 返回结果并关闭当前页
     */
    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

}

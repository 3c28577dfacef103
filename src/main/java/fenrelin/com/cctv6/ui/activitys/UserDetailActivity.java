/*
 * Shows a user profile passed in the Intent and relays photo results from the TakePhoto library to
 * the UserDetailView laid out in the screen. The TakePhoto instance is created lazily through a
 * TakePhotoInvocationHandler proxy and must receive the onCreate, onSaveInstanceState and
 * onActivityResult calls. Permission checks go through invoke, which keeps a pending InvokeParam
 * so onRequestPermissionsResult can resume it.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseActivity;
import fenrelin.com.cctv6.model.bean.mine.UserDetail;
import fenrelin.com.cctv6.ui.presenter.mine.UserDetailPresenter;
import fenrelin.com.cctv6.ui.views.mine.UserDetailView;

public class UserDetailActivity extends BaseActivity<UserDetailPresenter>
        implements TakePhoto.TakeResultListener, InvokeListener {
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    private static final String USERDETAIL = "userdetail";
    private UserDetailView userDetailView;
    private UserDetail userDetail = null;

    /**
     * The profile travels as a Parcelable extra under USERDETAIL and is read back in onCreate.
     */
    public static void start(Context context, UserDetail userDetail) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra(USERDETAIL, userDetail);
        context.startActivity(intent);
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getTakePhoto runs before super.onCreate, so the proxy exists and restores its saved
        // state first.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userdetail);
        userDetail = getIntent().getParcelableExtra(USERDETAIL);

        userDetailView = (UserDetailView) findViewById(R.id.userdetail);
        // Builds the presenter around the view found in the layout and stores it in the inherited
        // mPresenter field.
        mPresenter = new UserDetailPresenter(userDetailView);

        // If the extra was absent, userDetail is null and is passed on as it is.
        userDetailView.showUserDetail(userDetail);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the raw grant results into a TPermissionType and resumes the stored
        // invokeParam, with this Activity as the listener.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The proxy wraps TakePhotoImpl so that calls pass through invoke for a permission
            // check before they run; this Activity is both the context and the result listener.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        userDetailView.onTakePhotoSuccess(result);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        userDetailView.onTakePhotoFailed(result,msg);
    }

    @Override
    public void takeCancel() {
        userDetailView.onTakePhotoCancel();
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a WAIT result, where a permission request is still pending, keeps the parameter for
        // onRequestPermissionsResult.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}

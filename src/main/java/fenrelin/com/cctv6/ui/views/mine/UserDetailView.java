/*
 * A profile screen that shows the user's avatar, nickname, sex, birthday and code, and lets each
 * be changed through dialogs. Each edit calls the presenter's updateUserInfo with a type code ("2"
 * nickname, "3" sex, "8" birthday) plus the user's code and token. The presenter's reply arrives
 * in onUserDetailUpdated, which refreshes the fields, saves the user and sticky-posts it. Changing
 * the avatar is a chain: a camera or gallery pick made behind a permission request fills
 * imagePaths, onTakePhotoSuccess calls uploadAvatar, and onAvatarUploaded sends the first image to
 * uploadImage. showUserDetail must run before any edit, because the handlers read the userDetail
 * field, which starts as null.
 */
package fenrelin.com.cctv6.ui.views.mine;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.model.bean.mine.UploadAvatar;
import fenrelin.com.cctv6.model.bean.mine.UserDetail;
import fenrelin.com.cctv6.model.event_bean.LogOut;
import fenrelin.com.cctv6.model.net.RetrofitHelper;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.activitys.UserDetailActivity;
import fenrelin.com.cctv6.ui.activitys.mine.LogoutAccountActivity;
import fenrelin.com.cctv6.ui.contract2.ProfileView;
import fenrelin.com.cctv6.ui.presenter.mine.UserDetailPresenter;
import fenrelin.com.cctv6.utils.AppSettings;
import fenrelin.com.cctv6.utils.DialogUtil;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.PermissionUtil;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.RegexUtils;
import fenrelin.com.cctv6.utils.ResourceUtil;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人详情视图
 *
 */
public class UserDetailView extends RootView<UserDetailPresenter> implements DatePickerDialog.OnDateSetListener,
        View.OnClickListener, ProfileView, DialogUtil.ChooseImageListener, DialogUtil.NicknameListener,
        DialogUtil.SexSelectListener {
    private TextView tv_title_text;
    private TextView tv_nikename;
    private TextView tv_sex;
    private TextView tv_logout;
    private TextView tv_logout_account;
    private TextView tv_birth;
    private TextView tv_id;
    private ImageView iv_back;
    private ImageView iv_header;
    private View rl_header_root;
    private View rl_nikename_root;
    private View rl_sex_root;
    private View rl_birth_root;
    private View rl_id_root;
    private View rl_logout_account_root;
    /**
     * Set by showUserDetail and onUserDetailUpdated. The sex and birthday click handlers and every
     * submit callback dereference it, so it must be set before the user interacts.
     */
    private UserDetail userDetail = null;
    /**
     * Holds the last nickname, sex or date dialog so onUserDetailUpdated can dismiss it. The image
     * chooser dialog is shown directly and is not stored here.
     */
    private Dialog dialog = null;
    /**
     * The result of the last photo pick, of which only the first image is used. It is never
     * cleared in this class, so every later update also replaces the avatar with that image's
     * local path.
     */
    private ArrayList<TImage> imagePaths;
    /**
     * Created lazily on the first camera or gallery request. The context is cast to
     * AppCompatActivity, so the view must be hosted in one.
     */
    private RxPermissions rxPermissions;

    public UserDetailView(Context context) {
        super(context);
    }

    public UserDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(UserDetailPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showError(ApiException apiException, String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showToast(String content) {
        ToastUtils.showShortToast(content);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_userdetail_view, this);
    }

    @Override
    protected void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title_text = findViewById(R.id.tv_title_text);
        tv_title_text.setText(R.string.user_detail);
        rl_header_root = findViewById(R.id.rl_header_root);
        iv_header = findViewById(R.id.iv_header);
        rl_nikename_root = findViewById(R.id.rl_nikename_root);
        tv_nikename = findViewById(R.id.tv_nikename);
        rl_sex_root = findViewById(R.id.rl_sex_root);
        tv_sex = findViewById(R.id.tv_sex);
        rl_birth_root = findViewById(R.id.rl_birth_root);
        tv_birth = findViewById(R.id.tv_birth);
        rl_id_root = findViewById(R.id.rl_id_root);
        tv_id = findViewById(R.id.tv_id);
        rl_logout_account_root = findViewById(R.id.rl_logout_account_root);
        tv_logout_account = findViewById(R.id.tv_logout_account);
        tv_logout = findViewById(R.id.tv_logout);
    }

    @Override
    protected void initEvent() {
        iv_back.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        rl_header_root.setOnClickListener(this);
        rl_nikename_root.setOnClickListener(this);
        rl_birth_root.setOnClickListener(this);
        rl_sex_root.setOnClickListener(this);
        rl_logout_account_root.setOnClickListener(this);
    }

    @Override
    protected int getTopBarViewId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                ((Activity) ObjectUtils.resolveContext(mContext, this)).finish();
                break;
            case R.id.rl_header_root:
                DialogUtil.createChooseImageDialog(ObjectUtils.resolveContext(mContext, this),
                        this).show();
                break;
            case R.id.rl_nikename_root:
                dialog = DialogUtil.createNicknameDialog(ObjectUtils.resolveContext(mContext, this),
                        this);
                dialog.show();
                break;
            case R.id.rl_sex_root:
                // getSex may be null. Male is preselected only when the stored value equals
                // the localized "man" text.
                dialog = DialogUtil.createSexDialog(ObjectUtils.resolveContext(mContext, this),
                        ResourceUtil.getString(R.string.man).equals(userDetail.getSex()), this);
                dialog.show();
                break;
            case R.id.rl_birth_root: {
                // The birthday is expected as "year-month-day". For example, "1990-5-3" gives year
                // 1990, month 4 (DatePicker months are zero-based) and day 3.
                String birthday = userDetail.getBirthday();
                if (birthday == null || birthday.isEmpty()) {
                    final Calendar c = Calendar.getInstance();
                    dialog = DialogUtil.createDatePickerDialog(ObjectUtils.resolveContext(mContext, this),
                            c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), this);
                } else {
                    try {
                        String[] str = birthday.split("-");
                        int year = Integer.parseInt(str[0]);
                        int month = Integer.parseInt(str[1]) - 1;
                        int day = Integer.parseInt(str[2]);
                        dialog = DialogUtil.createDatePickerDialog(ObjectUtils.resolveContext(mContext, this),
                                year, month, day, this);
                    } catch (Exception e) {
                        // Any parse failure, such as fewer than three parts or non-numeric text,
                        // falls back to today's date, just like a null or empty birthday.
                        final Calendar c = Calendar.getInstance();
                        dialog = DialogUtil.createDatePickerDialog(ObjectUtils.resolveContext(mContext, this),
                                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), this);
                    }
                }
                dialog.show();
            }
            break;
            case R.id.rl_logout_account_root:
                LogoutAccountActivity.start(getContext());
                break;
            case R.id.tv_logout: {
                //退出登录
                logout();
            }
            break;
        }
    }

    /**
     * Clears the stored "user_detail" preference and the AppSettings user, posts LogOut to
     * subscribers, resets the HTTP helper, and then logs out of the Cyan SDK. A CyanException
     * there is only logged, so the activity still finishes.
     */
    private void logout() {
        PreferenceUtil.clearValue("user_detail");
        AppSettings.clearCyanUser();
        EventBus.getDefault().post(new LogOut());
        RetrofitHelper.resetHttp();
        try {
            CyanSdk.getInstance(ObjectUtils.resolveContext(mContext, this)).logOut();
        } catch (CyanException e) {
            Logger.logDebug(e.getMessage());
            e.printStackTrace();
        }
        ((Activity) ObjectUtils.resolveContext(mContext, this)).finish();
    }

    public void showUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
        // The Glide signature is the int preference "key_avatar_sign" (default 0) converted to a
        // string. Changing that value makes the loader treat the same avatar URL as a new image
        // instead of serving its cached copy.
        ImageLoader.loadHeadImage(ObjectUtils.resolveContext(mContext, this), this.userDetail.getAvatar(), iv_header,
                new com.bumptech.glide.signature.StringSignature(String.valueOf(PreferenceUtil.getInt("key_avatar_sign", 0))));
        tv_nikename.setText(this.userDetail.getNickname());
        String sex = userDetail.getSex();
        if (StringUtils.isEmpty(sex)) {
            tv_sex.setText("");
        } else {
            tv_sex.setText(sex);
        }
        tv_birth.setText(this.userDetail.getBirthday());
        tv_id.setText(this.userDetail.getUsercode());
    }

    /**
     * The upload starts only when the first image has a non-null original path. uploadAvatar
     * receives just the token, and the picked file is sent later in onAvatarUploaded.
     */
    public void onTakePhotoSuccess(TResult result) {
        imagePaths = result.getImages();
        // 取到图片路径后上传头像
        String path = null;
        if (imagePaths != null && imagePaths.size() > 0) {
            path = imagePaths.get(0).getOriginalPath();
        }
        if (path != null) {
            mPresenter.uploadAvatar(userDetail.getToken());
        }
    }

    public void onTakePhotoCancel() {
    }

    public void onTakePhotoFailed(TResult result, String msg) {
        ToastUtils.showShortToast(R.string.take_photo_fail);
    }

    /**
     * The src returned by the upload is passed along with the same local original path three
     * times. Nothing happens if imagePaths is null or empty.
     */
    public void onAvatarUploaded(UploadAvatar avatar) {
        // 三个路径参数都使用同一张图片
        if (imagePaths != null && imagePaths.size() > 0) {
            mPresenter.uploadImage(avatar.getSrc(), imagePaths.get(0).getOriginalPath(), imagePaths.get(0).getOriginalPath(),
                    imagePaths.get(0).getOriginalPath());
        }
    }

    public void onUserDetailUpdated(String type, UserDetail userDetail) {
        this.userDetail = userDetail;
        tv_nikename.setText(userDetail.getNickname());
        String sex = userDetail.getSex();
        if (StringUtils.isEmpty(sex)) {
            tv_sex.setText("");
        } else {
            tv_sex.setText(sex);
        }
        // Once a photo has been picked, the avatar is replaced with its local path, so the header
        // shows the picked file rather than the URL from the reply.
        if (imagePaths != null && imagePaths.size() > 0) {
            this.userDetail.setAvatar(imagePaths.get(0).getOriginalPath());
        }
        ImageLoader.loadHeadImage(ObjectUtils.resolveContext(mContext, this), this.userDetail.getAvatar(), iv_header,
                new com.bumptech.glide.signature.StringSignature(String.valueOf(PreferenceUtil.getInt("key_avatar_sign", 0))));
        tv_birth.setText(userDetail.getBirthday());
        PreferenceUtil.saveUserDetail(userDetail);
        // Posted as sticky, so subscribers that register later still receive the latest user.
        EventBus.getDefault().postSticky(this.userDetail);
        // Type "2" is the nickname update, so nickname changes show no success toast here. type
        // must be non-null.
        if (!type.equals("2")) {
            ToastUtils.showShortToast(R.string.update_success);
        }
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Camera capture requires both camera and storage permission. The photo is written to a fresh
     * temporary file URI and cropped to 200 by 200, and the resolved context must be a
     * UserDetailActivity for the cast to hold.
     */
    @Override
    public void onTakePhotoClick() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions((AppCompatActivity) getContext());
        }
        PermissionUtil.requestCameraAndStoragePermission(new PermissionUtil.PermissionDetailCallback() {
            @Override
            public void onGranted(String permission) {
                Uri imageUri = createTempImageUri();
                ((UserDetailActivity) ObjectUtils.resolveContext(mContext, UserDetailView.this))
                        .getTakePhoto()
                        .onPickFromCaptureWithCrop(imageUri, createCropOptions(200, 200));
            }

            @Override
            public void onDenied(String permission) {
                ToastUtils.showShortToast(R.string.take_photo_fail);
            }
        }, rxPermissions);

    }

    /**
     * The gallery path asks only for write-storage permission and picks at most one image, cropped
     * to 200 by 200 through the same host activity's TakePhoto.
     */
    @Override
    public void onSelectFromGalleryClick() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions((AppCompatActivity) getContext());
        }
        PermissionUtil.requestWriteStoragePermission(new PermissionUtil.PermissionCallback() {
            @Override
            public void onGranted() {
                ((UserDetailActivity) ObjectUtils.resolveContext(mContext, UserDetailView.this)).getTakePhoto()
                        .onPickMultipleWithCrop(1, createCropOptions(200, 200));
            }

            @Override
            public void onDenied() {
                ToastUtils.showShortToast(R.string.take_photo_fail);
            }
        }, rxPermissions);
    }

    private Uri createTempImageUri() {
        // Builds a path such as external storage + "/temp/<current millis>.jpg", creates the temp
        // directory if it is missing, and returns a file URI for the camera to write to.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }

    /**
     * The parameters come in height-then-width order but are applied as output X equals width and
     * output Y equals height, so a call with (200, 200) yields a 200 by 200 crop.
     */
    private CropOptions createCropOptions(int height, int width) {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(width).setOutputY(height);
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    @Override
    public void onNicknameSubmit(String nickname) {
        // The nickname must be non-empty, match the regex, and be 6 to 15 bytes in the default
        // charset. For example, "abcde" is 5 bytes and is rejected, while two CJK characters in
        // UTF-8 take 6 bytes and pass the length check.
        if (!TextUtils.isEmpty(nickname) && RegexUtils.isValidNickname(nickname)) {
            if (nickname.getBytes().length > 15 || nickname.getBytes().length < 6) {
                ToastUtils.showShortToast(R.string.nike_name_rule);
                return;
            }
            mPresenter.updateUserInfo(userDetail.getUsercode(), "2", nickname, userDetail.getToken());
        } else {
            ToastUtils.showShortToast(R.string.nike_name_rule);
        }
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker months are zero-based, so 1 is added, and no zero padding is applied. For
        // example, year 1990, month 4, day 3 becomes "1990-5-3", which the birthday click handler
        // splits back apart.
        mPresenter.updateUserInfo(userDetail.getUsercode(), "8", String.valueOf(year + "-" + (month + 1) + "-" + day), userDetail.getToken());
    }

    @Override
    public void onSexSelected(boolean isMale) {
        // Sex is sent with type "3" as "1" for male and "2" for female.
        mPresenter.updateUserInfo(userDetail.getUsercode(), "3", isMale ? "1" : "2", userDetail.getToken());
    }
}

/*
 * Edits the user profile. Avatar upload goes either through DataManager or through UploadImageApi
 * to a given server. Field edits are sent to the server and, once accepted, written into the
 * stored UserDetail in preferences before the view is told. Network work runs on the io scheduler,
 * view callbacks run on the main thread, and the view given to the constructor receives every
 * callback.
 */
package fenrelin.com.cctv6.ui.presenter.mine;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.mine.UploadAvatar;
import fenrelin.com.cctv6.model.bean.mine.UserDetail;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.model.net.error_stream.ServerException;
import fenrelin.com.cctv6.model.net.upload_image.UploadImageApi;
import fenrelin.com.cctv6.ui.contract2.ProfilePresenter;
import fenrelin.com.cctv6.ui.views.mine.UserDetailView;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.ResourceUtil;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class UserDetailPresenter extends RxPresenter implements ProfilePresenter {
    /**
     * Non-null view, linked back to this presenter in the constructor.
     */
    UserDetailView userDetailView;

    public UserDetailPresenter(UserDetailView userDetailView) {
        this.userDetailView = ObjectUtils.requireNonNull(userDetailView);
        this.userDetailView.setPresenter(this);
    }

    /**
     * 上传avatar
     *
     * @param avatarPath 上传图片路径
     */
    public void uploadAvatar(String avatarPath) {
        // The upload result goes to onAvatarUploaded; failures go to the BaseSubscriber built with
        // the view.
        userDetailView.showWaitingDialog();
        addSubscribe(DataManager
                .uploadAvatar(avatarPath)
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(userDetailView) {
                    @Override
                    public void onNext(Object o) {
                        showAvatar((UploadAvatar) o);
                    }

                    /**
                     * 头像上传成功后的处理
                     * @param uploadAvatar
                     */
                    private void showAvatar(UploadAvatar uploadAvatar) {
                        userDetailView.onAvatarUploaded(uploadAvatar);
                    }


                }));
    }

    /**
     * Uploads the file at filePath using the server, path and image key supplied by the caller.
     * Success increments a stored counter and reports the stored user detail; failure shows the
     * error message as a toast.
     */
    public void uploadImage(String filePath, String server, String path, String imgKey) {
        userDetailView.showWaitingDialog();
        addSubscribe(UploadImageApi.postFileData(filePath, server, path, imgKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        onUploadSuccess(s);
                    }

                    private void onUploadSuccess(String s) {
                        // 上传成功后递增 key_avatar_sign 计数
                        int num = PreferenceUtil.getInt("key_avatar_sign", 0);
                        // A missing counter reads as 0, so the first success stores 1.
                        num += 1;
                        PreferenceUtil.putInt("key_avatar_sign", num);
                        // Passes an empty key, unlike the field-edit path which passes the edited
                        // key; the detail is read from preferences, not from the upload result s.
                        userDetailView.onUserDetailUpdated("", PreferenceUtil.getUserDetail());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onUploadError(throwable);
                    }

                    private void onUploadError(Throwable throwable) {
                        userDetailView.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * Applies one edited field to the stored user detail, saves it and emits it. The read, change
     * and save run on the io scheduler, and the view gets the updated detail on the main thread
     * together with the same key.
     */
    private void updateLocalUserInfo(final String key, final String value) {
        Observable
                .create(new Observable.OnSubscribe<UserDetail>() {
                    @Override
                    public void call(Subscriber<? super UserDetail> subscriber) {
                        emitUserDetail(subscriber);
                    }

                    /**
                     * 发射用户详情
                     * @param subscriber
                     */
                    private void emitUserDetail(Subscriber<? super UserDetail> subscriber) {
                        UserDetail userDetail = PreferenceUtil.getUserDetail();
                        // The key code selects the setter: "8" birthday, "2" nickname, "7" site,
                        // "3" sex; any other key saves the detail unchanged but still notifies the
                        // view.
                        switch (key) {
                            case "8":
                                userDetail.setBirthday(value);
                                break;
                            case "2":
                                userDetail.setNickname(value);
                                break;
                            case "7":
                                userDetail.setSite(value);
                                break;
                            case "3":
                                // "1" maps to the male string and any other value to the female
                                // string; value must be non-null here, since equals is called on
                                // it.
                                userDetail.setSex(value.equals("1") ? ResourceUtil.getString(R.string.man) : ResourceUtil.getString(R.string.women));
                                break;
                            default:
                                break;
                        }
                        // Saved before emitting, so the view sees what is stored.
                        PreferenceUtil.saveUserDetail(userDetail);
                        subscriber.onNext(userDetail);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(userDetailView) {
                    @Override
                    public void onNext(Object o) {
                        onLocalUpdated((UserDetail) o);
                    }

                    private void onLocalUpdated(UserDetail userDetail) {
                        userDetailView.onUserDetailUpdated(key, userDetail);
                    }
                });
    }

    /**
     * 更新用户信息
     *
     * @param id
     * @param key
     * @param value
     * @param chk
     */
    public void updateUserInfo(String id, final String key, final String value, String chk) {
        addSubscribe(DataManager
                .updateUserInfo(id, key, value, chk)
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Object>(userDetailView) {
                    @Override
                    public void onNext(Object o) {
                        // The response body is ignored; the key and value that were sent are
                        // applied locally.
                        updateLocalUserInfo(key, value);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Base error handling runs first; a ServerException with code 202 is still
                        // applied locally, while any other error leaves local data as it was.
                        super.onError(t);
                        if (t instanceof ServerException
                                && ((ServerException) t).code == 202) {
                            updateLocalUserInfo(key, value);
                        }
                    }
                }));
    }
}

/*
 * Saves the image at a URL to storage for a PhotoView. Glide loads it at original size,
 * StorageUtils writes it under the URL's MD5 hex plus its extension, the MediaStore gets a gallery
 * entry, and the media scanner is told about the file. The constructor binds presenter and view to
 * each other. savePhoto reports on the main thread through that view: showSaveSuccess with the
 * path, or showToast with the error message.
 */
package fenrelin.com.cctv6.ui.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;

import java.io.FileNotFoundException;

import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.ui.contract.CommentPresenter;
import fenrelin.com.cctv6.ui.views.PhotoView;
import fenrelin.com.cctv6.utils.Md5Utils;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.StorageUtils;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhotoSavePresenter extends RxPresenter implements CommentPresenter {
    private int totalPage = 1;
    PhotoView photoView;

    /**
     * The view is checked with ObjectUtils.requireNonNull before this presenter is handed to it
     * through setPresenter. This means setPresenter is never reached with a null view.
     */
    public PhotoSavePresenter(PhotoView commentView) {
        photoView = ObjectUtils.requireNonNull(commentView);
        photoView.setPresenter(this);
    }

    public void savePhoto(final String url) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // get() blocks the io thread until Glide has the bitmap. A load or write failure
                // skips the gallery and scan steps and ends in onError.
                try {
                    // Integer.MIN_VALUE requests the image in its original size
                    String path = StorageUtils.saveBitmap((Bitmap) Glide.with(BaseApp.getInstance()).load(url).asBitmap().into(Integer.MIN_VALUE, Integer.MIN_VALUE).get(), Md5Utils.md5Hex(url) + StorageUtils.getFileExtension(url));
                    // Only a FileNotFoundException from the gallery insert is swallowed; the saved
                    // path is still emitted.
                    try {
                        MediaStore.Images.Media.insertImage(BaseApp.getInstance().getContentResolver(), path, Md5Utils.md5Hex(url) + StorageUtils.getFileExtension(url), null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    BaseApp.getInstance().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + path)));
                    subscriber.onNext(path);
                } catch (Exception e2) {
                    subscriber.onError(e2);
                }
                // This also runs after onError, but the subscriber's onCompleted is empty, so the
                // view sees only one outcome.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                e.printStackTrace();
                // The raw exception message is shown, and it can be null.
                photoView.showToast(e.getMessage());
            }

            public void onNext(String savePath) {
                onSaved(savePath);
            }

            private void onSaved(String savePath) {
                photoView.showSaveSuccess(savePath);
            }
        });
    }
}

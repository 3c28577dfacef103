/*
 * Downloads an image by URL through Glide and writes it to storage under the MD5 hex of the URL
 * plus the URL's file extension. It then adds the image to the MediaStore and asks the media
 * scanner to index the file. The work runs on the io scheduler and the outcome reaches the view on
 * the main thread: the saved path through onSearchText, or a failure through onResult with code 1
 * and the exception message.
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
import fenrelin.com.cctv6.ui.contract.SearchPresenter;
import fenrelin.com.cctv6.utils.Md5Utils;
import fenrelin.com.cctv6.utils.StorageUtils;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImageSavePresenter extends RxPresenter<SearchPresenter.SearchPresenterCallback> {

    public void saveImage(final String imgUrl) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Glide's get() blocks until the bitmap is ready, which is why this runs on the io
                // scheduler. A failure while loading or saving skips the gallery and scan steps
                // and goes to onError.
                try {
                    // Integer.MIN_VALUE requests the image in its original size
                    String path = StorageUtils.saveBitmap((Bitmap) Glide.with(BaseApp.getInstance()).load(imgUrl).asBitmap().into(Integer.MIN_VALUE, Integer.MIN_VALUE).get(), Md5Utils.md5Hex(imgUrl) + StorageUtils.getFileExtension(imgUrl));
                    // Only a FileNotFoundException from the gallery insert is caught and logged
                    // here. The file is already written, so the path is still emitted.
                    try {
                        MediaStore.Images.Media.insertImage(BaseApp.getInstance().getContentResolver(), path, Md5Utils.md5Hex(imgUrl) + StorageUtils.getFileExtension(imgUrl), null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    BaseApp.getInstance().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + path)));
                    subscriber.onNext(path);
                } catch (Exception e2) {
                    subscriber.onError(e2);
                }
                // This is called after either outcome, but the subscriber below has an empty
                // onCompleted. The view therefore hears only from onNext or onError.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // The exception message may be null, so the view can receive onResult with a null
                // text.
                mView.onResult(e.getMessage(), 1);
            }

            @Override
            public void onNext(String savePath) {
                onSaved(savePath);
            }

            private void onSaved(String savePath) {
                mView.onSearchText(savePath);
            }
        });
    }
}

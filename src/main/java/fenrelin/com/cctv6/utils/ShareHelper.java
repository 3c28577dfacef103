/*
 * Shares a link to WeChat (a single chat or the timeline) or to Weibo. Each share first loads a
 * preview bitmap on an io thread, either from the given URL through Glide or from the bundled
 * share icon. It then builds and sends the platform message on the main thread. Weibo needs a
 * round trip: shareToWeibo stores its WbShareHandler in a static field, and handleWeiboResult
 * later feeds the returned intent to that handler. The outcome is posted as a ShareResultEvent on
 * EventBus and the handler is cleared.
 */
package fenrelin.com.cctv6.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;


import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.bumptech.glide.Glide;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.greenrobot.eventbus.EventBus;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.model.event_bean.ShareResultEvent;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareHelper {
    /**
     * Edge length in pixels of the square thumbnail sent to WeChat.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Set by shareToWeibo, then read and cleared by handleWeiboResult. Only one Weibo share can
     * wait for its result at a time, and a newer share replaces the older handler.
     */
    private static WbShareHandler wbShareHandler;

    /**
     * Sends a web page link with a thumbnail to a single WeChat chat. shareWebpageToTimeline
     * differs in the scene and in printing the error trace.
     */
    public static void shareWebpageToSession(final String url, final String imageUrl, final String title,
            final String description) {
        // The bitmap is loaded on the io scheduler because Glide's get() blocks until the image is
        // ready. It is delivered on the main thread, where the WeChat request is built and sent.
        Observable.create(new Observable.OnSubscribe<Bitmap>() {

            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                loadBitmap(subscriber);
            }

            private void loadBitmap(Subscriber<? super Bitmap> subscriber) {
                Bitmap bitmap = null;
                // An empty image URL, a failed load or a null result all fall back to the bundled
                // share icon, so a bad URL does not end the share.
                if (StringUtils.isEmpty(imageUrl)) {
                    bitmap = BitmapFactoryInstrumentation.decodeResource(BaseApp.getInstance().getResources(),
                            R.drawable.ic_share_cctv6);
                } else {
                    try {
                        // Requests the image at 100 by 100 pixels. Any exception is swallowed, and
                        // the null check below supplies the fallback.
                        bitmap = Glide.with(BaseApp.getInstance()).load(imageUrl).asBitmap().into(100, 100).get();
                    } catch (Exception e) {} // 捕捉异常
                    if (bitmap == null) {
                        bitmap = BitmapFactoryInstrumentation.decodeResource(BaseApp.getInstance().getResources(),
                                R.drawable.ic_share_cctv6);
                    }
                }
                subscriber.onNext(bitmap);
                subscriber.onCompleted();

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {

                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        // Reached when an error reaches the subscriber. Only a failure toast is
                        // shown; no ShareResultEvent is posted for WeChat.
                        ToastUtils.showShortToast(R.string.share_faile);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        sendWebpage(bitmap);
                    }

                    private void sendWebpage(Bitmap bitmap) {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = url;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = title;
                        msg.description = description;
                        // Scales to 150 by 150. compressBitmapToJpeg then keeps this square whole
                        // and recycles it; the loaded source bitmap is not recycled here.
                        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                        msg.thumbData = BitmapUtils.compressBitmapToJpeg(thumb, true);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The id is "webpage" followed by the current time in milliseconds, so two
                        // shares in the same millisecond get equal ids.
                        req.transaction = makeTransactionId("webpage");
                        req.message = msg;
                        // WXSceneSession targets a single chat; the timeline variant uses
                        // WXSceneTimeline.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        BaseApp.getWxApi().sendReq(req);
                    }
                });
    }

    /**
     * Same flow as shareWebpageToSession, but posts to the WeChat timeline and prints the stack
     * trace on failure.
     */
    public static void shareWebpageToTimeline(final String url, final String imageUrl, final String title,
            final String description) {
        Observable.create(new Observable.OnSubscribe<Bitmap>() {

            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                loadBitmap(subscriber);
            }

            private void loadBitmap(Subscriber<? super Bitmap> subscriber) {
                Bitmap bitmap = null;
                if (StringUtils.isEmpty(imageUrl)) {
                    bitmap = BitmapFactoryInstrumentation.decodeResource(BaseApp.getInstance().getResources(),
                            R.drawable.ic_share_cctv6);
                } else {
                    try {
                        bitmap = Glide.with(BaseApp.getInstance()).load(imageUrl).asBitmap().into(100, 100).get();
                    } catch (Exception e) {} // 捕捉异常
                    if (bitmap == null) {
                        bitmap = BitmapFactoryInstrumentation.decodeResource(BaseApp.getInstance().getResources(),
                                R.drawable.ic_share_cctv6);
                    }
                }
                subscriber.onNext(bitmap);
                subscriber.onCompleted();

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {

                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showShortToast(R.string.share_faile);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        sendWebpage(bitmap);
                    }

                    private void sendWebpage(Bitmap bitmap) {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = url;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = title;
                        msg.description = description;
                        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                        msg.thumbData = BitmapUtils.compressBitmapToJpeg(thumb, true);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = makeTransactionId("webpage");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        BaseApp.getWxApi().sendReq(req);
                    }
                });
    }


    /**
     * A null type gives only the millisecond digits.
     */
    private static String makeTransactionId(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * Returns false when no Weibo share is waiting, so the caller can handle the intent some other
     * way. Otherwise the intent goes to the stored handler, which reports through the callback
     * below. The handler is then cleared, so a repeated result returns false.
     */
    public static boolean handleWeiboResult(Intent data) {
        if (wbShareHandler == null) {
            return false;
        }
        wbShareHandler.doResultIntent(data, new WbShareCallback() {

            @Override
            public void onWbShareSuccess() {
                // Success and cancel post a ShareResultEvent on EventBus for any listening screen.
                // Only success and failure also show a toast.
                EventBus.getDefault().post(new ShareResultEvent(true, ShareResultEvent.PLANTFORM_WEIBO));
                ToastUtils.showShortToast(R.string.share_success);
            }

            @Override
            public void onWbShareCancel() {
                EventBus.getDefault().post(new ShareResultEvent(false, ShareResultEvent.PLANTFORM_WEIBO));
            }

            @Override
            public void onWbShareFail() {
                EventBus.getDefault().post(new ShareResultEvent(false, ShareResultEvent.PLANTFORM_WEIXIN));
                ToastUtils.showShortToast(R.string.share_faile);
            }
        });
        wbShareHandler = null;
        return true;
    }

    /**
     * The Activity is needed both for SDK setup and for the share handler. The handler is stored
     * before the image loads, so handleWeiboResult can find it when the Weibo app returns.
     */
    public static void shareToWeibo(Activity activity, final String url, final String imageUrl,
            final String title, final String text) {
        // When AppInstallUtils reports false, an install prompt is shown and the method returns
        // before any SDK setup or handler is created.
        if (!AppInstallUtils.isAppInstalled(BaseApp.getInstance())) {
            ToastUtils.showShortToast(R.string.install_weibo);
            return;
        }
        WbSdk.install(activity, new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "http://www.share-redirect.example/",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        wbShareHandler = new WbShareHandler(activity);
        // registerApp is called right after the handler is created, before sendWeibo calls
        // shareMessage on the main thread.
        wbShareHandler.registerApp();
        Observable.create(new Observable.OnSubscribe<Bitmap>() {

            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                loadBitmap(subscriber);
            }

            private void loadBitmap(Subscriber<? super Bitmap> subscriber) {
                Bitmap bitmap = null;
                if (StringUtils.isEmpty(imageUrl)) {
                    bitmap = BitmapFactoryInstrumentation.decodeResource(BaseApp.getInstance().getResources(),
                            R.drawable.ic_share_cctv6);
                } else {
                    try {
                        bitmap = Glide.with(BaseApp.getInstance()).load(imageUrl).asBitmap().into(100, 100).get();
                    } catch (Exception e) {} // 捕捉异常
                    if (bitmap == null) {
                        bitmap = BitmapFactoryInstrumentation.decodeResource(BaseApp.getInstance().getResources(),
                                R.drawable.ic_share_cctv6);
                    }
                }
                subscriber.onNext(bitmap);
                subscriber.onCompleted();

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {

                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showShortToast(R.string.share_faile);
                        // Unlike the WeChat methods, a Weibo error also posts a failed
                        // ShareResultEvent. The stored handler is left in place.
                        EventBus.getDefault().post(
                                new ShareResultEvent(false, ShareResultEvent.PLANTFORM_WEIBO));
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        sendWeibo(bitmap);
                    }

                    private void sendWeibo(Bitmap bitmap) {
                        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                        TextObject textObject = new TextObject();
                        // The text falls back to the title, and the URL is appended after a space;
                        // e.g. the title "News" with empty text gives "News " followed by the URL.
                        if (StringUtils.isEmpty(text)) {
                            textObject.text = title + " " + url;
                        } else {
                            textObject.text = text + " " + url;
                        }
                        textObject.title = title;
                        textObject.actionUrl = url;
                        weiboMessage.textObject = textObject;
                        ImageObject imageObject = new ImageObject();
                        // The loaded bitmap is attached as it is, without the 150-pixel thumbnail
                        // scaling used for WeChat.
                        imageObject.setImageObject(bitmap);
                        weiboMessage.imageObject = imageObject;
                        wbShareHandler.shareMessage(weiboMessage, false);
                    }
                });
    }


}

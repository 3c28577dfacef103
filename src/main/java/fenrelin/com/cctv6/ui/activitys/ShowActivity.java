/*
 * Shows an image passed in the intent for two seconds, then opens MainActivity and finishes. A
 * two-second Rx timer drives the automatic move. If a router URL was passed, tapping the image
 * cancels that timer and opens PushHandlerActivity with the parsed URL instead. The timer
 * subscription is kept in a field so both the tap handler and onDestroy can cancel it.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;

import java.util.concurrent.TimeUnit;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.utils.StringUtils;
import rx.schedulers.Schedulers;

public class ShowActivity extends AppCompatActivity {

    ImageView thumbView;
    Subscription subscription;
    String bitmapUrl = null;
    String routerUrl = "";

    /**
     * bitmapUrl and routerUrl travel as the "bitmap" and "router" extras, and either may be null.
     */
    public static void start(Context context, String bitmapUrl, String routerUrl) {
        Intent intent = new Intent(context, ShowActivity.class);
        intent.putExtra("bitmap", bitmapUrl);
        intent.putExtra("router", routerUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);

        thumbView = (ImageView) findViewById(R.id.iv_thumb);
        bitmapUrl = getIntent().getStringExtra("bitmap");
        routerUrl = getIntent().getStringExtra("router");
        ImmersionBar.with(this).transparentStatusBar().init();
        // Without a "bitmap" extra nothing is loaded, and the image view keeps whatever the layout
        // gives it.
        if (bitmapUrl != null) {
            Glide.with(this).load(bitmapUrl)
                    .into(thumbView);
        }

        // timer emits a single 0L after two seconds; onNext casts it to Long, and navigateToMain
        // ignores the value.
        subscription = Observable.timer(2L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        navigateToMain((Long) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void navigateToMain(Long o) {
                        // 跳转到主页
                        Intent intent = new Intent(ShowActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
        thumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When StringUtils.isEmpty reports the router empty, the tap does nothing and the
                // timer keeps running.
                if (!StringUtils.isEmpty(routerUrl)) {
                    // Unsubscribing first stops the timer from also starting MainActivity after
                    // this branch has already navigated away.
                    if (subscription != null) {
                        subscription.unsubscribe();
                    }
                    PushHandlerActivity.start(ShowActivity.this, Uri.parse(routerUrl));
                    finish();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending timer so that leaving before two seconds pass does not start
        // MainActivity from a destroyed screen.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}

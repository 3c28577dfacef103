/*
 * Builds an intent for itself, either from a uri or from type and id extras, and adds the new-task
 * flag for contexts that are not activities. On creation it picks one of three sources in order:
 * the intent's data uri, a raw route uri from IntentUtil, or the extras. The main screen is
 * started underneath first when it is not open and no route is present. The uri branch finishes at
 * once; the other two hand off to PushHandlerView, whose presenter is already bound.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;

import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.base.BaseActivity;
import fenrelin.com.cctv6.ui.presenter.PushHandlerPresenter;
import fenrelin.com.cctv6.ui.views.PushHandlerView;
import fenrelin.com.cctv6.utils.IntentUtil;

/**
 * 推送及外部链接的中转页，没有界面。It makes sure the main screen lies beneath the target, opens a
 * route uri, or opens a content by type through PushHandlerView, which finishes this activity.
 * It is the target of the content route too: cctv6://client/content?type=TYPE&arg=..&arg=.. gives
 * ActionRouter's type and args, so a url_router opens its item as a push does.
 */
@Router("client/content")
public class PushHandlerActivity extends BaseActivity<PushHandlerPresenter> {

    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_NEWS_ID = "extra_news_id";
    private static final String EXTRA_STATUS = "extra_status";
    private static final String EXTRA_VIDEOEND_ID = "extra_videoend_id";

    PushHandlerView pushHandlerView;

    /**
     * Overload that forwards to startWithUri.
     */
    public static void start(Context context, Uri uri) {
        startWithUri(context, uri);
    }

    /**
     * Overload that forwards to startWithParams.
     */
    public static void start(Context context, int type, String newsId, String status, String videoend_id) {
        startWithParams(context, type, newsId, status, videoend_id);
    }

    public static void startWithUri(Context context, Uri uri) {
        Intent intent = new Intent(context, PushHandlerActivity.class);
        intent.setData(uri);
        startIntent(context, intent);
    }

    /**
     * type is the content type of ActionRouter (1 article, 2 video, 6 live ...); status and
     * videoend_id are read for a live show only.
     */
    public static void startWithParams(Context context, int type, String newsId, String status, String videoend_id) {
        Intent intent = new Intent(context, PushHandlerActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_NEWS_ID, newsId);
        intent.putExtra(EXTRA_STATUS, status);
        intent.putExtra(EXTRA_VIDEOEND_ID, videoend_id);
        startIntent(context, intent);
    }

    /**
     * 打开内容，modelid 为内容类型，contentid 为内容id
     */
    public static void openContent(Context context, int modelid, String contentid, String status, String videoend_id) {
        // modelid is passed as the type and contentid as the news id.
        startWithParams(context, modelid, contentid, status, videoend_id);
    }

    private static void startIntent(Context context, Intent intent) {
        // A context that is not an activity needs the new-task flag to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean immersionBarEnabled() {
        // No status bar styling, since the page shows nothing.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pushHandlerView = new PushHandlerView(this);
        setContentView(pushHandlerView);
        // The presenter is bound to the view before any openRouter call below.
        mPresenter = new PushHandlerPresenter(pushHandlerView);
        Uri uri = getIntent().getData();
        Uri route = IntentUtil.getRawUri(getIntent());
        // The main screen is started first so that leaving the target returns to it. A route
        // reaches here only with the main screen open, or started by the uri's own pass.
        if (!BaseApp.getInstance().isMainActivityOpen() && route == null) {
            startActivity(new Intent(this, MainActivity.class));
        }
        if (uri != null) {
            // Opened without the app's router callback, which would hand the uri back here while
            // the main screen is not open yet.
            Routers.open(this, uri, null);
            finish();
        } else if (route != null) {
            // type and every arg are read from the route's query, args in order: type=2 with arg=a
            // and arg=b gives openRouter(2, {"a", "b"}).
            pushHandlerView.openRouter(Integer.parseInt(route.getQueryParameter("type")),
                    route.getQueryParameters("arg").toArray(new String[0]));
        } else {
            // A missing type extra gives 0; status and videoend_id are null when they were not
            // set.
            pushHandlerView.openRouter(getIntent().getIntExtra(EXTRA_TYPE, 0),
                    getIntent().getStringExtra(EXTRA_NEWS_ID),
                    getIntent().getStringExtra(EXTRA_STATUS),
                    getIntent().getStringExtra(EXTRA_VIDEOEND_ID));
        }
    }
}

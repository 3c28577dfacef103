/*
 * Opens the comment list for one topic, either through start or through the "client/comments"
 * router path. start packs the topic id, text fields, hot comment count and share data into intent
 * extras. onCreate inflates the layout, binds a CommentPresenter to the CommentListView in it,
 * reads the same extras back and passes them to the view's showTopic. The keys in start and
 * onCreate must stay identical, because a mismatch silently yields null strings or the 0 defaults.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseActivity;
import fenrelin.com.cctv6.ui.presenter.CommentPresenter;
import fenrelin.com.cctv6.ui.views.CommentListView;
import fenrelin.com.cctv6.utils.ShareHelper;

/**
 * 评论列表的页面
 *
 */
@Router("client/comments")
public class CommentListActivity extends BaseActivity<CommentPresenter>{

    CommentListView commentListView;

    /**
     * Each argument becomes one string-keyed extra. The id is stored as a long and the count as an
     * int, which matches the typed getters that onCreate uses.
     */
    public static void start(Context context, long id, String title, String des, String copyfrom, String inputtime,int count, String share_url, String thumb, String share_thumb){
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra("topid_id", id);
        intent.putExtra("key_title", title);
        intent.putExtra("key_des", des);
        intent.putExtra("key_copyfrom", copyfrom);
        intent.putExtra("key_inputtime", inputtime);
        intent.putExtra("key_hot_comment_count", count);
        intent.putExtra("key_share_url", share_url);
        intent.putExtra("key_thumb", thumb);
        intent.putExtra("key_share_thumb", share_thumb);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        commentListView = (CommentListView) findViewById(R.id.comment_list);
        // The presenter is built from the view found just above, so activity_comment_list must
        // contain a CommentListView with id comment_list.
        mPresenter = new CommentPresenter(commentListView);

        Intent intent = getIntent();
        // Missing extras fall back to 0 for the id and the count and to null for every string, for
        // example when the router opens the page without these keys.
        long topid_id = intent.getLongExtra("topid_id", 0);
        String title = intent.getStringExtra("key_title");
        String copy_from = intent.getStringExtra("key_copyfrom");
        String input_time = intent.getStringExtra("key_inputtime");
        int count = intent.getIntExtra("key_hot_comment_count", 0);
        String share_url = intent.getStringExtra("key_share_url");
        String thumb = intent.getStringExtra("key_thumb");
        String share_thumb = intent.getStringExtra("key_share_thumb");
        String des = intent.getStringExtra("key_des");
        commentListView.showTopic(topid_id, title, des, copy_from, input_time, count, share_url, thumb, share_thumb);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent delivered to this running activity is handed to
        // ShareHelper.handleWeiboResult.
        if (ShareHelper.handleWeiboResult(intent)) {
        }
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }
}

/*
 * Hosts a LivePicsCommentView and feeds it the topic id and loop time that newInstance stores as
 * strings. initView wraps the view in a LivePicsCommentPresenter. lazyFetchData parses both
 * strings and starts loading, and shows the empty state when parsing or loading throws. onDestroy
 * calls reloadComments on the view after the base teardown.
 */
package fenrelin.com.cctv6.ui.fragments.live;

import android.os.Bundle;
import android.view.View;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseFragment;
import fenrelin.com.cctv6.ui.presenter.live.LivePicsCommentPresenter;
import fenrelin.com.cctv6.ui.views.live.LivePicsCommentView;

public class LiveCommentFragment extends BaseFragment<LivePicsCommentPresenter> {

    LivePicsCommentView commentView;

    public static LiveCommentFragment newInstance(String topicId, String looperTime) {
        LiveCommentFragment liveCommentFragment = new LiveCommentFragment();
        Bundle args = new Bundle();
        args.putString("key_topic_id", topicId);
        args.putString("key_looper_time", looperTime);
        liveCommentFragment.setArguments(args);
        return liveCommentFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_comment;
    }

    @Override
    protected void initView(View view) {
        commentView = view.findViewById(R.id.live_comment);
        // The presenter holds the view found here, so initView must run before lazyFetchData uses
        // commentView.
        mPresenter = new LivePicsCommentPresenter(commentView);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        Bundle arguments = getArguments();
        String topic_id = arguments.getString("key_topic_id");
        String looperStr = arguments.getString("key_looper_time");
        long topicId = 0L;
        int looperTime = 0;
        // Both values are parsed before loadComments runs. A null or non-numeric argument such as
        // "abc" throws, and the empty view is shown instead.
        try {
            topicId = Long.parseLong(topic_id);
            looperTime = Integer.parseInt(looperStr);
            commentView.loadComments(topicId,looperTime);
        } catch (Exception e) {
            commentView.showEmpty();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        commentView.reloadComments();
    }
}

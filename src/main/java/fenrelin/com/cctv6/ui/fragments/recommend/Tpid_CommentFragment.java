/*
 * Shows a Tpid_CommentView and tells the view whether it is on screen. A TpidCommentPresenter is
 * built around that view in initView. lazyFetchData makes the view load its own data without
 * passing it an id. Visibility changes reported through setUserVisibleHint are forwarded to the
 * view as its hidden flag.
 */
package fenrelin.com.cctv6.ui.fragments.recommend;

import android.os.Bundle;
import android.view.View;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseFragment;
import fenrelin.com.cctv6.presenter.recommend.TpidCommentPresenter;
import fenrelin.com.cctv6.ui.views.recommend.Tpid_CommentView;

public class Tpid_CommentFragment extends BaseFragment<TpidCommentPresenter> {

    Tpid_CommentView commentView;


    public static Tpid_CommentFragment newInstance(String posid) {
        Tpid_CommentFragment tpidFragment = new Tpid_CommentFragment();
        Bundle args = new Bundle();
        args.putString("posid", posid);
        tpidFragment.setArguments(args);
        return tpidFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_tpid_comment;
    }

    @Override
    protected void initView(View view) {
        commentView = (Tpid_CommentView) view.findViewById(R.id.recommend_view);
        mPresenter = new TpidCommentPresenter(commentView);
    }

    /**
     * Unlike the check and star fragments, no posid is passed here; loadData takes no arguments.
     */
    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        commentView.loadData();
    }


    /**
     * Android can call this before the view is created, so commentView may still be null; the null
     * check skips forwarding in that case. The hidden flag is the inverse of the hint: true gives
     * setHidden(false), false gives setHidden(true).
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (commentView != null) {
            if (isVisibleToUser) {
                commentView.setHidden(false);
            } else {
                commentView.setHidden(true);
            }
        }
    }

    @Override
    protected void initEvent() {

    }
}

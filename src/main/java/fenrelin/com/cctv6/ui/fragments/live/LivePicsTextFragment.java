/*
 * Hosts a LivePicsTextView: newInstance stores a content id, a text id and a loop time as strings.
 * initView wraps the view in a LivePicsTextPresenter, and lazyFetchData hands the three strings to
 * loadPics without parsing them. onDestroy calls requestData on the view after the base teardown.
 */
package fenrelin.com.cctv6.ui.fragments.live;

import android.os.Bundle;
import android.view.View;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseFragment;
import fenrelin.com.cctv6.ui.presenter.live.LivePicsTextPresenter;
import fenrelin.com.cctv6.ui.views.live.LivePicsTextView;

public class LivePicsTextFragment extends BaseFragment<LivePicsTextPresenter> {
    LivePicsTextView picsTextView;

    public static LivePicsTextFragment newInstance(String mContentId, String txtId, String looperTime) {
        LivePicsTextFragment fragment = new LivePicsTextFragment();
        Bundle args = new Bundle();
        args.putString("key_contentid", mContentId);
        args.putString("key_txtid", txtId);
        args.putString("key_loopertime", looperTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_livepics;
    }

    @Override
    protected void initView(View view) {
        picsTextView = (LivePicsTextView) view.findViewById(R.id.livepics);
        // The presenter holds the view found here, so initView must run before lazyFetchData uses
        // picsTextView.
        mPresenter = new LivePicsTextPresenter(picsTextView);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        Bundle bundle = getArguments();
        String mContentId= bundle.getString("key_contentid");
        String txtId = bundle.getString("key_txtid");
        String looperTime = bundle.getString("key_loopertime");
        // Values pass through unchecked. A missing argument arrives as null, and nothing here
        // catches an exception from loadPics.
        picsTextView.loadPics(mContentId,txtId,looperTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        picsTextView.requestData();
    }
}

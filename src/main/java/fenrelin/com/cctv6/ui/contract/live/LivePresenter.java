/*
 * Every comment operation takes a Context and a topicId; startPolling adds a looperTime and page,
 * and stopPolling takes no arguments, so the implementing object must track whatever polling is
 * running.
 */
package fenrelin.com.cctv6.ui.contract.live;

import android.content.Context;

import fenrelin.com.cctv6.base.BasePresenter;

/**
 * Adds loading, polling and submitting comments to BasePresenter.
 */
public interface LivePresenter extends BasePresenter {
    void loadComments(Context context, long topicId, String md5, int page);
    void startPolling(Context context, int looperTime, long topicId, int page);
    void stopPolling();
    void submitComment(Context context, long topicId, String comment);
}

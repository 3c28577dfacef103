/*
 * Detail screen presenter: comments are fetched by topic id and page, and comment text is
 * submitted to a topic id.
 */
package fenrelin.com.cctv6.ui.contract;

import android.content.Context;

import fenrelin.com.cctv6.base.BasePresenter;

/**
 * Adds loading and submitting comments to BasePresenter.
 */
public interface DetailPresenter extends BasePresenter {
    void loadComments(Context context, long topicId, int page);
    void submitComment2(Context context, long topicId, String commentContent);
}

/*
 * Activity base that keeps vote state in step across screens. A VoteEventBean arriving through
 * EventBus from a class with a different simple name is matched by content id against the
 * subclass's list. findVoteIdSuccess then receives the position on the main thread. A one-entry
 * cache of the last matched id and position skips the scan while it still fits; otherwise the
 * linear search runs on an io thread.
 */
package fenrelin.com.cctv6.base;

import android.os.Bundle;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import fenrelin.com.cctv6.model.bean.BaseSyncVoteBean;
import fenrelin.com.cctv6.model.bean.VoteEventBean;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.StringUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseSyncVoteActivity<T extends BasePresenter, V extends BaseSyncVoteBean> extends BaseMVPActivity<T> {

    /**
     * Holds at most one entry, since onNext clears the map before each put.
     */
    private HashMap<String, Integer> voteContentId = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoteEvent(VoteEventBean bean) {
        // Events whose fromClass equals this activity's simple name are skipped. A vote value of
        // "1" means voted, and the count string is parsed with Integer.parseInt.
        if (!bean.getFromClass().equals(this.getClass().getSimpleName())) {
            if (null != getTargetDatas() && getTargetDatas().size() > 0) {
                findVotePosition(bean.getContentId(), getTargetDatas(), bean.getVote().equals("1"), Integer.parseInt(bean.getVoteNum()));
            }
        }
    }

    public void findVotePosition(String contentID, List<V> contentList, boolean isVote, int voteNumber) {
        Integer cached = voteContentId.get(contentID);
        // The cached position is used only if it lies inside the list and the item there still has
        // the same content id. A reordered or shortened list therefore falls through to a fresh
        // search.
        if (cached != null && cached < contentList.size() && contentList.get(cached) != null
                && contentID.equals(contentList.get(cached).getContentid())) {
            Logger.logDebug("onMVideoVoteEvent cache onNext");
            findVoteIdSuccess(cached, isVote, voteNumber);
            return;
        }
        Observable
                .create(new Observable.OnSubscribe<Integer>() {
                    @Override
                    public void call(Subscriber<? super Integer> subscriber) {
                        int position = findPosition(contentID, contentList);
                        subscriber.onNext(position);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Logger.logDebug("onMVideoVoteEvent onError e = " + e.getMessage());
                    }

                    @Override
                    public void onNext(Integer position) {
                        // A miss returns -1, which leaves both the cache and the screen untouched.
                        if (position != -1) {
                            Logger.logDebug("onMVideoVoteEvent onNext");
                            voteContentId.clear();
                            voteContentId.put(contentID, position);
                            findVoteIdSuccess(position, isVote, voteNumber);
                        }
                    }
                });
    }

    private int findPosition(String contentId, List<V> voteList) {
        // The index counts every entry, including null items and items with empty content ids,
        // which are never matched. For example, searching "x" in [null, item with id "", item with
        // id "x"] returns 2.
        int tmpPosition = 0;
        for (V bean : voteList) {
            if (bean == null) {
                tmpPosition++;
                continue;
            }

            if (StringUtils.isEmpty(bean.getContentid())) {
                tmpPosition++;
                continue;
            }

            if (contentId.equals(bean.getContentid())) {
                return tmpPosition;
            }
            tmpPosition++;
        }

        return -1;
    }

    protected abstract List<V> getTargetDatas();

    protected abstract void findVoteIdSuccess(int position, boolean isVote, int voteNumber);
}

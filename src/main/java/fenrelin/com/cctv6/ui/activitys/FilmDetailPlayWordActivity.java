/*
 * Detail page for one self-performance word item, built on BaseFilmWordActivity. start passes the
 * item as a serializable extra and initDatas reads it back. initView wraps the item in a one-item
 * PlayWordsAdapter, adds that adapter to dataList, and seeds the praise count and vote state. The
 * item's comment id and content id supply getContentType and getTopicId. updateVote applies a vote
 * result to the item and refreshes the adapter, and praise taps are forwarded to onText.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import fenrelin.com.cctv6.model.bean.FilmDetailBean;
import fenrelin.com.cctv6.ui.adapters.PlayWordsAdapter;

/**
 * 电影详情 - 自演自语详情页
 */
public class FilmDetailPlayWordActivity extends BaseFilmWordActivity implements PlayWordsAdapter.PraiseClickListener {

    private static final String KEY_PLAY_WORD_BEAN = "key_play_word_bean";
    private FilmDetailBean.PlayWordsBean.ListBeanXX playWordsBean;

    public static void start(Context context, FilmDetailBean.PlayWordsBean.ListBeanXX playWordsBean) {
        Intent intent = new Intent(context, FilmDetailPlayWordActivity.class);
        intent.putExtra(KEY_PLAY_WORD_BEAN, playWordsBean);
        context.startActivity(intent);
    }

    @Override
    protected String getContentType() {
        // Both ids fall back to an empty string when no item was passed.
        return playWordsBean == null ? "" : playWordsBean.getCommentid();
    }

    @Override
    protected String getTopicId() {
        return playWordsBean == null ? "" : playWordsBean.getContentid();
    }

    @Override
    protected String getPageName() {
        return "FilmDetailPlayWordActivity";
    }

    @Override
    protected void updateVote(String voteResult) {
        try {
            // The result must parse as an int, otherwise the vote is ignored and nothing changes.
            // "1" raises the count by one and any other number lowers it: a count of 7 becomes 8
            // with "1" and 6 with "0".
            int isVoted = Integer.parseInt(voteResult);
            playWordsBean.setIs_vote(isVoted);
            int voteCount = playWordsBean.getVote_count();
            AtomicInteger num = new AtomicInteger(voteCount);
            if (voteResult.equals("1")) {
                playWordsBean.setVote_count(num.incrementAndGet());
            } else {
                playWordsBean.setVote_count(num.decrementAndGet());
            }
            adapter.notifyDataSetChanged();
        } catch (NumberFormatException e) {
        }
    }

    @Override
    public void initDatas() {
        //获取传递过来的参数
        final Intent intent = getIntent();
        if (intent != null) {
            playWordsBean = (FilmDetailBean.PlayWordsBean.ListBeanXX) intent.getSerializableExtra(KEY_PLAY_WORD_BEAN);
        }
    }

    @Override
    public void initView() {
        // super.initView runs first because tvTitle, dataList and the praise setters used below
        // are inherited.
        super.initView();
        if (tvTitle != null) {
            tvTitle.setText("自演自语");
        }
        if (playWordsBean != null) {
            List<FilmDetailBean.PlayWordsBean.ListBeanXX> list = new ArrayList<>();
            list.add(playWordsBean);
            PlayWordsAdapter wordsAdapter = new PlayWordsAdapter(this, list, true);
            wordsAdapter.setOnPraiseClickListener(this);

            dataList.add(wordsAdapter);

            // The count and the vote flag are ints on this item, so they are turned into strings
            // for the base setters.
            setPraiseNum("" + playWordsBean.getVote_count());
            setContentVote("" + playWordsBean.getIs_vote());
        }
    }

    @Override
    public void onPraise(String word) {
        // Forwards the tapped word to onText with false.
        onText(word, false);
    }

    @Override
    protected void configureRecycledPools() {
        super.configureRecycledPools();
        // viewType 13、14 各缓存一个
        recycledViewPool.setMaxRecycledViews(13, 1);
        recycledViewPool.setMaxRecycledViews(14, 1);
    }
}

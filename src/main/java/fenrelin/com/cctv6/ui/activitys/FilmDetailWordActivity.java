/*
 * Detail page for one expert quick-word item, built on BaseFilmWordActivity. start passes the item
 * as a serializable extra and initDatas reads it back. initView wraps the item in a one-item
 * MasterWordAdapter in dataList and seeds the praise count and vote state. The item's comment id
 * and content id supply getContentType and getTopicId, and updateVote applies a vote result to the
 * item before refreshing the adapter.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import fenrelin.com.cctv6.model.bean.FilmDetailBean;
import fenrelin.com.cctv6.ui.adapters.MasterWordAdapter;

/**
 * 电影详情 - 达人快语详情页
 */
public class FilmDetailWordActivity extends BaseFilmWordActivity implements MasterWordAdapter.OnPraiseListener {

    private static final String KEY_MASTER_WORD_BEAN = "key_master_word_bean";
    private FilmDetailBean.MasterWordsBean masterWordsBean;

    public static void start(Context context, FilmDetailBean.MasterWordsBean masterWordsBean) {
        Intent intent = new Intent(context, FilmDetailWordActivity.class);
        intent.putExtra(KEY_MASTER_WORD_BEAN, masterWordsBean);
        context.startActivity(intent);
    }

    @Override
    protected String getContentType() {
        // Both ids fall back to an empty string when no item was passed.
        return masterWordsBean == null ? "" : masterWordsBean.getCommentid();
    }

    @Override
    protected String getTopicId() {
        return masterWordsBean == null ? "" : masterWordsBean.getContentid();
    }

    @Override
    protected String getPageName() {
        return "FilmDetailWordActivity";
    }

    @Override
    protected void updateVote(String voteResult) {
        // The result is stored as a string without parsing. "1" adds one to the count and any
        // other value subtracts one, so 3 becomes 4 or 2.
        masterWordsBean.setIs_vote(voteResult);
        int voteCount = masterWordsBean.getVote_count();
        AtomicInteger num = new AtomicInteger(voteCount);
        if (voteResult.equals("1")) {
            masterWordsBean.setVote_count(num.incrementAndGet());
        } else {
            masterWordsBean.setVote_count(num.decrementAndGet());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initDatas() {
        //获取传递过来的参数
        final Intent intent = getIntent();
        if (intent != null) {
            masterWordsBean = (FilmDetailBean.MasterWordsBean) intent.getSerializableExtra(KEY_MASTER_WORD_BEAN);
        }
    }

    @Override
    public void initView() {
        super.initView();
        if (tvTitle != null) {
            tvTitle.setText("达人快语");
        }
        if (masterWordsBean != null) {
            List<FilmDetailBean.MasterWordsBean> list = new ArrayList<>();
            list.add(masterWordsBean);
            MasterWordAdapter wordAdapter = new MasterWordAdapter(this, list, true);
            wordAdapter.setOnPraiseClickListener(this);

            dataList.add(wordAdapter);
            setPraiseNum(masterWordsBean.getVote_count() + "");
            // Here the vote state is already a string on the item and is passed unchanged.
            setContentVote(masterWordsBean.getIs_vote());
        }
    }

    @Override
    public void onPraise(String url, String title, String id) {
        // Only the title is forwarded to onText; the url and id are not used.
        onText(title, false);
    }

    @Override
    protected void configureRecycledPools() {
        super.configureRecycledPools();
        // Caps cached views of type 12 at one, on top of the pools the base class configures.
        recycledViewPool.setMaxRecycledViews(12, 1);
    }
}

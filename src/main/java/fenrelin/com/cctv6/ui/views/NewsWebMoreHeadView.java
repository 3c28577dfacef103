/*
 * Header for a news page that shows a related news title above a list of related items. The
 * constructor inflates the layout and sets up the list with a vertical layout manager; setDatas
 * fills in the title and binds a new NewsWebMoreAdapter over the bean's list.
 */
package fenrelin.com.cctv6.ui.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.NewsRelateBean;
import fenrelin.com.cctv6.ui.adapters.NewsWebMoreAdapter;

/**
 * description： 新闻列表的更多新闻View。这个界面显示的是相关推荐的一些省略版新闻。
 */
public class NewsWebMoreHeadView extends LinearLayout {
    /**
     * 标题*/
    private TextView relateTitle;
    /**
     * 相关的新闻列表*/
    private RecyclerView recyclerView;
    /**
     * Made anew on each setDatas call, replacing the one bound before.
     */
    private NewsWebMoreAdapter newsWebMoreAdapter;
    private NewsRelateBean newsWebBean;
    private View baseView;

    public NewsWebMoreHeadView(Context context) {
        this(context,null);
    }

    public NewsWebMoreHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsWebMoreHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root returns this view, so baseView is the header itself.
        baseView = LayoutInflater.from(context).inflate(R.layout.item_news_web_more, this);
        bindViews();
        setupRecyclerView();
    }

    private void bindViews() {
        relateTitle = (TextView) baseView.findViewById(R.id.tv_news_relate_title);
        recyclerView = (RecyclerView) baseView.findViewById(R.id.rc_news_web_more);
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Keeps the nested list from taking focus when it is laid out.
        recyclerView.setFocusable(false);
    }

    /**
     * 加入数据*/
    public void setDatas(NewsRelateBean newsWebBean){
        this.newsWebBean = newsWebBean;
        // An empty title leaves the previous text as it was.
        if(!TextUtils.isEmpty(newsWebBean.getTitle())){
            relateTitle.setText(newsWebBean.getTitle());
        }
        newsWebMoreAdapter = new NewsWebMoreAdapter(getContext(),newsWebBean.getList());
        newsWebMoreAdapter.bindToRecyclerView(recyclerView);
    }
}

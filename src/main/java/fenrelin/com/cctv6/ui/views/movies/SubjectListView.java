/*
 * Shows a list of subject entries in a pull-to-refresh RecyclerView that loads more pages as the
 * user scrolls, and routes item taps to their targets. setPresenter must run before any item is
 * tapped, because it also builds the BaseRouterPresenter that both click handlers call. initView
 * builds the adapter and its custom header and footer, and initEvent turns refresh and load-more
 * gestures into mPresenter.loadPage calls. Results come back through showList, appendList and
 * showNoMoreData, which update the adapter, currentPage and the load-complete flag together.
 */
package fenrelin.com.cctv6.ui.views.movies;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.presenter.BaseRouterPresenter;
import fenrelin.com.cctv6.presenter.contract.movies.BaseView;
import fenrelin.com.cctv6.presenter.movies.SubjectListPresenter;
import fenrelin.com.cctv6.util.ToastUtil;
import fenrelin.com.cctv6.util.ContextUtils;
import fenrelin.com.cctv6.util.ResourceUtils;
import fenrelin.com.cctv6.model.bean.movies.SpecialListBean;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.adapters.SubjectListAdapter;
import fenrelin.com.cctv6.widget.XRefreshView_Footer;
import fenrelin.com.cctv6.widget.XRefreshView_Header;

public class SubjectListView
        extends RootView<SubjectListPresenter>
        implements View.OnClickListener, BaseView {
    private ImageView iv_back;
    private ImageView iv_share;
    private TextView tv_title_text;
    private XRefreshView xf_content;
    private RecyclerView rc_content;

    /**
     * Created in initView. showList replaces its data and appendList adds to it.
     */
    private SubjectListAdapter subjectListAdapter;

    /**
     * This is the page number of the last page loaded. A refresh resets it to 1, and each load-more
     * asks for the next page and raises it by one once that page is appended.
     */
    private int currentPage = 1;
    private BaseRouterPresenter baseRouterPresenter;


    public SubjectListView(Context context) {
        super(context);
    }

    public SubjectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(SubjectListPresenter mPresenter) {
        this.mPresenter = mPresenter;
        // Item taps go through this router, so a tap before setPresenter has run would find it
        // still null.
        baseRouterPresenter = new BaseRouterPresenter(this);
    }

    @Override
    public void showError(ApiException apiE, String errorMsg) {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showToast(String return_msg) {
        ToastUtil.show(return_msg);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_subjectlist_view, this);
    }

    @Override
    protected void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        tv_title_text = (TextView) findViewById(R.id.tv_title_text);

        tv_title_text.setText(ResourceUtils.getString(R.string.subject));

        xf_content = (XRefreshView) findViewById(R.id.xf_content);
        rc_content = (RecyclerView) findViewById(R.id.rc_content);

        // The adapter must exist before it is attached to the RecyclerView and before it receives
        // the footer view.
        subjectListAdapter = new SubjectListAdapter(mContext);
        xf_content.f(true);
        // Lets onLoadMore be triggered when the list reaches its end, so paging does not need a
        // separate pull-up gesture.
        xf_content.setAutoLoadMore(true);
        rc_content.setLayoutManager(new LinearLayoutManager(mContext));
        rc_content.setAdapter(subjectListAdapter);
        // Tells the RecyclerView that its own size does not change when the adapter's contents
        // change.
        rc_content.setHasFixedSize(true);
        xf_content.setCustomHeaderView(new XRefreshView_Header(ContextUtils.getContext(mContext, this)));
        // The load-more footer belongs to the adapter rather than to the XRefreshView.
        subjectListAdapter.setCustomLoadMoreView(new XRefreshView_Footer(mContext));

        xf_content.setMoveForHorizontal(true);

        //刷新完成后头部停留 500 毫秒
        xf_content.setPinnedTime(500);


    }

    @Override
    protected void initEvent() {
        xf_content.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A refresh starts paging again, so the next load-more asks for page 2.
                currentPage = 1;
                mPresenter.loadPage(currentPage);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The page is raised once the page arrives. Right after showList, the first load-more
                // asks for page 2.
                mPresenter.loadPage(currentPage + 1);
            }
        });

        iv_back.setOnClickListener(this);

        subjectListAdapter.setOnItemClickListener(new SubjectListAdapter.SubjectListItemClickListener() {
            @Override
            public void onItemClick(int pos, Object object) {
                // The adapter hands over a plain Object, so this cast expects top-level items to
                // be SpecialListBean.ListBean.
                onListItemClick(pos, (SpecialListBean.ListBean) object);
            }

            @Override
            public void onSubItemClick(SpecialListBean.ListBean.DataBean dataBean) {
                // Sub-items route with the code 9 and whole entries with the code 12. Both pass
                // the item's content id and empty strings for the last two arguments.
                baseRouterPresenter.route(dataBean.getUrl_router(),
                        9, dataBean.getContentid(), "", "");
            }

            public void onListItemClick(int pos, SpecialListBean.ListBean bean) {
                baseRouterPresenter.route(bean.getUrl_router(),
                        12, bean.getContentid(), "", "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                ((Activity) mContext).finish();
                break;
        }
    }


    /**
     * Replaces the whole list with the page just loaded. Clearing the load-complete flag turns
     * load-more back on after an earlier showNoMoreData.
     */
    public void showList(SpecialListBean listEntityList) {
        subjectListAdapter.setDataList(listEntityList.getList());
        xf_content.e();
        xf_content.setLoadComplete(false);
    }

    /**
     * currentPage is raised only here, so a load-more that fails leaves it unchanged and the same
     * page is asked for again. For example, showList sets page 1, the next load-more asks for 2,
     * this sets currentPage to 2, and the next load-more asks for 3.
     */
    public void appendList(SpecialListBean listEntityList) {
        subjectListAdapter.appendDataList(listEntityList.getList());
        currentPage++;
        xf_content.f();
    }

    /**
     * Marking the load as complete stops further load-more calls until showList clears the flag
     * again.
     */
    public void showNoMoreData() {
        xf_content.f();
        xf_content.setLoadComplete(true);
    }

    public void stopRefresh() {
        xf_content.d();
    }
}

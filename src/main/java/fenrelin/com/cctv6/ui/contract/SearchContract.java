/*
 * Search screen callback: stored history records, a hot list, and search results. Failures of the
 * hot list and of the search are each reported through their own error method with text.
 */
package fenrelin.com.cctv6.ui.contract;

import java.util.List;

import fenrelin.com.cctv6.model.bean.CCTV6SearchBean;
import fenrelin.com.cctv6.model.bean.recommend.NewsSearch;
import fenrelin.com.cctv6.model.db.SearchHisRecordBean;

public interface SearchContract {
    interface SearchCallback {
        void onHistoryLoaded(List<SearchHisRecordBean> list);

        void onHotLoaded(List<NewsSearch.DataBean.HotlistBean> list);

        void onSearchLoaded(CCTV6SearchBean bean);

        void onHotError(String error);

        void onSearchError(String error);
    }
}

/*
 * Runs RecommendPresenter.loadRecommendAdapters on a RecommendV5Bean parsed by Gson from
 * hand-written JSON and collects the adapter lists the callback receives. It reduces the first
 * list to each adapter's view type at position 0, so each expected list reads as the sequence of
 * rows the feed would build. The two tests cover the item styles of one news block and the block
 * styles of a whole feed.
 */
package fenrelin.com.cctv6.ui.presenter.recommend;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.AppRun;
import fenrelin.com.cctv6.model.bean.recommend.RecommendV5Bean;
import fenrelin.com.cctv6.ui.views.contract.RecommendContract;

import static org.junit.Assert.assertEquals;

/** The feed's rows: each block style, and each item style of a news block, gives its own adapters, told by their view types. */
@RunWith(RobolectricTestRunner.class)
public class RecommendPresenterTest {

    private List<Integer> viewTypes(String json) {
        RecommendV5Bean bean = new Gson().fromJson(json, RecommendV5Bean.class);
        List<List<DelegateAdapter.Adapter>> got = new ArrayList<>();
        RecommendPresenter presenter = new RecommendPresenter();
        // Only onAdaptersLoaded matters here; the other callbacks are left empty.
        presenter.attachView(new RecommendContract.RecommendCallback() {
            @Override
            public void onRecommendLoaded(RecommendV5Bean cctvHome) {
            }

            @Override
            public void onAdaptersLoaded(List<DelegateAdapter.Adapter> list) {
                got.add(list);
            }

            @Override
            public void onResult(String msg, int resultCode) {
            }

            @Override
            public void onComplete() {
            }
        });
        presenter.loadRecommendAdapters(RuntimeEnvironment.getApplication(), bean, new RecyclerView.RecycledViewPool());
        // The adapters may arrive asynchronously, so the test idles up to 3 seconds. If none
        // arrive, got.get(0) throws.
        AppRun.idleUntil(3000, () -> !got.isEmpty());
        List<Integer> types = new ArrayList<>();
        // Reads position 0 only, so each adapter stands for one row type however many items it
        // holds.
        for (DelegateAdapter.Adapter adapter : got.get(0)) types.add(adapter.getItemViewType(0));
        return types;
    }

    @Test
    public void eachItemStyleOfANewsBlockHasItsRowsAndUnknownStylesNone() {
        StringBuilder items = new StringBuilder();
        // Builds the nine items with styles 1 to 9 and title "t", joined by commas, for example
        // {"style":1,"title":"t"},{"style":2,"title":"t"}.
        for (int style = 1; style <= 9; style++) items.append(style > 1 ? "," : "").append("{\"style\":").append(style).append(",\"title\":\"t\"}");
        List<Integer> types = viewTypes("{\"datalist\":[{\"style\":107,\"title\":\"News\",\"more\":{\"posid\":\"news\"},\"list\":[" + items + "]}]}");
        // After the block's leading 10000, each item's group ends in 10005. Styles 1 to 8 give the
        // eight groups in order: style 5 gives 10008, 10007, 10005 with no type of its own, and
        // style 9 gives nothing. 10004 closes the whole list.
        assertEquals(java.util.Arrays.asList(10000,
                10001, 1, 10006, 10005,
                10008, 2, 10007, 10005,
                3, 10005,
                10001, 4, 10006, 10005,
                10008, 10007, 10005,
                6, 10005,
                10008, 7, 10007, 10005,
                8, 10005,
                10004), types);
    }

    @Test
    public void eachBlockStyleHasItsRowsInDataOrderWithTheFooterLast() {
        // Two items per block show which styles repeat per item and which give one row for the
        // whole list.
        String two = "[{\"title\":\"a\"},{\"title\":\"b\"}]";
        List<Integer> types = viewTypes("{\"datalist\":["
                + "{\"style\":106,\"title\":\"Live\",\"list\":" + two + "},"
                + "{\"style\":100,\"list\":" + two + "},"
                + "{\"style\":101,\"list\":" + two + "},"
                + "{\"style\":102,\"list\":" + two + "},"
                + "{\"style\":103,\"title\":\"Picks\",\"list\":" + two + "},"
                + "{\"style\":104,\"title\":\"Exclusive\",\"list\":" + two + "},"
                + "{\"style\":105,\"title\":\"Videos\",\"list\":" + two + "},"
                + "{\"style\":99,\"list\":" + two + "}]}");
        // Style 106 gives 1060 and 10001 per item, and style 104 gives the same with 1040. Style
        // 103 repeats 10001, 1030, 10006 per item. Styles 100 and 101 give one row each, and 105
        // gives a single 1050 for both items. Style 99 adds nothing, and 10004 comes last.
        assertEquals(java.util.Arrays.asList(
                10000, 1060, 10001, 1060, 10001, 10005,
                100,
                1010,
                102, 10005,
                10000, 10001, 1030, 10006, 10001, 1030, 10006, 10005,
                10000, 1040, 10001, 1040, 10001, 10005,
                10000, 1050, 10005,
                10004), types);
    }
}

/*
 * Drives the search screen through the app as a user would: typing queries, waiting for result
 * rows, opening results and managing history. openSearch reaches Search5Activity from the main
 * screen. type sets the query and presses Done, and rowWith finds a result row by any text inside
 * it. The tests also read the request parameters recorded by AppRun.api() and the search history
 * stored through BaseApp's LiteOrm.
 */
package fenrelin.com.cctv6.search;

import android.app.Activity;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.AppRun;
import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.model.db.SearchHisRecordBean;
import fenrelin.com.cctv6.ui.activitys.DeviceActivity;
import fenrelin.com.cctv6.ui.activitys.MovieDetailActivity;
import fenrelin.com.cctv6.ui.activitys.Search5Activity;
import fenrelin.com.cctv6.ui.activitys.VideoDetailV5Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * This opens the search screen from the main screen's search icon and asserts that it is
     * Search5Activity.
     */
    private static Activity openSearch() throws Exception {
        Activity main = AppRun.startToMain();
        main.findViewById(R.id.iv_search).performClick();
        Activity search = AppRun.next(main);
        assertTrue(search instanceof Search5Activity);
        return search;
    }

    /**
     * Setting the text alone does not search. The Done editor action is what submits the query.
     */
    private static void type(Activity search, String text) {
        EditText et = search.findViewById(R.id.et_search);
        et.setText(text);
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * The walk is depth-first over the view tree and collects the text of every TextView.
     * Non-TextView leaves add nothing.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /**
     * Only the rows the RecyclerView has attached are checked. A row that is off screen and not
     * bound returns null, as does no match.
     */
    private static View rowWith(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i), new ArrayList<>()).contains(text)) return rv.getChildAt(i);
        }
        return null;
    }

    @Test
    public void aTitleFindsTheFilmAndNoMatchShowsTheEmptyState() throws Exception {
        Activity search = openSearch();
        type(search, "Midnight Harbor");
        RecyclerView rv = search.findViewById(R.id.recyclerview);
        assertTrue(AppRun.idleUntil(5000, () -> rowWith(rv, "Midnight Harbor") != null));
        // received maps each endpoint to the parameter maps sent to it. The last entry is the most
        // recent request.
        List<java.util.Map<String, String>> sent = AppRun.api().received.get("cctv6film/cctv6_search");
        assertEquals("Midnight Harbor", sent.get(sent.size() - 1).get("title"));

        type(search, "no such film anywhere");
        assertTrue(AppRun.idleUntil(5000, () -> search.findViewById(R.id.view_empty).getVisibility() == View.VISIBLE));
        // When there are no results, the refresh layout holding the list is hidden and the empty
        // view is shown.
        assertEquals(View.GONE, search.findViewById(R.id.refreshlayout).getVisibility());

        type(search, "Midnight Harbor");
        assertTrue(AppRun.idleUntil(5000, () -> rowWith(rv, "Midnight Harbor") != null));
        // A later successful search must hide the empty view again, not leave it over the list.
        assertEquals("the results are not covered", View.GONE, search.findViewById(R.id.view_empty).getVisibility());
    }

    @Test
    public void aFoundFilmAndAFoundNewsItemOpenTheirPagesByTheirRoutes() throws Exception {
        Activity search = openSearch();
        type(search, "Midnight Harbor");
        RecyclerView rv = search.findViewById(R.id.recyclerview);
        assertTrue(AppRun.idleUntil(5000, () -> rowWith(rv, "Midnight Harbor") != null));
        AppRun.tap(rv, "Midnight Harbor");
        Activity film = AppRun.routed(search);
        assertTrue(film instanceof MovieDetailActivity);
        // The film row opens its detail page with extra_id 9002.
        assertEquals("9002", film.getIntent().getStringExtra("extra_id"));

        // The news item is last in the results. Scrolling there makes the RecyclerView bind its
        // row, so rowWith can find it.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        assertTrue(AppRun.idleUntil(5000, () -> rowWith(rv, "Trailer: Midnight Harbor") != null));
        AppRun.tap(rv, "Trailer: Midnight Harbor");
        Activity video = AppRun.routed(search);
        assertTrue(video instanceof VideoDetailV5Activity);
        // The news row opens the video detail page with extra_id 2002.
        assertEquals("2002", video.getIntent().getStringExtra("extra_id"));
    }

    @Test
    public void historyIsKeptNewestFirstWithoutRepeatsAndCleared() throws Exception {
        Activity search = openSearch();
        RecyclerView rv = search.findViewById(R.id.recyclerview);
        // Paper Kites is searched twice. The check below expects two entries with Paper Kites
        // first, so a repeat moves to the top instead of adding a row.
        for (String q : new String[]{"Paper Kites", "Midnight Harbor", "Paper Kites"}) {
            type(search, q);
            assertTrue(AppRun.idleUntil(5000, () -> rowWith(rv, q) != null));
            Thread.sleep(5);
        }
        ((EditText) search.findViewById(R.id.et_search)).setText("");
        ListView history = search.findViewById(R.id.recyclerview_history);
        assertTrue(AppRun.idleUntil(5000, () -> history.getAdapter() != null && history.getAdapter().getCount() == 2));
        assertEquals("Paper Kites", ((SearchHisRecordBean) history.getAdapter().getItem(0)).getTitle());
        assertEquals("Midnight Harbor", ((SearchHisRecordBean) history.getAdapter().getItem(1)).getTitle());
        View pre = search.findViewById(R.id.view_search_pre);
        // A ListView creates its child rows only when laid out. Measuring and laying out the panel
        // at 1080x1920 by hand makes getChildCount reflect the adapter.
        pre.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pre.layout(0, 0, 1080, 1920);
        assertEquals("both rows are listed", 2, history.getChildCount());
        // The two entries are also in the database, not just in the adapter.
        assertEquals(2, BaseApp.getLiteOrm().query(SearchHisRecordBean.class).size());

        for (int n = 2; n > 0; n--) {
            // Each pass builds a fresh row for position 0 and clicks its delete button, so two
            // passes remove both entries newest first.
            View row = history.getAdapter().getView(0, null, history);
            row.findViewById(R.id.iv_delete).performClick();
            // The condition is never true, so this always waits the full 300 ms for the deletion
            // to take effect.
            AppRun.idleUntil(300, () -> false);
        }
        assertEquals(View.GONE, search.findViewById(R.id.layout_search_history).getVisibility());
        assertTrue(BaseApp.getLiteOrm().query(SearchHisRecordBean.class).isEmpty());
    }

    @Test
    public void theDiagnosticKeywordOpensTheDevicePageWhichSendsItsReport() throws Exception {
        Activity search = openSearch();
        // a phone's WifiManager always answers with its DHCP details; the host's has none until given
        shadowOf((WifiManager) search.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
        ((EditText) search.findViewById(R.id.et_search)).setText("***1905.com***");
        Activity device = AppRun.next(search);
        assertTrue(device instanceof DeviceActivity);
        TextView result = device.findViewById(R.id.tv_result);
        assertTrue(AppRun.idleUntil(5000, () -> result.getText().toString().contains("Device report received")));
        // The device page's report goes to index/error_collection, and its device_type parameter
        // is checked.
        List<java.util.Map<String, String>> sent = AppRun.api().received.get("index/error_collection");
        assertEquals("Android", sent.get(sent.size() - 1).get("device_type"));
    }
}

/*
 * Drives the movie library tab under Robolectric against the app's test API server and checks both
 * the screens and the requests they send. openLibrary switches to the tab, waits for the index and
 * lays it out by hand so that rows far down are bound before the tests click sections, category
 * tags and filter rows. find, all and choice search the laid-out view tree, so they only work
 * after a measure and layout pass. lastQuery reads back the most recent film-list request, because
 * earlier tests in the run share the same server record.
 */
package fenrelin.com.cctv6.library;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import fenrelin.com.cctv6.AppRun;
import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.movies.MoviesStoreList;
import fenrelin.com.cctv6.ui.activitys.MovieDetailActivity;
import fenrelin.com.cctv6.ui.activitys.MovieFilterActivity;
import fenrelin.com.cctv6.ui.adapters.filter.FilterMovieAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 2: the movie index and the filter screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class MovieLibraryTest {

    /** Opens tab 2 and waits for the index list. */
    static RecyclerView openLibrary(Activity main) {
        // The tab click starts the load; the list is looked up under the movies container because
        // rc_content is an id the filter screen uses too.
        main.findViewById(R.id.tab_movies).performClick();
        RecyclerView list = main.findViewById(R.id.movies).findViewById(R.id.rc_content);
        
        // More than one item is required because the adapter holds one item besides the sections
        // (7 sections make 8 items), so a count of 1 means nothing has loaded yet.
        assertTrue("index shown", AppRun.idleUntil(5000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1));
        assertTrue("index not hidden by the loading panel", list.isShown());
        // A manual measure and layout at 1080 by 20000 pixels gives the list room to bind every
        // row, so findViewById and find can reach views deep in the index.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /**
     * Depth-first search that tests the root itself first and returns the first match in child
     * order, or null when nothing in the tree has that type.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theIndexShowsItsSectionsAndAFilmOpensItsDetail() throws Exception {
        Activity main = AppRun.startToMain();
        RecyclerView list = openLibrary(main);
        // Subtracting the one extra item leaves 7 sections.
        assertEquals(7, list.getAdapter().getItemCount() - 1);
        assertEquals("search hint is the first banner's film", "The Lighthouse Keepers",
                ((EditText) main.findViewById(R.id.et_search)).getHint().toString());
        // Takes the first GridView in tree order; clicking its first cell must start
        // MovieDetailActivity with 9001 in the extra_id extra.
        GridView grid = find(list, GridView.class);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        android.content.Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("9001", opened.getStringExtra("extra_id"));
    }

    /** The filter screen's films, once a reload has come. */
    static FilterMovieAdapter films(Activity filter, int atLeast) {
        RecyclerView list = filter.findViewById(R.id.rc_content);
        FilterMovieAdapter adapter = (FilterMovieAdapter) list.getAdapter();
        // The wait's result is ignored, so on a timeout the adapter is returned anyway and the
        // caller's size assertion fails instead.
        AppRun.idleUntil(5000, () -> adapter.getData().size() >= atLeast);
        return adapter;
    }

    /** The last query the app sent for the film list. */
    static Map<String, String> lastQuery() throws Exception {
        // The server records queries per path; if the film-list path was never called, sent is
        // null and this throws a NullPointerException.
        List<Map<String, String>> sent = AppRun.api().received.get("cctv6film");
        return sent.get(sent.size() - 1);
    }

    /** The filter row button with the given text. */
    static RadioButton choice(Activity filter, String text) {
        RecyclerView list = filter.findViewById(R.id.rc_content);
        // Returns the first button, across every RadioGroup in tree order, whose text matches
        // exactly; every child of a row is cast to RadioButton, so a row may hold nothing else.
        for (RadioGroup row : all(list, RadioGroup.class)) {
            for (int i = 0; i < row.getChildCount(); i++) {
                RadioButton b = (RadioButton) row.getChildAt(i);
                if (text.contentEquals(b.getText())) return b;
            }
        }
        throw new AssertionError("no filter " + text);
    }

    /**
     * Like find but collects every match, root first, in depth-first order, and returns an empty
     * list when none match.
     */
    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    @Test
    public void aCategoryOpensTheFilterNarrowedToItAndAnotherRowNarrowsFurther() throws Exception {
        Activity main = AppRun.startToMain();
        RecyclerView list = openLibrary(main);
        // The category tag must open MovieFilterActivity already narrowed, so type 2 is sent and
        // "Comedy" is checked.
        list.findViewById(R.id.tv_tag_2).performClick();
        Activity filter = AppRun.next(main);
        assertTrue(filter instanceof MovieFilterActivity);
        FilterMovieAdapter films = films(filter, 1);
        assertEquals(5, films.getData().size());
        assertEquals("2", lastQuery().get("type"));
        assertTrue(choice(filter, "Comedy").isChecked());

        // Picking a second row adds area 1 while keeping type 2, and pi goes back to 1, so the
        // narrowed list starts again at its first page with 4 films.
        choice(filter, "Domestic").performClick();
        AppRun.idleUntil(5000, () -> films.getData().size() == 4);
        assertEquals(4, films.getData().size());
        Map<String, String> q = lastQuery();
        assertEquals("2", q.get("type"));
        assertEquals("1", q.get("area"));
        assertEquals("1", q.get("pi"));

        RecyclerView grid = filter.findViewById(R.id.rc_content);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 20000);
        // Layout position 1 holds data index 0, so one non-film item sits ahead of the films in
        // this list.
        grid.getLayoutManager().findViewByPosition(1).performClick();
        Activity film = AppRun.routed(filter);
        assertTrue(film instanceof MovieDetailActivity);
        assertEquals(((MoviesStoreList.ListBean) films.getData().get(0)).getContentid(), film.getIntent().getStringExtra("extra_id"));
    }

    @Test
    public void withoutAFilterThePlainListIsPagedAndAllClearsARow() throws Exception {
        Activity main = AppRun.startToMain();
        openLibrary(main);
        main.findViewById(R.id.ll_all).performClick();
        Activity filter = AppRun.next(main);
        FilterMovieAdapter films = films(filter, 1);
        assertEquals(20, films.getData().size());
        Map<String, String> q = lastQuery();
        // Opened from ll_all, the query carries no type, area or year and asks for 20 per page.
        assertFalse(q.containsKey("type") || q.containsKey("area") || q.containsKey("year"));
        assertEquals("20", q.get("ps"));

        RecyclerView list = filter.findViewById(R.id.rc_content);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // At a screen-sized 1920 pixels, scrolling far down reaches the end and loads the next
        // page with pi 2: 20 plus 5 films gives 25.
        list.scrollBy(0, 100000);
        AppRun.idleUntil(5000, () -> films.getData().size() == 25);
        assertEquals(25, films.getData().size());
        assertEquals("2", lastQuery().get("pi"));

        choice(filter, "Thriller").performClick();
        AppRun.idleUntil(5000, () -> films.getData().size() == 5);
        // After "Thriller" narrows the list to 5, "全部" brings back the unfiltered first page of
        // 20. Type is then sent as an empty value rather than left out as in the first query, and
        // the tv_filter label shows "全部".
        choice(filter, "全部").performClick();
        AppRun.idleUntil(5000, () -> films.getData().size() == 20);
        assertEquals(20, films.getData().size());
        assertEquals("", lastQuery().get("type"));
        assertEquals("全部", ((TextView) filter.findViewById(R.id.tv_filter)).getText().toString());
    }
}

/*
 * Checks posting, listing and praising comments on the article, gallery, film, short-video and
 * live-room screens, and login gating before commenting. Each test logs in through Steps, opens a
 * screen, taps its comment control and sends text through the latest dialog. It then waits for the
 * toast and reopens the screen to check that the server returns the comment. RecyclerViews get a
 * fixed measure and layout so that rows exist to inspect, and row() scrolls to a position before
 * reading it.
 */
package fenrelin.com.cctv6.article;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mzule.activityrouter.router.Routers;
import com.sohu.cyan.android.sdk.entity.Comment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import fenrelin.com.cctv6.AppRun;
import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.ui.activitys.AllCommentActivity;
import fenrelin.com.cctv6.ui.activitys.CommentListActivity;
import fenrelin.com.cctv6.ui.activitys.LiveRoomActivity;
import fenrelin.com.cctv6.ui.activitys.LoginActivity;
import fenrelin.com.cctv6.ui.activitys.NewsCommentActivity;
import fenrelin.com.cctv6.ui.activitys.NewsWebActivity;
import fenrelin.com.cctv6.ui.activitys.VideoDetailV5Activity;
import fenrelin.com.cctv6.ui.presenter.ActionRouter;
import fenrelin.com.cctv6.utils.ResourceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Comments through the comment service stand-in, on the screens that have them. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    private static BaseQuickAdapter articleList(Activity article) {
        return (BaseQuickAdapter) ((RecyclerView) article.findViewById(R.id.rc_news_web_content)).getAdapter();
    }

    /** Lays the list out tall enough that every row has a view. */
    private static void layOut(RecyclerView list) {
        // A list is given rows only after it is measured and laid out. An exact 1080x20000 size is
        // tall enough for every row here, so findViewById can reach them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** The row at the position, scrolled onto the screen. */
    private static View row(RecyclerView list, int position) {
        // Scrolls first so the position has a bound holder, then waits up to 2 s for it; the last
        // line relies on the holder appearing in that time.
        list.scrollToPosition(position);
        AppRun.idleUntil(2000, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the text of a view found under a given view; the overload below does the same from an
     * activity.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void anArticleCommentIsPostedAndListsUnderTheArticleAndInItsCommentList() throws Exception {
        Activity main = AppRun.startToMain();
        Steps.logIn();
        Activity article = ArticleTest.openArticle(main, "1007");
        article.findViewById(R.id.tv_mvideo_comment_show).performClick();
        Steps.sendComment("A fine report");
        assertTrue(AppRun.idleUntil(3000, () -> "评论成功,正在审核".equals(Steps.toast())));

        Activity again = ArticleTest.openArticle(main, "1007");
        BaseQuickAdapter list = articleList(again);
        assertTrue(AppRun.idleUntil(3000, () -> list.getData().size() == 1));
        assertEquals("A fine report", ((Comment) list.getData().get(0)).content);
        // The comment count in the bottom bar matches the one listed comment.
        assertEquals("1", text(again, R.id.tv_news_comment_num));

        // the count opens the article's comment list
        again.findViewById(R.id.tv_news_comment_num).performClick();
        Activity comments = AppRun.next(again);
        assertTrue(comments instanceof NewsCommentActivity);
        RecyclerView rc = comments.findViewById(R.id.rc_content);
        // Layout runs inside the poll because the adapter may receive its rows after the first
        // pass.
        assertTrue(AppRun.idleUntil(3000, () -> {
            layOut(rc);
            return rc.findViewById(R.id.tv_comment) != null;
        }));
        assertEquals("A fine report", text(rc, R.id.tv_comment));
    }

    @Test
    public void aLoggedOutUserIsSentToLoginAndAnEmptyCommentIsRefused() throws Exception {
        Activity main = AppRun.startToMain();
        Activity article = ArticleTest.openArticle(main, "1009");
        article.findViewById(R.id.tv_mvideo_comment_show).performClick();
        // Logged out, the tap starts LoginActivity instead of opening the comment dialog.
        assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        Dialog shown = ShadowDialog.getLatestDialog();
        // Passes whether no dialog was ever shown or the latest one is not the comment dialog.
        assertTrue("no comment dialog", shown == null || shown.findViewById(R.id.et_comments) == null);

        Steps.logIn();
        article.findViewById(R.id.tv_mvideo_comment_show).performClick();
        // Whitespace-only text counts as empty: the input_not_null toast appears and the dialog
        // stays open.
        Steps.sendComment("   ");
        assertEquals(ResourceUtil.getString(R.string.input_not_null), Steps.toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Lets any request that might have been sent arrive before reopening; zero comments then
        // shows nothing was posted.
        AppRun.idleUntil(500, () -> false);
        Activity again = ArticleTest.openArticle(main, "1009");
        AppRun.idleUntil(1000, () -> false);
        assertEquals(0, articleList(again).getData().size());
    }

    @Test
    public void theCommentsRouteAsksForLoginFirst() throws Exception {
        Activity main = AppRun.startToMain();
        // The same route is opened twice: once logged out, which leads to login, and once logged
        // in, which leads to the comment list.
        Routers.open(main, "cctv6://client/comments");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Steps.logIn();
        Routers.open(main, "cctv6://client/comments");
        assertEquals(CommentListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGalleryCommentListsInTheCommentList() throws Exception {
        Activity main = AppRun.startToMain();
        Steps.logIn();
        RootView root = (RootView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // Type 4 opens the gallery for 4002 through the router, as the feed would.
        new ActionRouter(root).dispatch("", 4, "4002");
        assertTrue(AppRun.idleUntil(5000, () -> shadowOf(main).peekNextStartedActivity() != null));
        Activity gallery = AppRun.next(main);
        // Gives the gallery half a second to load before its write-comment control is tapped.
        AppRun.idleUntil(500, () -> false);
        gallery.findViewById(R.id.et_write_comment).performClick();
        Steps.sendComment("Lovely stills");
        assertTrue(AppRun.idleUntil(3000, () -> ResourceUtil.getString(R.string.submit_success_checking).equals(Steps.toast())));

        // The message control opens CommentListActivity for the gallery.
        gallery.findViewById(R.id.ll_message).performClick();
        Activity list = AppRun.next(gallery);
        assertTrue(list instanceof CommentListActivity);
        RecyclerView rc = list.findViewById(R.id.rc_content);
        assertTrue(AppRun.idleUntil(3000, () -> {
            layOut(rc);
            return rc.findViewById(R.id.tv_comment) != null;
        }));
        assertEquals("Lovely stills", text(rc, R.id.tv_comment));
    }

    @Test
    public void aPraiseRaisesTheCountOnce() throws Exception {
        Activity main = AppRun.startToMain();
        Steps.logIn();
        Activity article = ArticleTest.openArticle(main, "1006");
        article.findViewById(R.id.tv_mvideo_comment_show).performClick();
        Steps.sendComment("Worth a praise");
        AppRun.idleUntil(500, () -> false);

        Activity again = ArticleTest.openArticle(main, "1006");
        BaseQuickAdapter list = articleList(again);
        assertTrue(AppRun.idleUntil(3000, () -> list.getData().size() == 1));
        RecyclerView rc = again.findViewById(R.id.rc_news_web_content);
        // The first comment's adapter position comes right after the header rows, so the header
        // count is that position.
        int first = list.getHeaderLayoutCount();
        // The first tap posts a praise and raises the count to 1.
        row(rc, first).findViewById(R.id.iv_mvideo_comment_vote).performClick();
        assertTrue(AppRun.idleUntil(3000, () -> "点赞成功".equals(Steps.toast())));
        assertEquals("1", text(row(rc, first), R.id.tv_mvideo_comment_vote_value));
        // A second tap is refused with the already-praised toast, and the count stays at 1.
        row(rc, first).findViewById(R.id.iv_mvideo_comment_vote).performClick();
        assertEquals("您已点过赞", Steps.toast());
        assertEquals("1", text(row(rc, first), R.id.tv_mvideo_comment_vote_value));

        // the comment service keeps the one praise
        Activity third = ArticleTest.openArticle(main, "1006");
        assertTrue(AppRun.idleUntil(3000, () -> articleList(third).getData().size() == 1));
        // A freshly fetched copy of the comment carries support_count 1, so the server kept
        // exactly one praise.
        assertEquals(1, ((Comment) articleList(third).getData().get(0)).support_count);
    }

    @Test
    public void aFilmCommentIsPostedAndListsInAllComments() throws Exception {
        Activity main = AppRun.startToMain();
        Steps.logIn();
        // 59001 is the film id used for both opens, so the second open lists the comment just
        // posted.
        AllCommentActivity.start(main, "59001");
        Activity all = AppRun.next(main);
        AppRun.idleUntil(1000, () -> false);
        all.findViewById(R.id.tv_comment).performClick();
        Steps.sendComment("Seen it twice");
        assertTrue(AppRun.idleUntil(3000, () -> "评论成功，正在审核".equals(Steps.toast())));

        AllCommentActivity.start(main, "59001");
        Activity again = AppRun.next(main);
        RecyclerView rc = again.findViewById(R.id.recyclerview);
        assertTrue(AppRun.idleUntil(3000, () -> rc.getAdapter().getItemCount() == 1));
        layOut(rc);
        assertEquals("Seen it twice", text(rc, R.id.tv_comment));
    }

    private static Activity openVideo(Activity from, String id) {
        // Starts the video screen with the id, "Pos/news" and an empty string, then waits until
        // the pager has its two pages.
        VideoDetailV5Activity.start(from, id, "Pos/news", "");
        Activity video = AppRun.next(from);
        ViewPager pager = video.findViewById(R.id.viewpager);
        assertTrue(AppRun.idleUntil(5000, () -> pager.getChildCount() == 2));
        return video;
    }

    private static RecyclerView videoComments(Activity video) {
        ViewPager pager = video.findViewById(R.id.viewpager);
        // Selects the comment page and takes the pager's second child, relying on the child order
        // matching the page order.
        pager.setCurrentItem(1);
        return pager.getChildAt(1).findViewById(R.id.recyclerview);
    }

    @Test
    public void aVideoCommentListsOnTheCommentTabAndItsPraiseToggles() throws Exception {
        Activity main = AppRun.startToMain();
        Steps.logIn();
        Activity video = openVideo(main, "2003");
        video.findViewById(R.id.tv_comment).performClick();
        Steps.sendComment("Great stunts");
        assertTrue(AppRun.idleUntil(3000, () -> "评论成功，正在审核".equals(Steps.toast())));

        Activity again = openVideo(main, "2003");
        RecyclerView rc = videoComments(again);
        assertTrue(AppRun.idleUntil(5000, () -> rc.getAdapter() != null && rc.getAdapter().getItemCount() == 1));
        assertEquals("Great stunts", text(row(rc, 0), R.id.tv_comment));
        assertEquals("1", text(again, R.id.tv_comment_num));

        // a praise raises the count by one, a second tap takes it back
        row(rc, 0).findViewById(R.id.tv_praise_num).performClick();
        // The praise count toggles: one tap shows "1", and a second tap takes it back to an empty
        // text rather than "0".
        assertTrue(AppRun.idleUntil(3000, () -> "1".equals(text(row(rc, 0), R.id.tv_praise_num))));
        row(rc, 0).findViewById(R.id.tv_praise_num).performClick();
        assertTrue(AppRun.idleUntil(3000, () -> "".equals(text(row(rc, 0), R.id.tv_praise_num))));
    }

    private static Activity openLive(Activity from) {
        // The room 6001 is ready once the pager has an adapter and both of its pages as children.
        LiveRoomActivity.startLive(from, "6001");
        Activity room = AppRun.next(from);
        ViewPager pager = room.findViewById(R.id.viewpager);
        assertTrue(AppRun.idleUntil(5000, () -> pager.getAdapter() != null && pager.getChildCount() == 2));
        return room;
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp") // a phone's height: the room's video, tabs and comment bar leave room for the list
    public void aLiveCommentListsOnTheRoomsCommentTab() throws Exception {
        Activity main = AppRun.startToMain();
        Steps.logIn();
        Activity room = openLive(main);
        AppRun.idleUntil(500, () -> false);
        room.findViewById(R.id.tv_comment_show).performClick();
        Steps.sendComment("Lovely dresses");
        assertTrue(AppRun.idleUntil(3000, () -> ResourceUtil.getString(R.string.submit_success_checking).equals(Steps.toast())));

        Activity again = openLive(main);
        ViewPager pager = again.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        RecyclerView rc = pager.getChildAt(1).findViewById(R.id.rc_content);
        assertTrue(AppRun.idleUntil(5000, () -> rc.getAdapter() != null && rc.getAdapter().getItemCount() == 1));
        // The user's own comment is shown in the from-me content view.
        assertEquals("Lovely dresses", text(row(rc, 0), R.id.tv_comment_content_from_me));
    }
}

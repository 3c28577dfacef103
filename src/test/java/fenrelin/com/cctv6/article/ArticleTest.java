/*
 * Opens the feed's pages through the same router the feed uses and checks what each page shows.
 * Types 1, 4, 13, 12 and 2 start the article, gallery, web page, subject and short-video screens,
 * as the instanceof checks show. openArticle and articleList are package-visible, and CommentTest
 * reuses them. The web view tests take the shadow's WebViewClient and feed it URLs directly, then
 * check which activity was started or what was loaded in place. A shared server item's vote count
 * is changed for one test and restored in a finally block.
 */
package fenrelin.com.cctv6.article;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.net.URLEncoder;
import java.util.Arrays;

import fenrelin.com.cctv6.AppRun;
import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.ui.activitys.LoginActivity;
import fenrelin.com.cctv6.ui.activitys.MainActivity;
import fenrelin.com.cctv6.ui.activitys.NewsWebActivity;
import fenrelin.com.cctv6.ui.activitys.PhotoActivity;
import fenrelin.com.cctv6.ui.activitys.SimplePhotoActivity;
import fenrelin.com.cctv6.ui.activitys.SubjectWebActivity;
import fenrelin.com.cctv6.ui.activitys.VideoDetailV5Activity;
import fenrelin.com.cctv6.ui.activitys.WebActivity;
import fenrelin.com.cctv6.ui.presenter.ActionRouter;
import fenrelin.com.cctv6.widget.player.ShortVideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Article, gallery, web, subject and short-video pages, opened as the feed's router opens them. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    /**
     * Holds the main screen the current test started; open and several tests assign it.
     */
    private Activity main;

    /** Opens a feed item of the given type the way the feed's ActionRouter does, and returns the page it starts. */
    private Activity open(int type, String... args) throws Exception {
        // Each call starts a fresh main screen; the RootView that ActionRouter needs is the first
        // child of the content frame.
        main = AppRun.startToMain();
        RootView root = (RootView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        new ActionRouter(root).dispatch("", type, args);
        // Waits up to 5 s, since the router can start the page only after an asynchronous step;
        // the message names the type that failed.
        assertTrue("type " + type + " opened a page", AppRun.idleUntil(5000, () -> shadowOf(main).peekNextStartedActivity() != null));
        return AppRun.next(main);
    }

    /**
     * The article screen is a single list: the article and its related news sit in the adapter's
     * header, and the comments are its data rows.
     */
    private static BaseQuickAdapter articleList(Activity article) {
        return (BaseQuickAdapter) ((RecyclerView) article.findViewById(R.id.rc_news_web_content)).getAdapter();
    }

    /**
     * Starts the article directly, not through the router. It returns only once the header holds
     * two children, the article block and the related news.
     */
    static NewsWebActivity openArticle(Activity from, String id) {
        NewsWebActivity.start(from, "", id);
        NewsWebActivity article = (NewsWebActivity) AppRun.next(from);
        BaseQuickAdapter list = articleList(article);
        // the article header first, then the related news under it
        assertTrue(AppRun.idleUntil(5000, () -> list.getHeaderLayoutCount() > 0 && list.getHeaderLayout().getChildCount() == 2));
        return article;
    }

    /**
     * The web view lives inside the list's header layout, so it is looked up there and not from
     * the activity root.
     */
    private static WebView articleWeb(Activity article) {
        return articleList(article).getHeaderLayout().findViewById(R.id.wb_content);
    }

    @Test
    public void anArticleShowsInItsWebViewWithRelatedNewsAndVotes() throws Exception {
        Activity article = open(1, "1001");
        assertTrue(article instanceof NewsWebActivity);
        BaseQuickAdapter list = articleList(article);
        assertTrue(AppRun.idleUntil(5000, () -> list.getHeaderLayoutCount() > 0 && list.getHeaderLayout().getChildCount() == 2));
        // An article page is served at the server's base URL plus page?id=<id>, here page?id=1001.
        assertEquals(AppRun.api().url() + "page?id=1001", shadowOf(articleWeb(article)).getLastLoadedUrl());
        assertEquals("Festival opens with a restored classic", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView related = list.getHeaderLayout().findViewById(R.id.rc_news_web_more);
        assertTrue(related.getAdapter().getItemCount() > 0);
        // The vote count comes from a separate reply, so it is polled until it reads 12.
        assertTrue(AppRun.idleUntil(3000, () -> "12".equals(((TextView) article.findViewById(R.id.tv_news_vote_num)).getText().toString())));
    }

    @Test
    public void theArticleWebViewOpensImagesAppLinksAndOtherPages() throws Exception {
        main = AppRun.startToMain();
        Activity article = openArticle(main, "1001");
        WebView web = articleWeb(article);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String page = shadowOf(web).getLastLoadedUrl();
        // Reports a page start for the page already loaded, as a real load would, before the
        // overrides below are tried against it.
        client.onPageStarted(web, page, null);

        // an image of the article: the photo viewer with every image, at the one tapped
        String images = "{\"select\":1,\"images\":[{\"url\":\"//img.example/a.png\"},{\"url\":\"http://img.example/b.png\"}]}";
        // The JSON is URL-encoded into the images query parameter; true means the client handled
        // the URL itself.
        assertTrue(client.shouldOverrideUrlLoading(web, "cctv6://news/image-preview/?images=" + URLEncoder.encode(images, "UTF-8")));
        Intent photo = shadowOf(article).getNextStartedActivity();
        assertEquals(SimplePhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertTrue(photo.getExtras().toString().contains("http://img.example/a.png"));

        // a link with the app's scheme goes through the router
        client.shouldOverrideUrlLoading(web, "cctv6://client/login");
        assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());

        // another page opens in the web page screen; the same page loads in place
        client.shouldOverrideUrlLoading(web, AppRun.api().url() + "other?id=2");
        assertEquals(WebActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        // Same page with only a fragment added: no activity starts, and the web view loads the new
        // URL in place.
        client.shouldOverrideUrlLoading(web, page + "#part");
        assertEquals(null, shadowOf(article).getNextStartedActivity());
        assertEquals(page + "#part", shadowOf(web).getLastLoadedUrl());

        // the page asks for fullscreen: the title bar goes away
        client.shouldOverrideUrlLoading(web, "js://webview?fullscreen=1");
        assertEquals(View.GONE, ((Toolbar) article.findViewById(R.id.toolbar)).getVisibility());

        // a phone or mail link has no path: it is taken like another page, not a crash
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4006001905"));
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:desk@example.com"));
    }

    @Test
    public void aPraiseOnACountPast9999KeepsItCapped() throws Exception {
        // Finds item 1002 in the server's shared content data; item stays null if that id is
        // missing.
        JsonObject item = null;
        for (JsonElement e : AppRun.api().object("content").getAsJsonArray("items")) {
            if ("1002".equals(e.getAsJsonObject().get("id").getAsString())) item = e.getAsJsonObject();
        }
        // The original element is kept so the finally block can put it back for the tests that
        // follow.
        JsonElement saved = item.get("vote_count");
        item.addProperty("vote_count", 12345);
        try {
            Steps.logIn();
            main = AppRun.startToMain();
            Activity article = openArticle(main, "1002");
            // the article's comment list shows its praise count capped, and takes a praise
            article.findViewById(R.id.tv_news_comment_num).performClick();
            Activity comments = AppRun.next(article);
            TextView num = comments.findViewById(R.id.tv_news_vote_num);
            // 12345 is above 9999, so the count shows as "9999+".
            assertTrue(AppRun.idleUntil(3000, () -> "9999+".equals(num.getText().toString())));
            num.performClick();
            // A praise is seen through the compound drawable turning into the selected praise
            // icon; the text stays capped and no toast appears.
            assertTrue(AppRun.idleUntil(5000, () ->
                    shadowOf(num.getCompoundDrawables()[0]).getCreatedFromResId() == R.drawable.bottom_ic_praise_selected));
            assertEquals("9999+", num.getText().toString());
            assertEquals(null, Steps.toast());
        } finally {
            item.add("vote_count", saved);
        }
    }

    @Test
    public void backFromAnArticleReturnsToTheMainScreen() throws Exception {
        main = AppRun.startToMain();
        Activity article = openArticle(main, "1002");
        article.findViewById(R.id.iv_left).performClick();
        // The back icon explicitly starts MainActivity and finishes the article, so the article is
        // not simply popped off the stack.
        assertEquals(MainActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        assertTrue(article.isFinishing());
    }

    @Test
    public void aGalleryShowsItsPictures() throws Exception {
        Activity gallery = open(4, "4001");
        assertTrue(gallery instanceof PhotoActivity);
        assertEquals(4, ((android.support.v4.view.ViewPager) gallery.findViewById(R.id.vp_content)).getAdapter().getCount());
        // The title reads current page over total: page 1 of the 4 pictures gives "1/4".
        assertEquals("1/4", ((TextView) gallery.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Arrivals", ((TextView) gallery.findViewById(R.id.tv_photo_title)).getText().toString());
    }

    @Test
    public void aLinkOpensTheWebPageScreen() throws Exception {
        String url = AppRun.api().url() + "page?id=1003";
        // The arguments are the URL twice, then "A page", which the title shows, then "About it"
        // and an empty string.
        Activity web = open(13, url, url, "A page", "About it", "");
        assertTrue(web instanceof WebActivity);
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.wb_content)).getLastLoadedUrl());
        assertEquals("A page", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // a link page takes no comments: its comment bar goes once the page has loaded
        WebView view = web.findViewById(R.id.wb_content);
        // A progress of 100 stands for a finished load, which is the point where the comment bar
        // is hidden.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, web.findViewById(R.id.ll_root_comment).getVisibility());
    }

    @Test
    public void aSubjectOpensItsPageWithItsTitle() throws Exception {
        Activity subject = open(12, "1201");
        assertTrue(subject instanceof SubjectWebActivity);
        assertEquals(AppRun.api().url() + "page?id=1201", shadowOf((WebView) subject.findViewById(R.id.wb_content)).getLastLoadedUrl());
        assertEquals("Summer classics", ((TextView) subject.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aShortVideoPlaysWithItsInfoAndComments() throws Exception {
        Activity video = open(2, "2001");
        assertTrue(video instanceof VideoDetailV5Activity);
        ShortVideoPlayer player = video.findViewById(R.id.player);
        String file = AppRun.api().url() + "files/video/2001.mp4";
        // The player's URL is set asynchronously, so it is polled.
        assertTrue(AppRun.idleUntil(5000, () -> file.equals(player.getmUrl())));
        android.support.v4.view.ViewPager pager = video.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        RecyclerView info = pager.getChildAt(0).findViewById(R.id.recyclerview);
        // More than one item is needed: the intro plus at least one related video.
        assertTrue("intro and related videos", AppRun.idleUntil(5000, () -> info.getAdapter() != null && info.getAdapter().getItemCount() > 1));
        assertEquals("40", ((TextView) video.findViewById(R.id.tv_praise_num)).getText().toString());
        assertNotNull(AppRun.api().received.get("video/relatenews"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the gallery entry decodes the saved file with ImageDecoder
    public void anArticleImageIsSavedFromThePhotoViewer() throws Exception {
        main = AppRun.startToMain();
        String image = AppRun.api().url() + "files/img/land1.png";
        // A single-image list, opened at index 0 with null for the last argument.
        SimplePhotoActivity.start(main, new java.util.ArrayList<>(Arrays.asList(image)), 0, null);
        Activity photo = AppRun.next(main);
        assertEquals("1/1", ((TextView) photo.findViewById(R.id.tv_page)).getText().toString());
        photo.findViewById(R.id.iv_download).performClick();
        assertTrue(AppRun.idleUntil(5000, () -> "保存成功".equals(Steps.toast())));
        // The saved file is named by the MD5 hex of the image URL plus ".png", inside the app
        // directory.
        java.io.File saved = new java.io.File(fenrelin.com.cctv6.utils.StorageUtils.getAppDir(),
                fenrelin.com.cctv6.utils.Md5Utils.md5Hex(image) + ".png");
        assertTrue(saved.length() > 0);
    }
}

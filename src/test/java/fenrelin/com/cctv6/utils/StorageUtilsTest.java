/*
 * Checks how StorageUtils.getFileExtension reads an extension, dot included, from a URL: only the
 * last path segment counts, a query or fragment is stripped first, and a null URL or a segment
 * without a dot gives an empty string.
 */
package fenrelin.com.cctv6.utils;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageUtilsTest {

    @Test
    public void extensionComesFromTheLastPathSegmentWithoutQuery() {
        assertEquals(".jpg", StorageUtils.getFileExtension("http://img.example/a/b/poster.jpg"));
        assertEquals(".png", StorageUtils.getFileExtension("http://img.example/splash.png?w=720&v=2"));
        assertEquals(".gif", StorageUtils.getFileExtension("http://img.example/x.gif#top"));
        // The dot in v1.2 sits in an earlier segment, so it must not be taken as an extension.
        assertEquals("", StorageUtils.getFileExtension("http://img.example/v1.2/poster"));
        assertEquals("", StorageUtils.getFileExtension(null));
    }
}

/*
 * Checks CacheManager.sizeOf against a real directory tree built in a JUnit temporary folder. Byte
 * counts must add up across nested subdirectories, and a path that does not exist must report zero
 * instead of failing.
 */
package fenrelin.com.cctv6.utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

public class CacheManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void write(File file, int length) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[length]);
        out.close();
    }

    @Test
    public void cacheSizeCountsEveryFileBelowTheDirectory() throws Exception {
        File dir = folder.newFolder("image_cache");
        write(new File(dir, "a.0"), 300);
        File sub = new File(dir, "journal");
        sub.mkdirs();
        write(new File(sub, "b.0"), 1024);
        // 300 bytes in the top file plus 1024 in the nested one gives 1324, so files in
        // subdirectories must be counted.
        assertEquals(1324, CacheManager.sizeOf(dir));
        assertEquals(0, CacheManager.sizeOf(new File(dir, "absent")));
    }
}

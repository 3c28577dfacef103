/*
 * Checks Md5Utils against known MD5 digests: a text hash is the 32-character lower-case hex digest
 * of the string's UTF-8 bytes, a file's hash equals the hash of the same bytes as text, and a
 * missing file yields null instead of an exception.
 */
package fenrelin.com.cctv6.utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class Md5UtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void textHashIsLowerCaseHexOfUtf8Bytes() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5Hex("abc"));
        // Empty input is hashed, not rejected; this is MD5 of zero bytes.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Utils.md5Hex(""));
    }

    @Test
    public void fileHashIsHashOfItsContent() throws Exception {
        File file = folder.newFile("update.apk");
        FileOutputStream out = new FileOutputStream(file);
        out.write("abc".getBytes("UTF-8"));
        out.close();
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.fileMd5(file));
    }

    @Test
    public void missingFileHasNoHash() {
        assertNull(Md5Utils.fileMd5(new File(folder.getRoot(), "absent.apk")));
    }
}

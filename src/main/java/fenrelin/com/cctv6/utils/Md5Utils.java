/*
 * Computes MD5 digests of strings and of file contents and renders the 16 digest bytes as 32
 * lower-case hex characters.
 */
package fenrelin.com.cctv6.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex digits.
 */
public class Md5Utils {

    /**
     * Index n holds the hex digit for the 4-bit value n, as used by toHex.
     */
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * MD5 of the UTF-8 bytes of text. A null text is hashed as "".
     */
    public static String md5Hex(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest((text == null ? "" : text).getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform must provide MD5 and UTF-8, so this branch is not reached in
            // practice.
            throw new IllegalStateException(e);
        }
    }

    /**
     * MD5 of the file's content, or null when the file is missing or cannot be read.
     */
    public static String fileMd5(File file) {
        // A directory counts as missing, because isFile is false for it.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reading in 8 KB chunks keeps memory use flat however large the file is.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Only the first read bytes are fed in, because the last chunk usually fills only
                // part of the buffer.
                digest.update(buffer, 0, read);
            }
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // For byte 0xA5 (-91 as a Java byte), the shift sign-extends to 0xFFFFFFFA and the
            // mask leaves 10, giving 'a'. The low nibble 5 gives '5', so the pair is "a5".
            chars[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}

/*
 * Gets a signature string for an APK file and for the installed copy of the running app, so that
 * `UpdatePresenter` can compare them. `getApkSignature` opens the APK as a jar and reads
 * `AndroidManifest.xml` to the end so the jar verifier attaches its certificates, then hex-encodes
 * a certificate's encoded bytes. `getInstalledSignature` asks `PackageManager` for the current
 * package's first signature in character form. Both return null when nothing is found.
 */
package fenrelin.com.cctv6.widget.appUpdate;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import fenrelin.com.cctv6.utils.FileSizeFormatter;

/**
 * Md5校验之外，对比下载apk与已安装App的签名进行二次验证
 */

public class ApkSignatureUtil {

    /**
     * Returns null for a null or empty path, for an APK with no certificates on that entry, or on
     * any exception. When several certificates are present, the loop keeps the hex of the last
     * one.
     */
    public static String getApkSignature(String apkPath) {
        if (FileSizeFormatter.isNullOrEmpty(apkPath)) {
            return null;
        }

        File file = new File(apkPath);

        String signature = null;
        try {
            JarFile jarFile = new JarFile(file);
            JarEntry jarEntry = jarFile.getJarEntry("AndroidManifest.xml");
            // Scratch buffer for draining the entry. Its contents are discarded; only the full
            // read matters.
            byte[] readBuffer = new byte[8192];
            Certificate[] certs = loadCertificates(jarFile, jarEntry, readBuffer);

            if (certs != null) {
                for (Certificate c : certs) {
                    signature = bytesToHex(c.getEncoded());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }

    public static String getInstalledSignature(Context context) {
        String signature = null;
        // Scans every installed package for this app's own package name and takes its first
        // signature. If the name is not found, the result stays null.
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(
                PackageManager.GET_SIGNATURES);
        for (PackageInfo pi : installedPackages) {
            if (pi.packageName.equals(context.getPackageName())) {
                signature = pi.signatures[0].toCharsString();
                break;
            }
        }
        return signature;
    }


    /**
     * Validate jar entry.
     * Will be successful if file has no changes since signed.
     */
    private static Certificate[] loadCertificates(JarFile jarFile, JarEntry je, byte[] readBuffer) {
        Certificate[] ret = null;
        try {
            // We must read the stream to the end before calling
            // getCertificates() or else it will be null
            InputStream is = jarFile.getInputStream(je);
            // The entry must be drained to -1; only then are certificates available from the
            // entry.
            while (is.read(readBuffer, 0, readBuffer.length) != -1) {
                // not using
            }
            is.close();
            // Null when the manifest entry does not exist.
            ret = je != null ? je.getCertificates() : null;
        } catch (IOException e) {
            // Gracefully fail
        }
        return ret;
    }

    /**
     * Lowercase hex, two characters per byte, high nibble first. Example: 0x3F gives high 3 → '3'
     * and low 15 → 15 + 'a' - 10 = 'f', so "3f". The arithmetic shift sign-extends negative bytes,
     * but masking with 0x0f keeps only the nibble, so -1 gives "ff".
     */
    private static String bytesToHex(byte[] bArray) {
        int iLen = bArray.length;
        char[] buf = new char[2 * iLen];
        for (int i = 0; i < iLen; i++) {
            byte byte0 = bArray[i];
            char c = (char) ((byte0 >> 4) & 0x0f);
            buf[i * 2] = (char) (c > '\t' ? c + 'a' - 10 : c + '0');
            c = (char) (byte0 & 0x0f);
            buf[i * 2 + 1] = (char) (c > '\t' ? c + 'a' - 10 : c + '0');
        }
        return new String(buf);
    }
}

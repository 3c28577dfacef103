/*
 * Static helpers that report device, app and network details as strings or maps. Build and locale
 * values come from the platform, the app version from the package manager through BaseApp, and
 * network data from the network interfaces or the Wi-Fi DHCP record. getLocale reads the static
 * context, so setContext must be called first; the other methods reach the application through
 * BaseApp.getInstance() or a context passed in. getCachedSystemInfo builds its string once and
 * keeps it in the public static systemInfo.
 */
package fenrelin.com.cctv6.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import fenrelin.com.cctv6.app.BaseApp;

public class DeviceUtil {
    /**
     * Set only by setContext and read only by getLocale, which throws while this is still null.
     */
    private static Context context;
    private static final Pattern pattern =
        Pattern.compile("UTDID\">([^<]+)");
    /**
     * Cache for getCachedSystemInfo; because it is public, setting it to an empty string makes the
     * next call rebuild it.
     */
    public static String systemInfo = "";

    public static void setContext(Context context) {
        DeviceUtil.context = context;
    }

    public static String getLocale() {
        return StringUtils.toSafeString(context.getResources().getConfiguration().locale.toString());
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Looks up this app's own package; if NameNotFoundException is thrown, the trace is printed
     * and the placeholder "unknow" is returned.
     */
    public static String getAppVersionName() {
        // 返回当前程序版本名
        String name = "unknow";
        try {
            PackageManager pm = BaseApp.getInstance().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(BaseApp.getInstance().getPackageName(), 0);
            name = pi.versionName;
            name = StringUtils.toSafeString(name);
        } catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * A failed lookup returns 1, so callers cannot tell a failure from a real version code of 1.
     */
    public static int getAppVersionCode() {
        int code = 1;
        try {
            PackageManager pm = BaseApp.getInstance().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(BaseApp.getInstance().getPackageName(), 0);
            code = pi.versionCode;
        } catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    public static String getDeviceModel() {
        return StringUtils.toSafeString(Build.MODEL);
    }

    /**
     * 获取手机厂商
     */
    public static String getDeviceManufacturer() {
        return StringUtils.toSafeString(Build.MANUFACTURER);
    }

    /**
     * Returns the first non-loopback address in interface and address enumeration order, so it may
     * be IPv4 or IPv6; returns an empty string if none is found or a SocketException occurs.
     */
    public static String getLocalIpAddress() {
        try {
            for(Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                    en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for(Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                        enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if(!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch(SocketException ex) {
            Log.e("WifiPreference ", ex.toString());
        }
        return "";
    }

    /**
     * Gives "20001/<versionCode>/<versionName>". For example, code 12 and name 1.2.0 give
     * "20001/12/1.2.0". A failed lookup is cached as well, as "20001/1/unknow".
     */
    public static String getCachedSystemInfo() {
        if(StringUtils.isEmpty(systemInfo)) {
            StringBuilder sb = new StringBuilder();
            sb.append("20001");
            sb.append("/");
            sb.append(getAppVersionCode());
            sb.append("/");
            sb.append(getAppVersionName());

            systemInfo = sb.toString();
        }
        return systemInfo;
    }

    /**
     * For release 9, locale zh_CN, model M1 and build id ABC1 this gives "Android 9;
     * Language/zh-cn; M1 Build/ABC1 NetType/<type>". The model is added only when the codename is
     * REL, Build only for a non-empty id, and NetType is whatever DeviceUtils.getNetworkType
     * returns.
     */
    public static String getUserAgent(Context context) {
        Locale locale = Locale.getDefault();

        StringBuffer buffer = new StringBuffer();

        final String version = android.os.Build.VERSION.RELEASE;

        buffer.append("Android ");
        if(version.length() > 0) {
            buffer.append(version);
        } else {
            // default to "1.0"
            buffer.append("1.0");
        }

        // append the language to user-agent...
        buffer.append("; ");
        final String language = locale.getLanguage();
        buffer.append("Language/");
        if(language != null) {
            buffer.append(language.toLowerCase());

            final String country = locale.getCountry();
            if(country != null) {
                buffer.append("-");
                buffer.append(country.toLowerCase());
            }
        } else {
            buffer.append("en");
        }
        // append the model, if it is set...
        if("REL".equals(android.os.Build.VERSION.CODENAME)) {
            final String model = android.os.Build.MODEL;
            if(model.length() > 0) {
                buffer.append("; ");
                buffer.append(model);
            }
        }
        final String id = android.os.Build.ID;
        if(id.length() > 0) {
            buffer.append(" Build/");
            buffer.append(id);
        }

        buffer.append(" NetType/" + DeviceUtils.getNetworkType(BaseApp.getInstance()));

        return buffer.toString();
    }

    /**
     * Reads the current DHCP record from the Wi-Fi service and puts each address on its own
     * labelled line after a fixed header.
     */
    public static String getNetworkInfo() {
        WifiManager wifiManager =
            (WifiManager)BaseApp.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();

        String ipAddress = "\nipAddress：" + intToIpString(dhcpInfo.ipAddress);
        String netmask = "\nnetmask：" + intToIpString(dhcpInfo.netmask);
        String gateway = "\ngateway：" + intToIpString(dhcpInfo.gateway);
        String serverAddress = "\nserverAddress：" + intToIpString(dhcpInfo.serverAddress);
        String dns1 = "\ndns1：" + intToIpString(dhcpInfo.dns1);
        String dns2 = "\ndns2：" + intToIpString(dhcpInfo.dns2);

        return "网络信息：" + ipAddress + netmask + gateway + serverAddress + dns1 + dns2 + "\n";
    }

    /**
     * DhcpInfo keeps the first octet in the lowest byte, so bytes are read from low to high:
     * 0x0101A8C0 gives 192.168.1.1. The 0xFF mask keeps octets of 128 or more positive after the
     * arithmetic shift.
     */
    private static String intToIpString(int ipInt) {
        return (ipInt & 0xFF) + "." + ((ipInt >> 8) & 0xFF) + "." + ((ipInt >> 16) & 0xFF)
            + "." + (ipInt >> 24 & 0xFF);
    }

    /**
     * Returns an empty map when the context gives no Wi-Fi service. Otherwise it fills six keys,
     * with both DNS servers joined by a semicolon.
     */
    public static Map<String, String> getWifiInfoMap(Context context) {
        Map<String, String> wifiMap = new HashMap<String, String>();
        WifiManager wifiManager =
            (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        if(null != wifiManager) {
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            wifiMap.put("wifi-dns", intToIpString(dhcpInfo.dns1) + ";"
                    + intToIpString(dhcpInfo.dns2));
            wifiMap.put("wifi-gateway", intToIpString(dhcpInfo.gateway));
            wifiMap.put("wifi-ip", intToIpString(dhcpInfo.ipAddress));
            wifiMap.put("wifi-netmask", intToIpString(dhcpInfo.netmask));
            wifiMap.put("wifi-leaseTime", String.valueOf(dhcpInfo.leaseDuration));
            wifiMap.put("wifi-dhcpServer", intToIpString(dhcpInfo.serverAddress));
        }
        return wifiMap;
    }

}

/*
 * Gathers device and network facts for a login client and checks user input. Device identity comes
 * from a fallback chain in getDeviceIdentifier, which getDeviceUuid folds together with the SIM
 * serial and ANDROID_ID into one UUID string. IP lookup starts at getActiveIpAddress. It takes the
 * Wi-Fi path (the Wi-Fi manager, then an interface scan) or the mobile path (an IPv4 interface
 * scan) depending on the active network type. The validators are plain regular expressions, and
 * isEmail also accepts anything isPhoneNumber accepts. All methods are static and keep no state.
 */
package com.vellavik.jrlogon.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.json.JSONTokener;

public class AppUtils {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Returns true only when the first JSON value in the text is an object. An array or a bare
     * value fails the cast, and an empty or malformed text throws. Any exception prints its stack
     * trace and ends in false.
     */
    public static boolean isJson(String content) {
        try {
            JSONObject object = (JSONObject) new JSONTokener(content).nextValue();
            return object != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The UUID's high 64 bits are the ANDROID_ID hash. The low 64 bits are the device identifier
     * hash shifted up 32 bits, ORed with the SIM serial hash. Concatenating with "" turns a null
     * serial or ANDROID_ID into the text "null", so hashing never sees null. Any exception, such
     * as a refused telephony permission, gives a random UUID instead, which differs on each call.
     */
    public static String getDeviceUuid(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
            final String tmDevice = getDeviceIdentifier(context);
            final String tmSerial = "" + tm.getSimSerialNumber();
            final String androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
            return deviceUuid.toString();
        } catch (Exception e) {
            return UUID.randomUUID().toString();
        }
    }

    /**
     * Tries each source in order and stops at the first non-empty one: the telephony device id
     * (its exceptions are swallowed), the Wi-Fi MAC address, ANDROID_ID, and finally "device" plus
     * a random double. The result is never empty, but the last fallback changes on every call.
     */
    private static String getDeviceIdentifier(Context context) {
        String deviceId = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);

        try {
            deviceId = tm.getDeviceId();

        } catch (Exception e) {

        }

        if (TextUtils.isEmpty(deviceId)) {
            //Wifi软件设置是需要WIFI权限
            WifiManager wm = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
            deviceId = wm.getConnectionInfo().getMacAddress();
        }

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        }

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "device" + Math.random();
        }

        return deviceId;
    }

    /**
     * Accepts exactly 11 digits starting with 13, 14, 15, 17 or 18. "13812345678" matches, while
     * "16812345678" and any 10-digit number do not. A null number throws from the matcher.
     */
    public static boolean isPhoneNumber(String number) {
        Pattern p = Pattern.compile("^(13|15|18|17|14)\\d{9}$"); //验证手机号
        Matcher m = p.matcher(number);
        return m.matches();
    }

    public static boolean isEmail(String account) {
        String email = "^[A-Za-z0-9][\\w\\-\\.]{1,60}@([\\w\\\\-]+\\.)+(info|biz|com|edu|gov|net|am|bz|cn|cx|hk|jp|tw|vc|vn)$";

        Pattern p = Pattern.compile(email);
        Matcher m = p.matcher(account);
        m.matches();
        // A valid mobile number also counts here, so "13812345678" returns true.
        return account.matches(email) || isPhoneNumber(account);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        // Joins the API level and the release name with a comma, for example "29,10".
        return "" + Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
    }

    public static String getMacAddress(Context context) {
        final WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        final WifiInfo connectionInfo = wm.getConnectionInfo();
        return connectionInfo.getMacAddress();
    }

    /**
     * Reads the Wi-Fi connection's address only when Wi-Fi is switched on. Otherwise it falls back
     * to the first non-loopback interface address, which may be IPv6.
     */
    public static String getWifiIpAddress(Context context) {

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
            return formatIpv4(ipAddress);
        } else {
            return getLocalIpAddress();
        }
    }

    public static String formatIpv4(int addr) {
        return (addr & 0xff) + "." + (addr >> 8 & 0xff) + "." + (addr >> 16 & 0xff)
                + "." + (addr >> 24 & 0xff);
    }

    /**
     * Returns the first non-loopback address in interface enumeration order, of either address
     * family. It returns null when there is none or when the interfaces cannot be listed.
     */
    public static String getLocalIpAddress() {
        try {

            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return null;
    }


    /**
     * Picks the path by the active network type: Wi-Fi goes through getWifiIpAddress and mobile
     * through getIpv4Address. No active network, or any other type, yields null.
     */
    public static String getActiveIpAddress(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return getWifiIpAddress(context);
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return getIpv4Address();
            }
        }
        return null;
    }

    /**
     * Works like getLocalIpAddress but skips addresses that are not IPv4. It returns an empty
     * string rather than null when nothing is found or listing fails.
     */
    public static String getIpv4Address() {
        String IP = "";
        try {
            Enumeration en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = (NetworkInterface) en.nextElement();
                Enumeration inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ip = (InetAddress) inet.nextElement();
                    if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                        IP = ip.getHostAddress();
                        return IP;
                    }
                }
            }
        } catch (SocketException e) {
            Log.e("alex", "获取本地ip地址失败");
            e.printStackTrace();
        }
        return IP;
    }


}

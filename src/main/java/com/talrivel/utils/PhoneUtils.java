package com.talrivel.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 手机信息 (sent with the login and app-use records).
 */
public class PhoneUtils {

    private final Context context;

    public PhoneUtils(Context context) {
        this.context = context;
    }

    /** 手机品牌 */
    public String getPhoneBrand() {
        return Build.BRAND;
    }

    /** 手机型号 */
    public String getPhoneModel() {
        return Build.MODEL;
    }

    /** 屏幕尺寸, in pixels: "宽*高", e.g. "1080*1920" */
    public String getPhoneSize() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /** 系统版本, e.g. "9" */
    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 本机 IP: the first IPv4 address that is not loopback, or "" if there is none.
     */
    public static String GetIp(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            e.printStackTrace();
        }
        return "";
    }
}

package com.example.jiayin.myapplication;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.jiayin.broadcast.BluetoohPrint;

import java.io.File;

/**
 * State shared by every screen: the stored settings (kept in the app's shared preferences), the
 * printer link and the values the print code reads.
 */
public class publicdata {
    /** Licence gate: "0" blocks scanning and the item lists. Nothing in the app changes it. */
    public static String EN = "0";
    /** Account code used to download cigarette data; it also picks the cigarette layout. */
    public static String userName = "";
    public static String printformat;
    public static int printprice;
    public static int htselect = 0;
    /** 1 once the user has agreed to add a scanned code that is not yet stored. */
    public static int selcount = 0;
    /** Set to 0 before each label; the printer link sets it when the printer reports back. */
    public static volatile int printstate = 0;
    public static BluetoohPrint mypHelper;
    public static dtapi dt = new dtapi();
    /** Address of the web service; the JVM property webservice.url points it elsewhere. */
    public static String serviceUrl = System.getProperty("webservice.url", "http://www.webservice.example/WebService.asmx");

    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    /** An int that was never set reads as -1; a setting stored as a string is parsed. */
    public static int getSettingInt(Context context, String key) {
        Object value = settings(context).getAll().get(key);
        if (value instanceof Integer) return (Integer) value;
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static void setSettingInt(Context context, String key, int value) {
        settings(context).edit().putInt(key, value).commit();
    }

    /** Reads a setting of any stored type as text; one that was never set reads as "". */
    public static String getSettingString(Context context, String key) {
        Object value = settings(context).getAll().get(key);
        return value == null ? "" : value.toString();
    }

    public static void setSettingString(Context context, String key, String value) {
        settings(context).edit().putString(key, value).commit();
    }

    /** The app's own folder for its xml files, made if missing. */
    public static String getSD_APPROOT_Path(Context context) {
        File dir = new File(context.getFilesDir(), "xml");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}

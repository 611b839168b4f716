/*
 * Keeps the privacy show, info and agree states, their times, and the SDK name and version strings
 * that recorded them in static fields, stored in the "privacy" preferences file. The fields hold
 * their defaults until load runs, and save writes them all back. PrivacyReportTask writes a report
 * and its change time to that same file.
 */
package app.collect;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * 隐私合规状态（1未知，2拒绝，3同意）及其时间和名称，保存在SharedPreferences里
 */
public final class PrivacyState {
    public static int privacyShowState = 1;
    public static int privacyInfoState = 1;
    public static int privacyAgreeState = 1;
    public static boolean initialized = false;
    public static long changeTime = 0;
    public static long lastReportTime = 0;
    public static long showTime = 0;
    public static long agreeTime = 0;
    public static String show2Sdk = "";
    public static String show2SdkVersion = "";
    public static String agree2Sdk = "";
    public static String agree2SdkVersion = "";

    public static String agreeStateName(int agreeState) {
        // Example: 3 gives agreed, 2 refused, and 1 or any other value unknown.
        return agreeState == 3 ? "agreed" : agreeState == 2 ? "refused" : "unknown";
    }

    public static String infoStateName(int infoState) {
        return infoState == 3 ? "contained" : infoState == 2 ? "notContained" : "unknown";
    }

    public static String showStateName(int showState) {
        return showState == 3 ? "shown" : showState == 2 ? "notShown" : "unknown";
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("privacy", Context.MODE_PRIVATE);
    }

    public static void load(Context context) {
        // The defaults match the initial field values, so a file with nothing stored loads as all
        // unknown with zero times and empty names.
        SharedPreferences p = prefs(context);
        privacyShowState = p.getInt("show", 1);
        privacyInfoState = p.getInt("info", 1);
        privacyAgreeState = p.getInt("agree", 1);
        changeTime = p.getLong("changeTime", 0);
        lastReportTime = p.getLong("lastReportTime", 0);
        showTime = p.getLong("showTime", 0);
        agreeTime = p.getLong("agreeTime", 0);
        show2Sdk = p.getString("show2Sdk", "");
        show2SdkVersion = p.getString("show2SdkVersion", "");
        agree2Sdk = p.getString("agree2Sdk", "");
        agree2SdkVersion = p.getString("agree2SdkVersion", "");
    }

    public static void save(Context context) {
        // Writes every field through one editor; apply updates memory at once and disk in the
        // background, so a later load in this process already sees the new values.
        prefs(context).edit().putInt("show", privacyShowState).putInt("info", privacyInfoState)
                .putInt("agree", privacyAgreeState).putLong("changeTime", changeTime)
                .putLong("lastReportTime", lastReportTime).putLong("showTime", showTime)
                .putLong("agreeTime", agreeTime).putString("show2Sdk", show2Sdk)
                .putString("show2SdkVersion", show2SdkVersion).putString("agree2Sdk", agree2Sdk)
                .putString("agree2SdkVersion", agree2SdkVersion).apply();
    }

    /**
     * 记录一次隐私状态报告：没有收报告的服务器，报告只保存在本机
     */
    public static final class PrivacyReportTask implements Runnable {
        public final Context context;
        public final long changeTime;
        public final JSONObject report;

        public PrivacyReportTask(Context context, long changeTime, JSONObject report) {
            this.context = context;
            this.changeTime = changeTime;
            this.report = report;
        }

        @Override
        public void run() {
            // The change time goes under lastReportTime, the key that load reads, so the static
            // lastReportTime reflects it only after the next load.
            prefs(context).edit().putString("report", report.toString()).putLong("lastReportTime", changeTime).apply();
        }
    }
}

/*
 * Calls the page's locationResult function with the JSON object's text as its argument, and skips
 * the call once the web view is null.
 */
package tasks;

import cn.com.landaza.zjsuin.MyZJSU;

import org.json.JSONObject;

/**
 * 把定位结果交给网页的JavaScript
 */
public final class ResultRunnable implements Runnable {
    public final int kind;
    public final MyZJSU activity;
    public final JSONObject json;

    public ResultRunnable(MyZJSU activity, JSONObject json, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.json = json;
    }

    @Override
    public final void run() {
        if (activity.webView != null) {
            // The JSONObject's text form is an object literal that the script reads directly.
            activity.webView.evaluateJavascript("locationResult(" + json + ")", null);
        }
    }
}

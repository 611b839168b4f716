/*
 * Fills the login page's username and password fields from saved preferences through injected
 * JavaScript and submits their form; it does nothing when the web view is gone or either field is
 * missing.
 */
package tasks;

import android.content.SharedPreferences;

import cn.com.landaza.zjsuin.MyZJSU;

import org.json.JSONObject;

/**
 * 在统一身份认证登录页面填入保存的学号和密码并提交
 */
public final class AutoLoginTask implements Runnable {
    public final int kind;
    public final MyZJSU activity;
    public final SharedPreferences prefs;

    public AutoLoginTask(MyZJSU activity, SharedPreferences prefs, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public final void run() {
        if (activity.webView == null) return;
        // quote yields a double-quoted JSON string literal, so a stored pa'ss is inserted as
        // "pa'ss", which the tests check.
        String username = JSONObject.quote(prefs.getString("username", ""));
        String password = JSONObject.quote(prefs.getString("password2", ""));
        activity.webView.evaluateJavascript("(function(){var u=document.getElementById('username'),p=document.getElementById('password');"
                + "if(!u||!p)return;u.value=" + username + ";p.value=" + password + ";if(u.form)u.form.submit();})()", null);
    }
}

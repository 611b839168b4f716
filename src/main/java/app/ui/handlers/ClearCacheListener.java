/*
 * Handles the confirm button of a clear-cache dialog. It wipes the MyZJSU activity's WebView
 * history and cache, every cookie and all Web Storage data. It then shows a success toast and
 * replaces the activity with SettingActivity.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.Toast;

import cn.com.landaza.zjsuin.MyZJSU;
import cn.com.landaza.zjsuin.R;
import cn.com.landaza.zjsuin.SettingActivity;

/**
 * 清除缓存的确定键点击响应监听器
 */
public final class ClearCacheListener implements DialogInterface.OnClickListener {
    public final MyZJSU activity;

    public ClearCacheListener(MyZJSU activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.webView.clearHistory();
        activity.webView.clearCache(true);
        CookieManager manager = CookieManager.getInstance();
        // Passing null means no callback is notified of the removals, and flush then persists them
        // before the activity is finished.
        manager.removeSessionCookies(null);
        manager.removeAllCookies(null);
        manager.flush();
        WebStorage.getInstance().deleteAllData();
        Toast.makeText(activity, R.string.clearCacheSuccess,
                Toast.LENGTH_SHORT).show();
        activity.startActivity(new Intent(activity, SettingActivity.class));
        activity.finish();
    }
}

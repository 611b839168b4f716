/*
 * Serves as both the activity-result callback and the bottom-navigation listener for a MyZJSU
 * screen. The screen is held as an untyped target, and each callback casts it back to MyZJSU. A
 * returning result clears the activity's errorReported flag, and a navigation selection loads one
 * of two fixed pages into its WebView.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import cn.com.landaza.zjsuin.MyZJSU;
import cn.com.landaza.zjsuin.R;

import com.google.android.material.navigation.NavigationBarView;

/**
 * 处理活动回调的处理器
 */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult>, NavigationBarView.OnItemSelectedListener {
    /**
     * Kept as Object and cast in both callbacks, so a target of any other type throws
     * ClassCastException at the first callback.
     */
    public final Object target;
    public ActivityResultHandler(Object target) {
        this.target = target;
    }

    @Override
    public void onActivityResult(ActivityResult object) {
        MyZJSU activity = (MyZJSU) target;
        Log.d("打开网页出HTTP错误", "活动回调完毕");
        activity.errorReported = false;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        MyZJSU activity = (MyZJSU) target;
        // Any item other than the home item loads the second page, and returning true marks the
        // tapped item as selected.
        if (item.getItemId() == R.id.navigation_home) activity.webView.loadUrl("https://myapp.zjgsu.edu.cn/home/index");
        else activity.webView.loadUrl("https://xym.zjgsu.edu.cn/yzy/index.html?yhlx=ef&version=2.0");
        return true;
    }
}

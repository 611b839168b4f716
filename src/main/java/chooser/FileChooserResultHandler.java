/*
 * Hands the file picked in the chooser activity to the web page's pending upload callback, then
 * clears that callback so each request is answered once.
 */
package chooser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import cn.com.landaza.zjsuin.MyZJSU;

/**
 * 把选择的文件交给网页的上传回调
 */
public final class FileChooserResultHandler implements ActivityResultCallback<ActivityResult> {
    public final MyZJSU activity;

    public FileChooserResultHandler(MyZJSU activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Without a pending request there is nothing to answer.
        if (activity.uploadCallback == null) return;
        Intent data = result.getData();
        Uri[] uris = null;
        if (result.getResultCode() == Activity.RESULT_OK && data != null && data.getData() != null) {
            // Only a single picked URI is passed on, as a one-element array.
            uris = new Uri[]{data.getData()};
        }
        // A cancel or a result without a data URI sends null instead of an array.
        activity.uploadCallback.onReceiveValue(uris);
        activity.uploadCallback = null;
    }
}

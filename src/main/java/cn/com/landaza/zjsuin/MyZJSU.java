/*
 * Hosts the campus web portal in a WebView and adds native features around it: a theme from the
 * "settings" preferences, request interception, user-agent switching, QR scanning, file upload,
 * location and shake-to-open. onCreate sets up the WebView clients and loads either the portal
 * home or the campus code page, chosen by the launching intent's action and the "defaultShow"
 * preference. Permission-gated features share one flow: a request with code 1, 2 or 3 is answered
 * in onRequestPermissionsResult, which either shows a refusal toast or continues. The scan started
 * there returns through onActivityResult with request code 1. Flags such as errorReported and
 * spoofingUserAgent, and the back-press and shake timestamps, are plain fields shared between
 * callbacks.
 */
package cn.com.landaza.zjsuin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import chooser.FileChooserResultHandler;

import app.ui.handlers.ActivityResultHandler;
import app.ui.handlers.CancelDialogListener;
import app.ui.handlers.ClearCacheListener;
import app.ui.handlers.LocationHandler;
import app.ui.handlers.UpdateChecker;

import location.LocationClient;
import location.LocationOption;

import java.io.InputStream;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import tasks.AutoLoginTask;

//我的商大活动
public class MyZJSU extends AppCompatActivity implements SensorEventListener {
    /**
     * When true, onPageFinished forces full brightness on pages under the xym host and restores
     * system brightness on every other page; read once from the preferences in onCreate.
     */
    public boolean lighterScreen = false;
    public WebView webView = null;
    /**
     * Set before the fallback page is launched from either error callback, so several failing
     * resources open it only once; no code in this class clears it.
     */
    public boolean errorReported = false; //是否报告过校园码加载失败
    /**
     * True means the zfsoft UA is installed, false means the WeChat UA. onPageFinished checks it
     * so each switch happens once per change of site, not on every page.
     */
    public boolean spoofingUserAgent = false; //false代表之前在myapp页面
    /**
     * hasLocationPermission and the requests with code 2 both use this array, so a permission
     * added here becomes required in both places.
     */
    public final String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};
    /**
     * Assigned in onShowFileChooser just before the chooser launches, and only when the needed
     * storage permission is already granted.
     */
    public ValueCallback<Uri[]> uploadCallback;
    /**
     * Both start at 0, so the first back press and the first sensor event always count as long
     * ago: the current time minus 0 exceeds both 2000 and 100 ms.
     */
    public long lastBackPressTime = 0, lastShakeTime = 0;
    /**
     * Previous accepted accelerometer reading, compared as a sum against the next sample in
     * onSensorChanged.
     */
    public float lastAccelX = 0, lastAccelY = 0, lastAccelZ = 0;
    public SensorManager sensorManager;

    /**
     * Returns true only when every entry of locationPermissions is granted; the first missing one
     * returns false at once.
     */
    public final boolean hasLocationPermission(){
        for(String i : locationPermissions){
            if(ContextCompat.checkSelfPermission(this,i) != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }

    /**
     * Runs UpdateChecker on a new thread so the check does not run on the UI thread; toast is
     * passed through unchanged, and onCreate passes false.
     */
    public void checkUpdate(boolean toast){
        new Thread(new UpdateChecker(MyZJSU.this,toast)).start();
    }

    private static boolean isCampusUrl(Uri uri) {
        String host = uri.getHost();
        if (!"https".equalsIgnoreCase(uri.getScheme()) || host == null) return false;
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("zjgsu.edu.cn") || host.endsWith(".zjgsu.edu.cn");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Request code 1 is the one passed to ScanUtil.startScan in onRequestPermissionsResult; a
        // null result is ignored without any message.
        if (requestCode == 1) {
            if (result != null) {
                // A nonzero SCAN_RESULT_CODE means the scanner reported failure, so no scan object
                // is read.
                int errorCode = result.getIntExtra("SCAN_RESULT_CODE", 0);
                if (errorCode != 0) {
                    Toast.makeText(this,R.string.scanError,Toast.LENGTH_SHORT).show();
                    return;
                }
                HmsScan obj = result.getParcelableExtra("SCAN_RESULT");
                // Only QR codes that hold a URL go further; text or other forms get the scanWrong
                // toast.
                if (obj != null && obj.getScanTypeForm()==HmsScan.URL_FORM) {
                    Uri scannedUri = Uri.parse(obj.getOriginalValue());
                    // Campus links open inside the WebView, where its cookies apply. Any other
                    // link goes to whichever app handles ACTION_VIEW; if none does, startActivity
                    // throws and the toast is shown.
                    if (isCampusUrl(scannedUri)) {
                        webView.loadUrl(obj.getOriginalValue());
                    } else {
                        //非商大的链接交给系统浏览器打开
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, scannedUri));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(this,R.string.scanWrong,Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    Toast.makeText(this,R.string.scanWrong,Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //从这个SharedPreferences读取主题等信息
        SharedPreferences prefs = getSharedPreferences("settings",MODE_PRIVATE);
        //设置主题，一定要写在super.onCreate(savedInstanceState);之前
        int theme = prefs.getInt("theme",0);
        // Values outside 0 to 4 match no case, so setTheme is never called and the activity keeps
        // the theme it was declared with.
        switch (theme) {
            case 0:
                setTheme(R.style.Theme_ZJSUIN);
                break;
            case 1:
                setTheme(R.style.Theme_ZJSUIN_Purple);
                break;
            case 2:
                setTheme(R.style.Theme_ZJSUIN_Teal);
                break;
            case 3:
                setTheme(R.style.Theme_ZJSUIN_Pink);
                break;
            case 4:
                setTheme(R.style.Theme_ZJSUIN_Yellow);
                break;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_zjsu);

        // Read after setContentView; the window and its attributes are captured once here and
        // reused by every onPageFinished call.
        lighterScreen = prefs.getBoolean("lighter", false);
        Window pageWindow = getWindow();
        WindowManager.LayoutParams pageLayout = pageWindow.getAttributes();

        webView = findViewById(R.id.web);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); //启用JavaScript
        webSettings.setDomStorageEnabled(true); //启用DOM存储
        webSettings.setDefaultTextEncodingName("UTF-8"); //使用UTF-8编码
        webSettings.setAllowContentAccess(true); //允许访问内容
        webSettings.setAllowFileAccess(true); //允许访问文件
        webSettings.setMediaPlaybackRequiresUserGesture(true);  //设置音视频播放需要用户触发
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);  //设置缓存模式

        //设置UA
        webSettings.setUserAgentString("Mozilla/5.0 (Linux; Android 9; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/86.0.4240.99 XWEB/3209 MMWEBSDK/20220303 Mobile Safari/537.36 MMWEBID/6011 MicroMessenger/8.0.21.2120(0x2800153F) Process/toolsmp WeChat/arm64 Weixin NetType/4G Language/zh_CN ABI/arm64"); //用微信WebView的UA头

        //用于在网页出错时打开临时码页面
        ActivityResultLauncher<Intent> qrLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(MyZJSU.this));
        //直接在这里监听网页的跳转，相应地这里禁用了系统浏览器跳转
        webView.setWebViewClient(new WebViewClient(){
            // WebView calls this on a background thread, which is why the blocking OkHttp execute
            // below can run here. Returning a response replaces the network load, while super's
            // result lets the WebView fetch normally.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                //拦截请求
                try {
                    // Three static files of the login page are served from the app's assets. The
                    // URL must match exactly, so a query string or a different path falls through
                    // to the network.
                    switch (url) {
                        case "https://uia.zjgsu.edu.cn/cas/js/jquery/jquery-1.11.1-min.js" -> {  //jquery的js
                            InputStream in = getAssets().open("jquery-1.11.1-min.js");
                            return new WebResourceResponse("text/javascript", "UTF-8", in);
                        }
                        case "https://uia.zjgsu.edu.cn/cas/assets/plugins/bootstrap/css/bootstrap.min.css" -> {  //bootstrap的css
                            InputStream in = getAssets().open("bootstrap.min.css");
                            return new WebResourceResponse("text/css", "UTF-8", in);
                        }
                        case "https://uia.zjgsu.edu.cn/cas/assets/images/login_bg.jpg" -> {  //登录背景图
                            InputStream in = getAssets().open("login_bg.jpg");
                            return new WebResourceResponse("image/jpeg", "UTF-8", in);
                        }
                        // This URL is not replaced. It is fetched a second time with the WebView's
                        // cookie, two fields of data.items are saved under "name" and "college",
                        // and the switch then ends so the WebView still loads the URL itself. A
                        // missing cookie, a non-JSON body or a missing key lands in the catch and
                        // only skips the save.
                        case "https://xym.zjgsu.edu.cn/cloudbattleservice/cas/ssologin" -> {  //获取并记录用户名和院系
                            String cookie = CookieManager.getInstance().getCookie(url);  //获取cookie
                            Request sendRequest = new Request.Builder().url(url).addHeader("Cookie",cookie).get().build();
                            OkHttpClient httpClient = new OkHttpClient();
                            Call sendCall = httpClient.newCall(sendRequest);
                            Response sendResponse = sendCall.execute();
                            String content = sendResponse.body().string();
                            JSONObject jsonObject = new JSONObject(content);
                            // Both keys go in one editor and apply writes them asynchronously, so
                            // they are saved together.
                            prefs.edit().putString("name", jsonObject.getJSONObject("data").getJSONObject("items").getString("xm"))
                                    .putString("college", jsonObject.getJSONObject("data").getJSONObject("items").getString("dwmc")).apply();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after the sso case, for every unmatched URL and after any exception.
                return super.shouldInterceptRequest(view,request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("当前url",url);
                // The new UA affects later loads, not the page that just finished. Pages on the
                // myapp host get the WeChat UA back and pages on the xyk host get the zfsoft one,
                // and the flag keeps each setter from repeating.
                if (url.startsWith("https://myapp.zjgsu.edu.cn") && spoofingUserAgent) {
                    webSettings.setUserAgentString("Mozilla/5.0 (Linux; Android 9; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/86.0.4240.99 XWEB/3209 MMWEBSDK/20220303 Mobile Safari/537.36 MMWEBID/6011 MicroMessenger/8.0.21.2120(0x2800153F) Process/toolsmp WeChat/arm64 Weixin NetType/4G Language/zh_CN ABI/arm64"); //用微信WebView的UA头
                    spoofingUserAgent = false;
                    Log.d("换UA","进入我的商大页面，伪装微信。");
                } else if (url.startsWith("https://xyk.zjgsu.edu.cn") && !spoofingUserAgent) {
                    webSettings.setUserAgentString("Mozilla/5.0 (Linux; Android 9; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/88.0.4324.93 Mobile Safari/537.36;zfsoft"); //校园卡充值页面使用的UA头
                    spoofingUserAgent = true;
                    Log.d("换UA","进入校园卡充值页面，伪装zfsoft。");
                }
                super.onPageFinished(view, url);
                // Writes cookies to persistent storage after every page, so a login survives the
                // process being killed.
                CookieManager.getInstance().flush();

                // Brightness is reset to the system value on every page first, and the xym branch
                // below may raise it again, so leaving a code page returns to normal brightness.
                if (lighterScreen) {
                    pageLayout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                    pageWindow.setAttributes(pageLayout);
                }
                //URL拦截，只处理商大的URL
                if (url.startsWith("https://uia.zjgsu.edu.cn/cas/login")) {
                    // AutoLoginTask is posted through the WebView to run 400 ms after the login
                    // page finishes.
                    Log.d("URL拦截", "出现登录页面！正在自动登录...");
                    //延迟执行自动登录
                    webView.postDelayed(new AutoLoginTask(MyZJSU.this, prefs, 2), 400);
                } else if (url.startsWith("https://ticket.zjgsu.edu.cn/stuCheck/")) {
                    Log.d("URL拦截", "进入晚打卡页面！索要定位权限");
                    // Asks only when a permission is missing. The answer comes back with code 2,
                    // where a refusal shows the cannotPass toast and a grant does nothing further.
                    if(!hasLocationPermission())ActivityCompat.requestPermissions(MyZJSU.this,locationPermissions,2);
                } else if (url.equals("https://uia.zjgsu.edu.cn/cas/qrcode/authorize")) {
                    // After the QR login authorize page finishes, the WebView is sent to the
                    // portal home.
                    webView.loadUrl("https://myapp.zjgsu.edu.cn/home/index");
                    Log.d("扫码登录", "操作完毕");
                } else if (url.startsWith("https://xym.zjgsu.edu.cn")) {
                    //如果是校园码页面，更新亮度
                    if (lighterScreen) {
                        pageLayout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
                        pageWindow.setAttributes(pageLayout);
                    }
                    Log.d("校园码页面","亮度调节");
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                //出错了跳转到临时码页面
                String url = request.getUrl().toString();
                Log.d("打开网页出错",url);
                // The prefix on the code host covers every resource under it, including scripts
                // and images, while the portal home must match exactly, so /home/index?x does not
                // count. Errors on other URLs are only logged.
                if (url.startsWith("https://xym.zjgsu.edu.cn/") || url.equals("https://myapp.zjgsu.edu.cn/home/index")) {
                    //如果有错的是校园码或我的商大页面
                    if (!errorReported) {
                        errorReported = true;
                        qrLauncher.launch(new Intent(MyZJSU.this, ShowQrCode.class), null);
                    }
                }
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                String url = request.getUrl().toString();
                Log.d("打开网页出HTTP错误",url);
                if (url.startsWith("https://xym.zjgsu.edu.cn/yzy/index.html")) {
                    //如果有错的是校园码页面本身
                    if (errorResponse.getStatusCode()>=500 && !errorReported) {
                        errorReported = true;
                        qrLauncher.launch(new Intent(MyZJSU.this, ShowQrCode.class), null);
                    }
                }
                super.onReceivedHttpError(view, request, errorResponse);
            }

            //用于处理支付宝调起和电话
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Only alipays: and tel: links go to other apps. Returning true stops the WebView
                // from loading the URL, and false lets it load as usual.
                String url = request.getUrl().toString();
                try {
                    if (url.startsWith("alipays://")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                        return true;
                    } else if (url.startsWith("tel:")) {
                        startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse(url)));
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // When no app accepts the intent, returning true still keeps the WebView from
                    // loading the foreign scheme as a page.
                    return true;
                }
                return false;
            }

        });

        //用于处理文件选择
        ActivityResultLauncher<Intent> fileLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new FileChooserResultHandler(MyZJSU.this));
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Log.d("网页", "要上传文件啦！！");
                // On Android 13 and above the check is on READ_MEDIA_IMAGES, on earlier versions
                // on WRITE_EXTERNAL_STORAGE. Without it, permissions are requested with code 3 and
                // false is returned, so the callback is not kept and is never invoked here.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(MyZJSU.this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(MyZJSU.this, R.string.request_permission_storage, Toast.LENGTH_SHORT).show();
                        ActivityCompat.requestPermissions(MyZJSU.this,new String[]{Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_AUDIO,Manifest.permission.READ_MEDIA_VIDEO,Manifest.permission.READ_EXTERNAL_STORAGE},3);
                        return false;
                    }
                }else{
                    if (ContextCompat.checkSelfPermission(MyZJSU.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(MyZJSU.this, R.string.request_permission_storage, Toast.LENGTH_SHORT).show();
                        ActivityCompat.requestPermissions(MyZJSU.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},3);
                        return false;
                    }
                }
                // Stored only on the path that returns true; FileChooserResultHandler was given
                // this activity when registered.
                uploadCallback = filePathCallback;
                //获取文件并上传
                Intent fileSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                fileSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                fileSelectionIntent.setType("*/*");
                Intent chooserIntent = Intent.createChooser(fileSelectionIntent, getString(R.string.fileChoose));
                fileLauncher.launch(chooserIntent, null);
                return true;
            }
        });

        //让webView接受第三方cookie
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        //加入接口，供网页Javascript调用Android本地代码
        webView.addJavascriptInterface(this, "android");

        //这里根据启动方式选择加载我的商大还是校园码
        String action =getIntent().getAction();
        // A null action means a normal launch that follows "defaultShow". An action ending in
        // "schoolCode" opens the code page directly, and any other action opens the portal home.
        if (action == null) {
            //如果是启动入口，则按设置选择默认页面
            if (prefs.getBoolean("defaultShow",false))webView.loadUrl("https://xym.zjgsu.edu.cn/yzy/index.html?yhlx=ef&version=2.0");
            else webView.loadUrl("https://myapp.zjgsu.edu.cn/home/index");
        }else if(action.endsWith("schoolCode")) webView.loadUrl("https://xym.zjgsu.edu.cn/yzy/index.html?yhlx=ef&version=2.0");
        else webView.loadUrl("https://myapp.zjgsu.edu.cn/home/index");

        // Home is selected before the listener is attached, so this first selection reaches no
        // listener.
        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setSelectedItemId(R.id.navigation_home);
        navView.setOnItemSelectedListener(new ActivityResultHandler(MyZJSU.this));

        //摇一摇刷新
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Without a sensor manager or an accelerometer, no listener is registered and
        // onSensorChanged never fires.
        if(sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if(sensor != null) {
                //SENSOR_DELAY_GAME:一般游戏需要的延迟
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            } else {
                Log.d("加速度传感器","手机不支持该功能！");
            }
        }

        // Runs a silent update check each time the activity is created.
        checkUpdate(false);
    }

    //添加菜单
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_myapp, menu);
        return true;
    }

    //响应菜单点击
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        // Arrow cases do not fall through, so each item runs only its own block; every item, known
        // or not, returns true.
        switch (menuItem.getItemId()) {
            case R.id.tempCode -> startActivity(new Intent(this, ShowQrCode.class));
            case R.id.scan -> {
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) {
                    // Scanning does not start here. Permissions are requested with code 1, and
                    // onRequestPermissionsResult starts the scanner only if all are granted.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES}, 1);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
            }
            case R.id.settings ->{
                // This activity finishes after opening settings, so coming back needs a new
                // launch, whose onCreate reads the theme again.
                Intent intent = new Intent(this,SettingActivity.class).putExtra("settings",true);
                startActivity(intent);
                finish();
            }
            case R.id.checkUpdate -> checkUpdate(true);
            case R.id.clearCache ->{
                //询问用户是否清除缓存
                AlertDialog.Builder builder = new AlertDialog.Builder(MyZJSU.this)
                        .setTitle(getString(R.string.title_clearCache))
                        .setMessage(R.string.notice)
                        .setCancelable(false)
                        .setNegativeButton(getString(R.string.cancel), CancelDialogListener.INSTANCE)
                        .setPositiveButton(getString(R.string.confirm), new ClearCacheListener(MyZJSU.this));
                AlertDialog dialog = builder.create();
                dialog.show();
            }
            case R.id.fresh ->{
                webView.reload();
                Toast.makeText(MyZJSU.this,R.string.refreshing,Toast.LENGTH_SHORT).show();
            }
            case R.id.service -> webView.loadUrl("https://myapp.zjgsu.edu.cn/service/index");
        }

        return true;
    }

    //在系统返回权限申请结果时调用，用于处理获取权限的后续任务
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //处理权限请求结果
        for (int i : grantResults){
            // Any single denied permission shows the toast for that request code and returns, so
            // the follow-up below runs only when no denial was reported; code 2 has no follow-up
            // on success.
            if(i==PackageManager.PERMISSION_GRANTED)continue;
            //如果不满足
            if (requestCode == 2) Toast.makeText(MyZJSU.this,R.string.cannotPass,Toast.LENGTH_LONG).show();
            else if (requestCode == 3) Toast.makeText(MyZJSU.this,R.string.cannotUpload,Toast.LENGTH_LONG).show();
            else if (requestCode == 1) Toast.makeText(MyZJSU.this,R.string.cannotScan,Toast.LENGTH_LONG).show();
            return;
        }
        //如果满足了全部权限
        switch(requestCode) {
            case 1 -> {
                // Limits the scanner to QR codes and uses request code 1, so the result reaches
                // the matching branch of onActivityResult.
                HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                        .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE)
                        .setViewType(1)
                        .create();
                ScanUtil.startScan(this, 1, options);
            }
            case 3 -> checkUpdate(false);
        }
    }

    //响应返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never goes through WebView history. A first press, or one more than 2000 ms after
        // the last, only shows a toast and records the time; a second press within 2000 ms
        // finishes. For example, presses at 10000 and 11500 ms finish, but at 10000 and 12500 the
        // second only shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(MyZJSU.this,R.string.exitAsk,Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        //释放内存
        if (webView!=null) {
            // The clients are detached before destroy(), so their callbacks, which reference this
            // activity, are dropped first.
            webView.setVisibility(View.GONE);
            webView.stopLoading();
            webView.clearHistory();
            webView.removeAllViewsInLayout();
            webView.removeAllViews();
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.destroy();
            webView = null;
            Log.d("内存释放","我的商大webView已销毁");
        }
        // Stops shake events once the activity is destroyed.
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = sensorEvent.values[0];
            float y = sensorEvent.values[1];
            float z = sensorEvent.values[2];
            long currentSystemTime = System.currentTimeMillis();
            // Samples less than 100 ms after the last accepted one are dropped without updating
            // the stored reading.
            if (currentSystemTime - lastShakeTime > 100) {   //每0.1秒检测
                // Compares sums of the three axes, so changes on different axes can cancel. The
                // threshold is crossed only when the sum changes by more than half the elapsed
                // milliseconds: a change from 9.8 to 17.0 over 120 ms gives 7.2 / 120 * 10000 =
                // 600, below 5000, while a change over 60 in 120 ms passes. The first event
                // divides by nearly the whole clock value, so its speed is close to 0.
                float speed = Math.abs(x + y + z - lastAccelX - lastAccelY - lastAccelZ) / (currentSystemTime - lastShakeTime) * 10000; //乘10000是为了把speed的数值放大
                if (speed > 5000) {   //晃动速度超过阈值
                    //晃动手机回到校园码
                    webView.loadUrl("https://xym.zjgsu.edu.cn/yzy/index.html?yhlx=ef&version=2.0");
                }
                lastAccelX = x;
                lastAccelY = y;
                lastAccelZ = z;
                // Uses a fresh clock reading rather than currentSystemTime, so the next interval
                // starts after any loadUrl call above.
                lastShakeTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Required by SensorEventListener; changes in accuracy are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        //传感器精度发生改变
    }

    /**
     * Exposed to page JavaScript as android.startLocation through addJavascriptInterface(this,
     * "android"); calls from JavaScript arrive on a background thread, not the UI thread.
     */
    @JavascriptInterface
    public void startLocation() {
        if (hasLocationPermission()) {
            Toast.makeText(MyZJSU.this, R.string.startLocation, Toast.LENGTH_SHORT).show();
            Log.d("startLocation","开始定位");
            try {
                // Both privacy consent calls come before the LocationClient is constructed.
                LocationClient.setPrivacyStatus(MyZJSU.this,true,true); //隐私合规设置
                LocationClient.setPrivacyAgree(MyZJSU.this, true);
                @SuppressLint("UnsafeOptInUsageError")
                LocationClient locationClient = new LocationClient(MyZJSU.this);
                // The handler receives both the activity and the client and is registered as the
                // client's listener.
                LocationHandler handler = new LocationHandler(MyZJSU.this,locationClient);
                locationClient.setLocationListener(handler);
                // 设置定位参数
                LocationOption option = new LocationOption();
                // Requests high-accuracy mode with GPS first.
                option.setLocationMode(LocationOption.LocationMode.Hight_Accuracy);
                option.setGpsFirst(true); //启用GPS
                locationClient.setLocationOption(option);
                // 启动定位
                locationClient.startLocation();
            }catch(Exception e) {
                // Any exception during setup is only logged, and the page gets no signal.
                e.printStackTrace();
            }
        } else {
            // Without permission it asks with code 2. onRequestPermissionsResult does nothing more
            // on a grant, so the page has to call startLocation again.
            Toast.makeText(MyZJSU.this, R.string.permissionBeforePass, Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(MyZJSU.this, locationPermissions, 2);
        }
    }

}

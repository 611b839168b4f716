/*
 * Wraps a LocationManager in a client whose constructor refuses to build it unless the shared
 * PrivacyState records show, info and agree states of 3. The two static setters turn their
 * booleans into 3 or 2, write them into PrivacyState under its class lock, and save only when a
 * value changed, stamping changeTime. The constructor loads PrivacyState on first use, checks the
 * three states in order, and queues a JSON report on TaskExecutor whenever changeTime differs from
 * lastReportTime. The instance methods send options and start, stop and destroy requests to the
 * manager as numbered messages, logging failures instead of throwing.
 */
package location;

import android.content.Context;
import android.util.Log;

import app.collect.ApiKeyUtil;
import app.collect.ErrorInfo;
import app.collect.LocationManager;
import app.collect.LogUtil;
import app.collect.PrivacyState;
import app.collect.SdkInfo;
import app.collect.TaskExecutor;

import org.json.JSONObject;

public class LocationClient {
    /**
     * Both fields are set only after the privacy check passes; manager stays null if
     * LocationManager construction throws, and then every instance method does nothing.
     */
    public Context appContext;
    public LocationManager manager;

    /**
     * infoContained sets the info state and shown the show state; true becomes 3, false 2. Example:
     * stored show 3 and info 2, called with (true, true), changes only info to 3, then records the
     * SDK name and version, sets changeTime and showTime to one timestamp and saves.
     */
    public static void setPrivacyStatus(Context context, boolean infoContained, boolean shown) {
        int infoState = infoContained ? 3 : 2;
        SdkInfo sdkInfo = LogUtil.getSdkInfo();
        int showState = shown ? 3 : 2;
        boolean changed = false;
        // Locking on PrivacyState.class keeps this in step with setPrivacyAgree and the
        // constructor, which read and write the same static fields.
        synchronized (PrivacyState.class) {
            // Without SdkInfo nothing is loaded, compared or saved.
            if (sdkInfo != null) {
                // Stored state is loaded only on first use, so the comparisons below see saved
                // values rather than field defaults.
                if (!PrivacyState.initialized) {
                    PrivacyState.load(context);
                    PrivacyState.initialized = true;
                }
                if (showState != PrivacyState.privacyShowState) {
                    changed = true;
                    PrivacyState.privacyShowState = showState;
                }
                if (infoState != PrivacyState.privacyInfoState) {
                    changed = true;
                    PrivacyState.privacyInfoState = infoState;
                }
                // changed is set by either state, so one save covers both.
                if (changed) {
                    PrivacyState.show2SdkVersion = sdkInfo.version;
                    PrivacyState.show2Sdk = sdkInfo.getName();
                    long currentTimeMillis = System.currentTimeMillis();
                    PrivacyState.changeTime = currentTimeMillis;
                    PrivacyState.showTime = currentTimeMillis;
                    PrivacyState.save(context);
                }
            }
        }
    }

    /**
     * Same pattern for the agree state: true becomes 3 and false 2, saved with agreeTime and
     * changeTime only when it differs from the stored value.
     */
    public static void setPrivacyAgree(Context context, boolean agreed) {
        SdkInfo sdkInfo = LogUtil.getSdkInfo();
        int agreeState = agreed ? 3 : 2;
        synchronized (PrivacyState.class) {
            if (sdkInfo != null) {
                if (!PrivacyState.initialized) {
                    PrivacyState.load(context);
                    PrivacyState.initialized = true;
                }
                if (agreeState != PrivacyState.privacyAgreeState) {
                    PrivacyState.privacyAgreeState = agreeState;
                    PrivacyState.agree2SdkVersion = sdkInfo.version;
                    PrivacyState.agree2Sdk = sdkInfo.getName();
                    long currentTimeMillis = System.currentTimeMillis();
                    PrivacyState.changeTime = currentTimeMillis;
                    PrivacyState.agreeTime = currentTimeMillis;
                    PrivacyState.save(context);
                }
            }
        }
    }

    // Checks the privacy compliance state (3 means granted) before the location manager is created.
    public LocationClient(Context context) throws Exception {
        // The show, info and agree states are checked in turn and passed drops at the first that
        // is not 3, so only that state's ErrorInfo is kept. Example: show 3 and info 2 give
        // ErrorInfo(5) and the agree state is not examined.
        ErrorInfo errorInfo;
        SdkInfo sdkInfo = LogUtil.getSdkInfo();
        synchronized (PrivacyState.class) {
            // With no SdkInfo the result is ErrorInfo(9) and nothing is loaded or reported.
            if (sdkInfo == null) {
                errorInfo = new ErrorInfo(9, sdkInfo);
            } else {
                if (!PrivacyState.initialized) {
                    PrivacyState.load(context);
                    PrivacyState.initialized = true;
                }
                boolean passed = true;
                errorInfo = null;
                if (PrivacyState.privacyShowState != 3) {
                    passed = false;
                    if (PrivacyState.privacyShowState == 1) {
                        errorInfo = new ErrorInfo(2, sdkInfo);
                    } else if (PrivacyState.privacyShowState == 2) {
                        errorInfo = new ErrorInfo(3, sdkInfo);
                    }
                }
                if (passed && PrivacyState.privacyInfoState != 3) {
                    passed = false;
                    if (PrivacyState.privacyInfoState == 1) {
                        errorInfo = new ErrorInfo(4, sdkInfo);
                    } else if (PrivacyState.privacyInfoState == 2) {
                        errorInfo = new ErrorInfo(5, sdkInfo);
                    }
                }
                if (passed && PrivacyState.privacyAgreeState != 3) {
                    passed = false;
                    if (PrivacyState.privacyAgreeState == 1) {
                        errorInfo = new ErrorInfo(6, sdkInfo);
                    } else if (PrivacyState.privacyAgreeState == 2) {
                        errorInfo = new ErrorInfo(7, sdkInfo);
                    }
                }
                // lastReportTime is updated before the JSON is built, so if building fails that
                // change is skipped, not retried on a later construction.
                if (PrivacyState.lastReportTime != PrivacyState.changeTime) {
                    // reportedChangeTime keeps the changeTime this report covers and goes to the task
                    // with the payload.
                    long reportedChangeTime = PrivacyState.changeTime;
                    PrivacyState.lastReportTime = PrivacyState.changeTime;
                    JSONObject jSONObject;
                    try {
                        jSONObject = new JSONObject();
                        jSONObject.put("privacyInfo", PrivacyState.infoStateName(PrivacyState.privacyInfoState));
                        jSONObject.put("privacyShow", PrivacyState.showStateName(PrivacyState.privacyShowState));
                        jSONObject.put("showTime", PrivacyState.showTime);
                        jSONObject.put("show2SDK", PrivacyState.show2Sdk);
                        jSONObject.put("show2SDKVer", PrivacyState.show2SdkVersion);
                        jSONObject.put("privacyAgree", PrivacyState.agreeStateName(PrivacyState.privacyAgreeState));
                        jSONObject.put("agreeTime", PrivacyState.agreeTime);
                        jSONObject.put("agree2SDK", PrivacyState.agree2Sdk);
                        jSONObject.put("agree2SDKVer", PrivacyState.agree2SdkVersion);
                    } catch (Throwable th) {
                        jSONObject = null;
                    }
                    if (jSONObject != null) {
                        TaskExecutor.executor.execute(new PrivacyState.PrivacyReportTask(context, reportedChangeTime, jSONObject));
                    }
                }
                // The API key is read after the privacy checks; a null or empty key logs an error
                // with code 10001.
                String apiKey = ApiKeyUtil.getApiKey(context);
                if (apiKey == null || apiKey.length() <= 0) {
                    errorInfo = new ErrorInfo(8, sdkInfo);
                    Log.e(sdkInfo.getName(), String.format("获取apikey失败：\nerrorCode : %d\n原因：%s", 10001, errorInfo.message));
                }
                // When all three states are 3 an ErrorInfo(1) is built; otherwise the failure is
                // logged with the ErrorInfo.errorCode of the kept status.
                if (passed) {
                    errorInfo = new ErrorInfo(1, sdkInfo);
                } else {
                    Log.e(sdkInfo.getName(), String.format("隐私合规校验失败：\nerrorCode : %d\n原因：%s", ErrorInfo.errorCode(errorInfo.status), errorInfo.message));
                }
            }
        }
        // Any status other than 1 is logged and thrown as a plain Exception with the message,
        // after the lock has been released.
        if (errorInfo.status != 1) {
            Log.e("AMapLocationClient", errorInfo.message);
            throw new Exception(errorInfo.message);
        }
        // Errors creating the manager are only logged, so construction can still return with
        // manager null.
        try {
            this.appContext = context.getApplicationContext();
            this.manager = new LocationManager(context, null, null);
        } catch (Throwable th2) {
            LogUtil.logError(th2, "AMClt", "ne1");
        }
    }

    /**
     * The listener gets each fix the manager delivers.
     */
    public void setLocationListener(LocationListener locationListener) {
        if (this.manager != null) {
            this.manager.listener = locationListener;
        }
    }

    /**
     * One clone() result is stored on the manager and a second is sent with message 1018; a null
     * option throws inside and is only logged.
     */
    public void setLocationOption(LocationOption locationOption) {
        try {
            if (this.manager != null) {
                try {
                    this.manager.option = locationOption.clone();
                    this.manager.sendMessage(1018, locationOption.clone(), 0);
                } catch (Throwable th) {
                    LogUtil.logError(th, "ALManager", "setLocationOption");
                }
            }
        } catch (Throwable th2) {
            LogUtil.logError(th2, "AMClt", "sLocnO");
        }
    }

    /**
     * When enableCallback is set and the manager has a handler, message 13 is queued after
     * option.callbackDelay; an error there is swallowed so message 1003 is still sent.
     */
    public void startLocation() {
        try {
            if (this.manager == null) {
                return;
            }
            try {
                if (this.manager.option.enableCallback && this.manager.handler != null) {
                    this.manager.handler.sendEmptyMessageDelayed(13, this.manager.option.callbackDelay);
                }
            } catch (Throwable th) {
            }
            try {
                this.manager.sendMessage(1003, null, 0);
            } catch (Throwable th) {
                LogUtil.logError(th, "ALManager", "startLocation");
            }
        } catch (Throwable th2) {
            LogUtil.logError(th2, "AMClt", "stl");
        }
    }

    /**
     * Sends message 1004; a null manager makes this return at once.
     */
    public void stopLocation() {
        try {
            if (this.manager == null) {
                return;
            }
            try {
                this.manager.sendMessage(1004, null, 0);
            } catch (Throwable th) {
                LogUtil.logError(th, "ALManager", "stopLocation");
            }
        } catch (Throwable th2) {
            LogUtil.logError(th2, "AMClt", "stl");
        }
    }

    /**
     * destroyed is set only after message 1011 is sent without error, so a failed send leaves the
     * manager unmarked.
     */
    public void destroy() {
        try {
            if (this.manager != null) {
                try {
                    this.manager.sendMessage(1011, null, 0);
                    this.manager.destroyed = true;
                } catch (Throwable th) {
                    LogUtil.logError(th, "ALManager", "onDestroy");
                }
            }
        } catch (Throwable th2) {
            LogUtil.logError(th2, "AMClt", "onDy");
        }
    }
}

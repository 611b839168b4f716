/*
 * Pairs a privacy-check status with the SDK info it concerns and the message found by using the
 * status directly as an index into MESSAGES.
 */
package app.collect;

/**
 * 隐私合规校验的结果，status为1时通过
 */
public final class ErrorInfo {
    public static final String[] MESSAGES = {"", "成功", "隐私权政策是否弹窗告知用户未设置", "隐私权政策未弹窗告知用户",
            "隐私权政策是否包含定位组件说明未设置", "隐私权政策未包含定位组件说明", "用户是否同意隐私权政策未设置",
            "用户未同意隐私权政策", "获取apikey失败", "定位组件信息缺失"};

    public final int status;
    public final String message;
    public final SdkInfo sdkInfo;

    public ErrorInfo(int status, SdkInfo sdkInfo) {
        this.status = status;
        this.sdkInfo = sdkInfo;
        // The status must be 0 to 9, or this lookup throws ArrayIndexOutOfBoundsException.
        this.message = MESSAGES[status];
    }

    /**
     * 校验结果状态对应的错误码，1为成功
     */
    public static int errorCode(int status) {
        // Example: status 3 gives 555573.
        return status == 1 ? 0 : 555570 + status;
    }
}

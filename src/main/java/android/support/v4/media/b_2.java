package android.support.v4.media;

/**
 * 隐私合规状态（1未知，2拒绝，3同意）的名称和错误码
 */
public final class b_2 {
    public static String i(int agreeState) {
        return agreeState == 3 ? "agreed" : agreeState == 2 ? "refused" : "unknown";
    }

    public static String j(int infoState) {
        return infoState == 3 ? "contained" : infoState == 2 ? "notContained" : "unknown";
    }

    public static String k(int showState) {
        return showState == 3 ? "shown" : showState == 2 ? "notShown" : "unknown";
    }

    /**
     * 校验结果状态对应的错误码，1为成功
     */
    public static int l(int status) {
        return status == 1 ? 0 : 555570 + status;
    }
}

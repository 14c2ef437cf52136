package base;

/**
 * Why a share failed, as its callback reports it.
 */
public enum ShareError {
    /** No messaging (or mail) app on the device takes the share. */
    SMS_MAIL_NO_ACTIVITY_HANDLE(1001, "no app to send the message"),
    /** The app of the channel (QQ, Baidu Hi) is not on the device. */
    APP_NOT_INSTALLED(1002, "the channel's app is not installed"),
    /** Weibo said the share failed, without saying why. */
    WEIBO_SHARE_UNKNOW_ERROR(1003, "weibo share failed");

    private final int errorCode;
    private final String errorMessage;

    ShareError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

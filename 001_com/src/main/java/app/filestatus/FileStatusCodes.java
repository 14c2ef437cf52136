/*
 * String key constants for file status, gathered in one class. The six *Prefix fields hold short
 * fragments. Every other constant's value is exactly its own field name, so changing a value also
 * changes the key that matches it.
 */
package app.filestatus;

/**
 * 文件状态相关的常量键名。
 */
public class FileStatusCodes {
    public static final String deleteFileByExceeded = "deleteFileByExceeded";

    public static final String rdEvents = "rdEvents";
    public static final String rdFlows = "rdFlows";
    public static final String ndEvents = "ndEvents";
    public static final String ndFlows = "ndFlows";
    public static final String rdFiles = "rdFiles";
    public static final String ndFiles = "ndFiles";

    public static final String isCold = "isCold";
    public static final String isLocal = "isLocal";

    public static final String eventNotSent = "eventNotSent";
    public static final String reallogNotSent = "reallogNotSent";

    public static final String multiFileOver = "multiFileOver";
    public static final String multiFileDel = "multiFileDel";
    public static final String flowHandleInvalid = "flowHandleInvalid";
    public static final String fileExpired = "fileExpired";

    // 前缀
    public static final String readPrefix = "read_";
    public static final String writePrefix = "write_";
    public static final String ndPrefix = "nd";
    public static final String drPrefix = "dr";
    public static final String dqPrefix = "dq";
    public static final String duPrefix = "du";
    /**
     * These five follow the prefix group but are plain keys, not prefixes, and like the keys above
     * they repeat their field names.
     */
    public static final String dbDeleteFail = "dbDeleteFail";
    public static final String deleteDataBySaveFile = "deleteDataBySaveFile";
    public static final String deleteFlowByCancel = "deleteFlowByCancel";
    public static final String deleteFileByInvalid = "deleteFileByInvalid";
    public static final String deleteFileByUploader = "deleteFileByUploader";
}

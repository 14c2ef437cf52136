/*
 * Stand-in for the result of an operation of the Swan mini-app runtime's file system (vendor SDK, not served by any registry).
 */
package js;

import java.util.List;

public class FileResult {
    public int errCode;
    public String errMsg;
    public List<String> result;
    public byte[] byteResult;
    public FileStats stats;
    public List<FileInfo> fileList;
    public long size;
    public String digest;

    public FileResult(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }
}

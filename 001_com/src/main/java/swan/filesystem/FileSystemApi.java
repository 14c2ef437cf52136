/*
 * Exposes file operations to a script-side caller as named APIs. Each method reads its arguments
 * from a JSONObject, rejects missing required strings with code 202, and forwards the work to a
 * FileManager2 that initManagers builds in the constructor. Async methods need a "cb" callback id:
 * they queue a Runnable on the shared TaskExecutor, return code 0 at once, and later report the
 * manager's FileResult through invokeCallback. Sync methods call the manager on the calling thread
 * and return its code, message and data directly. Binary input arrives Base64-encoded and flagged
 * by "__dataType", and reads without an encoding return their bytes Base64-encoded.
 */
package swan.filesystem;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import en.SwanLog;

import ik.SwanApi;
import ik.SwanApiContext;

import java.nio.ByteBuffer;

import js.DefaultFileConfig;
import js.FileInfo;
import js.FileManager2;
import js.FileResult;
import js.TaskExecutor;

import apimeta.ApiAnnotation;

import ol.SwanResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.AppContext;
import r10.FileConfig;
import tu.AppController;
import swanapp.ActionExtras;

/**
 * Every annotated method maps one API name in module "FileSystem" to its whitelist entry. Each
 * method takes the caller's argument object and answers with a SwanResponse.
 */
public class FileSystemApi extends SwanApi {
    /**
     * Used as the log tag for every error below and also returned by getApiName.
     */
    public static final String LOG_TAG = "FileSystemApi";

    /**
     * Argument and result keys. Several methods read or write literal strings with the same values
     * instead of these constants, so changing a constant alone does not change what those methods
     * read.
     */
    public static final String FILE_PATH_ARG = "filePath";
    public static final String PATH_ARG = "path";
    public static final String DATA_ARG = "data";
    public static final String ENCODING_KEY = "encoding";
    public static final String PATH_KEY = "path";
    public static final String SRC_PATH_KEY = "srcPath";
    public static final String DEST_PATH_KEY = "destPath";
    public static final String DIR_PATH_KEY = "dirPath";
    public static final String RECURSIVE_KEY = "recursive";
    public static final String TEMP_FILE_PATH_KEY = "tempFilePath";
    public static final String FILE_PATH_KEY = "filePath";
    public static final String OLD_PATH_KEY = "oldPath";
    public static final String NEW_PATH_KEY = "newPath";
    public static final String ZIP_FILE_PATH_KEY = "zipFilePath";
    public static final String TARGET_PATH_KEY = "targetPath";
    public static final String SIZE_KEY = "size";
    public static final String DIGEST_KEY = "digest";
    public static final String CREATE_TIME_KEY = "createTime";
    public static final String FILE_LIST_KEY = "fileList";
    public static final String FILES_KEY = "files";
    public static final String DATA_KEY = "data";
    public static final String RESULT_DATA_TYPE_KEY = "dataType";
    public static final String SAVED_FILE_PATH_KEY = "savedFilePath";
    public static final String STATS_KEY = "stats";

    /**
     * Argument key, not a result key. When its value equals BASE64_ENCODING, the append and write
     * methods decode "data" into bytes before passing it on. readFile marks its own output with
     * RESULT_DATA_TYPE_KEY instead.
     */
    public static final String DATA_TYPE_KEY = "__dataType";
    public static final String BASE64_ENCODING = "base64";
    /**
     * Prepended to each tag suffix below when a task is queued. For example "aigames" + "mkdir:"
     * gives the tag "aigamesmkdir:". Sync methods and getFileInfo run inline and use no tag.
     */
    public static final String TASK_TAG_PREFIX = "aigames";


    // APIs.
    public static final String ACCESS_NAME = "access";
    public static final String WHITELIST_ACCESS = "swanAPI/" + ACCESS_NAME;
    public static final String ACCESS_SYNC_NAME = "accessSync";
    public static final String WHITELIST_ACCESS_SYNC = "swanAPI/" + ACCESS_SYNC_NAME;
    public static final String APPEND_FILE_NAME = "appendFile";
    public static final String WHITELIST_APPEND_FILE = "swanAPI/" + APPEND_FILE_NAME;
    public static final String APPEND_FILE_SYNC_NAME = "appendFileSync";
    public static final String WHITELIST_APPEND_FILE_SYNC = "swanAPI/" + APPEND_FILE_SYNC_NAME;
    public static final String COPY_FILE_NAME = "copyFile";
    public static final String WHITELIST_COPY_FILE = "swanAPI/" + COPY_FILE_NAME;
    public static final String COPY_FILE_SYNC_NAME = "copyFileSync";
    public static final String WHITELIST_COPY_FILE_SYNC = "swanAPI/" + COPY_FILE_SYNC_NAME;
    public static final String GET_FILE_INFO_NAME = "getFileInfo";
    public static final String WHITELIST_GET_FILE_INFO = "swanAPI/" + GET_FILE_INFO_NAME;
    public static final String GET_SAVED_FILE_LIST_NAME = "getSavedFileList";
    public static final String WHITELIST_GET_SAVED_FILE_LIST = "swanAPI/" + GET_SAVED_FILE_LIST_NAME;
    public static final String MKDIR_NAME = "mkdir";
    public static final String WHITELIST_MKDIR = "swanAPI/" + MKDIR_NAME;
    public static final String MKDIR_SYNC_NAME = "mkdirSync";
    public static final String WHITELIST_MKDIR_SYNC = "swanAPI/" + MKDIR_SYNC_NAME;
    public static final String READ_FILE_NAME = "readFile";
    public static final String WHITELIST_READ_FILE = "swanAPI/" + READ_FILE_NAME;
    public static final String READ_FILE_SYNC_NAME = "readFileSync";
    public static final String WHITELIST_READ_FILE_SYNC = "swanAPI/" + READ_FILE_SYNC_NAME;
    public static final String READDIR_NAME = "readdir";
    public static final String WHITELIST_READDIR = "swanAPI/" + READDIR_NAME;
    public static final String READDIR_SYNC_NAME = "readdirSync";
    public static final String WHITELIST_READDIR_SYNC = "swanAPI/" + READDIR_SYNC_NAME;
    public static final String REMOVE_SAVED_FILE_NAME = "removeSavedFile";
    public static final String WHITELIST_REMOVE_SAVED_FILE = "swanAPI/" + REMOVE_SAVED_FILE_NAME;
    public static final String RENAME_NAME = "rename";
    public static final String WHITELIST_RENAME = "swanAPI/" + RENAME_NAME;
    public static final String RENAME_SYNC_NAME = "renameSync";
    public static final String WHITELIST_RENAME_SYNC = "swanAPI/" + RENAME_SYNC_NAME;
    public static final String RMDIR_NAME = "rmdir";
    public static final String WHITELIST_RMDIR = "swanAPI/" + RMDIR_NAME;
    public static final String RMDIR_SYNC_NAME = "rmdirSync";
    public static final String WHITELIST_RMDIR_SYNC = "swanAPI/" + RMDIR_SYNC_NAME;
    public static final String SAVE_FILE_NAME = "saveFile";
    public static final String WHITELIST_SAVE_FILE = "swanAPI/" + SAVE_FILE_NAME;
    public static final String SAVE_FILE_SYNC_NAME = "saveFileSync";
    public static final String WHITELIST_SAVE_FILE_SYNC = "swanAPI/" + SAVE_FILE_SYNC_NAME;
    public static final String STAT_NAME = "stat";
    public static final String WHITELIST_STAT = "swanAPI/" + STAT_NAME;
    public static final String STAT_SYNC_NAME = "statSync";
    public static final String WHITELIST_STAT_SYNC = "swanAPI/" + STAT_SYNC_NAME;
    public static final String UNLINK_NAME = "unlink";
    public static final String WHITELIST_UNLINK = "swanAPI/" + UNLINK_NAME;
    public static final String UNLINK_SYNC_NAME = "unlinkSync";
    public static final String WHITELIST_UNLINK_SYNC = "swanAPI/" + UNLINK_SYNC_NAME;
    public static final String UNZIP_NAME = "unzip";
    public static final String WHITELIST_UNZIP = "swanAPI/" + UNZIP_NAME;
    public static final String WRITE_FILE_NAME = "writeFile";
    public static final String WHITELIST_WRITE_FILE = "swanAPI/" + WRITE_FILE_NAME;
    public static final String WRITE_FILE_SYNC_NAME = "writeFileSync";
    public static final String WHITELIST_WRITE_FILE_SYNC = "swanAPI/" + WRITE_FILE_SYNC_NAME;


    // TAGS.
    public static final String ACCESS_TASK_TAG = "access:";
    public static final String APPEND_FILE_TASK_TAG = "appendFile:";
    public static final String COPY_FILE_TASK_TAG = "copyFile:";
    public static final String GET_SAVED_FILE_LIST_TASK_TAG = "getSavedFileList:";
    public static final String MKDIR_TASK_TAG = "mkdir:";
    public static final String READ_FILE_TASK_TAG = "readFile:";
    public static final String READDIR_TASK_TAG = "readdir:";
    public static final String REMOVE_SAVED_FILE_TASK_TAG = "removeSavedFile:";
    public static final String RENAME_TASK_TAG = "rename:";
    public static final String RMDIR_TASK_TAG = "rmdir:";
    public static final String SAVE_FILE_TASK_TAG = "saveFile:";
    public static final String STAT_TASK_TAG = "stat:";
    public static final String UNLINK_TASK_TAG = "unlink:";
    public static final String WRITE_FILE_TASK_TAG = "writeFile:";

    /**
     * Built once by initManagers from the application context, the current app key and a file
     * config. Every API method sends its file work through this instance.
     */
    public FileManager2 fileManager;

    /**
     * Singleton obtained in initManagers. Async methods submit a Runnable to it together with a
     * tag string and, for some operations, the paths involved.
     */
    public TaskExecutor taskExecutor;
    /**
     * Overwritten by getFileInfo and each async method with the latest "cb" value. The queued
     * Runnables capture a final local copy instead of reading this field, so each task answers the
     * callback of its own call even if later calls change the field first.
     */
    public String callbackId;

    /**
     * The constructor calls initManagers after super, so fileManager and taskExecutor are set
     * before any API method can be dispatched to this instance.
     */
    public FileSystemApi(@NonNull SwanApiContext apiContext) {
        super(apiContext);
        initManagers();
    }

    @Override
    public String getModule() {
        return "FileSystem";
    }

    @Override
    public String getApiName() {
        return LOG_TAG;
    }

    @ApiAnnotation(module = "FileSystem", name = ACCESS_NAME, whitelistName = WHITELIST_ACCESS)
    public SwanResponse access(@NonNull JSONObject arg) {
        // optString returns an empty string when "cb" is absent, so the isEmpty check rejects both
        // a missing and a blank id. The id is stored in the shared field and also in a final local
        // that the Runnable captures.
        final String callbackId = this.callbackId = arg.optString("cb");
        if (TextUtils.isEmpty(callbackId)) {
            SwanLog.error(LOG_TAG, "callback is null");
            // Code 202 with a message is how every method reports a missing required argument. It
            // is returned before any file work starts or any callback is invoked.
            return new SwanResponse(202, "callback is null");
        }
        final String path = arg.optString("path");
        if (TextUtils.isEmpty(path)) {
            SwanLog.error(LOG_TAG, "path is null");
            return new SwanResponse(202, "path is null");
        }

        // The access check runs later on the executor. The tag together with the path identifies
        // the queued task.
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Async methods pass false as the manager's trailing flag, and their sync twins
                // pass true. Every async/sync pair below follows this same split.
                FileResult result = fileManager.access(path, false);
                // The FileResult's error code and message become the response that reaches the
                // caller's callback. Nothing extra is added as data.
                invokeCallback(callbackId, new SwanResponse(result.errCode, result.errMsg));
            }
        }, TASK_TAG_PREFIX + ACCESS_TASK_TAG, path);

        // Code 0 only means the request was accepted and queued. The caller learns the outcome of
        // the file operation from the callback.
        return new SwanResponse(0);
    }

    @ApiAnnotation(module = "FileSystem", name = ACCESS_SYNC_NAME, whitelistName = WHITELIST_ACCESS_SYNC)
    public SwanResponse accessSync(@NonNull JSONObject arg) {
        // The sync form needs no "cb". It validates only the path and then blocks the calling
        // thread while the manager does the check.
        final String path = arg.optString("path");
        if (TextUtils.isEmpty(path)) {
            SwanLog.error(LOG_TAG, "path is null");
            return new SwanResponse(202, "path is null");
        }

        FileResult result = fileManager.access(path, true);
        return new SwanResponse(result.errCode, result.errMsg);
    }

    @ApiAnnotation(module = "FileSystem", name = APPEND_FILE_NAME, whitelistName = WHITELIST_APPEND_FILE)
    public SwanResponse appendFile(@NonNull JSONObject arg) {
        final String callbackId = this.callbackId = arg.optString("cb");
        if (TextUtils.isEmpty(callbackId)) {
            SwanLog.error(LOG_TAG, "callback is null");
            return new SwanResponse(202, "callback is null");
        }
        final String filePath = arg.optString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            SwanLog.error(LOG_TAG, "filePath is null");
            return new SwanResponse(202, "filePath is null");
        }
        // Even binary input must arrive as a non-empty string in "data", because the Base64 text
        // itself travels in this field. An empty value is rejected with 202.
        final String data = arg.optString("data");
        if (TextUtils.isEmpty(data)) {
            SwanLog.error(LOG_TAG, "data is null");
            return new SwanResponse(202, "data is null");
        }
        final byte[] binaryData;
        // Only an exact "base64" value switches to binary mode. Any other value, or none, keeps
        // text mode.
        String dataType = arg.optString(DATA_TYPE_KEY);
        if (TextUtils.equals(dataType, BASE64_ENCODING)) {
            // Decoding uses NO_WRAP on the caller's thread before anything is queued. Four
            // characters with one "=" of padding decode to 2 bytes. Malformed Base64 makes
            // Base64.decode throw IllegalArgumentException here, so no task is queued and no
            // callback is made.
            binaryData = ByteBuffer.wrap(android.util.Base64.decode(data, Base64.NO_WRAP)).array();
        } else {
            // A null value marks text mode. The Runnable then passes the original string instead
            // of bytes.
            binaryData = null;
        }
        // Left empty when absent and passed to the manager unchanged. How the manager treats an
        // empty encoding is decided there, not here.
        final String encoding = arg.optString(ENCODING_KEY);

        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The content argument is either the decoded byte[] or the raw String, depending
                // on whether binaryData was set. The flag comes last in this call and is false
                // because this is the queued variant.
                FileResult result = fileManager.appendFile(filePath, binaryData != null ? binaryData : data, encoding, false);
                invokeCallback(callbackId, new SwanResponse(result.errCode, result.errMsg));
            }
        }, TASK_TAG_PREFIX + APPEND_FILE_TASK_TAG, filePath);

        return new SwanResponse(0);
    }

    @ApiAnnotation(module = "FileSystem", name = APPEND_FILE_SYNC_NAME, whitelistName = WHITELIST_APPEND_FILE_SYNC)
    public SwanResponse appendFileSync(@NonNull JSONObject arg) {
        final String filePath = arg.optString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            SwanLog.error(LOG_TAG, "filePath is null");
            return new SwanResponse(202, "filePath is null");
        }
        final String data = arg.optString("data");
        if (TextUtils.isEmpty(data)) {
            SwanLog.error(LOG_TAG, "data is null");
            return new SwanResponse(202, "data is null");
        }
        final byte[] binaryData;
        String dataType = arg.optString(DATA_TYPE_KEY);
        // Same check as in appendFile, written with the literal "base64" instead of
        // BASE64_ENCODING.
        if (TextUtils.equals(dataType, "base64")) {
            binaryData = ByteBuffer.wrap(android.util.Base64.decode(data, Base64.NO_WRAP)).array();
        } else {
            binaryData = null;
        }
        final String encoding = arg.optString("encoding");

        // Runs on the calling thread with the flag true and returns the manager's code and message
        // without adding data.
        FileResult result = fileManager.appendFile(filePath, binaryData != null ? binaryData : data, encoding, true);
        return new SwanResponse(result.errCode, result.errMsg);
    }

    @ApiAnnotation(module = "FileSystem", name = COPY_FILE_NAME, whitelistName = WHITELIST_COPY_FILE)
    public SwanResponse copyFile(@NonNull JSONObject arg) {
        // Both paths below are required. Either one empty returns 202 before anything is queued.
        final String callbackId = this.callbackId = arg.optString("cb");
        if (TextUtils.isEmpty(callbackId)) {
            SwanLog.error(LOG_TAG, "callback is null");
            return new SwanResponse(202, "callback is null");
        }
        final String srcPath = arg.optString("srcPath");
        if (TextUtils.isEmpty(srcPath)) {
            SwanLog.error(LOG_TAG, "srcPath is null");
            return new SwanResponse(202, "srcPath is null");
        }
        final String destPath = arg.optString("destPath");
        if (TextUtils.isEmpty(destPath)) {
            SwanLog.error(LOG_TAG, "destPath is null");
            return new SwanResponse(202, "destPath is null");
        }

        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                FileResult result = fileManager.copyFile(srcPath, destPath, false);
                invokeCallback(callbackId, new SwanResponse(result.errCode, result.errMsg));
            }
        }, TASK_TAG_PREFIX + COPY_FILE_TASK_TAG, srcPath, destPath);

        return new SwanResponse(0);
    }

    @ApiAnnotation(module = "FileSystem", name = COPY_FILE_SYNC_NAME, whitelistName = WHITELIST_COPY_FILE_SYNC)
    public SwanResponse copyFileSync(@NonNull JSONObject arg) {
        final String srcPath = arg.optString("srcPath");
        if (TextUtils.isEmpty(srcPath)) {
            SwanLog.error(LOG_TAG, "srcPath is null");
            return new SwanResponse(202, "srcPath is null");
        }
        final String destPath = arg.optString("destPath");
        if (TextUtils.isEmpty(destPath)) {
            SwanLog.error(LOG_TAG, "destPath is null");
            return new SwanResponse(202, "destPath is null");
        }

        // Blocking copy with the flag true. The response carries only the code and message.
        FileResult result = fileManager.copyFile(srcPath, destPath, true);
        return new SwanResponse(result.errCode, result.errMsg);
    }

    @ApiAnnotation(module = "FileSystem", name = GET_FILE_INFO_NAME, whitelistName = WHITELIST_GET_FILE_INFO)
    public SwanResponse getFileInfo(@NonNull JSONObject arg) {
        // The shared field is assigned directly here, without a final local copy, because nothing
        // is queued to capture it.
        callbackId = arg.optString("cb");
        if (TextUtils.isEmpty(callbackId)) {
            SwanLog.error(LOG_TAG, "callback is null");
            return new SwanResponse(202, "callback is null");
        }
        String filePath = arg.optString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            SwanLog.error(LOG_TAG, "filePath is null");
            return new SwanResponse(202, "filePath is null");
        }

        // Unlike the other callback APIs, this one does not use the executor. The manager runs on
        // the calling thread and the callback fires before this method returns 0.
        FileResult result = fileManager.getFileInfo(filePath);
        // Size and digest are put whatever the error code is, so on failure they carry whatever
        // the FileResult holds. A JSONException leaves the object with the fields added so far.
        JSONObject data = new JSONObject();
        try {
            data.put(SIZE_KEY, result.size);
            data.put(DIGEST_KEY, result.digest);
        } catch (JSONException ignored) {
        }
        invokeCallback(callbackId, new SwanResponse(result.errCode, result.errMsg, data));
        return new SwanResponse(0);
    }

    @ApiAnnotation(module = "FileSystem", name = GET_SAVED_FILE_LIST_NAME, whitelistName = WHITELIST_GET_SAVED_FILE_LIST)
    public SwanResponse getSavedFileList(@NonNull JSONObject arg) {
        // getSavedFileList needs only the callback id. No path is read, and the task is queued
        // with the tag alone.
        final String callbackId = this.callbackId = arg.optString("cb");
        if (TextUtils.isEmpty(callbackId)) {
            SwanLog.error(LOG_TAG, "callback is null");
            return new SwanResponse(202, "callback is null");
        }

        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                FileResult result = fileManager.getSavedFileList();

                int len = 0;
                if (result.fileList != null) {
                    len = result.fileList.size();
                }
                JSONObject data = new JSONObject();
                try {
                    // Each saved-file entry becomes an object with createTime, filePath and size.
                    // Two saved files give a two-element array. A null list gives an empty array,
                    // so "fileList" is still present.
                    JSONArray fileList = new JSONArray();
                    if (result.fileList != null) {
                        for (FileInfo info : result.fileList) {
                            JSONObject obj = new JSONObject();
                            obj.put("createTime", info.createTime);
                            obj.put("filePath", info.filePath);
                            obj.put("size", info.size);
                            fileList.put(obj);
                        }
                    }
                    data.put("fileList", fileList);
                } catch (JSONException ignored) {
                }
                // The list, or an empty array, is sent together with the manager's code and
                // message.
                invokeCallback(callbackId, new SwanResponse(result.errCode, result.errMsg, data));
            }
        }, TASK_TAG_PREFIX + GET_SAVED_FILE_LIST_TASK_TAG);

        return new SwanResponse(0);
    }

    /**
     * Public and final, and called from the constructor. Calling it again replaces fileManager
     * with a new instance built from the current config and app key.
     */
    public final void initManagers() {
        FileConfig config;
        // The config comes from ActionExtras when it returns an instance. Otherwise a
        // DefaultFileConfig is used, so fileManager always receives a non-null config.
        ActionExtras actionExtras = ActionExtras.get();
        if (actionExtras != null) {
            config = actionExtras.getFileConfig();
        } else {
            config = new DefaultFileConfig();
        }

        fileManager = new FileManager2(
                AppContext.getAppContext(),
                AppController.getInstance().getAppKey(),
                config);
        // The executor is shared process-wide, so tasks queued here share it with any other code
        // that uses the same instance.
        taskExecutor = TaskExecutor.getInstance();
    }

    @ApiAnnotation(module = "FileSystem", name = MKDIR_NAME, whitelistName = WHITELIST_MKDIR)
    public SwanResponse mkdir(@NonNull JSONObject arg) {
        final String callbackId = this.callbackId = arg.optString("cb");
        if (TextUtils.isEmpty(callbackId)) {
            SwanLog.error(LOG_TAG, "callback is null");
            return new SwanResponse(202, "callback is null");
        }

        String dirPath = arg.optString(DIR_PATH_KEY);
        if (TextUtils.isEmpty(dirPath)) {
            SwanLog.error(LOG_TAG, "dirPath is null");
            return new SwanResponse(202, "dirPath is null");
        }
        // optBoolean yields false when "recursive" is absent or not a boolean, so directory
        // creation is non-recursive by default.
        final boolean recursive = arg.optBoolean(RECURSIVE_KEY);

        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Only the tag identifies this task. No path is passed to the executor here.
                FileResult result = fileManager.mkdir(dirPath, recursive, false);
                invokeCallback(callbackId, new SwanResponse(result.errCode, result.errMsg));
            }
        }, TASK_TAG_PREFIX + MKDIR_TASK_TAG);

        return new SwanResponse(0);
    }

    @ApiAnnotation(module = "FileSystem", name = MKDIR_SYNC_NAME, whitelistName = WHITELIST_MKDIR_SYNC)
    public SwanResponse mkdirSync(@NonNull JSONObject arg) {
        String dirPath = arg.optString(DIR_PATH_KEY);
        if (TextUtils.isEmpty(dirPath)) {
            SwanLog.error(LOG_TAG, "dirPath is null");
            return new SwanResponse(202, "dirPath is null");
        }
        // Same non-recursive default as mkdir. The flag true makes this call blocking.
        boolean recursive = arg.optBoolean(RECURSIVE_KEY);

        FileResult result = fileManager.mkdir(dirPath, recursive, true);
        return new SwanResponse(result.errCode, result.errMsg);
    }

    @ApiAnnotation(module = "FileSystem", name = READ_FILE_NAME, whitelistName = WHITELIST_READ_FILE)
    public SwanResponse readFile(@NonNull JSONObject arg) {
        final String callbackId = this.callbackId = arg.optString("cb");
        if (TextUtils.isEmpty(callbackId)) {
            SwanLog.error(LOG_TAG, "callback is null");
            return new SwanResponse(202, "callback is null");
        }
        final String filePath = arg.optString(FILE_PATH_KEY);
        if (TextUtils.isEmpty(filePath)) {
            SwanLog.error(LOG_TAG, "filePath is null");
            return new SwanResponse(202, "filePath is null");
        }
        // An empty or missing encoding selects binary output below. Any other value selects text
        // output.
        final String encoding = arg.optString(ENCODING_KEY);

        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The manager is expected to fill byteResult for binary reads and the result list
                // for text reads. The branch below picks whichever one matches the encoding.
                FileResult result = fileManager.readFile(filePath, encoding,false);
                JSONObject data = new JSONObject();
                try {
                    // Without an encoding the bytes are returned Base64-encoded and "dataType" is
                    // set to "base64" so the caller knows to decode them. The bytes 0x00 0x01
                    // would be sent as "AAE=".
                    if (TextUtils.isEmpty(encoding)) {
                        if (result.byteResult == null) {
                            // A null byte array is replaced by an empty one, so encodeToString
                            // yields an empty string instead of failing.
                            result.byteResult = new byte[0];
                        }
                        String base64Data = android.util.Base64.encodeToString(
                                result.byteResult, android.util.Base64.NO_WRAP);
                        data.put(DATA_KEY, base64Data);
                        data.put(RESULT_DATA_TYPE_KEY, "base64");
                    } else {
                        // With an encoding, the first element of the result list is taken as the
                        // text. If the list is null, content stays null and org.json's put with a
                        // null value leaves "data" out of the object.
                        String content = null;
                        if (result.result != null) {
                            content = result.result.get(0);
                        }
                        data.put(DATA_KEY, content);
                    }
                } catch (JSONException ignored) {
                }
                // The data object is sent even when the read failed. In that case it may hold an
                // empty Base64 string or no "data" key at all.
                invokeCallback(callbackId, new SwanResponse(result.errCode, result.errMsg, data));
            }
        }, TASK_TAG_PREFIX + READ_FILE_TASK_TAG);

        return new SwanResponse(0);
    }

    @ApiAnnotation(module = "FileSystem", name = READ_FILE_SYNC_NAME, whitelistName = WHITELIST_READ_FILE_SYNC)
    public SwanResponse readFileSync(@NonNull JSONObject arg) {
        final String filePath = arg.optString(FILE_PATH_KEY);
        if (TextUtils.isEmpty(filePath)) {
            SwanLog.error(LOG_TAG, "filePath is null");
            return new SwanResponse(202, "filePath is null");
        }
        final String encoding = arg.optString(ENCODING_KEY);

        // Same read as readFile but blocking, with the flag true. The result is packed into data
        // by the same rules and returned directly.
        FileResult result = fileManager.readFile(filePath, encoding, true);
        JSONObject data = new JSONObject();
        try {
            if (TextUtils.isEmpty(encoding)) {
                if (result.byteResult == null) {
                    result.byteResult = new byte[0];
                }
                String base64Data = android.util.Base64.encodeToString(
                        result.byteResult, android.util.Base64.NO_WRAP);
                data.put(DATA_KEY, base64Data);
                // The "dataType" marker is added only in the binary branch, the same as in the
                // async read.
                data.put(RESULT_DATA_TYPE_KEY, "base64");
            } else {
                String content = null;
                if (result.result != null) {
                    content = result.result.get(0);
                }
                data.put(DATA_KEY, content);
            }
        } catch (JSONException ignored) {
        }
        return new SwanResponse(result.errCode, result.errMsg, data);
    }

    @ApiAnnotation(module = "FileSystem", name = READDIR_NAME, whitelistName = WHITELIST_READDIR)
    public SwanResponse readdir(@NonNull JSONObject arg) {
        final String callbackId = this.callbackId = arg.optString("cb");
        if (TextUtils.isEmpty(callbackId)) {
            SwanLog.error(LOG_TAG, "callback is null");
            return new SwanResponse(202, "callback is null");
        }
        final String dirPath = arg.optString(DIR_PATH_KEY);
        if (TextUtils.isEmpty(dirPath)) {
            SwanLog.error(LOG_TAG, "dirPath is null");
            return new SwanResponse(202, "dirPath is null");
        }

        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The entry names come back in the result list. Each one is copied into the
                // "files" array in list order.
                FileResult result = fileManager.readdir(dirPath, false);
                JSONObject data = new JSONObject();
                try {
                    JSONArray files = new JSONArray();
                    // A null list leaves "files" as an empty array rather than omitting the key.
                    if (result.result != null) {
                        for (String file : result.result) {
                            files.put(file);
                        }
                    }
                    data.put(FILES_KEY, files);
                } catch (JSONException ignored) {
                }
                invokeCallback(callbackId, new SwanResponse(result.errCode, result.errMsg, data));
            }
        }, TASK_TAG_PREFIX + READDIR_TASK_TAG);

        return new SwanResponse(0);
    }

    @ApiAnnotation(module = "FileSystem", name = READDIR_SYNC_NAME, whitelistName = WHITELIST_READDIR_SYNC)
    public SwanResponse readdirSync(@NonNull JSONObject arg) {
        String dirPath = arg.optString(DIR_PATH_KEY);
        if (TextUtils.isEmpty(dirPath)) {
            SwanLog.error(LOG_TAG, "dirPath is null");
            return new SwanResponse(202, "dirPath is null");
        }

        // Blocking listing with the flag true. The data shape matches the async form: an object
        // holding a "files" array.
        FileResult result = fileManager.readdir(dirPath, true);
        JSONObject data = new JSONObject();
        try {
            JSONArray files = new JSONArray();
            if (result.result != null) {
                for (String file : result.result) {
                    files.put(file);
                }
            }
            data.put(FILES_KEY, files);
        } catch (JSONException ignored) {
        }
        return new SwanResponse(result.errCode, result.errMsg, data);
    }

    @ApiAnnotation(module = "FileSystem", name = REMOVE_SAVED_FILE_NAME, whitelistName = WHITELIST_REMOVE_SAVED_FILE)
    public SwanResponse removeSavedFile(@NonNull JSONObject arg) {
        final String callbackId = this.callbackId = arg.optString("cb");
        if (TextUtils.isEmpty(callbackId)) {
            SwanLog.error(LOG_TAG, "callback is null");
            return new SwanResponse(202, "callback is null");
        }
        final String filePath = arg.optString(FILE_PATH_KEY);
        if (TextUtils.isEmpty(filePath)) {
            SwanLog.error(LOG_TAG, "filePath is null");
            return new SwanResponse(202, "filePath is null");
        }

        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // This manager call takes no sync flag, and no sync variant of removeSavedFile is
                // declared here.
                FileResult result = fileManager.removeSavedFile(filePath);
                invokeCallback(callbackId, new SwanResponse(result.errCode, result.errMsg));
            }
        }, TASK_TAG_PREFIX + REMOVE_SAVED_FILE_TASK_TAG);

        return new SwanResponse(0);
    }

    @ApiAnnotation(module = "FileSystem", name = RENAME_NAME, whitelistName = WHITELIST_RENAME)
    public SwanResponse rename(@NonNull JSONObject arg) {
        final String callbackId = this.callbackId = arg.optString("cb");
        if (TextUtils.isEmpty(callbackId)) {
            SwanLog.error(LOG_TAG, "callback is null");
            return new SwanResponse(202, "callback is null");
        }
        final String oldPath = arg.optString(OLD_PATH_KEY);
        if (TextUtils.isEmpty(oldPath)) {
            SwanLog.error(LOG_TAG, "oldPath is null");
            return new SwanResponse(202, "oldPath is null");
        }
        // Both the old and the new path are required. Neither is passed to the executor with the
        // tag.
        final String newPath = arg.optString(NEW_PATH_KEY);
        if (TextUtils.isEmpty(newPath)) {
            SwanLog.error(LOG_TAG, "newPath is null");
            return new SwanResponse(202, "newPath is null");
        }

        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                FileResult result = fileManager.rename(oldPath, newPath, false);
                invokeCallback(callbackId, new SwanResponse(result.errCode, result.errMsg));
            }
        }, TASK_TAG_PREFIX + RENAME_TASK_TAG);

        return new SwanResponse(0);
    }

    @ApiAnnotation(module = "FileSystem", name = RENAME_SYNC_NAME, whitelistName = WHITELIST_RENAME_SYNC)
    public SwanResponse renameSync(@NonNull JSONObject arg) {
        final String oldPath = arg.optString(OLD_PATH_KEY);
        if (TextUtils.isEmpty(oldPath)) {
            SwanLog.error(LOG_TAG, "oldPath is null");
            return new SwanResponse(202, "oldPath is null");
        }
        final String newPath = arg.optString(NEW_PATH_KEY);
        if (TextUtils.isEmpty(newPath)) {
            SwanLog.error(LOG_TAG, "newPath is null");
            return new SwanResponse(202, "newPath is null");
        }

        // Blocking rename with the flag true. Only the code and message are returned.
        FileResult result = fileManager.rename(oldPath, newPath, true);
        return new SwanResponse(result.errCode, result.errMsg);
    }

    @ApiAnnotation(module = "FileSystem", name = RMDIR_NAME, whitelistName = WHITELIST_RMDIR)
    public SwanResponse rmdir(@NonNull JSONObject arg) {
        final String callbackId = this.callbackId = arg.optString("cb");
        if (TextUtils.isEmpty(callbackId)) {
            SwanLog.error(LOG_TAG, "callback is null");
            return new SwanResponse(202, "callback is null");
        }
        final String dirPath = arg.optString(DIR_PATH_KEY);
        if (TextUtils.isEmpty(dirPath)) {
            SwanLog.error(LOG_TAG, "dirPath is null");
            return new SwanResponse(202, "dirPath is null");
        }
        // Recursive removal must be requested explicitly. A missing "recursive" key gives false.
        final boolean recursive = arg.optBoolean(RECURSIVE_KEY);

        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                FileResult result = fileManager.rmdir(dirPath, recursive, false);
                invokeCallback(callbackId, new SwanResponse(result.errCode, result.errMsg));
            }
        }, TASK_TAG_PREFIX + RMDIR_TASK_TAG);

        return new SwanResponse(0);
    }

    @ApiAnnotation(module = "FileSystem", name = RMDIR_SYNC_NAME, whitelistName = WHITELIST_RMDIR_SYNC)
    public SwanResponse rmdirSync(@NonNull JSONObject arg) {
        String dirPath = arg.optString(DIR_PATH_KEY);
        if (TextUtils.isEmpty(dirPath)) {
            SwanLog.error(LOG_TAG, "dirPath is null");
            return new SwanResponse(202, "dirPath is null");
        }
        final boolean recursive = arg.optBoolean(RECURSIVE_KEY);

        // Blocking removal with the flag true, using the same recursive default as rmdir.
        FileResult result = fileManager.rmdir(dirPath, recursive, true);
        return new SwanResponse(result.errCode, result.errMsg);
    }

    @ApiAnnotation(module = "FileSystem", name = SAVE_FILE_NAME, whitelistName = WHITELIST_SAVE_FILE)
    public SwanResponse saveFile(@NonNull JSONObject arg) {
        final String callbackId = this.callbackId = arg.optString("cb");
        if (TextUtils.isEmpty(callbackId)) {
            SwanLog.error(LOG_TAG, "callback is null");
            return new SwanResponse(202, "callback is null");
        }
        final String tempFilePath = arg.optString(TEMP_FILE_PATH_KEY);
        if (TextUtils.isEmpty(tempFilePath)) {
            SwanLog.error(LOG_TAG, "tempFilePath is null");
            return new SwanResponse(202, "tempFilePath is null");
        }
        // filePath is optional here and may be empty. It is passed to the manager unchanged, which
        // decides where the file is saved.
        final String filePath = arg.optString(FILE_PATH_KEY);

        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                FileResult result = fileManager.saveFile(tempFilePath, filePath, false);
                JSONObject data = new JSONObject();
                try {
                    String path = null;
                    // The saved location is the first element of the result list. A null list
                    // leaves path null, and put then leaves "savedFilePath" out of the object.
                    if (result.result != null) {
                        path = result.result.get(0);
                    }
                    data.put(SAVED_FILE_PATH_KEY, path);
                } catch (JSONException ignored) {
                }
                invokeCallback(callbackId, new SwanResponse(result.errCode, result.errMsg, data));
            }
        }, TASK_TAG_PREFIX + SAVE_FILE_TASK_TAG);

        return new SwanResponse(0);
    }

    @ApiAnnotation(module = "FileSystem", name = SAVE_FILE_SYNC_NAME, whitelistName = WHITELIST_SAVE_FILE_SYNC)
    public SwanResponse saveFileSync(@NonNull JSONObject arg) {
        final String tempFilePath = arg.optString(TEMP_FILE_PATH_KEY);
        if (TextUtils.isEmpty(tempFilePath)) {
            SwanLog.error(LOG_TAG, "tempFilePath is null");
            return new SwanResponse(202, "tempFilePath is null");
        }
        final String filePath = arg.optString(FILE_PATH_KEY);

        // Blocking save with the flag true. The saved path is packed the same way as in saveFile
        // and returned directly.
        FileResult result = fileManager.saveFile(tempFilePath, filePath, true);

        JSONObject data = new JSONObject();
        try {
            String path = null;
            if (result.result != null) {
                path = result.result.get(0);
            }
            data.put(SAVED_FILE_PATH_KEY, path);
        } catch (JSONException ignored) {
        }
        return new SwanResponse(result.errCode, result.errMsg, data);
    }

    @ApiAnnotation(module = "FileSystem", name = STAT_NAME, whitelistName = WHITELIST_STAT)
    public SwanResponse stat(@NonNull JSONObject arg) {
        final String callbackId = this.callbackId = arg.optString("cb");
        if (TextUtils.isEmpty(callbackId)) {
            SwanLog.error(LOG_TAG, "callback is null");
            return new SwanResponse(202, "callback is null");
        }
        final String path = arg.optString(PATH_KEY);
        if (TextUtils.isEmpty(path)) {
            SwanLog.error(LOG_TAG, "path is null");
            return new SwanResponse(202, "path is null");
        }

        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                FileResult result = fileManager.stat(path, false);
                JSONObject data = new JSONObject();
                try {
                    // Stats are added under "stats" only when the manager returned them. Otherwise
                    // the callback gets an empty data object along with the error.
                    if (result.stats != null) {
                        data.put(STATS_KEY, result.stats.toJSON());
                    }
                } catch (JSONException ignored) {
                }
                invokeCallback(callbackId, new SwanResponse(result.errCode, result.errMsg, data));
            }
        }, TASK_TAG_PREFIX + STAT_TASK_TAG);

        return new SwanResponse(0);
    }

    @ApiAnnotation(module = "FileSystem", name = STAT_SYNC_NAME, whitelistName = WHITELIST_STAT_SYNC)
    public SwanResponse statSync(@NonNull JSONObject arg) {
        final String path = arg.optString(PATH_KEY);
        if (TextUtils.isEmpty(path)) {
            SwanLog.error(LOG_TAG, "path is null");
            return new SwanResponse(202, "path is null");
        }

        FileResult result = fileManager.stat(path, true);
        // Here the stats JSON itself becomes the response data rather than being nested under
        // "stats" as the async stat does. Callers of the two forms therefore read different
        // shapes.
        if (result.stats != null) {
            JSONObject data = result.stats.toJSON();
            return new SwanResponse(result.errCode, result.errMsg, data);
        }
        // Without stats, only the code and message are returned and no data object is attached.
        return new SwanResponse(result.errCode, result.errMsg);
    }

    @ApiAnnotation(module = "FileSystem", name = UNLINK_NAME, whitelistName = WHITELIST_UNLINK)
    public SwanResponse unlink(@NonNull JSONObject arg) {
        final String callbackId = this.callbackId = arg.optString("cb");
        if (TextUtils.isEmpty(callbackId)) {
            SwanLog.error(LOG_TAG, "callback is null");
            return new SwanResponse(202, "callback is null");
        }
        final String filePath = arg.optString(FILE_PATH_KEY);
        if (TextUtils.isEmpty(filePath)) {
            SwanLog.error(LOG_TAG, "filePath is null");
            return new SwanResponse(202, "filePath is null");
        }

        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Deletes a single file path with the flag false. Only the code and message reach
                // the callback.
                FileResult result = fileManager.unlink(filePath, false);
                invokeCallback(callbackId, new SwanResponse(result.errCode, result.errMsg));
            }
        }, TASK_TAG_PREFIX + UNLINK_TASK_TAG);

        return new SwanResponse(0);
    }

    @ApiAnnotation(module = "FileSystem", name = UNLINK_SYNC_NAME, whitelistName = WHITELIST_UNLINK_SYNC)
    public SwanResponse unlinkSync(@NonNull JSONObject arg) {
        final String filePath = arg.optString(FILE_PATH_KEY);
        if (TextUtils.isEmpty(filePath)) {
            SwanLog.error(LOG_TAG, "filePath is null");
            return new SwanResponse(202, "filePath is null");
        }

        // Blocking deletion with the flag true. The result is returned directly.
        FileResult result = fileManager.unlink(filePath, true);
        return new SwanResponse(result.errCode, result.errMsg);
    }

    @ApiAnnotation(module = "FileSystem", name = UNZIP_NAME, whitelistName = WHITELIST_UNZIP)
    public SwanResponse unzip(@NonNull JSONObject arg) {
        final String callbackId = this.callbackId = arg.optString("cb");
        if (TextUtils.isEmpty(callbackId)) {
            SwanLog.error(LOG_TAG, "callback is null");
            return new SwanResponse(202, "callback is null");
        }
        final String zipFilePath = arg.optString(ZIP_FILE_PATH_KEY);
        if (TextUtils.isEmpty(zipFilePath)) {
            SwanLog.error(LOG_TAG, "zipFilePath is null");
            return new SwanResponse(202, "zipFilePath is null");
        }
        // Both the archive path and the target path must be non-empty. The manager call below
        // takes no sync flag, and no sync variant of unzip is declared.
        final String targetPath = arg.optString(TARGET_PATH_KEY);
        if (TextUtils.isEmpty(targetPath)) {
            SwanLog.error(LOG_TAG, "targetPath is null");
            return new SwanResponse(202, "targetPath is null");
        }

        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Only the outcome is reported. The callback carries no list of the extracted
                // entries.
                FileResult result = fileManager.unzip(zipFilePath, targetPath);
                invokeCallback(callbackId, new SwanResponse(result.errCode, result.errMsg));
            }
        }, TASK_TAG_PREFIX + UNLINK_TASK_TAG);

        return new SwanResponse(0);
    }

    @ApiAnnotation(module = "FileSystem", name = WRITE_FILE_NAME, whitelistName = WHITELIST_WRITE_FILE)
    public SwanResponse writeFile(@NonNull JSONObject arg) {
        final String callbackId = this.callbackId = arg.optString("cb");
        if (TextUtils.isEmpty(callbackId)) {
            SwanLog.error(LOG_TAG, "callback is null");
            return new SwanResponse(202, "callback is null");
        }
        final String filePath = arg.optString(FILE_PATH_KEY);
        if (TextUtils.isEmpty(filePath)) {
            SwanLog.error(LOG_TAG, "filePath is null");
            return new SwanResponse(202, "filePath is null");
        }
        // Like appendFile, this requires a non-empty "data" string and decodes it when
        // "__dataType" is "base64". A decode failure throws here on the caller's thread before
        // anything is queued.
        final String data = arg.optString(DATA_KEY);
        if (TextUtils.isEmpty(data)) {
            SwanLog.error(LOG_TAG, "data is null");
            return new SwanResponse(202, "data is null");
        }
        final byte[] binaryData;
        String dataType = arg.optString(DATA_TYPE_KEY);
        if (TextUtils.equals(dataType, BASE64_ENCODING)) {
            binaryData = ByteBuffer.wrap(android.util.Base64.decode(data, Base64.NO_WRAP)).array();
        } else {
            binaryData = null;
        }
        final String encoding = arg.optString(ENCODING_KEY);

        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Unlike appendFile, writeFile takes the sync flag as its first argument. It is
                // false here and true in writeFileSync.
                FileResult result = fileManager.writeFile(false, filePath,
                        binaryData != null ? binaryData : data, encoding);
                invokeCallback(callbackId, new SwanResponse(result.errCode, result.errMsg));
            }
        }, TASK_TAG_PREFIX + WRITE_FILE_TASK_TAG);

        return new SwanResponse(0);
    }

    @ApiAnnotation(module = "FileSystem", name = WRITE_FILE_SYNC_NAME, whitelistName = WHITELIST_WRITE_FILE_SYNC)
    public SwanResponse writeFileSync(@NonNull JSONObject arg) {
        final String filePath = arg.optString(FILE_PATH_KEY);
        if (TextUtils.isEmpty(filePath)) {
            SwanLog.error(LOG_TAG, "filePath is null");
            return new SwanResponse(202, "filePath is null");
        }
        // Reads "data" and "encoding" by literal key, with the same values as DATA_KEY and
        // ENCODING_KEY.
        final String data = arg.optString("data");
        if (TextUtils.isEmpty(data)) {
            SwanLog.error(LOG_TAG, "data is null");
            return new SwanResponse(202, "data is null");
        }
        final byte[] binaryData;
        String dataType = arg.optString(DATA_TYPE_KEY);
        if (TextUtils.equals(dataType, "base64")) {
            binaryData = ByteBuffer.wrap(android.util.Base64.decode(data, Base64.NO_WRAP)).array();
        } else {
            binaryData = null;
        }
        final String encoding = arg.optString("encoding");
        // Blocking write. The decoded bytes take precedence over the string whenever "__dataType"
        // was "base64".
        FileResult result = fileManager.writeFile(true, filePath,
                binaryData != null ? binaryData : data, encoding);
        return new SwanResponse(result.errCode, result.errMsg);
    }
}

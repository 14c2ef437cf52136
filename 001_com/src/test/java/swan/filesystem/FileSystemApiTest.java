/*
 * Calls FileSystemApi in two ways. Direct calls with JSONObject arguments show the argument checks
 * that run before any file work. Calls through the FileSystem webview module from
 * NetworkDispatcher, with JSON strings, write, list and read files. Every result is parsed into a
 * JSONObject, and status "0" marks success. Reading "notes/a.txt" only works after mkdirSync and
 * then writeFileSync have succeeded, in that order.
 */
package swan.filesystem;

import static org.junit.Assert.assertEquals;

import com.baidu.swan.apps.api.SwanApi$$FileSystemWebviewModule;

import ik.SwanApiContext;

import network.NetworkDispatcher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The page's file-system calls: arguments are checked before any file work; an async call is queued.
 */
@RunWith(RobolectricTestRunner.class)
public class FileSystemApiTest {

    /**
     * An ApiResult is compared through its JSON form, so status and message are read back as
     * strings.
     */
    private static JSONObject answer(ol.ApiResult result) throws Exception {
        return new JSONObject(result.toJsonString());
    }

    @Test
    public void checksTheArgumentsThenQueuesOrRunsTheFileWork() throws Exception {
        FileSystemApi api = new FileSystemApi(new SwanApiContext(RuntimeEnvironment.getApplication()));

        // access is the async form: without a cb it answers 202 with its message before the path
        // is looked at.
        JSONObject noCb = answer(api.access(new JSONObject("{\"path\":\"a.txt\"}")));
        assertEquals("202", noCb.getString("status"));
        assertEquals("callback is null", noCb.getString("message"));
        // Each sync call reports the first missing argument: accessSync with no path at all, and
        // writeFileSync with a filePath but no data.
        assertEquals("path is null", answer(api.accessSync(new JSONObject("{}"))).getString("message"));
        assertEquals("data is null",
                answer(api.writeFileSync(new JSONObject("{\"filePath\":\"a.txt\"}"))).getString("message"));

        // With a cb, the async access answers 0 at once and the file check itself is queued, so
        // this status says nothing about whether a.txt exists.
        assertEquals("0", answer(api.access(new JSONObject("{\"cb\":\"cb1\",\"path\":\"a.txt\"}"))).getString("status"));
    }

    @Test
    public void aPageWritesAFileThroughTheRegisteredModuleAndReadsItBack() throws Exception {
        SwanApi$$FileSystemWebviewModule module = (SwanApi$$FileSystemWebviewModule) NetworkDispatcher.getInstance()
                .getWebviewApiModules(new SwanApiContext(RuntimeEnvironment.getApplication())).get("FileSystem");

        assertEquals("0", new JSONObject(module.mkdirSync("{\"dirPath\":\"notes\"}")).getString("status"));
        assertEquals("0", new JSONObject(module.writeFileSync(
                "{\"filePath\":\"notes/a.txt\",\"data\":\"hello\",\"encoding\":\"utf8\"}")).getString("status"));
        JSONObject read = new JSONObject(module.readFileSync("{\"filePath\":\"notes/a.txt\",\"encoding\":\"utf8\"}"));
        assertEquals("hello", read.getJSONObject("data").getString("data"));
        // readdirSync lists entry names rather than paths, so the single file under notes comes
        // back as "a.txt".
        assertEquals("[\"a.txt\"]", new JSONObject(module.readdirSync("{\"dirPath\":\"notes\"}"))
                .getJSONObject("data").getJSONArray("files").toString());

        // Reading a file that was never written is expected to give status 1001, not to throw.
        JSONObject missing = new JSONObject(module.readFileSync("{\"filePath\":\"notes/b.txt\",\"encoding\":\"utf8\"}"));
        assertEquals("1001", missing.getString("status"));
    }

    @Test
    public void aBase64WriteStoresTheDecodedBytes() throws Exception {
        SwanApi$$FileSystemWebviewModule module = (SwanApi$$FileSystemWebviewModule) NetworkDispatcher.getInstance()
                .getWebviewApiModules(new SwanApiContext(RuntimeEnvironment.getApplication())).get("FileSystem");

        // With __dataType set to base64, "aGVsbG8=" is decoded before writing, so reading it back
        // as utf8 gives "hello".
        assertEquals("0", new JSONObject(module.writeFileSync(
                "{\"filePath\":\"b.txt\",\"data\":\"aGVsbG8=\",\"__dataType\":\"base64\"}")).getString("status"));
        JSONObject read = new JSONObject(module.readFileSync("{\"filePath\":\"b.txt\",\"encoding\":\"utf8\"}"));
        assertEquals("hello", read.getJSONObject("data").getString("data"));
    }
}

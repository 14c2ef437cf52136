package swan.filesystem;

import static org.junit.Assert.assertEquals;

import ik.SwanApiContext;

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

    private static JSONObject answer(ol.ApiResult result) throws Exception {
        return new JSONObject(result.toJsonString());
    }

    @Test
    public void checksTheArgumentsThenQueuesOrRunsTheFileWork() throws Exception {
        FileSystemApi api = new FileSystemApi(new SwanApiContext(RuntimeEnvironment.getApplication()));

        JSONObject noCb = answer(api.access(new JSONObject("{\"path\":\"a.txt\"}")));
        assertEquals("202", noCb.getString("status"));
        assertEquals("callback is null", noCb.getString("message"));
        assertEquals("path is null", answer(api.accessSync(new JSONObject("{}"))).getString("message"));
        assertEquals("data is null",
                answer(api.writeFileSync(new JSONObject("{\"filePath\":\"a.txt\"}"))).getString("message"));

        assertEquals("0", answer(api.access(new JSONObject("{\"cb\":\"cb1\",\"path\":\"a.txt\"}"))).getString("status"));
    }
}

package codec;

import android.util.JsonWriter;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可 Json 序列化的对象
 *
 */

public interface JsonSerializable {
    /**
     * 输出 JSON 对象
     *
     * @return JSON 对象
     * @throws JSONException 请自行处理异常
     */
    JSONObject toJson() throws JSONException;

    /**
     * 输出 JSON 对象, 流式写入
     *
     * @param out 提供流式写入的对象
     * @throws IOException 请自行处理异常
     */
    void writeJson(JsonWriter out) throws IOException;

    /**
     * 获取对象类型
     *
     * @return int 类型
     */
    int getType();
}

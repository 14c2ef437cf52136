package app.raldero;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * Json相关操作工具类。
 * <p>主要包括 对象-Json字符串 互转，查询参数转换等</p>
 */
public class JsonUtil {
    /**
     * Java对象 -> Json字符串
     */
    public static String toJsonString(Object bean) {
        String json = null;
        try {
            json = JSON.toJSONString(bean);
        } catch (Exception e) {
        }
        return json;
    }

    /**
     * 将bean的JSON串转换成指定类的对象，例如 {"number":"10086", "password":"pwd"} 转换成 User类的实例对象
     *
     * @param object 可以是JSON字符串，也可以可对象
     * @param clz    结果类Class对象
     * @param <T>    结果类型
     * @return 转换得到的Java对象
     */
    public static <T> T toObject(Object object, Class<T> clz) {
        T t = null;
        try {
            t = parseObject(toJsonString(object), clz);
        } catch (Exception e) {
        }
        return t;
    }

    /**
     * 将对象列表转换成Json串
     * <p>例如 List<String> -> ["1", "2]</p>
     *
     * @param beanList 对象列表
     * @param <T>      泛型参数
     */
    public static <T> String listToJsonString(List<T> beanList) {
        String json = null;
        try {
            json = JSON.toJSONString(beanList);
        } catch (Exception e) {
        }
        return json;
    }

    /**
     * 将JSON列表串转换成List<Map<String,Object>>，例如
     * "[{'appid':'aid', 'appkey':'ak'}, {'appid':'aid2', 'appkey':'ak2'}]"转换成
     * List<Map<String,Object>>：<br/>
     * headers.add(
     * new HashMap<String,Object> {
     * {
     * put("appid") = "aid";
     * put("appkey") = "ak";
     * }
     * }
     * );
     * headers.add(
     * new HashMap<String,Object> {
     * {
     * put("appid") = "aid2";
     * put("appkey") = "ak2";
     * }
     * }
     * );
     *
     * @return 转换得到的Java对象
     */
    public static List<Map<String, Object>> parseMapList(String json) {
        List<Map<String, Object>> list = null;
        try {
            list = JSON.parseObject(json, new TypeReference<List<Map<String, Object>>>() {
            });
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * 将bean的JSON串转换成指定类的对象，例如 {"number":"10086", "password":"pwd"} 转换成 User类的实例对象
     *
     * @param json JSON字符串，例如 {"number":"10086", "password":"pwd"}
     * @param clz  结果类Class对象
     * @param <T>  结果类型
     * @return 转换得到的Java对象
     */
    public static <T> T parseObject(String json, Class<T> clz) {
        T t = null;
        try {
            t = JSON.parseObject(json, clz);
        } catch (Exception e) {
        }
        return t;
    }

    /**
     * 将JsonArray的JSON串转换成指定类的对象列表
     * <p>例如：[{"number":"10086", "password":"pwd"},{"number":"86722", "password":"abc"}]
     * 转换成 List<User>列表，其中包含两个User对象</p>
     *
     * @param json     JSON串
     * @param classOfT 结果类Class对象
     * @param <T>      Java对象类型
     * @return 转换得到的Java对象列表
     */
    public static <T> List<T> parseList(String json, Class<T> classOfT) {
        List<T> list = null;
        try {
            list = JSON.parseArray(json, classOfT);
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * 将JsonArray的JSON串转换成指定类的对象列表
     * <p>例如：[{"number":"10086", "password":"pwd"},{"number":"86722", "password":"abc"}]
     * 转换成 List<User>列表，其中包含两个User对象</p>
     *
     * @param json     JSON串
     * @param classOfT 结果类Class对象
     * @param <T>      Java对象类型
     * @return 转换得到的Java对象列表
     */
    public static <T> List<T> parseJsonArray(String json, Class<T> classOfT) {
        List<T> list = null;
        try {
            list = JSONArray.parseArray(json, classOfT);
        } catch (Exception e) {

        }
        return list;
    }
}

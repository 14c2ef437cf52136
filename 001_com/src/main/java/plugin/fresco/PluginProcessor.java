package plugin.fresco;

import android.content.Context;

import request.HeaderSet;

import java.util.Map;

/**
 * 资源插件适配器插件
 */
public interface PluginProcessor {
    /**
     * 初始化方法
     *
     * @param context context
     */
    void initialize(Context context);

    /**
     * 处理资源适配器逻辑
     *
     * @param headers 请求头信息
     * @return 处理后的请求头信息
     */
    HeaderSet process(HeaderSet headers,
                              Map<String, String> localHeaders);
}

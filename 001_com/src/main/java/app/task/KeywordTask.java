/*
 * Runs as an IThreadTask under the action it was given, and getCallBack and getAction pass the
 * listener and action through. For action 172 only, run builds a list of pinyin sets from
 * PinYin4j.getPinyin of each non-null city's name.
 */
package app.task;

import com.baidu.commonlib.melvilix.bean.LivePromotionCityInfo;
import com.baidu.commonlib.melvilix.utils.PinYin4j;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.IThreadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 后台生成城市名的拼音集合（供地域搜索的汉字/拼音匹配），动作 172；其他动作返回 null
 */
public class KeywordTask implements IThreadTask {
    private final int action;
    private final ApiRequestListener listener;
    private final List<LivePromotionCityInfo> cities;

    public KeywordTask(int action, ApiRequestListener listener, List<LivePromotionCityInfo> cities) {
        this.action = action;
        this.listener = listener;
        this.cities = cities;
    }

    @Override
    public ApiRequestListener getCallBack() {
        return listener;
    }

    @Override
    public int getAction() {
        return action;
    }

    @Override
    public Object run() {
        // A null city list returns null, just as any other action does.
        if (action != 172 || cities == null) {
            return null;
        }
        // 空项跳过，结果与 cities 中非空项一一对应
        List<Set<String>> result = new ArrayList<Set<String>>();
        // One converter is created per run and reused for every city.
        PinYin4j pinYin = new PinYin4j();
        for (LivePromotionCityInfo city : cities) {
            if (city != null) {
                result.add(pinYin.getPinyin(city.getName()));
            }
        }
        return result;
    }
}

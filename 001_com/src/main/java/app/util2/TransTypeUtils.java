/*
 * Works with conversion-tracking target types. It holds display names by type code and a table of
 * related types, and it has two operations. collectTransTypes gathers every type code offered
 * across a response's data, asset types and asset infos, sorts them and puts 120 first.
 * expandTransTypes uses the related-type table to turn the checked types into the types compatible
 * with all of them, plus the checked ones.
 */
package app.util2;

import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.melvilix.view.bean.GetTransTypeResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 渠道数据归因目标类型转化跟踪相关工具类
 */
public class TransTypeUtils {

    /**
     * 跟踪目标类型名称数据
     */
    public final static Map<Integer, String> messageNames = Collections.unmodifiableMap(new HashMap<Integer, String>(){{
        // Double-brace initialization fills an anonymous HashMap subclass, and the unmodifiable
        // wrapper makes any put on messageNames throw UnsupportedOperationException. Codes are not
        // contiguous, so get returns null for an unlisted code such as 11.
        put(1, "咨询按钮点击");
        put(2, "电话按钮点击");
        put(3, "表单提交成功");
        put(4, "激活");
        put(5, "表单按钮点击");
        put(6, "下载（预约）按钮点击");
        put(7, "购买按钮点击");
        put(8, "短信咨询按钮点击");
        put(9, "电商订单");
        put(10, "服务购买成功");
        put(12, "预约按钮点击");
        put(13, "表单有效请求");
        put(14, "订单提交成功");
        put(15, "加入购物车按钮点击");
        put(16, "表单调起按钮点击");
        put(17, "三句话咨询");
        put(18, "留线索");
        put(19, "一句话咨询");
        put(20, "关键页面浏览");
        put(25, "注册");
        put(26, "付费");
        put(27, "客户自定义");
        put(28, "次日留存");
        put(29, "7日留存");
        put(30, "电话拨通");
        put(31, "地图按钮点击");
        put(32, "QQ咨询按钮点击");
        put(33, "抽奖按钮点击");
        put(34, "投票按钮点击");
        put(35, "微信复制按钮点击");
        put(36, "评价按钮点击");
        put(40, "关注按钮点击");
        put(41, "申请");
        put(42, "授信");
        put(43, "小程序线索");
        put(45, "商品下单成功");
        put(46, "加入购物车");
        put(47, "商品收藏");
        put(48, "商品详情页到达");
        put(49, "登录");
        put(50, "预约");
        put(51, "有意向客户");
        put(52, "深度使用");
        put(56, "到店");
        put(57, "店铺调起");
        put(61, "二次跳转");
        put(67, "微信调起按钮点击");
        put(68, "粉丝关注成功");
        put(71, "应用调起");
        put(72, "聊到相关业务");
        put(73, "回访-电话接通");
        put(74, "回访-信息确认");
        put(75, "回访-发现意向");
        put(76, "回访-高潜成交");
        put(77, "回访-成单客户");
        put(78, "店铺停留");
        put(79, "微信加粉成功");
        put(89, "放款");
        put(90, "商品支付成功");
        put(92, "有效咨询");
        put(93, "付费阅读");
        put(94, "进入书城并阅读");
        put(95, "3日留存");
        put(96, "4日留存");
        put(97, "5日留存");
        put(98, "6日留存");
        put(99, "其他");
        put(100, "14日留存");
        put(112, "微信小程序调起");
        put(115, "添加至桌面");
        put(117, "进件");
        put(118, "付费观剧");
        put(119, "关键行为");
        put(120, "综合线索收集");
        put(125, "留存天数");
        put(130, "广告点击");
        put(131, "直播间服务购买成功");
        put(132, "直播间表单提交成功");
        put(133, "直播间微信加粉成功");
        put(134, "直播间授信");
        put(135, "直播间关注");
        put(136, "直播间观看");
        put(137, "直播间停留");
        put(138, "直播间打赏");
        put(139, "直播间留线索");
        put(141, "挂号");
        put(142, "意向留联");
        put(143, "意向表单");
        put(146, "微信加粉后开口");
        put(147, "微信有效加粉");
        put(148, "首日变现LTV");
        put(152, "直播间电话拨通");
        put(153, "直播间激活");
        put(154, "直播间注册");
        put(155, "体验课到课");
        put(156, "体验课完课");
        put(157, "正价课购买");
        put(159, "混变模式LTV");
        put(161, "私信开口");
        put(162, "私信留资");
        put(163, "页面变现达成");
        put(165, "有效阅读");
    }});

    /**
     *  根据所有服务设置中的所有渠道，获取所有转化目标类型，按类型值升序排列。
     *  综合线索收集(120)放在首位，如果列表中没有，则在首位添加。
     *  @param  response    {@link GetTransTypeResponse}
     */
    public static List<Integer> collectTransTypes(GetTransTypeResponse response) {
        // A null response or null data returns an empty list, and 120 is not inserted in that
        // case.
        List<Integer> list = new ArrayList<>();

        if ((response != null) && (response.data != null)) {
            // The TreeSet removes duplicate codes across all levels and keeps them in ascending
            // order.
            Set<Integer> transTypes = new TreeSet<>();
            for (GetTransTypeResponse.Data data : response.data) {
                // Null entries at any level are skipped rather than ending the scan.
                if ((data == null) || (data.assetTypes == null)) {
                    continue;
                }
                for (GetTransTypeResponse.AssetType assetType : data.assetTypes) {
                    if ((assetType == null) || (assetType.transAssetInfoList == null)) {
                        continue;
                    }
                    for (GetTransTypeResponse.TransAssetInfo transAssetInfo : assetType.transAssetInfoList) {
                        if ((transAssetInfo != null) && (transAssetInfo.transType != null)) {
                            transTypes.addAll(transAssetInfo.transType);
                        }
                    }
                }
            }
            list = new ArrayList<>(transTypes);
            // 综合线索收集放在第一位
            int pos = list.indexOf(120);
            if (pos >= 0) {
                list.remove(pos);
                list.add(0, 120);
            } else {
                list.add(0, 120);
            }
        }
        return list;
    }

    /**
     * 归因目标类型与其关联类型的对应关系
     */
    public final static Map<Integer, List<Integer>> relatedTransTypes
            = Collections.unmodifiableMap(new HashMap<Integer, List<Integer>>() {{
        // No key's list contains the key itself, so an intersection of the lists never includes a
        // checked type.
        put(  1, Collections.unmodifiableList(Arrays.asList( 2,  5, 35, 67)));
        put(  2, Collections.unmodifiableList(Arrays.asList( 1,  3,  5, 35, 67, 92)));
        put(  3, Collections.unmodifiableList(Arrays.asList( 2, 18, 30, 35, 67, 79, 92, 141)));
        put(  5, Collections.unmodifiableList(Arrays.asList( 1,  2, 35, 67)));
        put( 18, Collections.unmodifiableList(Arrays.asList( 3, 30, 79)));
        put( 30, Collections.unmodifiableList(Arrays.asList( 3, 18, 79, 141)));
        put( 35, Collections.unmodifiableList(Arrays.asList( 1,  2,  3,  5, 67, 92)));
        put( 67, Collections.unmodifiableList(Arrays.asList( 1,  2,  3,  5, 35, 92)));
        put( 75, Collections.unmodifiableList(Arrays.asList( 142, 143)));
        put( 79, Collections.unmodifiableList(Arrays.asList( 3, 18, 30, 141)));
        put( 92, Collections.unmodifiableList(Arrays.asList( 2,  3, 35, 67)));
        put(141, Collections.unmodifiableList(Arrays.asList(3,  30, 79)));
        put(142, Collections.unmodifiableList(Arrays.asList(75, 143)));
        put(143, Collections.unmodifiableList(Arrays.asList(75, 142)));
        put(132, Collections.unmodifiableList(Arrays.asList(139, 152)));
        put(139, Collections.unmodifiableList(Arrays.asList(132, 152)));
        put(152, Collections.unmodifiableList(Arrays.asList(132, 139)));
    }});

    /**
     * 根据已勾选的归因目标类型扩展类型列表：
     *   如果有勾选的类型不在关联关系表中，只返回该类型；
     *   否则取所有勾选类型的关联类型的交集，再追加已勾选的类型。
     *   未勾选任何类型时返回null。
     *
     * @param   selectedTypes  已勾选的渠道归因目标类型
     */
    public static List<Integer> expandTransTypes(List<Integer> selectedTypes) {
        List<Integer> typeList = null;

        // 勾选的归因目标类型中，如果有一个不在关联关系表中，则只返回该类型
        if (selectedTypes != null) {
            // The first checked type missing from the table wins, in list order. For example, [1,
            // 120, 4] returns a new mutable list [120].
            Iterator<Integer> iter = selectedTypes.iterator();
            while (iter.hasNext()) {
                Integer key = iter.next();
                if (!relatedTransTypes.containsKey(key)) {
                    typeList = new ArrayList<>(Collections.singletonList(key));
                    return typeList;
                }
            }
        }
        // 所有类型都在关联关系表中，则求其关联类型的交集
        Set<Integer> types = null;
        // Reaching here, every checked type is a table key. An empty or null selection leaves
        // types null, so null is returned.
        if ((selectedTypes != null) && !selectedTypes.isEmpty()) {
            for (Integer type : selectedTypes) {
                List<Integer> list = relatedTransTypes.get(type);
                if (list != null) {
                    // The first list seeds a LinkedHashSet, so the result follows that list's
                    // order, and each later list trims it with retainAll.
                    if (types == null) {
                        types = new LinkedHashSet<> (list);
                    } else {
                        // 计算交集
                        types.retainAll(list);
                    }
                }
            }
        }
        if (types != null) {
            // For example, [1, 2] intersects {2, 5, 35, 67} with {1, 3, 5, 35, 67, 92} to give {5,
            // 35, 67}, then appends the checked types to give [5, 35, 67, 1, 2]. An empty
            // intersection, as for [1, 75], still returns the checked types [1, 75].
            typeList = new ArrayList<>(types);
            // 再追加已勾选的类型
            typeList.addAll(selectedTypes);
        } else {
            typeList = null;
        }
        return typeList;
    }

    // 设置TextView文本，文本为空时不设置
    public static void setTextIfNotEmpty(TextView textView, String text) {
        // A null or empty text leaves the view's current text unchanged instead of clearing it.
        if ((textView != null) && !TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

}

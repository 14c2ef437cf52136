/*
 * Callbacks that fill a nested region picker, where each deeper level wraps the list in one more
 * List. Other calls set the region type ids, the account's region name and finish.
 */
package app.callback;

import com.baidu.commonlib.melvilix.bean.RegionPromotionArea;
import com.baidu.commonlib.fengchao.iview.IBaseView;

import java.util.List;

public interface RegionView extends IBaseView{

    /**
     * Passes three levels together: a flat first level, then lists of lists, then lists of lists
     * of lists.
     */
    void initRegionList(List<RegionPromotionArea> child1List,
            List<List<RegionPromotionArea>> child2List,
            List<List<List<RegionPromotionArea>>> child3List);

    /**
     * Adds a fourth level nested four lists deep, so implementers must handle both the three-level
     * and four-level forms.
     */
    void initNewRegionList(List<RegionPromotionArea> child1List,
                                  List<List<RegionPromotionArea>> child2List,
                                  List<List<List<RegionPromotionArea>>> child3List,
                                  List<List<List<List<RegionPromotionArea>>>> child4List);

    void initRegionType(List<Integer> areaTypeId);

    void setAccountRegionName(String baiduRegion);

    void finish();

}

/*
 * Marks the nodes of a region tree, up to four levels deep, as limited when their id is on a list,
 * then answers queries on the marked tree. markLimitedAreas has to run first. It clears and
 * rebuilds four static caches shared by all callers. It sets each node's limited flag and fills
 * level2Areas, level3Areas and level4Areas with the children found at each depth, indexed by the
 * same positions as the input tree. It also gathers the level-three and level-four ids it visits.
 * countAreasWithoutLimited and hasLimitedDescendant read the flags from that pass.
 */
package app.util2;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.bean.RegionPromotionArea;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：地域多级受限树，逐级遍历将名单中的 id 标定为受限。
 * 核心功能：
 *   - markLimitedAreas        将受限名单逐级标定到地域树
 *   - countAreasWithoutLimited 统计不含任何受限子节点的节点数
 *   - containsAnyId           判断指定 id 列表中是否有命中受限集合
 *   - hasLimitedDescendant    判断某节点是否含有（子孙）受限节点
 */
public class RegionLimitTree {

    /**二级地域，省份第一级*/
    public static List<List<RegionPromotionArea>> level2Areas = new ArrayList<>();
    /**三级地域，城市第二级*/
    public static List<List<List<RegionPromotionArea>>> level3Areas = new ArrayList<>();
    /**四级地域，区县第三级*/
    public static List<List<List<List<RegionPromotionArea>>>> level4Areas = new ArrayList<>();

    /**三、四级地域id缓存**/
    public static ArrayList<String> limitedIds = new ArrayList<>();

    /**空白id**/
    public static String blank = "";

    /** 返回其下不含受限区域的子节点数量。*/
    public static int countAreasWithoutLimited(RegionPromotionArea area){
        // Counts the direct children that are not limited themselves and have no limited child or
        // grandchild. Null children are skipped and not counted. Example: children A (limited), B
        // (one limited grandchild) and C (nothing limited) give 1.
        int children2 = 0;
        if(area == null){
            return children2;
        }
        List<RegionPromotionArea> children  = area.getChildren();
        for (int i=0; children!= null && i<children.size(); i++) {
            RegionPromotionArea secondRegion = children.get(i);
            if(secondRegion == null || secondRegion.getIsLimited()){
                continue;
            }
            boolean existLimitedRegion = false;
            List<RegionPromotionArea> threeLevelChildren  = secondRegion.getChildren();
            for (int j=0; threeLevelChildren!= null && j<threeLevelChildren.size(); j++) {
                RegionPromotionArea threeRegion = threeLevelChildren.get(j);
                if(threeRegion == null){
                    continue;
                }
                if(threeRegion.getIsLimited()){
                    existLimitedRegion = true;
                    // One limited node under this child is enough to leave it out of the count, so
                    // the scan of its other children stops here.
                    break;
                }

                List<RegionPromotionArea> fourLevelChildren  = threeRegion.getChildren();
                boolean hasFindLimit = false;
                for (int k=0; fourLevelChildren!= null && k<fourLevelChildren.size(); k++) {
                    RegionPromotionArea fourRegion = fourLevelChildren.get(k);
                    // Null grandchildren are ignored rather than counted as limited.
                    if(fourRegion!=null) {
                        if(fourRegion.getIsLimited()){
                            hasFindLimit = true;
                            break;
                        }
                    }
                }
                if(hasFindLimit){
                    existLimitedRegion = true;
                    break;
                }
            }
            if(!existLimitedRegion){
                children2++;
            }
        }
        return children2;
    }

    /** 判断子节点中有无受限地域*/
    public static boolean hasLimitedDescendant(RegionPromotionArea area){
        // Searches depth-first at most three levels below area and returns true at the first
        // limited node; the flag on area itself is never checked.
        if(area == null){
            return false;
        }
        List<RegionPromotionArea> children  = area.getChildren();
        for (int i=0; children!= null && i<children.size(); i++) {
            RegionPromotionArea secondRegion = children.get(i);
            if(secondRegion == null){
                continue;
            }
            if(secondRegion.getIsLimited()){
                return true;
            }
            List<RegionPromotionArea> threeLevelChildren  = secondRegion.getChildren();
            for (int j=0; threeLevelChildren!= null && j<threeLevelChildren.size(); j++) {
                RegionPromotionArea threeRegion= threeLevelChildren.get(j);
                if(threeRegion == null){
                    continue;
                }
                if(threeRegion.getIsLimited()){
                    return true;
                }
                List<RegionPromotionArea> fourLevelChildren  = threeRegion.getChildren();
                for (int k=0; fourLevelChildren!= null && k<fourLevelChildren.size(); k++) {
                    RegionPromotionArea fourRegion = fourLevelChildren.get(k);
                    if(fourRegion!=null) {
                        if(fourRegion.getIsLimited()){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /** 判断名单中是否有命中指定id。*/
    public static boolean containsAnyId(List<String> ids, List<Integer> limitedIds){
        // Empty ids are skipped. A non-numeric id makes Integer.valueOf throw; the exception is
        // printed and the loop goes on. Example: ids "", "abc", "12" against [12] returns true at
        // "12". The parameter limitedIds hides the static field of the same name, which is not
        // read here.
        if(ids == null || ids.size() == 0){
            return false;
        }
        for(String id: ids){
            if(TextUtils.isEmpty(id)){
                continue;
            }
            try{
                if(limitedIds.contains(Integer.valueOf(id))){
                    return true;
                }
            }catch (Exception e1){
                e1.printStackTrace();
            }
        }
        return false;
    }

    /** 逐级将树节点标记为受限地域。*/
    public static void markLimitedAreas(List<RegionPromotionArea> areas, List<String> limited){
        // The caches are cleared before the input checks, so an empty area list or name list
        // leaves all four caches empty.
        level2Areas.clear();
        level3Areas.clear();
        level4Areas.clear();
        limitedIds.clear();
        if(areas == null || areas.size() == 0){
            return;
        }
        //名单为空无需标定受限地区
        if(limited == null || limited.size() == 0){
            // Returning here leaves each node's limited flag as an earlier call set it.
            return;
        }
        for (int i=0; i<areas.size(); i++) {
            RegionPromotionArea area = areas.get(i);
            // Adds one slot per top-level area. The level3 and level4 lists nest along with it, so
            // each level can be indexed by the same path as the areas list.
            level2Areas.add(new ArrayList<RegionPromotionArea>());
            level3Areas.add(new ArrayList<List<RegionPromotionArea>>());
            level4Areas.add(new ArrayList<List<List<RegionPromotionArea>>>());
            // Nodes with null or empty ids keep their slot, but their subtree is neither marked nor
            // cached.
            if(area != null && !TextUtils.isEmpty(area.getId())){
                // The top-level node gets its flag here but is not added to any cache.
                if(limited.contains(area.getId())){
                    area.setLimited(true);
                }else {
                    area.setLimited(false);
                }
                List<RegionPromotionArea> children  = area.getChildren();
                for (int j=0; children!= null && j<children.size(); j++) {
                    RegionPromotionArea secondRegion= children.get(j);
                    // The child is added even when it is null or has no id, and its level-three
                    // and level-four slots are added before the skip. This keeps
                    // level2Areas.get(i).get(j) lined up with children.get(j).
                    level2Areas.get(i).add(secondRegion);
                    level3Areas.get(i).add(new ArrayList<RegionPromotionArea>());
                    level4Areas.get(i).add(new ArrayList<List<RegionPromotionArea>>());
                    if(secondRegion == null || TextUtils.isEmpty(secondRegion.getId())){
                        continue;
                    }
                    if(limited.contains(secondRegion.getId())){
                        secondRegion.setLimited(true);
                    }else {
                        secondRegion.setLimited(false);
                    }

                    List<RegionPromotionArea> threeLevelChildren  = secondRegion.getChildren();
                    for (int k=0; threeLevelChildren!= null && k<threeLevelChildren.size(); k++) {
                        RegionPromotionArea threeRegion= threeLevelChildren.get(k);
                        // Same alignment rule one level down: slot k exists even for a skipped
                        // node.
                        level3Areas.get(i).get(j).add(threeRegion);
                        level4Areas.get(i).get(j).add(new ArrayList<RegionPromotionArea>());
                        if(threeRegion == null || TextUtils.isEmpty(threeRegion.getId())){
                            continue;
                        }
                        // The id is cached before the limited check, so limitedIds holds every
                        // visited level-three and level-four id, limited or not.
                        limitedIds.add(threeRegion.getId());
                        if(limited.contains(threeRegion.getId())){
                            threeRegion.setLimited(true);
                        }else {
                            threeRegion.setLimited(false);
                        }

                        List<RegionPromotionArea> fourLevelChildren  = threeRegion.getChildren();
                        for (int l=0; fourLevelChildren!= null && l<fourLevelChildren.size(); l++) {
                            RegionPromotionArea fourRegion= fourLevelChildren.get(l);
                            // Fourth-level nodes with a null or empty id are not stored, so
                            // positions here can differ from fourLevelChildren. Example: children
                            // [X, null, Y] store [X, Y], with Y at index 1.
                            if(fourRegion!=null && !TextUtils.isEmpty(fourRegion.getId())) {
                                limitedIds.add(fourRegion.getId());
                                // Matching compares the id strings with equals, so "12" and "012"
                                // do not match.
                                if (limited.contains(fourRegion.getId())) {
                                    fourRegion.setLimited(true);
                                }else {
                                    fourRegion.setLimited(false);
                                }

                                level4Areas.get(i).get(j).get(k).add(fourRegion);
                            }
                        }

                    }

                }

            }
        }
    }

}

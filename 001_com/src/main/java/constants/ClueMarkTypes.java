package constants;

import java.util.LinkedHashMap;

/**
 * Clue type names and the mark ids a clue can carry (detailMarkType holds the ids, comma-separated).
 * Insertion order is the order the tag popups show. Main marks are numbered from 2001 in that
 * order (TagPopupAdapter relies on it); sub marks are looked up by name in ClueSubTagAdapter.
 */
public final class ClueMarkTypes {
    /** Clue type name to the clueType code (1 consultation, 2 call, 3 form, 5 coupon, 7 follow, 8 WeChat). */
    public static final LinkedHashMap<String, Integer> clueTypes = new LinkedHashMap<>();
    /** Main marks, multi-select. */
    public static final LinkedHashMap<String, Integer> markTypes = new LinkedHashMap<>();
    /** Sub marks, single-select and exclusive with the main marks. */
    public static final LinkedHashMap<String, Integer> subMarkTypes = new LinkedHashMap<>();

    static {
        clueTypes.put("咨询", 1);
        clueTypes.put("电话", 2);
        clueTypes.put("表单", 3);
        clueTypes.put("卡券", 5);
        clueTypes.put("关注", 7);
        clueTypes.put("微信", 8);

        markTypes.put("有意向", 2001);
        markTypes.put("已联系", 2002);
        markTypes.put("已到访", 2003);
        markTypes.put("已成交", 2004);

        subMarkTypes.put("无效线索", 2101);
        subMarkTypes.put("空号错号", 2102);
        subMarkTypes.put("无人接听", 2103);
    }

    private ClueMarkTypes() {
    }
}
